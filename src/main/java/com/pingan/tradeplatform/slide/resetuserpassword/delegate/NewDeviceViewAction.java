/*
 * Actions NewDeviceFragment implements: requesting an SMS code and submitting it.
 */
package com.pingan.tradeplatform.slide.resetuserpassword.delegate;

public interface NewDeviceViewAction {
	void fetchSms();
	void newDevice( String smsCode );
}
