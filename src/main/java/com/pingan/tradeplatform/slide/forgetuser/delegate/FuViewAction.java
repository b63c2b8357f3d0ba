/*
 * Actions a step's views can trigger; FuBaseFragment makes each a no-op.
 */
package com.pingan.tradeplatform.slide.forgetuser.delegate;

public interface FuViewAction {

    public void refreshUserInfoCheckCode();

    public void fetchSms();

    public void selectUserType();
}
