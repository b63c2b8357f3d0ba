/*
 * Plain fields for the first recovery step, refilled from the views by
 * FpUserInfoFragment.getUserInfo.
 */
package com.pingan.tradeplatform.slide.forgetpassword.model;

/**
 * 忘记密码，用户信息，第一步
 *
 */
public class UserInfo {
	public String userName;
	public String certificateType;
	public String certificateId;
	public String phoneNumber;
	public String checkCode;
}
