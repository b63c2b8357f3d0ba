/*
 * X509TrustManager that first runs the platform's default checks and then, for server chains only,
 * an optional HttpCheckAction set through setCheckTrustManagerCallback; client checks and accepted
 * issuers come only from the default.
 */
package com.talvivex.android.network.client;

import com.talvivex.android.network.delegate.HttpCheckAction;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks the server chain against the system trust store, then hands it to the check action.
 */
public class NetworkTrustManager implements X509TrustManager {

	private HttpCheckAction mCheckAction;

	private final X509TrustManager mDefaultTrustManager;

	public NetworkTrustManager() {
		try {
			TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
			// A null KeyStore makes the factory use the system's default trust store.
			factory.init((KeyStore) null);
			// Takes the first manager and casts it, assuming it is an X509TrustManager.
			mDefaultTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	public void setCheckTrustManagerCallback(HttpCheckAction action) {
		mCheckAction = action;
	}

	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		mDefaultTrustManager.checkClientTrusted(chain, authType);
	}

	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		// A chain the default rejects throws here, so the action sees only chains that passed; the
		// action is skipped while none is set.
		mDefaultTrustManager.checkServerTrusted(chain, authType);
		if (mCheckAction != null) {
			mCheckAction.checkServerTrusted(chain, authType);
		}
	}

	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return mDefaultTrustManager.getAcceptedIssuers();
	}
}
