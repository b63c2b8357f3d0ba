/*
 * Plain mutable holder for the reset form's user, certificate, password and verification-code
 * values; copy returns a new instance with each of the seven fields assigned from this one,
 * sharing the same String references.
 */
package com.pingan.tradeplatform.slide.resettapassword.model;

public class RTPUserInfo {
    public String userName;
    public String certificateType;
    public String certificateId;
    public String password;
    public String confirmPassword;
    public String checkCode;
    public String smsCode;

    public RTPUserInfo copy() {
        RTPUserInfo userInfo = new RTPUserInfo();
        userInfo.userName = this.userName;
        userInfo.certificateType = this.certificateType;
        userInfo.certificateId = this.certificateId;
        userInfo.checkCode = this.checkCode;
        userInfo.smsCode = this.smsCode;
        userInfo.password = this.password;
        userInfo.confirmPassword = this.confirmPassword;
        return userInfo;
    }
}
