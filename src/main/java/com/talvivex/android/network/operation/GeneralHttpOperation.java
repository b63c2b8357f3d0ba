/*
 * Implements HttpOperation by turning each request into a task: the request gets a default
 * User-Agent header, becomes an OkHttp Call on one shared NetworkHttpClient, and is packed with
 * its type and callbacks into a HttpThreadTaskFactory.Builder whose result goes to an
 * HttpTaskCenter. The client is built and initialised once in the constructor, so its timeouts,
 * retry and cookie handler apply to every call, and attachCheckAction changes that same shared
 * client.
 */
package com.talvivex.android.network.operation;

import com.talvivex.android.network.client.NetworkHttpClient;
import com.talvivex.android.network.delegate.HttpCheckAction;
import com.talvivex.android.network.delegate.HttpDownloadResultCallback;
import com.talvivex.android.network.delegate.HttpObjectResultCallback;
import com.talvivex.android.network.delegate.HttpProgressCallback;
import com.talvivex.android.network.delegate.HttpResultCallback;
import com.talvivex.android.network.delegate.HttpStreamResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.task.HttpTaskCenter;
import com.talvivex.android.network.task.HttpTaskType;
import com.talvivex.android.network.task.HttpThreadTaskFactory.Builder;
import com.squareup.okhttp.Request;

public class GeneralHttpOperation implements HttpOperation {

	private NetworkHttpClient mHttpClient;

	private HttpTaskCenter mTaskPool;

	public GeneralHttpOperation() {
		mHttpClient = new NetworkHttpClient();
		mHttpClient.init();
		mTaskPool = new HttpTaskCenter();
	}

	/**
	 * Exposes the shared client, so settings changed through it reach later calls of every kind.
	 */
	public NetworkHttpClient getHttpClient() {
		return mHttpClient;
	}

	@Override
	public void attachCheckAction(HttpCheckAction checkAction) {
		mHttpClient.needCheckServer(checkAction);
	}

	@Override
	public void fetchText(Request request, HttpTextResultCallback callback) {
		fetchText(request, callback, null);
	}

	@Override
	public void fetchText(Request request, HttpTextResultCallback resultCallback, HttpProgressCallback progressCallback) {
		Builder builder = getTaskBuilder(request, resultCallback, HttpTaskType.TEXT);
		builder.appendTextResultCallback(resultCallback);
		builder.appendProgressCallback(progressCallback);

		mTaskPool.addTask(builder.build());
	}

	@Override
	public <T> void fetchObject(Request okRequest, HttpObjectResultCallback<T> resultCallback, HttpProgressCallback progressCallback) {
		Builder builder = getTaskBuilder(okRequest, resultCallback, HttpTaskType.OBJECT);
		builder.appendObjectResultCallback(resultCallback);
		builder.appendProgressCallback(progressCallback);

		mTaskPool.addTask(builder.build());
	}

	@Override
	public void download(Request okRequest, String downPath, HttpDownloadResultCallback resultCallback, HttpProgressCallback progressCallback) {
		Builder builder = getTaskBuilder(okRequest, resultCallback, HttpTaskType.DOWNLOAD);
		// appendDownResultCallback returns the builder, so the save path is set on the same task.
		builder.appendDownResultCallback(resultCallback).appendSavePath(downPath);

		builder.appendProgressCallback(progressCallback);

		mTaskPool.addTask(builder.build());
	}

	@Override
	public void openStream(Request okRequest, HttpStreamResultCallback callback) {
		Builder builder = getTaskBuilder(okRequest, callback, HttpTaskType.STREAM);
		// Stream tasks get no progress callback.
		builder.appendStreamResultCallback(callback);

		mTaskPool.addTask(builder.build());
	}

	/**
	 * wrapRequest runs before the call is created. For a null request it has already reported a
	 * failure and then end to the callback, and no call is appended, so no task is built.
	 */
	private Builder getTaskBuilder(Request request, HttpResultCallback callback, HttpTaskType taskType) {
		Builder builder = new Builder(taskType);
		Request wrapped = wrapRequest(request, callback);
		if (wrapped != null)
			builder.appendCall(mHttpClient.newCall(wrapped));

		return builder;
	}

	private Request wrapRequest(Request originalRequest, HttpResultCallback notEmptyCallback) {
		Request request = null;

		// For a null request the callback gets failure code 0 with "request is null!" and then
		// end, called directly on the caller's thread, so the callback must be non-null.
		if (!HttpOperationUtil.checkRequestNull(originalRequest, notEmptyCallback)) {
			// addHeader appends, so a User-Agent already on the request is kept next to the
			// default one; the caller's Request is copied, not changed.
			request = HttpOperationUtil.appendDefaultHeaders(originalRequest);
		}

		return request;
	}


}
