/*
 * Groups both recovery steps: the first step's UserInfo and the second step's AuthMessage.
 */
package com.pingan.tradeplatform.slide.forgetpassword.model;

/**
 * 忘记密码，全部数据，(第一步)用户信息，(第二步)验证码相关信息
 *
 */
public class ResetPasswordInfo {

	public UserInfo userInfo;
	public AuthMessage authMessage;

}
