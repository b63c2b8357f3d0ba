/*
 * Exposes the package-private certificate checker through a public factory that returns a new
 * instance on each call.
 */
package com.pingan.tradeplatform.secret;

import javax.net.ssl.TrustManager;

public class TrustManagerFactory {
	public static TrustManager createTrustManager() {
		return new CheckTrustManager();
	}
}
