/*
 * Binds the identity, check-code and done views of a form, and forwards taps on the
 * certificate-type label and the check-code image to a FuViewAction. The constructor hides either
 * the phone row or the name and certificate rows according to Constants.isVirtual(), the same
 * switch FuUserInfoFragment uses when reading and validating fields. Setters swap progress bars
 * against the image and the done button, and getters return each field's raw text.
 */
package com.pingan.tradeplatform.slide.forgetuser.viewholder;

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
import com.pingan.tradeplatform.slide.forgetuser.delegate.FuViewAction;

public class FuUserInfoViewHolder implements View.OnClickListener {

    private EditText phoneNumberEditText;

    private EditText userNameEditText;
    private TextView cardTypeTextView;
    private EditText cardIdEditText;

    private EditText checkcodeEditText;
    private ImageView checkcodeImageView;

    private ProgressBar checkcodeProgressBar;

    private Button doneButton;
    private ProgressBar doneProgressBar;

    private FuViewAction mViewAction;

    public FuUserInfoViewHolder(View rootView, FuViewAction action) {
        if (rootView == null) {
            // Only a null root is rejected; the views found below are not checked for null.
            throw new IllegalArgumentException("UserInfoFragment root view is null.");
        }
        mViewAction = action;
        phoneNumberEditText = (EditText) rootView.findViewById(R.id.et_fu_phone_number);

        userNameEditText = (EditText) rootView.findViewById(R.id.et_fu_name);
        cardTypeTextView = (TextView) rootView.findViewById(R.id.tv_fu_certificate_type);
        cardIdEditText = (EditText) rootView.findViewById(R.id.et_fu_certificate_id);

        checkcodeEditText = (EditText) rootView.findViewById(R.id.et_fu_checkcode);
        checkcodeImageView = (ImageView) rootView.findViewById(R.id.iv_fu_checkcode);
        checkcodeProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_fu_checkcode);
        doneButton = (Button) rootView.findViewById(R.id.bt_done);
        doneProgressBar = (ProgressBar) rootView.findViewById(R.id.pb_fu_user_info_done);

        cardTypeTextView.setOnClickListener(this);
        checkcodeImageView.setOnClickListener(this);

        // Virtual mode shows only the phone row of the identity fields; otherwise the phone row is
        // hidden and name, certificate type and number stay. The check-code views stay visible in
        // both modes.
        if (Constants.isVirtual()) {
            rootView.findViewById(R.id.ll_fu_name).setVisibility(View.GONE);
            rootView.findViewById(R.id._ll_c_type).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_fu_c_number).setVisibility(View.GONE);
        } else {
            rootView.findViewById(R.id.ll_fu_phone_number).setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // With a null action taps are ignored; only the label and the image are registered, so no
        // other view reaches this.
        if (mViewAction != null) {
            if (v == checkcodeImageView) {
                mViewAction.refreshUserInfoCheckCode();
            } else if (v == cardTypeTextView) {
                mViewAction.selectUserType();
            }
        }
    }

    public void setCheckcodeState(boolean isRefreshing) {
        // Exactly one of the progress bar and the image is visible: true shows the bar while a new
        // image loads.
        checkcodeProgressBar.setVisibility(isRefreshing ? View.VISIBLE : View.GONE);
        checkcodeImageView.setVisibility(isRefreshing ? View.GONE : View.VISIBLE);
    }
    public void clearCheckcodeText () {checkcodeEditText.setText("");}

    public void setDoneState(boolean isLoading) {
        boolean isNormal = !isLoading;

        // Loading disables the button and shows getting_smscode with the progress bar; false
        // restores next_step and removes the bar from the layout.
        doneButton.setEnabled(isNormal);
        doneButton.setText(isNormal ? R.string.next_step : R.string.getting_smscode);
        doneProgressBar.setVisibility(isNormal ? View.GONE : View.VISIBLE);
    }

    public void setCheckcodeResource(Drawable drawable, boolean isError) {
        ViewHelper.setCheckcodeResource(checkcodeImageView, drawable, isError);
    }

    public void setUserType(String userType) {
        cardTypeTextView.setText(userType);
    }

    public String getPhoneNumber() {
        // Untrimmed, so a leading or trailing space makes the 11-digit check in checkValid fail.
        return phoneNumberEditText.getText().toString();
    }

    public String getUserName() {
        return userNameEditText.getText().toString();
    }

    /**
     * Returns the same label text as getCertificateType; the fragment stores this one as-is but
     * converts the other to a code.
     */
    public String getUserType() {
        return cardTypeTextView.getText().toString();
    }

    public String getCertificateType() {
        return cardTypeTextView.getText().toString();
    }

    public String getCertificateId() {
        return cardIdEditText.getText().toString();
    }

    public String getCheckcode() {
        // Unlike FuSmsViewHolder.getCheckcode, this is not trimmed.
        return checkcodeEditText.getText().toString();
    }
}
