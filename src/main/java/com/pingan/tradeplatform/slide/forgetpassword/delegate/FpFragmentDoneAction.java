/*
 * Adds the two forgot-password events that a page reports to its host activity.
 */
package com.pingan.tradeplatform.slide.forgetpassword.delegate;

import com.pingan.tradeplatform.slide.base.FragmentDoneAction;

public interface FpFragmentDoneAction extends FragmentDoneAction {
    void resetPasswordSuccess();

    void fetchRemoteSmsDone();
}
