/*
 * Binds the change-password screen, which has secure fields for the old, new and confirmed
 * passwords plus a done button with a progress bar. The constructor configures each field through
 * PasswordEncryptUtil before the click listener is attached. On done, the holder reads each
 * field's encrypted value and its verify() code, then passes all six values to
 * ResetPasswordViewAction.resetPassword. The action judges the codes. The action side drives
 * setDoneState, and clean() passes all three fields to PasswordEncryptUtil.recycleSecretEditText.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.slide.resetuserpassword.delegate.ResetPasswordViewAction;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

public class ResetPasswordViewHolder implements View.OnClickListener {

    SAEditText oldPasswordEditText;
    SAEditText passwordEditText;
    SAEditText confirmPasswordEditText;
    Button doneButton;
    ProgressBar donePregressBar;

    private ResetPasswordViewAction mViewAction;

    /**
     * root must be non-null or an IllegalArgumentException is thrown. A null action makes clicks a
     * no-op.
     */
    public ResetPasswordViewHolder(View root, ResetPasswordViewAction aViewAction) {
        super();

        if (root == null) {
            throw new IllegalArgumentException("root is null.");
        }

        this.mViewAction = aViewAction;

        oldPasswordEditText = (SAEditText) root.findViewById(R.id.et_r_old_passowrd);
        passwordEditText = (SAEditText) root.findViewById(R.id.et_r_passowrd);
        confirmPasswordEditText = (SAEditText) root.findViewById(R.id.et_r_confirm_passowrd);
        doneButton = (Button) root.findViewById(R.id.bt_done);
        donePregressBar = (ProgressBar) root.findViewById(R.id.pb_r_done);

        // Field setup runs before the listener is attached, so no click can reach a field that is
        // not yet configured.
        resetEncryptState();

        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mViewAction == null) {
            return;
        }

        if (v == doneButton) {
            // The values come from PasswordEncryptUtil rather than getText(). The verify() codes
            // are read separately from each field and are not interpreted here.
            String oldPassword = PasswordEncryptUtil.getEncryptPassword(oldPasswordEditText);
            String password = PasswordEncryptUtil.getEncryptPassword(passwordEditText);
            String cfm_password = PasswordEncryptUtil.getEncryptPassword(confirmPasswordEditText);

            int old_pw_verify = oldPasswordEditText.verify();
            int new_pw_verify = passwordEditText.verify();
            int confirm_new_pw_verify = confirmPasswordEditText.verify();

            // Arguments are ordered as value then code for each field: old, new, then confirm.
            mViewAction.resetPassword(oldPassword, old_pw_verify, password, new_pw_verify, cfm_password,
                    confirm_new_pw_verify);
        }
    }

    /**
     * Same states as the other holders, but this one uses the resource-id overload of setText, so
     * no application context is needed.
     */
    public void setDoneState(boolean isLoading) {
        boolean isEnable = !isLoading;
        doneButton.setEnabled(isEnable);
        doneButton.setText(isEnable ? R.string.confirm : R.string.fp_reset_hint);
        donePregressBar.setVisibility(isEnable ? View.GONE : View.VISIBLE);
    }

    public void clean() {
        PasswordEncryptUtil.recycleSecretEditText(oldPasswordEditText);
        PasswordEncryptUtil.recycleSecretEditText(passwordEditText);
        PasswordEncryptUtil.recycleSecretEditText(confirmPasswordEditText);
    }

    private void resetEncryptState() {
        // These are parallel arrays: index i pairs a name with a field, so both must keep the same
        // order. The loop bound comes from the names array (3 here), so the field array must be at
        // least as long.
        String[] encryptName = new String[] { "OldPassword", "Password", "ConfirmPassword" };
        SAEditText[] encryptEt = new SAEditText[] { oldPasswordEditText, passwordEditText, confirmPasswordEditText };

        int len = encryptName.length;
        for (int i = 0; i < len; i++) {
            PasswordEncryptUtil.PasswordEncryptAttrs attrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
            // Constants.isVirtual() is read once per field, at setup time only.
            attrs.name(encryptName[i]).isVirtual(Constants.isVirtual());
            PasswordEncryptUtil.initPasswordAttrs(encryptEt[i], attrs);
        }
    }

}
