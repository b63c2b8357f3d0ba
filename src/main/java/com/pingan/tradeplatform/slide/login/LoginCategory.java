/*
 * Runs one login attempt. startLogin shows a blocking progress dialog, then on a pool thread
 * checks the name and captcha and, if both are present, calls HttpClientHelper.login with a
 * LoginResultAction. Server results are posted to the main thread. A zero workFlag goes through
 * postLoginResult to the web content screen, and a non-zero one opens the reset screen. A failure
 * clears the inputs and shows a mapped error message. The entered user name is stored in
 * LocalStore on every attempt.
 */
package com.pingan.tradeplatform.slide.login;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.WebContentActivity;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.resetuserpassword.ResetUserActivity;
import com.pingan.tradeplatform.utils.HttpClientHelper;
import com.pingan.tradeplatform.utils.LocalStore;
import com.pingan.tradeplatform.utils.Utils;

/**
 * 处理登录逻辑的Category：
 */
class LoginCategory extends BaseCategory {

    public LoginCategory(LoginActivity activity, ViewHolder viewHolder) {
        super(activity, viewHolder);
    }

    /**
     * 开始登录，前期检查的工作，登录框的合法性，是否出现登录失败错误.
     */
    public void startLogin(final String userName, final int passwordVerify, final String password, final String checkCode) {
        mActivity.showProgressDialog(mActivity.getString(R.string.login_wait_title),
                mActivity.getString(R.string.login_wait_desc), false);
        MemConstants.getInstance().getThreadPool().submit(new Runnable() {
            public void run() {
                // passwordVerify is passed on but not checked here; only empty name or empty
                // captcha stops the request.
                String errCode = checkLoginParams(userName, passwordVerify, checkCode);
                if (TextUtils.isEmpty(errCode)) {
                    HttpClientHelper.login(userName, password, checkCode, new LoginResultAction() {

                        @Override
                        public void success(final int workFlag) {
                            ActivityHandler.postToMainThread(new Runnable() {

                                @Override
                                public void run() {
                                    mActivity.dismissProgressDialog();
                                    // workFlag 0 is a plain success; any other value is passed to
                                    // ResetUserActivity as its flag extra.
                                    if (workFlag == 0) {
                                        postLoginResult(null);
                                    } else {
                                        //跳转到修改用户名和密码
                                        navigateToResetUserWith(workFlag);
                                    }

                                }
                            });

                        }

                        @Override
                        public void failed(final String msg) {
                                    ActivityHandler.postToMainThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            mActivity.dismissProgressDialog();
                                            postLoginResult(msg);
                                        }
                                    });

                        }
                    });
                } else {
                    // Validation errors skip the server call and go straight to postLoginResult
                    // from the pool thread.
                    postLoginResult(errCode);
                }
                // Runs for every attempt, including ones rejected by validation.
                LocalStore.sharedInstance().saveCurrentUserName(userName);
            }
        });
    }

    /**
     * Checks run in order, so an empty name wins over an empty captcha: name "" with captcha
     * "1234" returns "80004", name "a" with captcha "" returns "80005", and an empty string means
     * the input is accepted.
     */
    private String checkLoginParams(String userName, int passwordVerify, String checkCode) {
        if (TextUtils.isEmpty(userName)) {
            return "80004";
        } else if (TextUtils.isEmpty(checkCode)) {
            return "80005";
        } else {
            //简单点,密码的校验交给键盘来做
            return "";
        }
    }

    /**
     * errCode为Empty的情况为登录成功.
     */
    private void postLoginResult(final String errCode) {
        // Skips all UI work once the activity is finishing or, on API 17 and later, destroyed, so
        // no alert or navigation starts from a dead screen.
        if (!mActivity.isFinishing()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                if (mActivity.isDestroyed()) {
                    return;
                }
            }

            mActivity.dismissProgressDialog();

            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty errCode means success, which is why the success path passes
                    // null.
                    if (TextUtils.isEmpty(errCode)) {
                        //记录暂停时间
                        MemConstants.getInstance().setPauseTime(System.currentTimeMillis());
                        Navigator.from(mActivity).to(WebContentActivity.class).translationInAnim();
                    } else {
                        mActivity.clearInput();
                        // Codes not in CLIENT_ERR_MAP, including server failure messages that are
                        // not keys there, fall back to the generic system error text.
                        int strId = Constants.CLIENT_ERR_MAP.containsKey(errCode) ? Constants.CLIENT_ERR_MAP.get(errCode) : R.string.system_error;
                        Utils.alert(mActivity, R.string.login_fail_title, strId, R.string.confirm,
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                    }
                }
            });
        }
    }

    /**
     * 如果登陆成功后，账户要求用户需要修改用户名或者密码，那么就跳转到对应的Activty提示用户需要修改哪里的数据
     */
    public void navigateToResetUserWith(final int flag){
        ActivityHandler.showToast(R.string.first_login_rest_username_password);
        // The flag goes into the intent bundle under the key "flag" for ResetUserActivity to read.
        Navigator.from(mActivity).to(ResetUserActivity.class, new Navigator.IntentBundleWriter() {
            @Override
            public void write(Bundle bundle) {
                if (bundle != null) {
                    bundle.putInt("flag", flag);
                }
            }
        }).translationInAnim();

    }
}
