/*
 * Receives the server certificate chain and auth type once NetworkHttpClient.needCheckServer
 * installs it.
 */
package com.talvivex.android.network.delegate;

import java.security.cert.X509Certificate;

public interface HttpCheckAction {

	void checkServerTrusted(X509Certificate[] chain, String authType);
	
}
