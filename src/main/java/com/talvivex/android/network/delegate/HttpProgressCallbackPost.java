/*
 * Re-posts each progress update to the main looper in the order posted. It repeats the base
 * class's handler and null check itself because HttpProgressCallback does not extend
 * HttpResultCallback.
 */
package com.talvivex.android.network.delegate;

import android.os.Handler;
import android.os.Looper;

public final class HttpProgressCallbackPost implements HttpProgressCallback {

	protected static final Handler mMainHandler = new Handler(Looper.getMainLooper());

	protected HttpProgressCallback mRealCallback;

	public HttpProgressCallbackPost(HttpProgressCallback callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback should not be null!");
		}

		mRealCallback = callback;
	}

	@Override
	public void httpDidLoading(final int process, final long size) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidLoading(process, size);
			}
		});
	}
}
