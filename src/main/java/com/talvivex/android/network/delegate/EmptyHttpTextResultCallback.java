/*
 * A text callback that only logs at info level via LogManager: it logs the success text, or the
 * failure description with its status dropped. The end notice does nothing.
 */
package com.talvivex.android.network.delegate;

import com.talvivex.android.network.log.LogManager;

public class EmptyHttpTextResultCallback implements HttpTextResultCallback {

	private static final String TAG = "EmptyHttpTextResultCallback";
	
	@Override
	public void httpDidLoadSuccess(String text) {
		LogManager.i(TAG, text);
	}

	@Override
	public void httpDidLoadFailed(int status, String description) {
		LogManager.i(TAG, description);
	}

	@Override
	public void httpDidLoadEnd() {

	}
	
}
