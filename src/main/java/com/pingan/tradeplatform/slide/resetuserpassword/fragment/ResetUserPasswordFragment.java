/*
 * Runs a screen for checking a user name and then resetting the name and password behind an SMS
 * code. Submitting takes two requests in a row. resetUserPassword stores the inputs in
 * mResetUserInfo and checks the SMS code against the user name held in LocalStore. Only when that
 * check succeeds does resetUserPasswordAction send the update with the stored inputs. A separate
 * countdown, driven by CountDownTask ticks on a lazily built Handler, locks the code button after
 * each SMS refresh, and every request callback is built once, wrapped and cached for reuse.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.fragment;

import android.app.Fragment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.EmptyHttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.log.LogManager;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.CountDownTask;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.base.BaseFragment;
import com.pingan.tradeplatform.slide.resetuserpassword.delegate.ResetUserPasswordViewAction;
import com.pingan.tradeplatform.slide.resetuserpassword.viewholder.ResetUserPasswordViewHolder;
import com.pingan.tradeplatform.utils.LocalStore;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetUserPasswordFragment extends BaseFragment implements ResetUserPasswordViewAction {

	/**
	 * Starting count for the code-button countdown, shown in the wait text before the first tick.
	 */
	private static final int CHECK_CODE_WAIT = 60;

	private ResetUserPasswordViewHolder mViewHolder;
	/**
	 * Cached callbacks, one per request type, each built on first use and reused by later
	 * requests.
	 */
	private HttpTextResultCallback mCheckUserNameCallback;
	private Handler mCountDownHandler;
	private CountDownTask mCountDownTask;
	private HttpTextResultCallback mCheckSmsCodeCallback;

	/**
	 * Inputs from the last valid submit, read by resetUserPasswordAction after the SMS check
	 * succeeds.
	 */
	private ResetUserInfo mResetUserInfo;

	private HttpTextResultCallback mDoneCallback;

	@Override
	protected int getLayoutid() {
		return R.layout.fragment_ru_user_password;
	}

	@Override
	protected boolean initSubviews(View rootView) {

		mViewHolder = new ResetUserPasswordViewHolder(rootView, this);

		return true;
	}

	/**
	 * Stops the countdown so ticks cannot reach the view during teardown; the view-holder check
	 * covers a view that was never built.
	 */
	@Override
	public void activityWillDestory() {

		if (null != mCountDownTask) {
			mCountDownTask.stop();
		}

		if(mViewHolder!=null){
			mViewHolder.clean();
		}

		super.activityWillDestory();
	}

	/**
	 * Stops any previous countdown first so only one task posts ticks. The reply goes to an
	 * EmptyHttpTextResultCallback, so only the countdown re-enables the button.
	 */
	@Override
	public void refreshSmsCode() {
		if (null != mCountDownTask) {
			mCountDownTask.stop();
		}

		mViewHolder.setCheckcodeEnable(false);
		mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, CHECK_CODE_WAIT));
		mCountDownTask = CountDownTask.start(getCountDownHandler(), CHECK_CODE_WAIT);

		String reqText = RequestParam.firstLoginCodeRequestString();
		HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action") + reqText);
		NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), new EmptyHttpTextResultCallback());
	}

	@Override
	public void checkUserName(String userName) {
		// Incomplete input only shows a toast; otherwise the name check shows as busy until the
		// callback reports.
		if (!RequestParam.isParamFull(userName)) {
			ActivityHandler.showToast(R.string.toast_check_input_full);
		} else {

			mViewHolder.setUserNameCheckState(true, false);

			String reqText = RequestParam.checkUserRequestString(userName);

			HttpParams params = new HttpParams();
			params.url(URLConstants.getSignFinalURL("/checkUser.action") + reqText);

			NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getCheckUserNameCallback());
		}
	}

	@Override
	public void resetUserPassword(String userName, String password, String confirmPassword, String smsCode) {
		if (!RequestParam.isParamFull(userName, password, confirmPassword, smsCode)) {
			ActivityHandler.showToast(R.string.toast_check_input_full);
		} else {
			// Stored before the request because the SMS-check callback reads it to build the
			// update.
			mResetUserInfo = new ResetUserInfo(userName, password, confirmPassword, smsCode);

			mViewHolder.setDoneStateLoading(true);

			// The SMS check is keyed to the user name in LocalStore, not to the name typed on this
			// screen; the typed name goes only into the later update.
			String currentUserName = LocalStore.sharedInstance().getCurrentUserName();

			String reqText = RequestParam.updateUserInfoCheckSmsCodeRequestString(currentUserName, smsCode);
			HttpParams params = new HttpParams();
			params.url(URLConstants.getSignFinalURL("/firstLoginCheckSms.action") + reqText);

			NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getCheckSmsCodeCallback());
		}
	}

	/**
	 * Second step, run from the SMS-check success hook. With no stored inputs, the button returns
	 * to idle and nothing is sent.
	 */
	private void resetUserPasswordAction() {
		if (null == mResetUserInfo) {
			mViewHolder.setDoneStateIdle();
		} else {
			mViewHolder.setDoneStateLoading(false);
			String reqText = RequestParam.updateUserInfoRequestString(mResetUserInfo.userName, mResetUserInfo.password, mResetUserInfo.confirmPassword,
			        mResetUserInfo.smsCode);
			HttpParams params = new HttpParams();
			params.url(URLConstants.getSignFinalURL("/doUpdateUser.action") + reqText);

			NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getDoneCallback());
		}
	}

	/**
	 * Ticks update the view whenever they arrive, with no visibility check. arg1 is the remaining
	 * count: 0 or less re-enables the button, while 15, for example, shows the wait text with 15.
	 */
	private Handler getCountDownHandler() {
		if (null != mCountDownHandler) {
			return mCountDownHandler;
		}

		mCountDownHandler = new Handler(new Handler.Callback() {

			@Override
			public boolean handleMessage(Message msg) {
				if (msg != null) {
					int count = msg.arg1;
					if (count <= 0) {
						mViewHolder.setCheckcodeEnable(true);
						mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode));
					} else {
						mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, count));
					}
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});

		return mCountDownHandler;
	}

	private HttpTextResultCallback getCheckUserNameCallback() {
		if (null != mCheckUserNameCallback) {
			return mCheckUserNameCallback;
		}

		HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(ResetUserPasswordFragment.this){

			@Override
			protected void httpResultCheckSuccess(String result) {

				try {
					JSONObject jsonObject = new JSONObject(result);

					// optString yields an empty string for a missing key, so only a state of
					// exactly "0" clears the second flag; any other value, including a missing
					// one, sets it.
					String state = jsonObject.optString("state");

					mViewHolder.setUserNameCheckState(false, !"0".equals(state));

				} catch (JSONException e) {
					// A reply that is not JSON leaves the name check in the same state as a failed
					// request, plus a toast.
					LogManager.w(ResetUserPasswordFragment.class.getSimpleName(), "check user name json error!");
					ActivityHandler.showToast(R.string.toast_server_data_error);
					mViewHolder.setUserNameCheckState(false, true);
				}
			}

			@Override
			protected void httpResultCheckError() {
				// A failed check ends the busy state the same way as an unparseable reply.
				mViewHolder.setUserNameCheckState(false, true);
			}
		};
		
		mCheckUserNameCallback = new HttpTextResultCallbackPost(callback);

		return mCheckUserNameCallback;
	}

	private HttpTextResultCallback getCheckSmsCodeCallback() {
		if (mCheckSmsCodeCallback != null) {
			return mCheckSmsCodeCallback;
		}

		HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(ResetUserPasswordFragment.this){

			@Override
			protected void httpResultCheckSuccess(String result) {
				// The update is sent only after the SMS code passes, so the second request is
				// chained from here.
				resetUserPasswordAction();
			}
			
			@Override
			protected void httpResultCheckError() {
				// Sets the done button back to idle when the SMS check fails; on success the update
				// request keeps it busy.
				mViewHolder.setDoneStateIdle();
			}
		};

		mCheckSmsCodeCallback = new HttpTextResultCallbackPost(callback);
		return mCheckSmsCodeCallback;
	}

	/**
	 * On success the activity finishes with an animation; on error the done button returns to idle
	 * so the user can submit again.
	 */
	private HttpTextResultCallback getDoneCallback() {
		if (mDoneCallback != null) {
			return mDoneCallback;
		}

		HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(ResetUserPasswordFragment.this){

			@Override
			protected void httpResultCheckSuccess(String result) {
				ActivityHandler.showToast(R.string.reset_success);
				Navigator.finishWithTranslationOutAnim(getActivity());
			}

			@Override
			protected void httpResultCheckError() {
				mViewHolder.setDoneStateIdle();
			}
		};

		mDoneCallback = new HttpTextResultCallbackPost(callback);

		return mDoneCallback;
	}

	/**
	 * Holds the four inputs between the SMS check and the update. It is replaced on each valid
	 * submit and never cleared, so the update always uses the latest one.
	 */
	class ResetUserInfo {
		String userName;
		String password;
		String confirmPassword;
		String smsCode;

		ResetUserInfo(String userName, String password, String confirmPassword, String smsCode) {
			this.userName = userName;
			this.password = password;
			this.confirmPassword = confirmPassword;
			this.smsCode = smsCode;
		}
	}
}
