/*
 * Screen for changing either the login password or the transaction password, chosen by the
 * "modify_password_type" intent extra. The type picks the layout, the title and the input rules
 * for three secure fields (old, new, confirm). On the done button the three encrypted values and
 * their verify codes are checked locally. Only then is a request sent, and its callback either
 * returns to login or finishes the screen. mType is shared by setup, submission and the result
 * callback, so it has to be set before the base class builds the layout.
 */
package com.pingan.tradeplatform.slide.modifypassword;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallbackPost;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.request.RequestParam;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.action.httpcallback.ActivityHttpTextResultCheckCallback;
import com.pingan.tradeplatform.slide.base.BaseBackActionBarActivity;
import com.pingan.tradeplatform.slide.login.LoginActivity;
import com.pingan.tradeplatform.utils.LocalStore;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

public class ModifyPasswordActivity extends BaseBackActionBarActivity implements View.OnClickListener
{
    /**
     * Set only from the intent extra. It stays null if the intent carries no extras, and
     * getLayoutResid then returns 0.
     */
    private ModifyPasswordType mType;

    private Button              mDoneButton;
    private ProgressBar         mDoneProgerssBar;

    /**
     * Index order is fixed by initEditTexts: 0 is the old password, 1 the new one, 2 the
     * confirmation. onClick depends on that order.
     */
    private SAEditText[]        mPasswordEditTexts;

    /**
     * Created lazily by getModifyPasswordResultCallback, so repeated submissions reuse one
     * callback instance.
     */
    private HttpTextResultCallback mResultCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // getLayoutResid depends on mType, so the type is read from the intent before the base
        // class setup runs.
        handleIntent(getIntent());
        super.onCreate(savedInstanceState);
        initEditTexts();

        mDoneButton = (Button) findViewById(R.id.bt_done);
        mDoneProgerssBar = (ProgressBar) findViewById(R.id.pb_fp_message_done);

        mDoneButton.setOnClickListener(this);

        // Runs a second time after the views exist, re-applying the title from the same intent.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected int getLayoutResid()
    {
        // Picks the layout from mType. None or null gives 0, because fromValue never produces
        // None.
        return mType == ModifyPasswordType.Login ? R.layout.activity_modify_password_login
                : mType == ModifyPasswordType.Transaction ? R.layout.activity_modify_password_transaction
                        : 0;
    }

    @Override
    protected void onDestroy()
    {
        // Every secure field is recycled before the base teardown. The array is assumed to have
        // been filled in onCreate.
        for (SAEditText editText : mPasswordEditTexts)
        {
            PasswordEncryptUtil.recycleSecretEditText(editText);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.bt_done:
            String oldPassword = PasswordEncryptUtil
            .getEncryptPassword(mPasswordEditTexts[0]);
            String newPassword = PasswordEncryptUtil
            .getEncryptPassword(mPasswordEditTexts[1]);
            String confirmNewPassword = PasswordEncryptUtil
            .getEncryptPassword(mPasswordEditTexts[2]);

            // The verify codes come from the widget itself. checkPassword turns them into an error
            // string id, or 0 when none of the codes it knows appears.
            int oldPassVerify = mPasswordEditTexts[0].verify();
            int passVerify = mPasswordEditTexts[1].verify();
            int confirmPassVerify = mPasswordEditTexts[2].verify();

            modifyPassword(oldPassword, oldPassVerify, newPassword, passVerify,
            confirmNewPassword, confirmPassVerify);

            break;
            default:

            break;
        }
    }

    private void initEditTexts()
    {
        mPasswordEditTexts = new SAEditText[] {
                (SAEditText) findViewById(R.id.et_mp_old_passowrd),
                (SAEditText) findViewById(R.id.et_mp_passowrd),
                (SAEditText) findViewById(R.id.et_mp_confirm_passowrd) };

        String[] names = new String[] { "MPOldPassword", "MPNewPassword", "MpConfirmNewPassword" };

        // Each field gets its own name, and the rule set depends on the type. Transaction fields
        // use explicit short limits, while login and unknown types use the default attributes.
        for (int i = 0, size = names.length; i < size; i++)
        {
            PasswordEncryptUtil.PasswordEncryptAttrs attrs;
            if (mType == ModifyPasswordType.Login)
            {
                //登录密码
                attrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
            }
            else if (mType == ModifyPasswordType.Transaction)
            {
                //交易密码
                attrs = new PasswordEncryptUtil.PasswordEncryptAttrs((short)9,(short)6);
            }
            else
            {
                attrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
            }
            // Every field also takes the virtual-mode setting from Constants, whatever the type.
            attrs.name(names[i]).isVirtual(Constants.isVirtual());
            PasswordEncryptUtil.initPasswordAttrs(mPasswordEditTexts[i], attrs);
        }
    }

