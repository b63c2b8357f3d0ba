package com.talvivex.android.network.delegate;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import okio.Okio;

public final class HttpStreamResultCallbackPost extends HttpResultCallbackPost<HttpStreamResultCallback>
		implements HttpStreamResultCallback {

	public HttpStreamResultCallbackPost(HttpStreamResultCallback callback) {
		super(callback);
	}

	/**
	 * The network stream is read here, on the task's thread, before the task closes it; the
	 * callback receives a copy in memory on the main thread. A failed read is reported as a
	 * failure with code -1.
	 */
	@Override
	public void httpDidOpenInputStream(InputStream is) {
		final InputStream copy;
		try {
			copy = new ByteArrayInputStream(Okio.buffer(Okio.source(is)).readByteArray());
		} catch (IOException e) {
			httpDidLoadFailed(-1, e.getMessage());
			return;
		}
		mMainHandler.post(new Runnable() {
			@Override
			public void run() {
				mRealCallback.httpDidOpenInputStream(copy);
			}
		});
	}

}
