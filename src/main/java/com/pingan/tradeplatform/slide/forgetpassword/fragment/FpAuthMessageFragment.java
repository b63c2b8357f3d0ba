/*
 * Second forgot-password page, where the user enters a username, new password, confirmation and
 * SMS code, then resets the password. Inputs are read through AuthMessageViewHolder into a reused
 * AuthMessage and validated in a fixed order for the activity's done check. The reset request then
 * reports success to the host through resetPasswordSuccess. A 60-second countdown, driven by
 * CountDownTask messages to a Handler, keeps the get-code button disabled between requests. isShow
 * and activityWillDestory keep that countdown from updating a page that is no longer shown or
 * alive.
 */
package com.pingan.tradeplatform.slide.forgetpassword.fragment;

import android.app.Fragment;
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
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.CountDownTask;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.forgetpassword.delegate.FpFragmentDoneAction;
import com.pingan.tradeplatform.slide.forgetpassword.model.AuthMessage;
import com.pingan.tradeplatform.slide.forgetpassword.model.UserInfo;
import com.pingan.tradeplatform.slide.forgetpassword.viewholder.AuthMessageViewHolder;

/**
 * 昵称 密码设置界面
 */
public class FpAuthMessageFragment extends FpBaseFragment {

    /**
     * Seconds the get-code button stays disabled after each request.
     */
    private static final int CHECK_CODE_WAIT = 60;

    private AuthMessageViewHolder mViewHolder;
    private AuthMessage mAuthMessage;

    private CountDownTask mCountDownTask;
    private Handler mCountDownHandler;

    private UserInfo mUserInfo;
    /**
     * True between onResume and onStop. The countdown handler only updates the text while this is
     * set, apart from the final message.
     */
    private boolean isShow;

    @Override
    protected boolean initSubviews(View parent) {
        super.initSubviews(parent);

        if (parent == null) {
            return false;
        }

        mViewHolder = new AuthMessageViewHolder(parent, this);
        // The countdown begins as soon as the view exists, so the button starts out disabled.
        startCountDown();

        return true;
    }

    @Override
    protected int getLayoutid() {
        return R.layout.fragment_forgetpassword_step_two;
    }

    @Override
    public void onResume() {
        super.onResume();
        hideSystemSoftKeyboard();
        // The code field is emptied every time the page is shown again.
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
        // Stopping the task and cleaning the holder keeps pending countdown messages or callbacks
        // from touching views after the activity is gone.
        if (mCountDownTask != null) {
            mCountDownTask.stop();
        }
        if (mViewHolder != null) {
            mViewHolder.clean();
        }
        super.activityWillDestory();
    }

    @Override
    public boolean checkAllInputed() {
        AuthMessage msg = getAuthMessage();
        return RequestParam.isParamFull(msg.userName, msg.newPassword, msg.confirmNewPassword, msg.checkCode);
    }

    @Override
    public int checkValid() {
        AuthMessage msg = getAuthMessage();

        int rs = 0;

        // Rules are checked in order and the first failure wins: username length 3 to 20
        // inclusive, then the new password's verify code, then the confirmation's, then a
        // non-empty SMS code. A result of 0 means every rule passed. For example, a 2-character
        // username returns registe_username_error regardless of the password fields.
        if (TextUtils.isEmpty(msg.userName) || msg.userName.length() < 3 || msg.userName.length() > 20) {
            rs = R.string.registe_username_error;
        } else if (msg.newPasswordVerify == -1) {
            rs = R.string.err80002;
        } else if (msg.newPasswordVerify == -2) {
            rs = R.string.err80003;
        } else if (msg.newPasswordVerify == -3 || msg.newPasswordVerify == -6) {
            rs = R.string.err80008;
        } else if (msg.confirmNewPasswordVerify == -1) {
            rs = R.string.err80006;
        } else if (msg.confirmNewPasswordVerify == -2) {
            rs = R.string.err80007;
        } else if (msg.confirmNewPasswordVerify == -3 || msg.confirmNewPasswordVerify == -6) {
            rs = R.string.err80009;
        } else if (TextUtils.isEmpty(msg.checkCode)) {
            rs = R.string.registe_smscode_error;
        }

        return rs;
    }

