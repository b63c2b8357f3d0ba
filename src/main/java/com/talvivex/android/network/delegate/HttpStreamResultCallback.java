/*
 * Callback for stream requests; its extra method receives the opened response InputStream.
 */
package com.talvivex.android.network.delegate;

import java.io.InputStream;

public interface HttpStreamResultCallback extends HttpResultCallback {

	void httpDidOpenInputStream(InputStream is);
}
