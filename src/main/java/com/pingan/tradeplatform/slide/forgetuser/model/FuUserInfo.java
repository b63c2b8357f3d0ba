/*
 * Plain mutable holder for the identity fields and check code that FuUserInfoFragment.getUserInfo
 * copies from its views.
 */
package com.pingan.tradeplatform.slide.forgetuser.model;

public class FuUserInfo {

    public String phoneNumber;
    public String userName;
    /**
     * 证件类型码
     */
    public String certificateType;
    public String certificateId;
    public String checkCode;
}