    @Override
    public void fetchAuthMessageCheckCode() {
        super.fetchAuthMessageCheckCode();

        // The countdown restarts before the user-info check, so the button is disabled even when
        // no request is sent.
        startCountDown();

        if (mUserInfo == null) {
            LogManager.w("FpAuthMessageFragment", "UserInfo is null when get sms code!");
            return;
        }

        String reqText;
        // The request parameters differ by Constants.isVirtual(). The response is ignored through
        // an empty callback.
        if (Constants.isVirtual()) {
            reqText = RequestParam.forgetPasswordGetSmsRequestString(mUserInfo.checkCode, mUserInfo.phoneNumber);
        } else {
            reqText = RequestParam.forgetPasswordGetSmsRequestString(mUserInfo.userName, mUserInfo.certificateType, mUserInfo.certificateId, mUserInfo.checkCode);
        }

        HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action") + reqText);

        NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(), new EmptyHttpTextResultCallback());

    }

    public void resetPassword() {
        AuthMessage msg = getAuthMessage();
        if (mUserInfo == null || msg == null) {
            return;
        }

        // The next button is put into its busy state here and released in httpResultCheckEnd of
        // the result callback.
        mViewHolder.setNextState(true);
        String reqText = RequestParam.forgetPasswordResetRequestString(mUserInfo.phoneNumber, msg.userName, msg.newPassword, msg.confirmNewPassword, "0", msg.checkCode);

        HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURL("/resetPassword.action") + reqText);

        NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(), getResetPasswordResultCallback());

    }

    public void setUserInfo(UserInfo info) {
        mUserInfo = info;
    }

    public AuthMessage getAuthMessage() {
        // One instance is reused and refilled from the views on each call, so callers always see
        // the current input but share the same object.
        if (mAuthMessage == null) {
            mAuthMessage = new AuthMessage();
        }
        mAuthMessage.userName = mViewHolder.getUserName();
        mAuthMessage.newPassword = mViewHolder.getNewPassword();
        mAuthMessage.newPasswordVerify = mViewHolder.getNewPasswordVerify();
        mAuthMessage.confirmNewPassword = mViewHolder.getConfirmNewPassword();
        mAuthMessage.confirmNewPasswordVerify = mViewHolder.getConfirmNewPasswordVerify();
        mAuthMessage.checkCode = mViewHolder.getCheckcode();
        return mAuthMessage;
    }

    private Handler getCountDownHandler() {
        if (mCountDownHandler != null) {
            return mCountDownHandler;
        }

        mCountDownHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // Updates run while the page is shown. The final message, with arg1 at or below 0,
                // also runs when the page is merely attached, so the button is re-enabled even if
                // the countdown ends while the page is stopped. For example, arg1 = 12 sets the
                // waiting text with 12, and arg1 = 0 restores the get-code text and enables the
                // button.
                if (msg != null && (isShow || msg.arg1 <= 0 && isAdded())) {
                    int waitTime = msg.arg1;
                    if (waitTime <= 0) {
                        mViewHolder.setCheckcodeEnable(true);
                        mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode));
                    } else {
                        mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, waitTime));
                    }
                }
                return false;
            }
        });

        return mCountDownHandler;
    }


    private void startCountDown() {
        // The previous task is stopped first so two countdowns never write to the same button.
        if (mCountDownTask != null) {
            mCountDownTask.stop();
        }
        mViewHolder.setCheckcodeEnable(false);
        mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, CHECK_CODE_WAIT));
        mCountDownTask = CountDownTask.start(getCountDownHandler(), CHECK_CODE_WAIT);
    }

    private HttpTextResultCallback mResetPasswordResultCallback;

    private HttpTextResultCallback getResetPasswordResultCallback() {
        // The callback is built once and reused for every reset request.
        if (mResetPasswordResultCallback != null) {
            return mResetPasswordResultCallback;
        }

        HttpTextResultCallback checkCallback = new FragmentHttpTextResultCheckCallback<Fragment>(this) {
            @Override
            protected void httpResultCheckSuccess(String result) {
                // Success is forwarded only when the delegate implements FpFragmentDoneAction.
                if (mDoneDelegate != null && mDoneDelegate instanceof FpFragmentDoneAction) {
                    ((FpFragmentDoneAction) mDoneDelegate).resetPasswordSuccess();
                }
            }

            @Override
            protected void httpResultCheckEnd() {
                mViewHolder.setNextState(false);
            }
        };

        mResetPasswordResultCallback = new HttpTextResultCallbackPost(checkCallback);

        return mResetPasswordResultCallback;
    }
}
