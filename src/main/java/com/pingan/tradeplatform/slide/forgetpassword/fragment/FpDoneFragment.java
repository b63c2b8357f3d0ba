/*
 * Final forgot-password page that only inflates its layout and sets up base views. initSubviews
 * reports success even for a null parent.
 */
package com.pingan.tradeplatform.slide.forgetpassword.fragment;

import android.view.View;

import com.pingan.tradeplatform.R;

public class FpDoneFragment extends FpBaseFragment {

    @Override
    protected int getLayoutid() {
        return R.layout.fragment_forgetpassword_step_three;
    }

    @Override
    protected boolean initSubviews(View parent) {
        super.initSubviews(parent);
        return true;
    }
}
