package com.talvivex.android.network.delegate;

/**
 * Progress listener. Wrap it in HttpProgressCallbackPost to receive the calls on the main thread.
 */
public interface HttpProgressCallback {

	/**
	 * when a http request is loading, ths method could be invoked several times.
	 *
	 * @param process http request`s process.
	 * @param size bytes loaded so far (characters for text and object requests).
	 */
	void httpDidLoading(int process, long size);
}
