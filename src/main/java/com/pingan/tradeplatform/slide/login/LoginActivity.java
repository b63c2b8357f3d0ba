/*
 * Hosts the login screen and wires its parts together. onCreate builds the ViewHolder over the
 * layout and the three category helpers that share it, then starts the version check. ViewHolder
 * reports clicks through the ViewAction methods, which this activity forwards to the matching
 * category or to another screen through Navigator. onStart clears the inputs, requests a new
 * captcha and restores the remembered user name and saved login type. onPause stores the remember
 * choice and name, and onDestroy stops the version helpers and releases the password field.
 */
package com.pingan.tradeplatform.slide.login;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.nanosrv.NanoSrvHelper;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.base.BaseActivity;
import com.pingan.tradeplatform.slide.disclaimer.DisclaimerActivity;
import com.pingan.tradeplatform.slide.forgetpassword.ForgetPasswordActivity;
import com.pingan.tradeplatform.slide.forgetuser.ForgetUserActivity;
import com.pingan.tradeplatform.utils.Utils;
import com.pingan.tradeplatform.utils.logintype.LoginTypeHelper;
import com.pingan.tradeplatform.utils.preference.GeneralSharedPreferenceOperation;
import com.pingan.tradeplatform.utils.preference.SharedPreferenceOperation;

public class LoginActivity extends BaseActivity implements ViewHolder.ViewAction {

    /**
     * Preference keys for the remember flag and user name, written in onPause and read back in
     * onStart.
     */
    private static final String KEY_SAVE_REMEMBER = "isRemember";
    private static final String KEY_SAVE_USER_NAME = "UserName";
    private SharedPreferenceOperation mSaveOperation;
    private CheckcodeCategory mCheckCodeCategory;
    private LoginCategory mLoginCategory;
    private CheckNewVersionCategory mCheckNewVersionCategory;
    private ViewHolder mViewHolder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.checkNetwork(this);
        mSaveOperation = new GeneralSharedPreferenceOperation(this);
        // Built before the categories, because each category's constructor throws when given a
        // null ViewHolder.
        mViewHolder = new ViewHolder(this);
        mViewHolder.loadUrlInHiddenWebview("file:///android_asset/AMfunc.html");

        mCheckCodeCategory = new CheckcodeCategory(this, mViewHolder);
        mLoginCategory = new LoginCategory(this, mViewHolder);
        mCheckNewVersionCategory = new CheckNewVersionCategory(this, mViewHolder);
        /*
         * 检测新的版本.
         */
        mCheckNewVersionCategory.startCheck();
    }

    @Override
    protected int getLayoutResid() {
        return R.layout.activity_login;
    }

    @Override
    protected int getStatusBarColor() {
        return this.getResources().getColor(R.color.gray_light);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onStart() {
        super.onStart();
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // onStart runs on every return to this screen, so the password and captcha are cleared and
        // a fresh captcha is requested each time.
        clearInput();

        // Defaults to false, so on first launch the box is unchecked and no name is filled in.
        boolean isRemember = mSaveOperation.getSharedPreferenceValue(KEY_SAVE_REMEMBER, Boolean.valueOf(false));
        mViewHolder.setSaveUserCheck(isRemember);
        if (isRemember) {
            String userName = mSaveOperation.getSharedPreferenceValue(KEY_SAVE_USER_NAME, "");
            mViewHolder.setUserName(userName);
        }

        String type = LoginTypeHelper.instance().getSavedLoginType();
        mViewHolder.setLoginType(type);
        NanoSrvHelper.startHttpSrv(this);
    }


    @Override
    protected void onPause() {
        boolean saveUserName = mViewHolder.isSaveUserName();
        mSaveOperation.setSharedPreferenceValue(KEY_SAVE_REMEMBER, saveUserName);
        // With remember off, the stored name is overwritten with an empty string instead of being
        // kept.
        mSaveOperation.setSharedPreferenceValue(KEY_SAVE_USER_NAME, saveUserName ? mViewHolder.getUserName() : "");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        // Stops any running version check or download before the view holder releases the password
        // field.
        mCheckNewVersionCategory.clean();
        mViewHolder.clean();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Utils.alertQuit(this, R.string.quit_question, R.string.quit_question_desc, new Runnable() {
            @Override
            public void run() {
                // Confirming quit ends the whole process, not only this activity.
                System.exit(0);
            }
        }, false);
    }

    @Override
    public void refreshCheckCode() {
        mCheckCodeCategory.refreshCheckCode();
    }

    @Override
    public void selectLoginType() {
        final String[] loginTypes = LoginTypeHelper.instance().getLoginTypes();
        // With no login types configured, no dialog is shown.
        if (loginTypes == null || loginTypes.length == 0) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setItems(loginTypes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                // Picking a type saves it, reapplies the password field settings through
                // setLoginType and then asks for a new captcha.
                if (i < loginTypes.length) {
                    String type = loginTypes[i];
                    LoginTypeHelper.instance().saveLoginType(type);
                    mViewHolder.setLoginType(type);
                    dialog.dismiss();
                    refreshCheckCode();
                }
            }
        });
        builder.create().show();
    }

    @Override
    public void registe() {
        Navigator.from(this).to(DisclaimerActivity.class).translationInAnim();
    }

    @Override
    public void forgetUserName() {
        Navigator.from(this).to(ForgetUserActivity.class).translationInAnim();
    }

    @Override
    public void forgetPassword() {
        Navigator.from(this).to(ForgetPasswordActivity.class).translationInAnim();
    }

    @Override
    public void login(String userName, int passwordVerify, String password, String checkCode) {
        mLoginCategory.startLogin(userName, passwordVerify, password, checkCode);
    }

    public void clearInput() {
        // LoginCategory also calls this after a failed login, so each failure leaves an empty
        // password and captcha field and a new captcha image.
        mViewHolder.clear();
        refreshCheckCode();
    }
}
