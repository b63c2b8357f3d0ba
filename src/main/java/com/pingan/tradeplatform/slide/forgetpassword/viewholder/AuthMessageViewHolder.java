/*
 * Binds the second recovery step's views and exposes their values and button states to the caller.
 * Both password fields are SAEditText widgets that PasswordEncryptUtil sets up at construction.
 * Their values are therefore read through PasswordEncryptUtil as strings, along with an int verify
 * result, rather than as the typed text. Only the check code button has a click listener, and it
 * forwards to FpViewAction.fetchAuthMessageCheckCode when an action was given. clean recycles both
 * password fields through PasswordEncryptUtil.
 */
package com.pingan.tradeplatform.slide.forgetpassword.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.slide.forgetpassword.delegate.FpViewAction;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

/**
 * 忘记密码，输入信息，第二步
 *
 */
public class AuthMessageViewHolder implements View.OnClickListener {

	private FpViewAction mViewAction;

	private EditText userNameEditText;
	private SAEditText newPasswordEditText;
	private SAEditText confirmNewPasswordEditText;
	private EditText checkcodeEditText;
	private View checkcodeBgView;
	private Button checkcodeButton;
	private Button doneButton;
	private ProgressBar donePregressBar;

	public AuthMessageViewHolder(View root, FpViewAction viewAction) {
		// A null root is rejected at once, since every findViewById below needs it.
		if (root == null) {
			throw new IllegalArgumentException("AuthMessageFragment root view is null.");
		}
		mViewAction = viewAction;
		userNameEditText = (EditText) root.findViewById(R.id.et_fp_message_user_name);
		newPasswordEditText = (SAEditText) root.findViewById(R.id.et_fp_message_passowrd);
		confirmNewPasswordEditText = (SAEditText) root.findViewById(R.id.et_fp_message_confirm_passowrd);
		checkcodeEditText = (EditText) root.findViewById(R.id.et_fp_message_checkcode);
		checkcodeBgView = root.findViewById(R.id.fl_fp_message_checkcode);
		checkcodeButton = (Button) root.findViewById(R.id.tv_fp_message_checkcode);
		doneButton = (Button) root.findViewById(R.id.bt_done);

		donePregressBar = (ProgressBar) root.findViewById(R.id.pb_fp_message_done);
		// Must run after both password fields are found, because it configures them.
		resetEncryptState();
		checkcodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// With a null action the click does nothing.
		if (v == checkcodeButton && mViewAction != null) {
			mViewAction.fetchAuthMessageCheckCode();
		}
	}

	public void setNextState(boolean isChecking) {
		// true disables the done button, shows the progress bar and switches the label to
		// fp_reset_hint. false restores next_step and hides the bar.
		doneButton.setEnabled(!isChecking);
		doneButton.setText(PATPAppl.getSharedApp().getString(isChecking ? R.string.fp_reset_hint : R.string.next_step));
		donePregressBar.setVisibility(isChecking ? View.VISIBLE : View.GONE);
	}

	public String getUserName() {
		// Trimmed, unlike the getters in UserInfoViewHolder, so surrounding spaces never reach the
		// caller.
		return userNameEditText.getText().toString().trim();
	}

	public String getNewPassword() {
		return PasswordEncryptUtil.getEncryptPassword(newPasswordEditText);
	}

	public int getNewPasswordVerify() {
		// Returns SAEditText.verify() unchanged, so the caller interprets the int as that widget
		// defines it.
		return newPasswordEditText.verify();
	}

	public String getConfirmNewPassword() {
		return PasswordEncryptUtil.getEncryptPassword(confirmNewPasswordEditText);
	}

	public int getConfirmNewPasswordVerify() {
		return confirmNewPasswordEditText.verify();
	}

	public String getCheckcode() {
		return checkcodeEditText.getText().toString().trim();
	}

	public void setCheckcodeEnable(boolean enable) {
		// Changes the background and the enabled state together, so the look always matches
		// whether the button can be clicked.
		int bgResId = enable ? R.drawable.bg_orange_rect : R.drawable.bg_round_gray_disable_rect;
		checkcodeBgView.setBackgroundResource(bgResId);
		checkcodeButton.setEnabled(enable);
	}

	public void setCheckcodeText(String text) {
		checkcodeButton.setText(text);
	}

	public void clearCheckcodeEditText() {
		// Clears only the typed code. The button label set by setCheckcodeText is left unchanged.
		checkcodeEditText.setText("");
	}

	public void clean() {
		PasswordEncryptUtil.recycleSecretEditText(newPasswordEditText);
		PasswordEncryptUtil.recycleSecretEditText(confirmNewPasswordEditText);
	}

	private void resetEncryptState() {
		// Each password field gets its own name and the current virtual-mode flag before it is
		// used.
		boolean isVirtual = Constants.isVirtual();
		PasswordEncryptUtil.PasswordEncryptAttrs attrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
		attrs.name("NewPassword").isVirtual(isVirtual);
		PasswordEncryptUtil.initPasswordAttrs(newPasswordEditText, attrs);
		PasswordEncryptUtil.PasswordEncryptAttrs confirmAttrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
		confirmAttrs.name("ConfirmNewPassword").isVirtual(isVirtual);
		PasswordEncryptUtil.initPasswordAttrs(confirmNewPasswordEditText, confirmAttrs);
	}
}
