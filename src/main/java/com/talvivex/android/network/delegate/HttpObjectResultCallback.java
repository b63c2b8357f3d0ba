package com.talvivex.android.network.delegate;

public interface HttpObjectResultCallback<T> extends HttpResultCallback {

	/**
	 * this method will be called in sub threads.
	 * 
	 * @param text response text.
	 * 
	 * @return T object
	 */
	T castFromText(String text);
	
	/**
	 * Receives a value of type T, as produced by castFromText.
	 */
	void httpDidLoadSuccess(T t);
}
