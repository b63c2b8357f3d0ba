/*
 * Wraps a check-code input, a button whose click calls fetchSms on the given FuViewAction, and a
 * done button with its progress bar. Callers toggle the two buttons through setNextState and
 * setCheckcodeEnable, and read the entered code via getCheckcode.
 */
package com.pingan.tradeplatform.slide.forgetuser.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.slide.forgetuser.delegate.FuViewAction;

public class FuSmsViewHolder implements View.OnClickListener {

    private EditText			checkcodeEditText;
    View						checkcodeBgView;

    private Button				checkcodeButton;
    
    private Button               doneButton;

    private ProgressBar 	donePregressBar;


    private FuViewAction mViewAction;

    public FuSmsViewHolder(View rootView, FuViewAction action) {
        // Only a null root is rejected; the views found below are not checked for null.
        if (rootView == null) {
            throw new IllegalArgumentException("AuthMessageFragment root view is null.");
        }
        mViewAction = action;
        checkcodeEditText = (EditText) rootView.findViewById(R.id.et_fu_checkcode2);
        checkcodeBgView = rootView.findViewById(R.id.fl_fu_checkcode);
        checkcodeButton = (Button) rootView.findViewById(R.id.tv_fu_checkcode);
        doneButton = (Button) rootView.findViewById(R.id.bt_done);
        donePregressBar = (ProgressBar) rootView.findViewById(R.id.pb_fu_done);
        // Only the code button gets this listener; the done button gets none here.
        checkcodeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == checkcodeButton) {
            // With a null action the click does nothing.
            if (mViewAction != null) {
                mViewAction.fetchSms();
            }
        }

    }

    public void setNextState(boolean isLoading) {
        // true disables the button, shows fp_reset_hint and the progress bar; false restores
        // next_step and removes the bar from the layout.
        doneButton.setEnabled(!isLoading);
        doneButton.setText(PATPAppl.getSharedApp().getString(isLoading ? R.string.fp_reset_hint : R.string.next_step));
        donePregressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    public String getCheckcode() {
        // Trimmed, so " 1234 " returns "1234" and input made only of spaces returns an empty
        // string.
        return checkcodeEditText.getText().toString().trim();
    }


    public void setCheckcodeEnable(boolean enable) {
        // Background and enabled state change together, so the button's look tracks whether it can
        // be tapped.
        int resId = enable ? R.drawable.bg_orange_rect : R.drawable.bg_round_gray_disable_rect;
        checkcodeBgView.setBackgroundResource(resId);
        checkcodeButton.setEnabled(enable);
    }

    public void setCheckcodeText (String str) {
    	checkcodeButton.setText(str);
    }
    
    public void clearCheckcodeEditText () {
    	checkcodeEditText.setText("");
    }
}
