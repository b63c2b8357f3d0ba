/*
 * Runs the first step of password recovery: it reads the identity fields and an image check code
 * from UserInfoViewHolder, checks them locally, then asks the server to verify them and send an
 * SMS code. Constants.isVirtual() picks the mode: either phone number and check code, or name,
 * certificate type, certificate id and check code. A successful checkUser chains into
 * queryRemoteSms, whose success calls fetchRemoteSmsDone on the done delegate. A rejected check
 * reloads the check code image. The image is reloaded on every onResume, and each kind of request
 * reuses one lazily built callback, so initSubviews must run before any of these calls.
 */
package com.pingan.tradeplatform.slide.forgetpassword.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.forgetpassword.delegate.FpFragmentDoneAction;
import com.pingan.tradeplatform.slide.forgetpassword.model.UserInfo;
import com.pingan.tradeplatform.slide.forgetpassword.viewholder.UserInfoViewHolder;
import com.pingan.tradeplatform.utils.logintype.UserTypeHelper;

import java.io.InputStream;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码，用户信息，第一步
 *
 */
public class FpUserInfoFragment extends FpBaseFragment {

	/**
	 * Created in initSubviews. Every other method dereferences it, so none of them may run before
	 * the view is built.
	 */
	private UserInfoViewHolder mViewHolder;
	/**
	 * Each callback field is built on first use by its getter and then reused for every later
	 * request of that kind.
	 */
	private HttpStreamResultCallback mRefreshCheckcodeResultCallback;
	private HttpTextResultCallback mUserValidResultCallback;
	/**
	 * Shared by checkCodeValid and queryRemoteSms, so both requests end in the same success
	 * handling.
	 */
	private HttpTextResultCallback mCheckcodeValidResultCallback;

	/**
	 * One instance that getUserInfo reuses, overwriting all of its fields from the views on each
	 * call.
	 */
	private UserInfo mUserInfo;

	@Override
	protected int getLayoutid() {
		return R.layout.fragment_forgetpassword_step_one;
	}

	@Override
	protected boolean initSubviews(View root) {
		super.initSubviews(root);
		mViewHolder = new UserInfoViewHolder(root, this);
		// Restores the user type that onStop saved, so the last choice survives leaving the
		// screen.
		mViewHolder.setUserType(UserTypeHelper.instance().getSavedUserType());
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		refreshUserInfoCheckCode();
	}

	@Override
	public void onStop() {
		UserTypeHelper.instance().saveUserType(mViewHolder.getUserType());
		super.onStop();
	}

	@Override
	public boolean checkAllInputed() {
		UserInfo userInfo = getUserInfo();
		// In virtual mode only the phone number is required here. The check code is enforced later
		// by checkValid.
		if (Constants.isVirtual()) {
			return RequestParam.isParamFull(userInfo.phoneNumber);
		} else {
			return RequestParam.isParamFull(userInfo.userName, userInfo.certificateType, userInfo.certificateId,
					userInfo.checkCode);
		}
	}

	@Override
	public int checkValid() {
		// Returns 0 when the input passes. Otherwise it returns the string resource id of the
		// first problem found, checking the fields in order.
		int rt = 0;
		int checkCodeEmptyText = R.string.registe_smscode_error;
		UserInfo userInfo = getUserInfo();
		if (Constants.isVirtual()) {
			if (TextUtils.isEmpty(userInfo.phoneNumber)) {
				rt = R.string.registe_phone_number_empty;
			} else {
				// matches() needs the whole string to fit, so only exactly 11 digits pass. For
				// example, 13800138000 passes, while 1380013800 (10 digits) fails with
				// registe_phone_number_error.
				Pattern p = Pattern.compile("^\\d{11}");
				Matcher m = p.matcher(userInfo.phoneNumber);
				if (!m.matches()) {
					rt = R.string.registe_phone_number_error;
				} else {
					if (TextUtils.isEmpty(userInfo.checkCode)) {
						rt = checkCodeEmptyText;
					}
				}
			}
		} else {
			if (TextUtils.isEmpty(userInfo.userName)) {
				rt = R.string.userName_empty;
			} else if (TextUtils.isEmpty(userInfo.certificateType)) {
				rt = R.string.certificateType_empty;
			} else if (TextUtils.isEmpty(userInfo.certificateId)) {
				rt = R.string.certificateNo_empty;
			} else if (TextUtils.isEmpty(userInfo.checkCode)) {
				rt = checkCodeEmptyText;
			}
		}
		return rt;
	}

