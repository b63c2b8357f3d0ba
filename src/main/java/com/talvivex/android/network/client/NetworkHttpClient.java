/*
 * An OkHttp client whose init() must be called after construction to apply 60-second connect, read
 * and write timeouts, retry on connection failure and a GlobalCookieManager; the other two methods
 * later swap the cookie handler or the SSL socket factory.
 */
package com.talvivex.android.network.client;

import com.talvivex.android.network.delegate.HttpCheckAction;
import com.squareup.okhttp.OkHttpClient;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.TrustManager;

public class NetworkHttpClient extends OkHttpClient {

	private static final int CONNECT_TIME_OUT = 60;
	private static final int SO_TIME_OUT = 60;

	public NetworkHttpClient() {	}

	public void init() {
		setConnectTimeout(CONNECT_TIME_OUT, TimeUnit.SECONDS);
		setReadTimeout(SO_TIME_OUT, TimeUnit.SECONDS);
		setWriteTimeout(SO_TIME_OUT, TimeUnit.SECONDS);

		setRetryOnConnectionFailure(true);

		//enable global cookie manager.
		setCookieHandler(new GlobalCookieManager());
	}

	/**
	 * A null manager is ignored and the current handler stays; otherwise its policy is forced to
	 * accept all cookies before it is installed.
	 */
	public void setCookieManager( CookieManager manager ){
		if (manager != null) {
			manager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
			setCookieHandler(manager);
		}
	}

	public void needCheckServer(HttpCheckAction action) {
		if (action == null) {
			// Null puts back the default SSL socket factory, undoing an earlier check action.
			setSslSocketFactory(null);
		} else {
			NetworkTrustManager netTrustManager = new NetworkTrustManager();
			netTrustManager.setCheckTrustManagerCallback(action);

			NetworkSSLSocketFactory sf = new NetworkSSLSocketFactory(new TrustManager[] { netTrustManager });

			setSslSocketFactory(sf);
		}
	}
}
