/*
 * Runs the second reset step: it holds the user info handed over from step one, resends the SMS
 * code with a 60-second countdown on the resend button, and validates and submits the new
 * password. Password problems arrive as verify codes that are mapped to error messages, and they
 * are checked before the SMS code. Submitting sets setNextState(true), and a shared callback
 * clears it at the end and, on a checked success, tells the host the reset is done. Countdown
 * ticks update the button only while the page is visible, except the final one.
 */
package com.pingan.tradeplatform.slide.resettapassword.fragment;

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
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.CountDownTask;
import com.pingan.tradeplatform.slide.action.httpcallback.FragmentHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPFragmentAction;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPPasswordViewAction;
import com.pingan.tradeplatform.slide.resettapassword.model.RTPUserInfo;
import com.pingan.tradeplatform.slide.resettapassword.viewholder.RTPPasswordViewHolder;
import com.pingan.tradeplatform.utils.LocalStore;

public class RTPPasswordFragment extends RTPBaseFragment implements RTPPasswordViewAction {

    /**
     * Seconds the resend button waits; used both for the first wait text and as the countdown
     * length.
     */
    private final static int CHECK_CODE_WAIT = 60;

    private RTPUserInfo mUserInfo;

    private Handler mCountDownHandler;
    private CountDownTask mCountDownTask;
    private HttpTextResultCallback mResetResultCallback;
    private RTPFragmentAction mAction;
    private RTPPasswordViewHolder mViewHolder;

    /**
     * Set in onResume and cleared in onStop; the countdown handler reads it to drop ticks while
     * hidden.
     */
    private boolean isShow;

    // UserInfo只保存前一个页面的信息，用于二次交互
    public void setPartUserInfo(RTPUserInfo userInfo) {
        // A null argument is ignored, so previously stored info stays; a non-null one is stored
        // through copy() rather than by reference.
        if (userInfo != null) {
            this.mUserInfo = userInfo.copy();
        }
    }

    public void setFragmentAction(RTPFragmentAction action) {
        this.mAction = action;
    }

    @Override
    protected boolean initSubviews(View rootView) {
        boolean retValue = false;
        if (rootView == null) {
            retValue = false;
        } else {
            //验证码、短信验证码
            retValue = true;
            // The view holder is only created when a root view exists; the fragment is passed to
            // it as its RTPPasswordViewAction.
            mViewHolder = new RTPPasswordViewHolder(rootView, this);
        }
        return retValue;
    }

    @Override
    protected int getLayoutid() {
        return R.layout.fragment_reset_tap_step_two;
    }


    @Override
    public void onResume() {
        super.onResume();
        hideSystemSoftKeyboard();
        //清理验证码框
        mViewHolder.clearCheckcodeEditText();
        isShow = true;
    }

    @Override
    public void onStop() {
        // While the page is hidden, countdown ticks that arrive are dropped, except the last one.
        isShow = false;
        super.onStop();
    }

    @Override
    public void activityWillDestory() {
        if (mCountDownTask != null)
            mCountDownTask.stop();
        if (mViewHolder != null)
            mViewHolder.clean();
        super.activityWillDestory();
    }

