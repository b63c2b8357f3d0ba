/*
 * Step-two actions: resend the SMS code, or validate and submit the new password with its verify
 * codes.
 */
package com.pingan.tradeplatform.slide.resettapassword.delegate;

public interface RTPPasswordViewAction {

    void fetchSms();

    void resetTransactionPassword(String smsCode, String password, int passwordVerifyCode, String confirmPassword,
            int comfirmPasswordVerifyCode);

}
