package com.talvivex.android.network.task;

import com.talvivex.android.network.log.LogLevel;
import com.talvivex.android.network.log.LogManager;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;

/**
 * Define common operation for http request,
 * if need to create a new method to analysis response,
 * extends this class and override its abstract methods.
 */
public abstract class HttpThreadTask implements Runnable {


    private static final String TAG = "HttpThreadTask";


    protected Call mCall;


    public HttpThreadTask(Call call){

        this.mCall = call;
    }


    /**
     * Order: success or failure callback, then the body is closed, then responseEnd. The redirect
     * branch closes the body too, but returns before responseEnd.
     */
    @Override
    public void run() {

        try {

            Response response = mCall.execute();

            if(response != null && !response.isRedirect()) {

                if(response.isSuccessful()){

                    responseSuccess(response.body());

                } else {

                    responseFailed(response.code(), response.message());
                }

                // The body is closed after the callback, so subclasses must not keep it.
                if(response.body() != null)
                    response.body().close();

            } else {

                // Redirects are reported through responseFailed with their 3xx code.
                redirect(response);

                return;
            }

        } catch (Exception e) {

            LogManager.handleException(LogLevel.W, TAG, e);

            // Any exception, including one thrown by a success callback, is reported with code -1
            // before responseEnd.
            responseFailed(-1, e.getMessage());
        }

        responseEnd();
    }


    /**
     * Synchronize operation, use Okhttp to sync http operate.
     * @return empty string if any exception happen or the response is null or a redirect,
     *      the response message if the response failed, or the response text.
     */
    public String syncRun() {

        // Runs on the caller's thread and invokes none of the callbacks.
        try {

            Response response = mCall.execute();

            if (response != null && !response.isRedirect()) {

                if (response.isSuccessful()){

                    BufferedReader br = new BufferedReader(response.body().charStream());

                    StringBuilder sb = new StringBuilder();

                    char[] buffers = new char[8192];

                    int readSize = 0;

                    while ((readSize = br.read(buffers)) > 0)
                        sb.append(buffers, 0, readSize);

                    if(response.body() != null)
                        response.body().close();

                    return sb.toString();
                }else{

                    closeStream(response.body());

                    return response.message();
                }
            }

            // A redirect is not read, but its body still holds the connection.
            if (response != null)
                closeStream(response.body());

        } catch (IOException e) {

            LogManager.handleException(LogLevel.W, TAG, e);
        }

        return "";
    }


    /**
     * Response success callback, all successful responses will call this method.
     * @param body
     *      body will call ResponseBody.close() after return, do not close it.
     *      And, ResponseBody will be null, if you issued a HEAD or OPTION method.
     */
    protected abstract void responseSuccess(ResponseBody body);


    /**
     * Called when exception happened or response failed.
     * @param statusCode
     * @param msg
     */
    protected abstract void responseFailed(final int statusCode, final String msg);


    /**
     * Called after all of response ended.
     */
    protected abstract void responseEnd();


    /**
     * Null is ignored. Close errors are logged, not thrown.
     */
    protected void closeStream(Closeable stream){

        if(stream != null){

            try {

                stream.close();

            } catch (IOException e) {

                LogManager.handleException(LogLevel.E, TAG, e);
            }
        }
    }


    private void redirect(Response response){

        responseFailed(response.code(), response.message());

        closeStream(response.body());
    }
}
