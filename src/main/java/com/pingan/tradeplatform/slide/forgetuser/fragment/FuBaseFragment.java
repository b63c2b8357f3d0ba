/*
 * Common base for the three steps: view actions default to doing nothing and input checks default
 * to passing, so a step overrides only what it uses.
 */
package com.pingan.tradeplatform.slide.forgetuser.fragment;

import com.pingan.tradeplatform.slide.base.DoneBaseFragment;
import com.pingan.tradeplatform.slide.forgetuser.delegate.FuViewAction;

abstract public class FuBaseFragment extends DoneBaseFragment implements
        FuViewAction {

    @Override
    public void refreshUserInfoCheckCode() {

    }

    @Override
    public void fetchSms() {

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
