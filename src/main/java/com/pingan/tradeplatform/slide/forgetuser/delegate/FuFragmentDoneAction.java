/*
 * Extends the base done callback with the SMS-code and user-name replies this flow needs.
 */
package com.pingan.tradeplatform.slide.forgetuser.delegate;

import com.pingan.tradeplatform.slide.base.FragmentDoneAction;

public interface FuFragmentDoneAction extends FragmentDoneAction {

    public void fetchUserNameSuccess(String results);

    public void fetchRemoteSmsDone();
    
}
