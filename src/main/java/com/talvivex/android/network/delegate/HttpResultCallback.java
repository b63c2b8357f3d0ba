package com.talvivex.android.network.delegate;

/**
 * Base of every result callback; the Post wrappers forward these calls to the main thread.
 */
public interface HttpResultCallback {

	/**
	 * if an request is failed to load, this method will be invoked.
	 * 
	 * @param errorCode error code;
	 * @param description error info.
	 */
	void httpDidLoadFailed(int errorCode, String description);
	
	/**
	 * this method will be invoked when http request finished(success or failed)
	 */
	void httpDidLoadEnd();
}
