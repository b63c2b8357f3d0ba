package com.talvivex.android.network.operation;

import com.talvivex.android.network.delegate.HttpCheckAction;
import com.talvivex.android.network.delegate.HttpDownloadResultCallback;
import com.talvivex.android.network.delegate.HttpObjectResultCallback;
import com.talvivex.android.network.delegate.HttpProgressCallback;
import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.squareup.okhttp.Request;

/**
 * Entry point for requests. Each method takes an OkHttp Request and reports through the given
 * callback.
 */
public interface HttpOperation {
	
	/**
	 * if you want to check the server certificates yourself, you should implements {@link HttpCheckAction};
	 * passing null restores the default ssl socket factory.
	 * @param checkAction
	 */
	void attachCheckAction(HttpCheckAction checkAction);

	/**
	 * Shorthand for fetchText with no progress callback.
	 */
	void fetchText(Request okRequest, HttpTextResultCallback callback);

	void fetchText(Request okRequest, HttpTextResultCallback callback, HttpProgressCallback progressCallback);

	<T> void fetchObject(Request okRequest, HttpObjectResultCallback<T> callback, HttpProgressCallback progressCallback);

	/**
	 * savePath is where the downloaded file goes; success reports a file path through the
	 * callback.
	 */
	void download(Request okRequest, String savePath, HttpDownloadResultCallback callback,
			HttpProgressCallback progressCallback);

	/**
	 * Streams have no progress callback; the result is the opened InputStream.
	 */
	void openStream(Request okRequest, HttpStreamResultCallback callback);

}
