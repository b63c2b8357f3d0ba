/*
 * Binds the new-device verification screen. It looks up the check-code field, that field's
 * background view, the check-code and done buttons and a progress bar inside a caller-supplied
 * root view, and forwards clicks to a NewDeviceViewAction. The holder only reports which button
 * was pressed and the typed code. The action side calls back through the setters to show loading
 * or to enable the check-code button.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.resetuserpassword.delegate.NewDeviceViewAction;

public class NewDeviceViewHolder implements View.OnClickListener {

    private EditText checkcodeEditText;
    View checkcodeBgView;
    private Button checkcodeButton;
    private Button doneButton;
    private ProgressBar donePregressBar;

    private NewDeviceViewAction mViewAction;

    /**
     * root must be non-null or an IllegalArgumentException is thrown. viewAction may be null, and
     * then every click is ignored. Each cast assumes the layout holds that id with that widget
     * type; a missing button makes setOnClickListener fail with a NullPointerException.
     */
    public NewDeviceViewHolder(View root, NewDeviceViewAction viewAction) {
        if (root == null) {
            throw new IllegalArgumentException("NewDeviceViewHolder root view is null.");
        }

        mViewAction = viewAction;

        checkcodeEditText = (EditText) root.findViewById(R.id.et_nd_checkcode2);
        checkcodeBgView = root.findViewById(R.id.fl_nd_checkcode);
        checkcodeButton = (Button) root.findViewById(R.id.bt_nd_checkcode);
        doneButton = (Button) root.findViewById(R.id.bt_done);
        donePregressBar = (ProgressBar) root.findViewById(R.id.pb_nd_done);

        checkcodeButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (mViewAction == null) {
            return;
        }

        // Buttons are matched by identity, so only the two views bound here trigger an action.
        if (v == checkcodeButton) {
            mViewAction.fetchSms();
        } else if (v == doneButton) {
            // The code is passed untrimmed and may be empty; any validation is left to the action.
            String smsCode = checkcodeEditText.getText().toString();
            mViewAction.newDevice(smsCode);
        }
    }

    /**
     * true disables done, swaps in the hint text and shows the bar. false restores the confirm
     * label and hides the bar with GONE, so it takes no layout space.
     */
    public void setDoneState(boolean isLoading) {
        doneButton.setEnabled(!isLoading);
        doneButton.setText(PATPAppl.getSharedApp().getString(isLoading ? R.string.fp_reset_hint : R.string.confirm));
        donePregressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public void setCheckcodeEnable(boolean isEnable) {
        // The background is swapped on the wrapping view, not on the button itself.
        checkcodeBgView.setBackgroundResource(isEnable ? R.drawable.bg_orange_rect : R.drawable.bg_round_gray_disable_rect);
        checkcodeButton.setEnabled(isEnable);
    }

    public void setCheckcodeButtonText(String msg) {
        checkcodeButton.setText(msg);
    }

}
