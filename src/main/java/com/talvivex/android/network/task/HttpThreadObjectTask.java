/*
 * Reads a successful response body as text and turns it into a T through the result callback's
 * castFromText, then delivers that value to httpDidLoadSuccess. An optional callback gets progress
 * after each read. The base class run() drives the calls, and failures and the end of the call go
 * to the same result callback.
 */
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

        // A null body, as for HEAD requests, ends the task with neither a success nor a failure
        // callback; only responseEnd follows.
        if(body == null || mResultCallback == null)
            return;

        long loadedSize = 0;
        long contentLength = 0;
        int loadedPercent = 0;

        BufferedReader bufReader = null;

        try {

            // Length in bytes. An unknown length is -1, so progress reports -1.
            contentLength = body.contentLength();

            bufReader = new BufferedReader(body.charStream());

            int readSize = 0;

            char[] buffer = new char[8192];

            StringBuilder sb = new StringBuilder();

            while ((readSize = bufReader.read(buffer)) > 0) {

                // Counts characters, which match bytes only for single-byte text.
                loadedSize += readSize;

                sb.append(buffer, 0, readSize);

                if(mProgressCallback != null){

                    // Example: 4096 characters read from a 10000-byte body give 409600 / 10000 =
                    // 40.
                    loadedPercent = contentLength > 0?(int)(loadedSize * 100 / contentLength):-1;

                    mProgressCallback.httpDidLoading(loadedPercent, loadedSize);
                }
            }

            // Only IOException is caught here. Any other exception thrown by castFromText passes
            // through the finally block into run(), which logs it and calls responseFailed with -1
            // and then responseEnd.
            T result = mResultCallback.castFromText(sb.toString());

            mResultCallback.httpDidLoadSuccess(result);

        } catch (IOException e) {

            LogManager.handleException(LogLevel.W, TAG, e);

            responseFailed(-1, e.getMessage());
        } finally {

            // Closing the reader closes the body's character stream; run() closes the body again
            // afterwards.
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
