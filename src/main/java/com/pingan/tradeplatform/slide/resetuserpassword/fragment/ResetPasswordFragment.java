/*
 * Handles the password change screen. The view holder reports the old, new and confirm passwords,
 * each with an integer verify code, and resetPassword turns the first failing code into a toast
 * before any network call. Valid input puts the done button in its busy state and sends the three
 * passwords, appended to the signed doUpdatePassword URL, through one cached callback. On success
 * that callback shows a toast and finishes the activity, and its end hook returns the button to
 * idle.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.fragment;

import android.app.Fragment;
import android.view.View;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.base.BaseFragment;
import com.pingan.tradeplatform.slide.resetuserpassword.delegate.ResetPasswordViewAction;
import com.pingan.tradeplatform.slide.resetuserpassword.viewholder.ResetPasswordViewHolder;

public class ResetPasswordFragment extends BaseFragment implements ResetPasswordViewAction {

	private ResetPasswordViewHolder mViewHolder;
	/**
	 * Cached wrapped callback reused by every resetPassword request.
	 */
	private HttpTextResultCallback mDoneCallback;

	@Override
	protected int getLayoutid() {
		return R.layout.fragment_ru_password;
	}

	@Override
	protected boolean initSubviews(View rootView) {
		
		mViewHolder = new ResetPasswordViewHolder(rootView, this);
		
		return true;
	}

	/**
	 * mViewHolder is null if initSubviews never ran, hence the check before clean.
	 */
	@Override
	public void activityWillDestory() {
		if(mViewHolder!=null){
			mViewHolder.clean();
		}
		super.activityWillDestory();
	}

	@Override
	public void resetPassword(String oldPassword, int oldPassVerify, String password,
			int passVerify, String confirmPassword, int confirmPassVerify) {
		
		// Checking first means a bad field never reaches the server; a result of 0 means there is
		// no message to show.
		int toastResId = checkPassword( oldPassVerify, passVerify, confirmPassVerify );
		if ( 0 != toastResId) {
			ActivityHandler.showToast(toastResId);
			return;
		}
		
		// The button is set busy only after validation passes; httpResultCheckEnd in
		// getDoneCallback clears it.
		mViewHolder.setDoneState(true);
		
		String reqText = RequestParam.resetPasswordRequestString(oldPassword, password, confirmPassword);
		HttpParams params = new HttpParams();
		params.url(URLConstants.getSignFinalURL("/doUpdatePassword.action") + reqText);
		
		NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getDoneCallback());
	}

	/**
	 * Returns the message for the first failing field, checking old, then new, then confirm, and
	 * returns 0 when none fails. Codes -1 and -2 each have their own message, -3 and -6 share one,
	 * and any other value counts as passing. Example: old 0, new -2, confirm -1 gives err80003,
	 * because the new password is checked before the confirmation.
	 */
	private int checkPassword(int oldPassVerify, int passVerify, int confirmPassVerify) {
		
		int resId = 0;
		
		if (oldPassVerify == -1) {
			resId = R.string.err80010;
		} else if (oldPassVerify == -2) {
			resId = R.string.err80011;
		} else if (oldPassVerify == -3 || oldPassVerify == -6 ) {
			resId = R.string.err80008;
		} else if( passVerify == -1 ){
			resId = R.string.err80002;
		} else if( passVerify == -2 ){
			resId = R.string.err80003;
		} else if( passVerify == -3 || passVerify == -6 ){
			resId = R.string.err80008;
		} else if (confirmPassVerify == -1) {
			resId = R.string.err80006;
		} else if (confirmPassVerify == -2) {
			resId = R.string.err80007;
		} else if (confirmPassVerify == -3 || confirmPassVerify == -6) {
			resId = R.string.err80009;
		}
		
		return resId;
	}

	/**
	 * Created once and wrapped in HttpTextResultCallbackPost; the same instance serves later
	 * attempts.
	 */
	private HttpTextResultCallback getDoneCallback() {
		if (mDoneCallback != null) {
			return mDoneCallback;
		}

		HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(ResetPasswordFragment.this){

			@Override
			protected void httpResultCheckSuccess(String result) {
				// The activity finishes right after the toast, so a successful change leaves the
				// screen.
				ActivityHandler.showToast(R.string.reset_success);
				Navigator.finishWithTranslationOutAnim(getActivity());
			}
			
			@Override
			protected void httpResultCheckEnd() {
				mViewHolder.setDoneState(false);
			}
		};
		
		mDoneCallback = new HttpTextResultCallbackPost(callback);
		
		return mDoneCallback;
	}
}
