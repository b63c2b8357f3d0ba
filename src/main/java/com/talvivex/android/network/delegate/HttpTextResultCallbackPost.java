/*
 * Re-posts the text success call to the main looper; the inherited failure and end calls are
 * posted the same way, keeping their order.
 */
package com.talvivex.android.network.delegate;

public final class HttpTextResultCallbackPost extends HttpResultCallbackPost<HttpTextResultCallback>
		implements HttpTextResultCallback {

	public HttpTextResultCallbackPost(HttpTextResultCallback callback) {
		super(callback);
	}

	@Override
	public void httpDidLoadSuccess(final String text) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidLoadSuccess(text);
			}
		});
	}
}
