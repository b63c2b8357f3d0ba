/*
 * Static helpers: one copies a request and adds a fixed User-Agent header. The other two report a
 * null request or an empty URL to the callback as failure code 0 followed by end, and return true
 * so the caller can stop.
 */
package com.talvivex.android.network.operation;

import android.text.TextUtils;

import com.talvivex.android.network.delegate.HttpResultCallback;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.squareup.okhttp.Request;

public class HttpOperationUtil {

	public static Request appendDefaultHeaders( Request originalRequest ){
		Request request;

		if (originalRequest == null) {
			request = new Request.Builder().build();
		} else {
			Request.Builder builder = originalRequest.newBuilder();
			builder.addHeader("User-Agent", "ExampleLibrary-Android-Network");

			request = builder.build();
		}

		return request;
	}

	public static boolean checkRequestNull(Request originalRequest, HttpResultCallback notEmptyCallback){

		boolean result = false;

		// The callback must be non-null; both notices are delivered synchronously on the calling
		// thread.
		if (originalRequest == null) {
			notEmptyCallback.httpDidLoadFailed(0, "request is null!");
			notEmptyCallback.httpDidLoadEnd();
			result = true;
		}

		return result;
	}

	public static boolean checkUrlNull(String url, HttpTextResultCallback notEmptyCallback){

		boolean result = false;

		if (TextUtils.isEmpty(url)) {
			notEmptyCallback.httpDidLoadFailed(0, "url is empty!");
			notEmptyCallback.httpDidLoadEnd();
			result = true;
		}

		return result;
	}
}
