/*
 * Re-posts the download-success call to the main looper; failure and end are posted by
 * HttpResultCallbackPost, so the wrapped callback sees all three on the main thread.
 */
package com.talvivex.android.network.delegate;

public final class HttpDownloadResultCallbackPost extends HttpResultCallbackPost<HttpDownloadResultCallback>
		implements HttpDownloadResultCallback {

	public HttpDownloadResultCallbackPost(HttpDownloadResultCallback callback) {
		super(callback);
	}

	@Override
	public void httpDidDownloadSuccess(final String filePath) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidDownloadSuccess(filePath);
			}
		});
	}
}
