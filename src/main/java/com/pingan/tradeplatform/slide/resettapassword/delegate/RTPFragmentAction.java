/*
 * Callbacks from the step fragments to the host, one per completed step.
 */
package com.pingan.tradeplatform.slide.resettapassword.delegate;

public interface RTPFragmentAction {

    void didCheckCheckcodeValid();

    void didResetTransactionPassword();




}
