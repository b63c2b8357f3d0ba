/*
 * Application class that installs the crash handler, stores itself in a static field for global
 * access, and sets up the shared HTTP clients. getSharedApp returns null until onCreate has run.
 * initNetworkHttpClient attaches the shared cookie store to the NetworkFunc client and also
 * fetches a separate client from HttpClientHelper.
 */
package com.pingan.tradeplatform;

import android.app.Application;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.client.NetworkHttpClient;
import com.talvivex.android.network.operation.GeneralHttpOperation;
import com.talvivex.android.network.operation.HttpOperation;
import com.pingan.tradeplatform.utils.CrashHandler;
import com.pingan.tradeplatform.utils.HttpClientCookieStore;
import com.pingan.tradeplatform.utils.HttpClientHelper;

import org.apache.http.client.HttpClient;

/**
 * Pa platform app
 *
 */
public class PATPAppl extends Application {

    private HttpOperation mHttpOperation;

    private HttpClient mHttpClient;

    private static PATPAppl app;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler catchHandler = CrashHandler.getInstance();
        catchHandler.init(getApplicationContext());

        // This is set only after the crash handler has been initialized.
        app = this;

        initNetworkHttpClient();
    }

    public static PATPAppl getSharedApp() {
        return app;
    }

    public HttpOperation getHttpOperation() {
        return mHttpOperation;
    }

    public HttpClient getmHttpClient() {
        return mHttpClient;
    }

    private void initNetworkHttpClient() {
        mHttpOperation = NetworkFunc.getHttpOperation();

        // The cast throws ClassCastException if NetworkFunc returns an operation of another type.
        NetworkHttpClient httpClient = ((GeneralHttpOperation) mHttpOperation).getHttpClient();

        httpClient.setCookieHandler(HttpClientCookieStore.sharedInstance());

        mHttpClient = HttpClientHelper.getHttpClient();
    }

}
