package com.talvivex.android.network.delegate;

import java.io.InputStream;

public final class HttpStreamResultCallbackPost extends HttpResultCallbackPost<HttpStreamResultCallback>
		implements HttpStreamResultCallback {

	public HttpStreamResultCallbackPost(HttpStreamResultCallback callback) {
		super(callback);
	}

	/**
	 * Only the stream reference is posted; this method returns before the callback receives it.
	 */
	@Override
	public void httpDidOpenInputStream(final InputStream is) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidOpenInputStream(is);
			}
		});
	}

}
