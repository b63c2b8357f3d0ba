/*
 * Reads a successful response body in full as text and passes the string to the text result
 * callback. Progress is reported after each read to an optional progress callback. The base class
 * run() calls responseSuccess or responseFailed, closes the body, then calls responseEnd, and
 * failure and end both go to the same result callback.
 */
package com.talvivex.android.network.task;

import com.talvivex.android.network.delegate.HttpProgressCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.log.LogLevel;
import com.talvivex.android.network.log.LogManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Used to execute text request.
 */
public class HttpThreadTextTask extends HttpThreadTask {


    private static final String TAG = "HttpThreadTextTask";

    private HttpTextResultCallback mResultCallback;


    private HttpProgressCallback mProgressCallback;


    public HttpThreadTextTask(Call call, HttpTextResultCallback callback) {

        super(call);

        this.mResultCallback = callback;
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

        // A null body, as for HEAD requests, or a missing callback skips both the success and
        // failure callbacks; only responseEnd follows.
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

                sb.append(buffer, 0, readSize);

                if(mProgressCallback != null){

                    // The counter grows only while a progress callback is set, because the
                    // progress report is its only use.
                    loadedSize += readSize;

                    // Example: 16384 characters read from a 40000-byte body give 1638400 / 40000 =
                    // 40 percent.
                    loadedPercent = contentLength > 0?(int)(loadedSize * 100 / contentLength):-1;

                    mProgressCallback.httpDidLoading(loadedPercent, loadedSize);
                }
            }

            // Delivered only after the full body is read. An IOException mid-read reports a
            // failure with code -1 instead.
            mResultCallback.httpDidLoadSuccess(sb.toString());

        } catch (IOException e) {

            LogManager.handleException(LogLevel.W, TAG, e);

            responseFailed(-1, e.getMessage());

        } finally {

            // Closing the reader closes the body's character stream; run() closes the body again
            // after this returns.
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