    private void handleIntent(Intent intent)
    {
        if (intent == null || intent.getExtras() == null)
        {
            return;
        }
        mType = ModifyPasswordType.fromValue(intent.getExtras().getInt(
                "modify_password_type"));
        setTitle(ModifyPasswordFunc.getTitleRes(mType));
    }

    /**
     * Shows the loading state during a request and restores it at the end: the button is disabled,
     * its text is swapped and the progress bar is shown.
     */
    private void setDoneState(boolean isLoading)
    {
        mDoneButton.setEnabled(!isLoading);
        mDoneButton.setText(PATPAppl.getSharedApp().getString(
                isLoading ? R.string.fp_reset_hint : R.string.confirm));
        mDoneProgerssBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * result is either 0 or a string resource id. A nonzero value is shown directly as a toast and
     * no request is made.
     */
    private void modifyPassword(String oldPassword, int oldPassVerify,
            String newPassword, int passVerify, String confirmNewPassword,
            int confirmPassVerify)
    {
        int result = checkPassword(oldPassVerify, passVerify, confirmPassVerify);

        if (result == 0)
        {
            setDoneState(true);

            String userId = LocalStore.sharedInstance().getCurrentUserName();

            HttpParams httpParams = new HttpParams();

            // Both types call the same endpoint and differ only in the request builder and the
            // trailing "0" or "1" argument.
            if (mType == ModifyPasswordType.Login)
            {
                String reqText = RequestParam
                        .modifyLoginPasswordRequestString(userId, oldPassword,
                                newPassword, confirmNewPassword, "0");
                httpParams.url(URLConstants
                        .getSignFinalURL("/doUpdatePassword.action")
                        + reqText);
            }
            else if (mType == ModifyPasswordType.Transaction)
            {
                String reqText = RequestParam
                        .modifyTransactionPasswordRequestString(userId,
                                oldPassword, newPassword, confirmNewPassword,
                                "1");
                httpParams.url(URLConstants
                        .getSignFinalURL("/doUpdatePassword.action")
                        + reqText);
            }
            // The request runs asynchronously. The button stays disabled until the callback's
            // httpResultCheckEnd resets it.
            NetworkFunc.getHttpOperation().fetchText(httpParams.getOkRequest(),
                    getModifyPasswordResultCallback());
        }
        else
        {
            ActivityHandler.showToast(result);
        }
    }

    /**
     * Checks the fields in the order old, new, confirm, and the first failing code wins. For
     * example, old=0 and new=-2 returns err80003 without looking at the confirmation. Codes -3 and
     * -6 share one message per field.
     */
    private int checkPassword(int oldPassVerify, int passVerify,
            int confirmPassVerify)
    {
        // 旧密码
        if (oldPassVerify == -1)
        {
            return R.string.err80010;
        }
        else if (oldPassVerify == -2)
        {
            return R.string.err80011;
        }
        else if (oldPassVerify == -3 || oldPassVerify == -6)
        {
            return R.string.err80008;
        }
        // 新密码
        if (passVerify == -1)
        {
            return R.string.err80002;
        }
        else if (passVerify == -2)
        {
            return R.string.err80003;
        }
        else if (passVerify == -3 || passVerify == -6)
        {
            return R.string.err80008;
        }
        // 确认新密码
        if (confirmPassVerify == -1)
        {
            return R.string.err80006;
        }
        else if (confirmPassVerify == -2)
        {
            return R.string.err80007;
        }
        else if (confirmPassVerify == -3 || confirmPassVerify == -6)
        {
            return R.string.err80009;
        }
        // 0 means success, and modifyPassword tests for exactly that value.
        return 0;
    }

    private HttpTextResultCallback getModifyPasswordResultCallback()
    {
        // Reuses the instance built on the first call.
        if (mResultCallback != null)
        {
            return mResultCallback;
        }
        ActivityHttpTextResultCheckCallback<Activity> callback = new ActivityHttpTextResultCheckCallback<Activity>(
                this)
        {

            @Override
            protected void httpResultCheckSuccess(String responseString)
            {
                // A login password change sends the user to LoginActivity. Any other type shows
                // the type's done message and closes the screen with the slide-out animation.
                if (mType == ModifyPasswordType.Login)
                {
                    ActivityHandler
                            .showToast(R.string.modify_login_password_done_and_quit);
                    Navigator.from(ModifyPasswordActivity.this).to(
                            LoginActivity.class);
                }
                else
                {
                    ActivityHandler
                            .showToast(ModifyPasswordFunc.getDoneRes(mType));
                    Navigator.finishWithTranslationOutAnim(ModifyPasswordActivity.this);
                }
            }

            // Clears the loading state through setDoneState(false) at the end of the request
            // handling.
            @Override
            protected void httpResultCheckEnd()
            {
                setDoneState(false);
            }
        };
        // The check callback is wrapped in HttpTextResultCallbackPost, and the wrapper is what the
        // network layer receives and what gets cached.
        mResultCallback = new HttpTextResultCallbackPost(callback);
        return mResultCallback;
    }

}
