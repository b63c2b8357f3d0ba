/*
 * Routes an HTTP text response to subclass hooks only while ActivityHandler reports the held
 * fragment as not finished. On success a non-empty ResultCheck error is toasted and sent to
 * httpResultCheckError, and a clean result goes to httpResultCheckSuccess. The end notification
 * goes to httpResultCheckEnd.
 */
package com.pingan.tradeplatform.slide.action.httpcallback;

import android.app.Fragment;
import android.text.TextUtils;

import com.talvivex.android.network.delegate.EmptyHttpTextResultCallback;
import com.pingan.tradeplatform.request.ResultCheck;
import com.pingan.tradeplatform.slide.action.ActivityHandler;

public abstract class FragmentHttpTextResultCheckCallback<T extends Fragment> extends EmptyHttpTextResultCallback {
	private Fragment mFragment;
	
	public FragmentHttpTextResultCheckCallback(T fragment) {
        mFragment = fragment;
	}
	
	@Override
	public final void httpDidLoadSuccess(String result) {
		if(!ActivityHandler.isFragmentFinished(mFragment)) {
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
		if(!ActivityHandler.isFragmentFinished(mFragment)) {
			ActivityHandler.showToast(message);
			// A transport failure toasts the transport message rather than a ResultCheck one, but
			// both kinds of failure end in httpResultCheckError, so subclasses can handle them in
			// one place.
			httpResultCheckError();
		}
	}
	
	@Override
	public final void httpDidLoadEnd() {
		if(!ActivityHandler.isFragmentFinished(mFragment)) {
			httpResultCheckEnd();
		}
	}
	
	protected abstract void httpResultCheckSuccess(String result);
	
	protected void httpResultCheckError() {
		
	}
	
	protected void httpResultCheckEnd() {
		
	}
}
