package com.talvivex.android.network.delegate;

/**
 * Result callback for download tasks; success reports the saved file path.
 */
public interface HttpDownloadResultCallback extends HttpResultCallback {

	/**
	 * when file is downloaded, this method will be invoked.
	 * 
	 * @param filePath filepath in storage.
	 */
	void httpDidDownloadSuccess(String filePath);
}
