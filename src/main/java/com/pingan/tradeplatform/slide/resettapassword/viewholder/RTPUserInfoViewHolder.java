/*
 * Binds the user-info step of the reset flow and sends three taps to an RTPUserInfoAction. The
 * code image refreshes the picture code, and the certificate-type label asks for a type choice.
 * The done button reads the name, certificate type, certificate id and picture code into one
 * fetchRemoteSms call. The action side drives the view back through the state setters, which swap
 * progress bars and the code image in and out, and reads the current field text through the
 * getters.
 */
package com.pingan.tradeplatform.slide.resettapassword.viewholder;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.action.ViewHelper;
import com.pingan.tradeplatform.slide.resettapassword.delegate.RTPUserInfoAction;
import com.pingan.tradeplatform.utils.logintype.UserTypeHelper;

public class RTPUserInfoViewHolder implements View.OnClickListener {
    private RTPUserInfoAction mViewAction;

    private EditText userNameEditText;
    private TextView cardTypeTextView;
    private EditText cardIdEditText;
    private EditText checkcodeEditText;
    private ImageView checkcodeImageView;
    private ProgressBar checkcodeProgressBar;
    private Button doneButton;
    private ProgressBar doneProgressBar;


    /**
     * Throws on a null root; a null viewAction turns every tap into a no-op.
     */
    public RTPUserInfoViewHolder(View root, RTPUserInfoAction viewAction) {
        if (root == null)
            throw new IllegalArgumentException("RTPUserInfoViewHolder root view is null.");
        this.mViewAction = viewAction;

        userNameEditText = (EditText) root.findViewById(R.id.et_fu_name);
        cardTypeTextView = (TextView) root.findViewById(R.id.tv_fu_certificate_type);
        cardIdEditText = (EditText) root.findViewById(R.id.et_fu_certificate_id);
        checkcodeEditText = (EditText) root.findViewById(R.id.et_fu_checkcode);
        checkcodeImageView = (ImageView) root.findViewById(R.id.iv_fu_checkcode);
        checkcodeProgressBar = (ProgressBar) root.findViewById(R.id.pb_fu_checkcode);
        doneButton = (Button) root.findViewById(R.id.bt_done);
        doneProgressBar = (ProgressBar) root.findViewById(R.id.pb_fu_user_info_done);

        doneButton.setOnClickListener(this);
        cardTypeTextView.setOnClickListener(this);
        checkcodeImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mViewAction != null)
        {
        if (v == checkcodeImageView) {
            mViewAction.refreshCheckcode();
        } else if (v == cardTypeTextView) {
            mViewAction.selectUserType();
        } else if (v == doneButton) {
            String userName = userNameEditText.getText().toString();
            // The label shows a display name, so it is mapped to a type code through
            // UserTypeHelper before sending; getCertificateType below returns the unmapped label
            // instead.
            String certificateType = UserTypeHelper.instance().userTypeCodeFrom(cardTypeTextView.getText().toString());
            String certificateId = cardIdEditText.getText().toString();
            String checkCode = checkcodeEditText.getText().toString();
            mViewAction.fetchRemoteSms(userName, certificateType, certificateId, checkCode);
        }
    }
    }

    /**
     * Exactly one of the progress bar and the code image is visible at a time; loading hides the
     * image, so it cannot be tapped again until false is passed.
     */
    public void setCheckcodeState(boolean isLoading) {
        boolean isNormal = !isLoading;
        this.checkcodeProgressBar.setVisibility(isNormal ? View.GONE : View.VISIBLE);
        this.checkcodeImageView.setVisibility(isNormal ? View.VISIBLE : View.GONE);
    }

    public void clearCheckcodeText() {
        checkcodeEditText.setText("");
    }

    /**
     * Loading disables done, labels it as fetching the SMS code and shows its progress bar; false
     * restores the next-step label and hides the bar.
     */
    public void setDoneState(boolean isLoading) {
        boolean isNormal = !isLoading;
        doneButton.setEnabled(isNormal);
        doneButton.setText(isNormal ? R.string.next_step : R.string.getting_smscode);
        doneProgressBar.setVisibility(isNormal ? View.GONE : View.VISIBLE);
    }

    /**
     * Passes the drawable and the isError flag on to ViewHelper.setCheckcodeResource for this
     * image.
     */
    public void setCheckcodeResource(Drawable resource, boolean isError) {
        ViewHelper.setCheckcodeResource(checkcodeImageView, resource, isError);
    }

    public void setUserType(String userType) {
        cardTypeTextView.setText(userType);
    }

    /**
     * Returns the same label text as getCertificateType.
     */
    public String getUserType() {
        return cardTypeTextView.getText().toString();
    }

    public String getCheckcode() {
        return checkcodeEditText.getText().toString();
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
}
