/*
 * Callback for one login request: success with a work flag, or failure with a message.
 */
package com.pingan.tradeplatform.slide.login;

public interface LoginResultAction{
	void success(int workFlag);
	
	void failed(String msg);
}
