/*
 * Drives the registration form. ViewHolder reports button taps through ViewAction, and this
 * fragment validates the fields, sends the SMS-code and registration requests, and updates the
 * form through the holder. Asking for a code disables the code button and starts a countdown; its
 * handler rewrites the button label until the count reaches zero, and a failed request stops it
 * early. A successful registration is reported to the RegisteResult delegate with the user name
 * stored when the request went out. Each response callback is built once and cached, and each
 * returns early once the fragment is finished.
 */
package com.pingan.tradeplatform.slide.registe;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.EmptyHttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.log.LogManager;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.CountDownTask;
import com.pingan.tradeplatform.slide.base.BaseFragment;
import com.pingan.tradeplatform.utils.LogWrapper;

import java.util.regex.Pattern;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisteFragment extends BaseFragment implements ViewHolder.ViewAction {
	
	/**
	 * Countdown length passed to CountDownTask and used in the first wait label.
	 */
	private static final int CHECK_CODE_WAIT = 60;
	/**
	 * True between onResume and onStop. Countdown ticks change the button only while this is set,
	 * except for the final tick.
	 */
	private boolean isShow = false;
	private RegisteResult mRegisteResult;
	private ViewHolder mViewHolder;
	private CountDownTask mCountDownTask;
	private Handler mCountDownHandler;
	/**
	 * Name captured when the registration request is sent; the success callback hands it to the
	 * delegate.
	 */
	private String mUserName;
	private HttpTextResultCallback mFetchSmsResultCallback;
	private HttpTextResultCallback mRegisteResultCallback;

	public void setRegisteResult(RegisteResult delegate) {
		this.mRegisteResult = delegate;
	}
	
	@Override
	protected int getLayoutid() {
		return R.layout.fragment_registe;
	}

	@Override
	protected boolean initSubviews(View parentView) {
		mViewHolder = new ViewHolder(parentView, this);
		return true;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		mViewHolder.clearCheckcodeEditText();
		isShow = true;
	}
	
	@Override
	public void onStop() {
		isShow = false;
		super.onStop();
	}
	
	@Override
	public void activityWillDestory() {
		// Called from the host activity's onDestroy. It stops the countdown task and releases the
		// password fields held by the holder.
		if (mCountDownTask != null) {
			mCountDownTask.stop();
		}
		if (mViewHolder != null) {
			mViewHolder.clean();
		}
		super.activityWillDestory();
	}
	
	@Override
	public void fetchSms(String phoneNumber, String userName) {
		// User names must be 3 to 20 characters, inclusive. This is checked before the phone, so
		// when both are wrong the user-name toast is the one shown.
		if (TextUtils.isEmpty(userName) || userName.length() < 3 || userName.length() > 20) {
			ActivityHandler.showToast(R.string.registe_username_error);
		}
		else if (TextUtils.isEmpty(phoneNumber)) {
			ActivityHandler.showToast(R.string.registe_phone_number_empty);
		}
		else {
			// matches() needs the whole input to fit, so only exactly eleven digits pass:
			// "12345678901" passes, while ten digits or a number padded with spaces fails.
			final String REGEX_PHONE_NUMBER = "^\\d{11}";
			Pattern pattern = Pattern.compile(REGEX_PHONE_NUMBER);
			boolean result = pattern.matcher(phoneNumber).matches();
			
			if (!result) {
				ActivityHandler.showToast(R.string.registe_phone_number_error);
				return ;
			}
			// 请求短信验证码接口
			if (mCountDownTask != null) {
				mCountDownTask.stop();
			}
			// The button is disabled and the wait label shown before the request is even sent, so
			// it cannot be tapped again while waiting.
			mViewHolder.setCheckcodeEnable(false);
			mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, CHECK_CODE_WAIT));
			mCountDownTask = CountDownTask.start(getCountDownHandler(), CHECK_CODE_WAIT);
			
			String url = URLConstants.getSimulateAppFinalURL("/doSendOptRegister.action");
			String REQUEST_PARAM_NAME = "?reqJson";
			// The JSON is built by hand. The phone is already known to be digits only, and quote()
			// escapes the user name so quotes or backslashes in it keep the JSON valid. The whole
			// object is URL-encoded as the reqJson query value.
			url += REQUEST_PARAM_NAME + "=" + HttpParams.urlEncode("{\"param.mobileNo\":\"" + phoneNumber + "\",\"param.userId\":" + JSONObject.quote(userName) + "}");
			HttpParams params = new HttpParams().url(url);
			NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getFetchSmsResultCallback());
		}
	}
	
	@Override
	public void registe(String userName, int passwordVerify, String password, String confirmPassword, int confirmPassVerify, 
			String phoneNumber, String smsCode) {
		try {
			if (TextUtils.isEmpty(userName) || userName.length() < 3 || userName.length() > 20) {
				ActivityHandler.showToast(R.string.registe_username_error);
			}
			else {
				// The password checks run before the phone and SMS-code checks, so the first field
				// that fails decides the single toast shown.
				int errId = checkPassword(passwordVerify, confirmPassVerify);
				if (errId != 0) {
					ActivityHandler.showToast(errId);
				}
				else if (TextUtils.isEmpty(phoneNumber)) {
					ActivityHandler.showToast(R.string.registe_phone_number_empty);
				}
				else {
					final String REGEX_PHONE_NUMBER = "^\\d{11}";
					Pattern pattern = Pattern.compile(REGEX_PHONE_NUMBER);
					boolean result = pattern.matcher(phoneNumber).matches();
					
					if (!result) {
						ActivityHandler.showToast(R.string.registe_phone_number_error);
					}
					else if (TextUtils.isEmpty(smsCode)) {
						ActivityHandler.showToast(R.string.registe_smscode_error);
					}
					else {
						// Locks the done button and shows the spinner; httpDidLoadEnd in the
						// register callback unlocks it again.
						mViewHolder.setDoneState(true);
						mUserName = userName;
						
						// 请求注册接口
						String url = URLConstants.getSimulateAppFinalURL("/doCheckOptRegister.action");
						String REQUEST_PARAM_NAME = "?reqJson";
						JSONObject json = new JSONObject();
						json.put("param.userId", userName);
						json.put("param.password", password);
						json.put("param.msgCode", smsCode);
						json.put("param.newRePassWord", confirmPassword);
						json.put("param.mobileNo", phoneNumber);
						
						// BasicNameValuePair.toString joins the name and value with '=', which
						// gives "?reqJson=<encoded json>" appended to the URL.
						url += String.valueOf(new BasicNameValuePair(REQUEST_PARAM_NAME, HttpParams.urlEncode(json.toString())));
						HttpParams params = new HttpParams().url(url);
						NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getRegisteResultCallback());
					}
				}
			}
		}
		catch (Exception e) {
			// json.put can throw JSONException. That and any other exception here is logged and
			// reported with the generic err90034 message.
			LogWrapper.e(e.getMessage(), e);
			ActivityHandler.showToast(R.string.err90034);
		}
	}

	/**
	 * Maps the SAEditText verify() codes to a message id, checking the password first. Only -1,
	 * -2, -3 and -6 count as errors, and any other code passes. The confirm field is checked only
	 * when the password code passes. For example, password 0 with confirm -2 gives err80007, while
	 * password -1 gives err80002 whatever the confirm code is.
	 */
	private int checkPassword(int passwordVerify, int confirmPassVerify) {
		// 返回0说明检查通过
		int errorID = 0;

		if (passwordVerify == -1) {
			errorID = R.string.err80002;
		} else if (passwordVerify == -2) {
			errorID = R.string.err80003;
		} else if (passwordVerify == -3 || passwordVerify == -6) {
			errorID = R.string.err80008;
		} else {
			if (confirmPassVerify == -1) {
				errorID = R.string.err80006;
			} else if (confirmPassVerify == -2) {
				errorID = R.string.err80007;
			} else if (confirmPassVerify == -3 || confirmPassVerify == -6){
				errorID = R.string.err80009;
			}
		}
		return errorID;
	}

	/**
	 * Created on first use and reused for every countdown. The callback reads msg.arg1 as the
	 * remaining count.
	 */
	private Handler getCountDownHandler() {
		if (mCountDownHandler != null) {
			return mCountDownHandler;
		}
		
		mCountDownHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				// && binds tighter than ||, so a tick is applied when the fragment is showing, or
				// when it is the final tick (arg1 <= 0) and the fragment is still added. The final
				// tick therefore re-enables the button even after onStop.
				if (msg != null && (isShow || msg.arg1 <= 0 && isAdded())) {
					int checkcodeWait = msg.arg1;
					if (checkcodeWait <= 0) {
						mViewHolder.setCheckcodeEnable(true);
						mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode));
					}
					else {
						mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, checkcodeWait));
					}
				}
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
		return mCountDownHandler;
	}
	
	private HttpTextResultCallback getFetchSmsResultCallback() {
		if (mFetchSmsResultCallback != null) {
			return mFetchSmsResultCallback;
		}
		HttpTextResultCallback datasource = new EmptyHttpTextResultCallback() {
			@Override
			public void httpDidLoadSuccess(String response) {
				if (ActivityHandler.isFragmentFinished(RegisteFragment.this)) return ;
				
				// A successful HTTP load only means the server answered; checkResult decides
				// whether the body reports an error.
				String errorID = checkResult(response);
				if (!TextUtils.isEmpty(errorID)) {
					// An error code is looked up in CLIENT_ERR_MAP for a local message, and the
					// server text is shown when no entry exists. Stopping the countdown lets the
					// user ask for a code again at once.
					ActivityHandler.showToast(Constants.CLIENT_ERR_MAP.containsKey(errorID) ? getString(Constants.CLIENT_ERR_MAP.get(errorID)) : errorID);
					stopCountDown();
				}
			}

			@Override
			public void httpDidLoadFailed(int httpCode, String errorMessage) {
				if (ActivityHandler.isFragmentFinished(RegisteFragment.this)) return ;
				ActivityHandler.showToast(errorMessage);
				stopCountDown();
			}
	    };
	    // The inner callback is wrapped in HttpTextResultCallbackPost, and it is the wrapper that
	    // is cached and passed to fetchText.
	    mFetchSmsResultCallback = new HttpTextResultCallbackPost(datasource);
		return mFetchSmsResultCallback;
	}
	
	private HttpTextResultCallback getRegisteResultCallback() {
		if (mRegisteResultCallback != null) {
			return mRegisteResultCallback;
		}
		HttpTextResultCallback datasource = new EmptyHttpTextResultCallback() {
			@Override
			public void httpDidLoadSuccess(String response) {
				if (ActivityHandler.isFragmentFinished(RegisteFragment.this)) return ;
				
				String errorMessage = checkResult(response);
				// An empty result from checkResult means the registration succeeded.
				if (TextUtils.isEmpty(errorMessage)) {
					if (mRegisteResult != null) {
						mRegisteResult.fragmentDidRegisted(mUserName);
					}
				}
				else {
					ActivityHandler.showToast(Constants.CLIENT_ERR_MAP.containsKey(errorMessage) ? getString(Constants.CLIENT_ERR_MAP.get(errorMessage)) : errorMessage);
				}
			}

			@Override
			public void httpDidLoadFailed(int httpCode, String errorMessage) {
				if (ActivityHandler.isFragmentFinished(RegisteFragment.this)) return ;
				ActivityHandler.showToast(errorMessage);
			}
			
			@Override
			public void httpDidLoadEnd() {
				if (ActivityHandler.isFragmentFinished(RegisteFragment.this)) return ;
				// Undoes the setDoneState(true) made in registe before the request was sent.
				mViewHolder.setDoneState(false);
			}
	    };
	    mRegisteResultCallback = new HttpTextResultCallbackPost(datasource);
		return mRegisteResultCallback;
	}

	/**
	 * Returns "" when the body's success flag is true. Otherwise it returns the server message, or
	 * "90034" when that message is empty; "90034" is also returned when the body is not JSON. For
	 * example, {"success":false} gives "90034", because a missing message is empty.
	 */
	private String checkResult(String result) {
		String errorID = "";
		try {
			JSONObject retJson = new JSONObject(result);
			boolean success = retJson.optBoolean("success");
			if (!success) {
				errorID = TextUtils.isEmpty(retJson.optString("message")) ? "90034" : retJson.optString("message");
			}
		} catch (JSONException e) {
			LogManager.w("registerFragment", "json error");
			errorID = "90034";
		}
		return errorID;
	}
	
	/**
	 * Ends the countdown early and puts the code button back to enabled with its default label;
	 * used after a failed SMS request.
	 */
	private void stopCountDown() {
		if (mCountDownTask != null) {
			mCountDownTask.stop();
		}
		mViewHolder.setCheckcodeEnable(true);
		mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode));
	}
	
	/**
	 * Implemented by RegisteActivity, which swaps in the done screen.
	 */
	interface RegisteResult {
		void fragmentDidRegisted(String userName);
	}
}
