/*
 * Binds the first recovery step's views and exposes their text and loading states to
 * FpUserInfoFragment. At construction it hides the rows that the current mode does not use: in
 * virtual mode the name, certificate type and certificate number rows, otherwise the phone number
 * row. Clicks on the check code image and on the certificate type label are forwarded to
 * FpViewAction, and a null action ignores them. Getters return the raw text without trimming, and
 * the certificate type is read from the label's display text.
 */
package com.pingan.tradeplatform.slide.forgetpassword.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.slide.action.ViewHelper;
import com.pingan.tradeplatform.slide.forgetpassword.delegate.FpViewAction;

/**
 * 忘记密码，输入用户信息，第一步
 *
 */
public class UserInfoViewHolder implements View.OnClickListener {

	private FpViewAction mViewAction;

	private EditText phoneNumberEditText;
	private EditText userNameEditText;
	private TextView cardTypeTextView;
	private EditText cardIdEditText;
	private EditText checkcodeEditText;
	private ImageView checkcodeImageView;
	private ProgressBar checkcodeProgressBar;
	private Button doneButton;
	private ProgressBar doneProgressBar;

	public UserInfoViewHolder(View root, FpViewAction viewAction) {
		// Fails fast on a null root, since every lookup below uses it.
		if (root == null) {
			throw new IllegalArgumentException("UserInfoFragment root view is null.");
		}
		mViewAction = viewAction;
		phoneNumberEditText = (EditText) root.findViewById(R.id.et_fp_phone_number);
		userNameEditText = (EditText) root.findViewById(R.id.et_fp_name);
		cardTypeTextView = (TextView) root.findViewById(R.id.tv_fp_certificate_type);
		cardIdEditText = (EditText) root.findViewById(R.id.et_fp_certificate_id);
		checkcodeEditText = (EditText) root.findViewById(R.id.et_fp_info_checkcode);
		checkcodeImageView = (ImageView) root.findViewById(R.id.iv_fp_info_checkcode);
		checkcodeProgressBar = (ProgressBar) root.findViewById(R.id.pb_fp_info_checkcode);
		doneButton = (Button) root.findViewById(R.id.bt_done);
		doneProgressBar = (ProgressBar) root.findViewById(R.id.pb_fp_user_info_done);

		// Only the image and the type label are clickable here. The done button's listener is not
		// set in this class.
		checkcodeImageView.setOnClickListener(this);
		cardTypeTextView.setOnClickListener(this);

		// Hidden rows keep their views, so the getters still read them in either mode.
		if (Constants.isVirtual()) {
			root.findViewById(R.id.ll_fp_name).setVisibility(View.GONE);
			root.findViewById(R.id._ll_c_type).setVisibility(View.GONE);
			root.findViewById(R.id.ll_fp_c_number).setVisibility(View.GONE);
		} else {
			root.findViewById(R.id.ll_fp_phone_number).setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		if (mViewAction != null) {
			if (v == checkcodeImageView) {
				mViewAction.refreshUserInfoCheckCode();
			} else if (v == cardTypeTextView) {
				mViewAction.selectUserType();
			}
		}
	}

	public void clearCheckcodeText() {
		checkcodeEditText.setText("");
	}

	public void setCheckcodeState(boolean isRefreshing) {
		// true shows the progress bar in place of the image, and false shows the image again, so
		// exactly one of the two is visible.
		boolean checkcodeShowImageView = !isRefreshing;
		checkcodeProgressBar.setVisibility(checkcodeShowImageView ? View.GONE : View.VISIBLE);
		checkcodeImageView.setVisibility(checkcodeShowImageView ? View.VISIBLE : View.GONE);
	}

	public void setCheckcodeResource(Drawable drawable, boolean isError) {
		ViewHelper.setCheckcodeResource(checkcodeImageView, drawable, isError);
	}

	public void setDoneState(boolean isChecking) {
		doneButton.setEnabled(!isChecking);
		// Passes a resource id to setText. true shows getting_smscode with the button disabled,
		// and false shows next_step with it enabled.
		doneButton.setText(isChecking? R.string.getting_smscode : R.string.next_step);
		doneProgressBar.setVisibility(isChecking ? View.VISIBLE : View.GONE);
	}

	public void setUserType(String userType) {
		cardTypeTextView.setText(userType);
	}

	public String getUserType() {
		// Returns the same label text as getCertificateType. The fragment saves this display text
		// in onStop, while getCertificateType's value is converted with userTypeCodeFrom.
		return cardTypeTextView.getText().toString();
	}

	public String getPhoneNumber() {
		// Not trimmed, so an input with a trailing space fails the 11-digit match in checkValid.
		return phoneNumberEditText.getText().toString();
	}

	public String getUserName() {
		return userNameEditText.getText().toString();
	}

	public String getCertificateType() {
		return cardTypeTextView.getText().toString();
	}

	public String getCertificateId() {
		return cardIdEditText.getText().toString();
	}

	public String getCheckcode() {
		// Not trimmed, so a code of only spaces counts as filled for TextUtils.isEmpty in
		// checkValid.
		return checkcodeEditText.getText().toString();
	}
}
