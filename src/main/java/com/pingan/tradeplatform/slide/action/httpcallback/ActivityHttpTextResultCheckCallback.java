/*
 * Routes an HTTP text response to subclass hooks only while ActivityHandler reports the held
 * activity as not finished. On success the text goes through ResultCheck. A non-empty error
 * message is toasted and sent to httpResultCheckError; otherwise the raw text goes to
 * httpResultCheckSuccess. Transport failures only toast their message and do not reach
 * httpResultCheckError.
 */
package com.pingan.tradeplatform.slide.action.httpcallback;

import android.app.Activity;
import android.text.TextUtils;

import com.talvivex.android.network.delegate.EmptyHttpTextResultCallback;
import com.pingan.tradeplatform.request.ResultCheck;
import com.pingan.tradeplatform.slide.action.ActivityHandler;

public abstract class ActivityHttpTextResultCheckCallback<T extends Activity> extends EmptyHttpTextResultCallback {
	/**
	 * Stored as a plain Activity; the type parameter only limits what the constructor accepts.
	 */
	private Activity mActivity;
	
	public ActivityHttpTextResultCheckCallback(T activity) {
        mActivity = activity;
	}
	
	@Override
	public final void httpDidLoadSuccess(String result) {
		if(!ActivityHandler.isActivityFinished(mActivity)) {
			String errMsg = ResultCheck.checkMessageError(result);
			if(!TextUtils.isEmpty(errMsg)) {
				ActivityHandler.showToast(errMsg);
				httpResultCheckError();
			} else {
				httpResultCheckSuccess(result);
			}
		}
	}
	
	@Override
	public final void httpDidLoadFailed(int code, String message) {
		if(!ActivityHandler.isActivityFinished(mActivity)) {
			ActivityHandler.showToast(message);
		}
	}
	
	@Override
	public final void httpDidLoadEnd() {
		if(!ActivityHandler.isActivityFinished(mActivity)) {
			httpResultCheckEnd();
		}
	}
	
	protected abstract void httpResultCheckSuccess(String result);
	
	protected void httpResultCheckError() {
		
	}
	
	protected void httpResultCheckEnd() {
		
	}
}
