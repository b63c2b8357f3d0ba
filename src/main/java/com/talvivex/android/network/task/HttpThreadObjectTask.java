package com.talvivex.android.network.task;

import com.talvivex.android.network.delegate.HttpObjectResultCallback;
import com.talvivex.android.network.delegate.HttpProgressCallback;
import com.talvivex.android.network.log.LogLevel;
import com.talvivex.android.network.log.LogManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * It's easy to be casted to some object, as JSONObject and POJO that
 * defined by user.
 */
public class HttpThreadObjectTask<T> extends HttpThreadTask {


    private static final String TAG = "HttpThreadObjectTask";

    private HttpObjectResultCallback<T> mResultCallback;


    private HttpProgressCallback mProgressCallback;


    public HttpThreadObjectTask(Call call, HttpObjectResultCallback<T> callback) {

        super(call);

        mResultCallback = callback;
    }


    /**
     * Called loading progress callback.
     * @param callback
     */
    public void setProgressCallback(HttpProgressCallback callback){

        mProgressCallback = callback;
    }

    @Override
    protected void responseSuccess(ResponseBody body) {

        // A null body (HEAD or OPTIONS) or no callback reads nothing. responseEnd still follows
        // from run().
        if(body == null || mResultCallback == null)
            return;

        long loadedSize = 0;
        long contentLength = 0;
        int readTotalSize = 0;

        BufferedReader bufReader = null;

        try {

            // Whole KB, truncated. An unknown length (-1) becomes 0, so progress reports -1.
            contentLength = (long) (body.contentLength() / 1024.0f);

            bufReader = new BufferedReader(body.charStream());

            int readSize = 0;

            char[] buffer = new char[8192];

            StringBuilder sb = new StringBuilder();

            while ((readSize = bufReader.read(buffer)) > 0) {

                // Counts characters, not bytes, in whole KB per chunk.
                loadedSize += (int) (readSize / 1024.0f);

                sb.append(buffer, 0, readSize);

                if(mProgressCallback != null){

                    readTotalSize = contentLength > 0?(int)(readSize * 1.0/ contentLength):-1;

                    mProgressCallback.httpDidLoading(readTotalSize, loadedSize);
                }
            }

            // The whole body is buffered before conversion. A non-IO exception from castFromText
            // reaches run(), which reports code -1.
            T result = mResultCallback.castFromText(sb.toString());

            mResultCallback.httpDidLoadSuccess(result);

        } catch (IOException e) {

            LogManager.handleException(LogLevel.W, TAG, e);
        } finally {

            closeStream(bufReader);
        }
    }


    @Override
    protected void responseFailed(final int statusCode, final String msg) {

        if(mResultCallback != null)
            mResultCallback.httpDidLoadFailed(statusCode, msg);
    }


    @Override
    protected void responseEnd() {

        if(mResultCallback != null)
            mResultCallback.httpDidLoadEnd();
    }
}
