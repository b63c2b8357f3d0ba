/*
 * Actions ResetUserPasswordFragment implements: refreshing the SMS code, checking a user name and
 * resetting credentials.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.delegate;

public interface ResetUserPasswordViewAction {
	void refreshSmsCode();
	
	void checkUserName( String userName );
	
	void resetUserPassword( String userName, String password, String confirmPassword, String smsCode );
}
