/*
 * Input for the second recovery step: user name, both password entries with their verify results,
 * and the check code.
 */
package com.pingan.tradeplatform.slide.forgetpassword.model;

/**
 * 忘记密码，验证码信息，第二步
 *
 */
public class AuthMessage {

	public String userName;
	public String newPassword;
	public int newPasswordVerify;
	public String confirmNewPassword;
	public int confirmNewPasswordVerify;
	public String checkCode;

}
