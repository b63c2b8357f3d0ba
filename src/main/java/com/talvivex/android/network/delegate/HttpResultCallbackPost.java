package com.talvivex.android.network.delegate;

import android.os.Handler;
import android.os.Looper;

/**
 * 
 * This class will post the real invocations into Main UI Thread.
 * 
 * Use this class to wrap {@link HttpObjectResultCallback} {@link HttpTextResultCallback} etc.
 *
 */
public abstract class HttpResultCallbackPost<T extends HttpResultCallback> implements HttpResultCallback {

	/**
	 * One handler on the main looper is shared by all wrappers, so calls run there in the order
	 * they were posted, for example failure before end.
	 */
	protected static final Handler mMainHandler = new Handler(Looper.getMainLooper());

	protected T mRealCallback;

	/**
	 * Null is rejected up front so a missing callback fails at wrap time, not later on the main
	 * thread.
	 */
	public HttpResultCallbackPost(T callback) {
		if (callback == null) {
			throw new IllegalArgumentException("callback should not be null!");
		}

		mRealCallback = callback;
	}

	@Override
	public void httpDidLoadFailed(final int errorCode, final String description) {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidLoadFailed(errorCode, description);
			}
		});
	}

	@Override
	public void httpDidLoadEnd() {
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidLoadEnd();
			}
		});
	}
}
