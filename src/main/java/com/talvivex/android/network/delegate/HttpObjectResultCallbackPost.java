/*
 * Posts httpDidLoadSuccess to the main thread but runs castFromText directly on the calling
 * thread, since its return value is needed there; failure and end are posted by the base class.
 */
package com.talvivex.android.network.delegate;

public final class HttpObjectResultCallbackPost<T> extends HttpResultCallbackPost<HttpObjectResultCallback<T>>
		implements HttpObjectResultCallback<T> {

	public HttpObjectResultCallbackPost(HttpObjectResultCallback<T> callback) {
		super(callback);
	}

	@Override
	public T castFromText(String text) {
		return mRealCallback.castFromText(text);
	}

	@Override
	public void httpDidLoadSuccess(final T t) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidLoadSuccess(t);
			}
		});
	}
}
