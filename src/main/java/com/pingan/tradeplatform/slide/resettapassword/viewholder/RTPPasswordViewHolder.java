/*
 * Binds the views of the password-reset screen and passes its two button taps to an
 * RTPPasswordViewAction. The code button asks for an SMS. The done button gathers the entered code
 * and both password fields, each read through PasswordEncryptUtil along with its verify() result,
 * into one resetTransactionPassword call. The two SAEditText fields are configured once in the
 * constructor and are released through clean(). The other public methods let the action side
 * toggle the loading state, the code button and the code text.
 */
package com.pingan.tradeplatform.slide.resettapassword.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPPasswordViewAction;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

public class RTPPasswordViewHolder implements View.OnClickListener {
    private RTPPasswordViewAction mViewAction;

    private EditText checkcodeEditText;
    private View checkcodeBgView;
    private Button checkcodeButton;
    private ProgressBar donePregressBar;
    private Button doneButton;

    private SAEditText passwordEditText;
    private SAEditText confirmPasswordEditText;

    /**
     * Throws on a null root; viewAction may be null, in which case onClick ignores every tap.
     */
    public RTPPasswordViewHolder(View root, RTPPasswordViewAction viewAction) {
        if (root == null)
            throw new IllegalArgumentException("RTPPasswordFragment root view is null.");
        this.mViewAction = viewAction;

        checkcodeEditText = (EditText) root.findViewById(R.id.et_fu_checkcode2);
        checkcodeBgView = root.findViewById(R.id.fl_fu_checkcode);
        checkcodeButton = (Button) root.findViewById(R.id.tv_fu_checkcode);
        doneButton = (Button) root.findViewById(R.id.bt_done);
        donePregressBar = (ProgressBar) root.findViewById(R.id.pb_fu_done);

        passwordEditText = (SAEditText)root.findViewById(R.id.et_rtp_passowrd);
        confirmPasswordEditText = (SAEditText)root.findViewById(R.id.et_rtp_confirm_passowrd);

        // Must run after both SAEditText fields are looked up, since it configures them; the
        // listeners are attached only after that.
        resetEncryptState();

        doneButton.setOnClickListener(this);
        checkcodeButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (mViewAction != null) {
            if (v == checkcodeButton) {
                mViewAction.fetchSms();
            } else if (v == doneButton) {

                // The SMS code is passed untrimmed here, whereas getCheckcode trims it.
                String sms = checkcodeEditText.getText().toString();

                String password = PasswordEncryptUtil.getEncryptPassword(passwordEditText);
                // Each field's verify() result travels alongside its value so that the action can
                // judge it; the int is not interpreted here.
                int passwordVerify = passwordEditText.verify();
                String confirmPassword = PasswordEncryptUtil.getEncryptPassword(confirmPasswordEditText);
                int comfirmVerify = confirmPasswordEditText.verify();
                mViewAction.resetTransactionPassword(sms, password, passwordVerify, confirmPassword, comfirmVerify);
            }
        }
    }

    /**
     * While loading, the done button is disabled and relabelled with the reset hint and the
     * progress bar is shown; false restores the confirm label and hides the bar.
     */
    public void setNextState(boolean isLoading) {
        doneButton.setEnabled(!isLoading);
        doneButton.setText(PATPAppl.getSharedApp().getString(isLoading ? R.string.fp_reset_hint : R.string.confirm));
        donePregressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public String getCheckcode() {
        return checkcodeEditText.getText().toString().trim();
    }

    public void setCheckcodeEnable(boolean isActive) {
        int resId = isActive ? R.drawable.bg_orange_rect : R.drawable.bg_round_gray_disable_rect;
        checkcodeBgView.setBackgroundResource(resId);
        checkcodeButton.setEnabled(isActive);
    }

    public void setCheckcodeText(String text) {
        checkcodeButton.setText(text);
    }

    public void clearCheckcodeEditText() {
        checkcodeEditText.setText("");
    }


    public void clean()
    {
        PasswordEncryptUtil.recycleSecretEditText(passwordEditText);
        PasswordEncryptUtil.recycleSecretEditText(confirmPasswordEditText);
    }

    /**
     * Pairs each key name with the field at the same index, so both arrays must keep the same
     * length and order; each field gets fresh attrs carrying its name and the
     * Constants.isVirtual() flag.
     */
    private void resetEncryptState() {
        String[] passwordSsmKeys = {"RTPPassword", "RTPConfirmPassword"};
        SAEditText[] passwordEditTexts = {passwordEditText, confirmPasswordEditText};
        for (int i=0;i<passwordSsmKeys.length;i++) {
            PasswordEncryptUtil.PasswordEncryptAttrs attrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
            attrs.name(passwordSsmKeys[i]).isVirtual(Constants.isVirtual());
            PasswordEncryptUtil.initPasswordAttrs(passwordEditTexts[i], attrs);
        }
    }
}