	@Override
	public void refreshUserInfoCheckCode() {
		// Clears the typed code and shows the spinner before loading. The old entry no longer fits
		// the new image, and httpDidLoadEnd hides the spinner again.
		mViewHolder.clearCheckcodeText();
		mViewHolder.setCheckcodeState(true);
		HttpParams params = new HttpParams().url(URLConstants.getSignFinalURLWithRandom("/random.action"));
		NetworkFunc.getHttpOperation().openStream(params.getOkRequest(), getRefreshCheckCodeCallback());
	}

	@Override
	public void selectUserType() {
		super.selectUserType();
		final String[] userTypes = UserTypeHelper.instance().getUserTypes();
		// Returns early on a null or empty list, so no empty dialog is shown.
		if (userTypes == null || userTypes.length == 0) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(userTypes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// which is the index of the tapped row, and it is the same index into the
				// userTypes array passed to setItems.
				String userType = userTypes[which];
				mViewHolder.setUserType(userType);
				dialog.dismiss();
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	public void checkCodeValid() {
		// Disables the done button while the request runs. The shared SMS callback re-enables it
		// in httpResultCheckEnd.
		mViewHolder.setDoneState(true);
		String param = RequestParam.checkCodeResetRequestString(mViewHolder.getCheckcode());
		HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/checkCode.action") + param);
		NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getFetchRemoteSmsResultCallback());
	}

	public void checkUser() {
		// The button stays disabled across both chained requests. Only the error path of the user
		// callback, or the end of the SMS request, re-enables it.
		mViewHolder.setDoneState(true);
		UserInfo userInfo = getUserInfo();
		String param;
		// Sends the same fields that checkValid checks for the current mode.
		if (Constants.isVirtual()) {
			param = RequestParam.checkSmsParamAndCodeRequestString(userInfo.phoneNumber, userInfo.checkCode);
		} else {
			param = RequestParam.checkSmsParamAndCodeRequestString(userInfo.userName, userInfo.certificateType,
					userInfo.certificateId, userInfo.checkCode);
		}
		HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/checkSmsParamAndCode.action") + param);
		NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getUserValidResultCallback());
	}

