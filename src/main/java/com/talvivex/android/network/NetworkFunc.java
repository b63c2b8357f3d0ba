/*
 * Hands out two lazily created, process-wide singletons, the HttpOperation (a
 * GeneralHttpOperation) and the NetworkInfoManager, each through double-checked locking on a
 * volatile field, and closes streams without letting an IOException escape.
 */
package com.talvivex.android.network;

import android.content.Context;
import android.util.Log;

import com.talvivex.android.network.client.NetworkInfoManager;
import com.talvivex.android.network.operation.GeneralHttpOperation;
import com.talvivex.android.network.operation.HttpOperation;

import java.io.Closeable;
import java.io.IOException;

public class NetworkFunc {

	private static volatile HttpOperation mHttpOperation;

	private static volatile NetworkInfoManager mNetWorkInfoManger;

	private NetworkFunc() {

	}

	public static HttpOperation getHttpOperation() {

		if (mHttpOperation == null) {
			synchronized (NetworkFunc.class) {
				if (mHttpOperation == null) {
					mHttpOperation = new GeneralHttpOperation();
				}
			}
		}

		return mHttpOperation;
	}

	/**
	 * Only the first call's context is used; once the manager exists, later contexts are ignored.
	 * A null context on that first call makes the constructor throw.
	 */
	public static NetworkInfoManager getNetworkInfoManager(Context context) {
		if (mNetWorkInfoManger == null) {
			synchronized (NetworkInfoManager.class) {
				if (mNetWorkInfoManger == null) {
					mNetWorkInfoManger = new NetworkInfoManager(context);
				}
			}
		}

		return mNetWorkInfoManger;
	}

	public static void closeStream(Closeable closeAble) {
		if (closeAble != null) {
			try {
				closeAble.close();
			} catch (IOException e) {
				Log.e("NetworkFunc", "closeStream exception.");
			}
		}
	}
}
