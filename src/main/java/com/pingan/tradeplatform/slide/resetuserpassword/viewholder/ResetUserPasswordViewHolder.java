/*
 * Binds the screen that sets a user name and password with an SMS code. When the user-name field
 * loses focus with non-blank text, the holder asks the ResetUserPasswordViewAction to check the
 * name. The action reports back through setUserNameCheckState, which shows a spinner, a tick or an
 * error, and any later edit removes the tick. Done collects the trimmed name, the two encrypted
 * passwords and the trimmed code for resetUserPassword. The done button's idle and loading states,
 * and the SMS button's label and enablement, are set by the action side.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.viewholder;

import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.slide.action.AbstractTextWatcher;
import com.pingan.tradeplatform.slide.resetuserpassword.delegate.ResetUserPasswordViewAction;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

public class ResetUserPasswordViewHolder implements View.OnClickListener, View.OnFocusChangeListener {

    EditText userNameEditText;
    ProgressBar userNamePregressBar;
    SAEditText passwordEditText;
    SAEditText confirmPasswordEditText;
    View checkcodeBgView;
    EditText checkcodeEditText;
    Button checkcodeButton;
    Button doneButton;
    ProgressBar donePregressBar;

    private ResetUserPasswordViewAction mViewAction;

    /**
     * root must be non-null or an IllegalArgumentException is thrown. With a null action, both
     * click and focus callbacks do nothing.
     */
    public ResetUserPasswordViewHolder(View root, ResetUserPasswordViewAction aViewAction) {
        super();

        if (root == null) {
            throw new IllegalArgumentException("root is null.");
        }

        this.mViewAction = aViewAction;

        userNameEditText = (EditText) root.findViewById(R.id.et_ru_user_name);
        userNamePregressBar = (ProgressBar) root.findViewById(R.id.pb_ru_user_name);

        passwordEditText = (SAEditText) root.findViewById(R.id.et_ru_passowrd);
        confirmPasswordEditText = (SAEditText) root.findViewById(R.id.et_ru_confirm_passowrd);

        checkcodeBgView = root.findViewById(R.id.fl_ru_checkcode);
        checkcodeEditText = (EditText) root.findViewById(R.id.et_ru_checkcode);
        checkcodeButton = (Button) root.findViewById(R.id.tv_ru_checkcode);
        doneButton = (Button) root.findViewById(R.id.bt_done);
        donePregressBar = (ProgressBar) root.findViewById(R.id.pb_ru_done);

        // Encryption setup covers only the two password fields; the user name and check code are
        // plain EditTexts.
        resetEncryptState();

        checkcodeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        userNameEditText.setOnFocusChangeListener(this);
        // Any text change removes the right-hand tick set after a successful check, so the tick
        // never stays on a name edited after checking.
        userNameEditText.addTextChangedListener(new AbstractTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // clear all Drawable
                userNameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (mViewAction == null) {
            return;
        }

        if (v == checkcodeButton) {
            mViewAction.refreshSmsCode();
        } else if (v == doneButton) {
            // The name and code are trimmed, while the passwords are passed as the encrypted
            // values PasswordEncryptUtil returns.
            String user_name = userNameEditText.getText().toString().trim();
            String password = PasswordEncryptUtil.getEncryptPassword(passwordEditText);
            String cfm_password = PasswordEncryptUtil.getEncryptPassword(confirmPasswordEditText);
            String check_code = checkcodeEditText.getText().toString().trim();

            mViewAction.resetUserPassword(user_name, password, cfm_password, check_code);
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (v == userNameEditText) {
            // The check fires only on focus loss. A name that trims to empty, such as three
            // spaces, is skipped.
            if (mViewAction != null && !hasFocus) {
                String user_name = userNameEditText.getText().toString().trim();
                if (!TextUtils.isEmpty(user_name)) {
                    mViewAction.checkUserName(user_name);
                }
            }
        }
    }

    /**
     * Idle and loading are split into two methods because loading carries an extra choice of
     * label.
     */
    public void setDoneStateIdle() {
        doneButton.setEnabled(true);
        doneButton.setText(R.string.confirm);
        donePregressBar.setVisibility(View.GONE);
    }

    public void setDoneStateLoading(boolean isSmsCodeChecking) {
        doneButton.setEnabled(false);
        // true shows the SMS-code-checking label and false shows the reset hint. Either way the
        // button is disabled.
        doneButton.setText(isSmsCodeChecking ? R.string.checking_sms_code : R.string.fp_reset_hint);
        // The guard avoids setting the progress bar to visible again when it is already shown.
        if (donePregressBar.getVisibility() != View.VISIBLE) {
            donePregressBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * There are three outcomes. While checking, the tick is cleared and the spinner shown, and
     * isError is ignored. A finished check with no error hides the spinner and shows the ic_done
     * tick on the right. A finished check with an error hides the spinner, clears the drawables
     * and sets the already-has-user-name error message on the field.
     */
    public void setUserNameCheckState(boolean isChecking, boolean isError) {
        if (isChecking) {
            // clear all Drawable
            userNameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            userNamePregressBar.setVisibility(View.VISIBLE);
        } else {
            userNamePregressBar.setVisibility(View.GONE);

            if (!isError) {
                Drawable rightDrawable = userNameEditText.getResources().getDrawable(R.drawable.ic_done);
                userNameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            } else {
                // clear all Drawable
                userNameEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // set error
                String msg = userNameEditText.getResources().getString(R.string.ru_already_has_user_name);
                userNameEditText.setError(msg);
            }
        }
    }

    public void setCheckcodeText(String msg) {
        checkcodeButton.setText(msg);
    }

    public void setCheckcodeEnable(boolean isEnable) {
        // Unlike NewDeviceViewHolder, the background here is set on the button itself.
        checkcodeButton.setBackgroundResource(isEnable ? R.drawable.bg_orange_rect : R.drawable.bg_round_gray_disable_rect);
        checkcodeButton.setEnabled(isEnable);
    }

    public void clean() {
        // Only the two secure fields are recycled; the plain EditTexts need no such step.
        PasswordEncryptUtil.recycleSecretEditText(passwordEditText);
        PasswordEncryptUtil.recycleSecretEditText(confirmPasswordEditText);
    }

    private void resetEncryptState() {
        // These are parallel arrays whose order must match: index 0 is Password and index 1 is
        // ConfirmPassword.
        String[] encryptName = new String[] { "Password", "ConfirmPassword" };
        SAEditText[] encryptEt = new SAEditText[] { passwordEditText, confirmPasswordEditText };

        int len = encryptName.length;
        for (int i = 0; i < len; i++) {
            PasswordEncryptUtil.PasswordEncryptAttrs attrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
            attrs.name(encryptName[i]).isVirtual(Constants.isVirtual());
            PasswordEncryptUtil.initPasswordAttrs(encryptEt[i], attrs);
        }
    }

}