	/**
	 * Called only from the success path of the user check. The virtual variant passes the check
	 * code before the phone number.
	 */
	private void queryRemoteSms() {
		UserInfo userInfo = getUserInfo();
		String param;
		if (Constants.isVirtual()) {
			param = RequestParam.forgetPasswordGetSmsRequestString(userInfo.checkCode, userInfo.phoneNumber);
		} else {
			param = RequestParam.forgetPasswordGetSmsRequestString(userInfo.userName, userInfo.certificateType,
					userInfo.certificateId, userInfo.checkCode);
		}
		HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action") + param);
		NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getFetchRemoteSmsResultCallback());
	}

	public UserInfo getUserInfo() {
		if (mUserInfo == null) {
			mUserInfo = new UserInfo();
		}
		mUserInfo.phoneNumber = mViewHolder.getPhoneNumber();
		mUserInfo.userName = mViewHolder.getUserName();
		// The label shows the type's display text, and userTypeCodeFrom converts it to the code
		// that the requests send.
		mUserInfo.certificateType = UserTypeHelper.instance().userTypeCodeFrom(mViewHolder.getCertificateType());
		mUserInfo.certificateId = mViewHolder.getCertificateId();
		mUserInfo.checkCode = mViewHolder.getCheckcode();
		return mUserInfo;
	}

	/********************* HTTP Callback start ***************************/
	private HttpStreamResultCallback getRefreshCheckCodeCallback() {
		if (mRefreshCheckcodeResultCallback != null) {
			return mRefreshCheckcodeResultCallback;
		}
		mRefreshCheckcodeResultCallback = new HttpStreamResultCallback() {

			@Override
			public void httpDidOpenInputStream(InputStream streamResult) {
				// Skips a null stream and any result that arrives after the fragment is finished,
				// so nothing touches the views of a finished fragment.
				if (streamResult == null || ActivityHandler.isFragmentFinished(FpUserInfoFragment.this)) {
					return;
				}
				// The image is decoded and the stream closed before posting. Only the view update
				// goes through postToMainThread.
				final Drawable drawable = Drawable.createFromStream(streamResult, "checkcode.png");
				NetworkFunc.closeStream(streamResult);
				ActivityHandler.postToMainThread(new Runnable() {
					@Override
					public void run() {
						mViewHolder.setCheckcodeResource(drawable, false);
					}
				});
			}

			@Override
			public void httpDidLoadFailed(int errno, String descriptor) {
				if (ActivityHandler.isFragmentFinished(FpUserInfoFragment.this)) {
					return;
				}
				ActivityHandler.postToMainThread(new Runnable() {
					@Override
					public void run() {
						// On failure an error indicator replaces the image, and the true flag
						// tells ViewHelper that it is an error.
						Drawable drawable = getActivity().getResources().getDrawable(R.drawable.indicator_error);
						mViewHolder.setCheckcodeResource(drawable, true);
					}
				});
			}

			@Override
			public void httpDidLoadEnd() {
				if (ActivityHandler.isFragmentFinished(FpUserInfoFragment.this)) {
					return;
				}
				ActivityHandler.postToMainThread(new Runnable() {
					@Override
					public void run() {
						// Hides the spinner that refreshUserInfoCheckCode showed.
						mViewHolder.setCheckcodeState(false);
					}
				});
			}
		};
		return mRefreshCheckcodeResultCallback;
	}

	private HttpTextResultCallback getUserValidResultCallback() {
		if (mUserValidResultCallback != null) {
			return mUserValidResultCallback;
		}
		HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(this) {

			@Override
			protected void httpResultCheckSuccess(String result) {
				queryRemoteSms();
			}

			@Override
			protected void httpResultCheckError() {
				// A rejected check loads a new image and re-enables the done button, since no SMS
				// request follows.
				refreshUserInfoCheckCode();
				mViewHolder.setDoneState(false);
			}
		};
		// The wrapper, not the inner callback, is what gets cached and passed to fetchText.
		mUserValidResultCallback = new HttpTextResultCallbackPost(callback);
		return mUserValidResultCallback;
	}

	private HttpTextResultCallback getFetchRemoteSmsResultCallback() {
		if (mCheckcodeValidResultCallback != null) {
			return mCheckcodeValidResultCallback;
		}
		HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(this) {
			@Override
			protected void httpResultCheckSuccess(String result) {
				// mDoneDelegate is inherited. The flow only advances when the delegate implements
				// FpFragmentDoneAction; otherwise success just re-enables the button.
				if (mDoneDelegate instanceof FpFragmentDoneAction) {
					FpFragmentDoneAction forgetDoneAction = (FpFragmentDoneAction) mDoneDelegate;
					forgetDoneAction.fetchRemoteSmsDone();
				}
			}

			@Override
			protected void httpResultCheckEnd() {
				mViewHolder.setDoneState(false);
			}
		};
		mCheckcodeValidResultCallback = new HttpTextResultCallbackPost(callback);
		return mCheckcodeValidResultCallback;
	}
	/********************* HTTP Callback end ***************************/
}
