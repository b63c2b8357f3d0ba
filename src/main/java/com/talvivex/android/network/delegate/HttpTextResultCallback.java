/*
 * Callback for text requests; success delivers the response as one String.
 */
package com.talvivex.android.network.delegate;

public interface HttpTextResultCallback extends HttpResultCallback {

	void httpDidLoadSuccess(String text);
}
