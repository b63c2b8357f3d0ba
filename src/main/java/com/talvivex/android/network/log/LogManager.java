package com.talvivex.android.network.log;

import android.util.Log;

/**
 * The library's log entry point over android.util.Log.
 */
public class LogManager {

	private LogManager() {
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	/**
	 * Logs the exception with its stack trace at the given level.
	 */
	public static void handleException(LogLevel level, String tag, Throwable e) {
		String msg = String.valueOf(e.getMessage());
		switch (level) {
			case E:
				Log.e(tag, msg, e);
				break;
			case D:
				Log.d(tag, msg, e);
				break;
			case I:
				Log.i(tag, msg, e);
				break;
			default:
				Log.w(tag, msg, e);
				break;
		}
	}
}
