/*
 * Hands a successful response body to the callback as a buffered InputStream instead of reading
 * it. Reading works only while httpDidOpenInputStream runs, because the base class run() closes
 * the body as soon as responseSuccess returns and then calls responseEnd.
 */
package com.talvivex.android.network.task;

import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.talvivex.android.network.log.LogLevel;
import com.talvivex.android.network.log.LogManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * Used to open input stream easily.
 */
public class HttpThreadStreamTask extends HttpThreadTask {


    private static final String TAG = "HttpThreadStreamTask";


    private HttpStreamResultCallback mResultCallback;


    public HttpThreadStreamTask(Call call, HttpStreamResultCallback callback) {

        super(call);

        this.mResultCallback = callback;
    }


    @Override
    protected void responseSuccess(ResponseBody body) {

        // With no body or no callback, nothing is delivered and the task goes straight to closing
        // the body and responseEnd.
        if(body == null || mResultCallback == null)
            return;

        try {

            mResultCallback.httpDidOpenInputStream(new BufferedInputStream(body.byteStream()));

        } catch (IOException e) {

            // Reported as a failure with code -1; responseEnd still fires.
            LogManager.handleException(LogLevel.W, TAG, e);

            responseFailed(-1, e.getMessage());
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