    @Override
    public void fetchSms() {
        // An earlier task is stopped before a new one starts, so each new request restarts the
        // wait from 60.
        if (mCountDownTask != null)
            mCountDownTask.stop();
        mViewHolder.setCheckcodeEnable(false);
        mViewHolder.setCheckcodeText(this.getString(R.string.fp_get_checkcode_wait, CHECK_CODE_WAIT));
        mCountDownTask = CountDownTask.start(getCountDownHandler(), CHECK_CODE_WAIT);
        // The countdown still runs when no user info is stored; only the request is skipped and a
        // warning logged.
        if (mUserInfo == null) {
            LogManager.w("RTPPasswordFragment", "UserInfo is null when get sms code!");
        } else {
            // 请求短信验证码
            String requestString = RequestParam.resetTransactionPasswordGetSmsRequestString(mUserInfo.userName,mUserInfo.certificateType,mUserInfo.certificateId,mUserInfo.checkCode);
            HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURL("/getInfoMessage.action") + requestString);
            // The response to the SMS request is ignored; the button follows only the countdown.
            NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(),new EmptyHttpTextResultCallback());
        }
    }

    @Override
    public void resetTransactionPassword(String smsCode,String password, int passwordVerify, String confirmPassword, int comfirmPassVerify) {
        // The password check wins over the SMS check: with passwordVerify 0 and confirm code -2
        // the toast shows err80007 and nothing is sent, even if smsCode is empty.
        int passwordError = checkPassword(passwordVerify,comfirmPassVerify);
        if(passwordError != 0){
            //密码输入有误
            ActivityHandler.showToast(passwordError);
            return;
        }
        if (TextUtils.isEmpty(smsCode)) {
            //验证码是空
            ActivityHandler.showToast(R.string.registe_smscode_error);
            return;
        }
        //所有为空验证通过
        if (mUserInfo != null) {
            mViewHolder.setNextState(true);
            // The user name comes from LocalStore, not from mUserInfo, and the fixed "1" is sent
            // along with both passwords and the SMS code.
            String requestString = RequestParam.resetTransactionPasswordRequestString(LocalStore.sharedInstance().getCurrentUserName(),password,confirmPassword,"1",smsCode);
            HttpParams httpParams = new HttpParams().url(URLConstants.getSignFinalURL("/resetPassword.action") + requestString);
            NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(),getResetResultCallback());
        }

    }

    /**
     * Returns the string resource of the first problem, or 0; codes -3 and -6 give the same
     * invalid-character error, and any other value passes.
     */
    private int checkPassword(int passwordVerify,int confirmPassVerify){
        //密码校验
        if(passwordVerify == -1){
            //密码为空
            return  R.string.err80002;
        }else if(passwordVerify == -2){
            //密码长度有误
            return R.string.err80003;
        }else if(passwordVerify == -6 || passwordVerify == -3){
            //密码包含无效字符
            return R.string.err80008;
        }
        //确认密码校验
        if(confirmPassVerify == -1){
            //确认密码为空
            return R.string.err80006;
        }else if(confirmPassVerify == -2){
            //确认密码长度有误
            return R.string.err80007;
        }else if(confirmPassVerify == -6 || confirmPassVerify == -3){
            //确认密码包含无效字符
            return  R.string.err80009;
        }

        return 0;
    }

    private Handler getCountDownHandler() {
        // Created once and reused, so every countdown task posts to the same handler and callback.
        if (this.mCountDownHandler != null) {
            // 已存在Handler直接返回
            return this.mCountDownHandler;
        } else {
            // 新建Handler
            this.mCountDownHandler = new Handler(new Handler.Callback() {

                @Override
                public boolean handleMessage(final Message msg) {

                    // 页面不可见时不更新（最后一次除外，它恢复按钮）
                    if (msg == null || !isShow && (msg.arg1 > 0 || !isAdded())) {
                        return false;
                    }

                    // 计时回调是在主线程执行，无需切换
                    final int count = msg.arg1;

                    // A count of 0 or less ends the wait: the button is enabled and gets its
                    // normal label back.
                    if (count <= 0) {
                        mViewHolder.setCheckcodeEnable(true);
                        mViewHolder.setCheckcodeText(RTPPasswordFragment.this.getString(R.string.fp_get_checkcode));
                    } else {
                        mViewHolder.setCheckcodeText(RTPPasswordFragment.this.getString(R.string.fp_get_checkcode_wait, count));
                    }

                    return false;
                }

            });

            return this.mCountDownHandler;
        }
    }


    private HttpTextResultCallback getResetResultCallback() {
        // Built once and wrapped in HttpTextResultCallbackPost; later submits reuse the same
        // instance.
        if (mResetResultCallback != null) {
            return mResetResultCallback;
        }
        FragmentHttpTextResultCheckCallback callback = new FragmentHttpTextResultCheckCallback<Fragment>(this) {

            @Override
            protected void httpResultCheckSuccess(String resultData) {
                //通知重置成功
                if (mAction != null) {
                    mAction.didResetTransactionPassword();
                }

            }

            @Override
            protected void httpResultCheckEnd() {
                // Undoes the setNextState(true) made before the request was sent.
                mViewHolder.setNextState(false);
            }
        };

        this.mResetResultCallback = new HttpTextResultCallbackPost(callback);
        return this.mResetResultCallback;
    }

}
