/*
 * Common base for forgot-password pages. Every view action is a no-op and validation passes by
 * default, with checkAllInputed returning true and checkValid returning 0, so pages override only
 * what they use.
 */
package com.pingan.tradeplatform.slide.forgetpassword.fragment;

import com.pingan.tradeplatform.slide.base.DoneBaseFragment;
import com.pingan.tradeplatform.slide.forgetpassword.delegate.FpViewAction;

public abstract class FpBaseFragment extends DoneBaseFragment implements FpViewAction {


    @Override
    public void refreshUserInfoCheckCode() {

    }

    @Override
    public void fetchAuthMessageCheckCode() {

    }

    @Override
    public void selectUserType() {

    }

    public boolean checkAllInputed() {
        return true;
    }

    public int checkValid() {
        return 0;
    }

}
