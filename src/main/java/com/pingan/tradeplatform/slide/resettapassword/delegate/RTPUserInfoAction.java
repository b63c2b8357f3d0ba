/*
 * Step-one actions: reload the check code image, request the SMS, choose a certificate type.
 */
package com.pingan.tradeplatform.slide.resettapassword.delegate;

public interface RTPUserInfoAction {

    void refreshCheckcode();

    void fetchRemoteSms(String userName, String ctype, String cid, String checkcode);

    void selectUserType();
}
