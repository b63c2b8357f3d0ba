package com.talvivex.android.network.client;

import java.net.CookieManager;
import java.net.CookiePolicy;

/**
 * CookieManager that accepts all cookies; the app's clients share one instance.
 */
public class GlobalCookieManager extends CookieManager {

	public GlobalCookieManager() {
		super(null, CookiePolicy.ACCEPT_ALL);
	}
}
