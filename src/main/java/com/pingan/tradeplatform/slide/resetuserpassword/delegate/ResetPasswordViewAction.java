/*
 * Password change action, implemented by ResetPasswordFragment, taking each field with a verify
 * code.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.delegate;

public interface ResetPasswordViewAction {
	void resetPassword(String oldPassword, int oldPassVerify, String password, int passVerify, String confirmPassword, int confirmPassVerify );
}
