/*
 * Binds the registration form's views and turns button taps into ViewAction calls. Each call
 * passes the raw field text, plus the password fields' verify codes and encrypted values; all
 * validation is left to the ViewAction. The fragment uses the holder's setters to lock the done
 * button during a request and to enable or relabel the SMS-code button during its countdown. Both
 * password fields are configured when the holder is built and are released by clean.
 */
package com.pingan.tradeplatform.slide.registe;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

class ViewHolder implements View.OnClickListener {
	
	interface ViewAction {
		public void fetchSms(String phoneNumber, String userName);
		public void registe(String userName, int passwordVerify, String password, String confirmPassword, int confirmPassVerify, 
				String phoneNumber, String smsCode);
	}
	
	/**
	 * Receives the button taps; when it is null, onClick ignores them.
	 */
	private ViewAction viewAction;
	private EditText userNameEditText;
	private SAEditText registerPasswordEditText;
	private SAEditText confirmPasswordEditText;
	private EditText phoneNumberEditText;
	private EditText smsCodeEditText;
	/**
	 * Background container behind the SMS-code button, recoloured by setCheckcodeEnable.
	 */
	View smsCodeBgView;
	private Button smsCodeButton;
	private Button doneButton;
	private ProgressBar donePregressBar;

	public ViewHolder(View parentView, ViewAction viewAction) {
		if (parentView != null) {
			this.viewAction = viewAction;
			userNameEditText = (EditText)parentView.findViewById(R.id.et_registe_username);
			registerPasswordEditText = (SAEditText)parentView.findViewById(R.id.tRegistePassword);
			confirmPasswordEditText = (SAEditText)parentView.findViewById(R.id.tRegisteConfirmPassword);
			phoneNumberEditText = (EditText)parentView.findViewById(R.id.et_fu_certificate_id);
			smsCodeEditText = (EditText)parentView.findViewById(R.id.et_fu_checkcode2);
			smsCodeBgView = parentView.findViewById(R.id.fl_fu_checkcode);
			smsCodeButton = (Button)parentView.findViewById(R.id.tv_fu_checkcode);
			doneButton = (Button)parentView.findViewById(R.id.bt_registe_done);
			donePregressBar = (ProgressBar)parentView.findViewById(R.id.pb_fu_done);
			resetEncryptState();

			smsCodeButton.setOnClickListener(this);
			doneButton.setOnClickListener(this);
		}
		else {
			// A null root fails here at construction, rather than later inside a setter.
			throw new IllegalArgumentException("RegisteActivity root view is null.");
		}
	}
	
	@Override
	public void onClick(View v) {
		if (viewAction == null) return ;
		
		if (v == smsCodeButton) {
			//最终手机号
			String phoneNumber = phoneNumberEditText.getText().toString();
			String userName = userNameEditText.getText().toString();
			viewAction.fetchSms(phoneNumber, userName);
		}
		else if (v == doneButton) {
			String userName = userNameEditText.getText().toString();
			// The password fields are not read as plain text. verify() returns a status code that
			// the fragment checks, and PasswordEncryptUtil supplies the encrypted value that goes
			// into the request.
			int passwordVerify = registerPasswordEditText.verify();
			String password = PasswordEncryptUtil.getEncryptPassword(registerPasswordEditText);
			int confirmPassVerify = confirmPasswordEditText.verify();
			String phoneNumber = phoneNumberEditText.getText().toString();
			String smsCode = smsCodeEditText.getText().toString();
			String confirmPassword = PasswordEncryptUtil.getEncryptPassword(confirmPasswordEditText);
			viewAction.registe(userName, passwordVerify, password, confirmPassword, confirmPassVerify, phoneNumber, smsCode);
		}
	}

	public String getPhoneNumber() {
		return phoneNumberEditText.getText().toString();
	}
	
	/**
	 * true disables the button, switches its label to fp_reset_hint and shows the progress bar.
	 * false restores the registe label and hides the bar with GONE, so it takes no space.
	 */
	public void setDoneState(boolean isLoading) {
		doneButton.setEnabled(!isLoading);
		int hint = isLoading ? R.string.fp_reset_hint : R.string.registe;
		doneButton.setText(PATPAppl.getSharedApp().getString(hint));
		donePregressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
	}
	
	public void setCheckcodeEnable(boolean enable) {
		// Both the background view and the enabled flag change, so the disabled look comes from
		// the gray drawable.
		int checkcodeBgResId = enable ? R.drawable.bg_orange_rect : R.drawable.bg_round_gray_disable_rect;
		smsCodeBgView.setBackgroundResource(checkcodeBgResId);
		smsCodeButton.setEnabled(enable);
	}
	
	public void setCheckcodeText(String text) {
		smsCodeButton.setText(text);
	}
	
	public void clearCheckcodeEditText() {
	}
	
	private void resetEncryptState() {
		// Both password fields get identical attributes, so their verify() codes are judged by the
		// same settings.
		PasswordEncryptUtil.initPasswordAttrs(registerPasswordEditText, (short)0, (short)18, (short)6, Constants.isVirtual(), "simulate registe password");
		PasswordEncryptUtil.initPasswordAttrs(confirmPasswordEditText, (short)0, (short)18, (short)6, Constants.isVirtual(), "simulate registe confirm password");
	}
	
	/**
	 * Releases both password fields; RegisteFragment calls this from activityWillDestory when the
	 * activity is destroyed.
	 */
	public void clean() {
		registerPasswordEditText.onDestroy();
		confirmPasswordEditText.onDestroy();
	}
}
