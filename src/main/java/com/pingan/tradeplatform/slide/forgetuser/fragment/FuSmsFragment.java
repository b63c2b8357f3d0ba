/*
 * Second step: takes the SMS code the user received and asks the server for the user name tied to
 * the phone number. A 60-second countdown disables the resend control, driven by CountDownTask
 * messages through one reused Handler, and restarts when the view is built and on each resend. A
 * resend re-requests the code using fields from the FuUserInfo handed over by the activity. The
 * user-name reply goes to the done delegate, which then shows the done step.
 */
package com.pingan.tradeplatform.slide.forgetuser.fragment;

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
import com.pingan.tradeplatform.slide.forgetuser.delegate.FuFragmentDoneAction;
import com.pingan.tradeplatform.slide.forgetuser.model.FuUserInfo;
import com.pingan.tradeplatform.slide.forgetuser.viewholder.FuSmsViewHolder;

public class FuSmsFragment extends FuBaseFragment {

    /**
     * Seconds the resend control stays disabled after a countdown starts.
     */
    private static final int                 CHECK_CODE_WAIT              = 60;

    /**
     * True only between onResume and onStop. Countdown ticks that arrive while hidden are not
     * drawn, except the last one, which frees the resend button.
     */
    private boolean                          isShow;

    private FuSmsViewHolder             mViewHolder;

    private Handler                          mCountDownHandler;

    private CountDownTask                    mCountDownTask;

    // network
    private FuUserInfo                  mUserInfo;

    /**
     * Built once and reused for every user-name request.
     */
    private HttpTextResultCallback           mFetchUserNameResultCallback;

    @Override
    protected boolean initSubviews(View contentView) {
        super.initSubviews(contentView);
        if (contentView == null) {
            return false;
        }

        mViewHolder = new FuSmsViewHolder(contentView, this);

        // The countdown starts as soon as the view exists, with no resend needed to trigger it.
        startCountDown();

        return true;
    }

    @Override
    protected int getLayoutid() {
        return R.layout.fragment_forgetusername_step_two;
    }

    @Override
    public void onResume() {
        super.onResume();

        hideSystemSoftKeyboard();

        // Each time the step is shown, any previously typed code is cleared.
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
        // Stops the running countdown when the activity is destroyed.
        if (mCountDownTask != null) {
            mCountDownTask.stop();
        }

        super.activityWillDestory();
    }

    @Override
    public boolean checkAllInputed() {
        return RequestParam.isParamFull(getSmsCode());
    }

    @Override
    public int checkValid() {
        // Returns the string id the activity toasts when the code is empty, else 0.
        return TextUtils.isEmpty(getSmsCode()) ? R.string.registe_smscode_error : 0;
    }

    @Override
    public void fetchSms() {
        super.fetchSms();

        // Restarting first disables resend at once, even if the request below is skipped for lack
        // of user info.
        startCountDown();

        if (mUserInfo == null) {
            LogManager.w("FuSmsFragment", "UserInfo is null when get sms code!");
        } else {
            String queryString;
            // Virtual mode sends the check code and phone number; otherwise the user name,
            // certificate type, certificate id and check code.
            if(Constants.isVirtual()) {
                queryString = RequestParam.forgetUserNameGetSmsRequestString(mUserInfo.checkCode, mUserInfo.phoneNumber);
            }
            else {
                queryString = RequestParam.forgetUserNameGetSmsRequestString(mUserInfo.userName,
                        mUserInfo.certificateType, mUserInfo.certificateId, mUserInfo.checkCode);
            }
            
            HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action") + queryString);
            // The response body is discarded through an empty callback.
            NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), new EmptyHttpTextResultCallback());
        }
    }

    public void fetchUserName() {
        String checkcode = getSmsCode();
        // Without a code or user info nothing is sent and the next control keeps its state.
        if (!TextUtils.isEmpty(checkcode) && mUserInfo != null) {
            // Marks the next control busy; httpResultCheckEnd sets it back to false.
            mViewHolder.setNextState(true);
            // params build

            String queryString = RequestParam.forgetUserNameResetRequestString(checkcode,
                    mUserInfo.phoneNumber);

            HttpParams params = new HttpParams().url(URLConstants.getSignFinalURL("/getUserName.action") + queryString);
            NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), getFetchUserNameResultCallback());
        }
    }

    public void setUserInfo(FuUserInfo userInfo) {
        this.mUserInfo = userInfo;
    }

    public String getSmsCode() {
        return mViewHolder.getCheckcode();
    }

    private Handler getCountDownHandler() {
        if (mCountDownHandler != null) {
            return mCountDownHandler;
        }

        mCountDownHandler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                // Read as isShow || (arg1 <= 0 && isAdded()); the attachment check keeps getString
                // from running on a detached fragment.
                if (msg != null && (isShow || msg.arg1 <= 0 && isAdded())) {
                    int second = msg.arg1;

                    // arg1 is read as seconds left: 42 shows the waiting text with 42, and 0
                    // re-enables resend with its normal label.
                    if (second <= 0) {
                        mViewHolder.setCheckcodeEnable(true);
                        mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode));

                    } else {
                        mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, second));
                    }
                }

                // Returning false lets Handler's own handleMessage run as well.
                return false;
            }
        });

        return mCountDownHandler;
    }

    private void startCountDown() {
        // Stopping the old task keeps two countdowns from ticking into the same handler.
        if (mCountDownTask != null) {
            mCountDownTask.stop();
        }

        mViewHolder.setCheckcodeEnable(false);
        // Shows 60 straight away, before the first tick arrives.
        mViewHolder.setCheckcodeText(getString(R.string.fp_get_checkcode_wait, CHECK_CODE_WAIT));

        Handler handler = getCountDownHandler();
        mCountDownTask = CountDownTask.start(handler, CHECK_CODE_WAIT);
    }

    private HttpTextResultCallback getFetchUserNameResultCallback() {
        if (mFetchUserNameResultCallback != null) {
            return mFetchUserNameResultCallback;
        }

        HttpTextResultCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(
                this) {

            @Override
            protected void httpResultCheckSuccess(String resultText) {

                // Forwards the raw reply text; in this flow
                // ForgetUserActivity.fetchUserNameSuccess parses userId from it.
                if (mDoneDelegate != null && mDoneDelegate instanceof FuFragmentDoneAction) {
                    ((FuFragmentDoneAction) mDoneDelegate).fetchUserNameSuccess(resultText);
                }
            }

            @Override
            protected void httpResultCheckEnd() {

                mViewHolder.setNextState(false);
            }
        };

        // The check callback is wrapped before caching, so the wrapper is what every request
        // receives.
        mFetchUserNameResultCallback = new HttpTextResultCallbackPost(callback);

        return mFetchUserNameResultCallback;
    }
}
