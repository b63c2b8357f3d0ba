/*
 * Sends messages to android.util.Log under one fixed tag, prefixed with the calling thread's name,
 * and also keeps recent lines in memory. Every v/d/i/w/e overload routes through
 * appendWithThreadName. It builds the "[thread]message" text, records a timestamped copy in
 * LOG_LIST under the write lock, and returns the text for the platform call. logToText snapshots
 * that buffer under the read lock and joins it with the newest line first.
 */
package com.pingan.tradeplatform.utils;

import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class LogWrapper {

	private static final String TAG = "PATP";

	/**
	 * Newest line at the head (addFirst), oldest trimmed from the tail; written under W_LOCK and
	 * read by logToText under R_LOCK.
	 */
	private static final Deque<String> LOG_LIST = new LinkedList<String>();
	private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
	private static final ReentrantReadWriteLock.ReadLock R_LOCK = LOCK.readLock();
	private static final ReentrantReadWriteLock.WriteLock W_LOCK = LOCK.writeLock();

	private LogWrapper() {
	}

	public static void v(String msg) {
		Log.v(TAG, appendWithThreadName(msg, null));
	}

	public static void v(String msg, Throwable tr) {
		Log.v(TAG, appendWithThreadName(msg, tr), tr);
	}

	public static void d(String msg) {
		Log.d(TAG, appendWithThreadName(msg, null));
	}
	
	public static void d(String msg, Throwable tr) {
		Log.d(TAG, appendWithThreadName(msg, tr), tr);
	}

	public static void i(String msg) {
		Log.i(TAG, appendWithThreadName(msg, null));
	}
	
	public static void i(String msg, Throwable tr) {
		Log.i(TAG, appendWithThreadName(msg, tr), tr);
	}

	public static void w(String msg) {
		Log.w(TAG, appendWithThreadName(msg, null));
	}

	public static void w(String msg, Throwable tr) {
		Log.w(TAG, appendWithThreadName(msg, tr), tr);
	}

	public static void e(String msg) {
		Log.e(TAG, appendWithThreadName(msg, null));
	}

	public static void e(String msg, Throwable tr) {
		Log.e(TAG, appendWithThreadName(msg, tr), tr);
	}

	private static String appendWithThreadName(String msg, Throwable t) {
		StringBuffer sb = new StringBuffer();
		// A null message becomes a fixed placeholder, so the output is e.g. "[main]" plus that
		// text rather than "[main]null".
		sb.append('[').append(Thread.currentThread().getName()).append(']')
				.append(msg == null ? "!!!hit exception but without message!!!" : msg);
		String result = sb.toString();
		// Only the buffer update is locked, because LinkedList is not thread-safe; the message
		// string is built before taking the lock.
		W_LOCK.lock();
		try {
			composeLogLine(result, t);
		} finally {
			W_LOCK.unlock();
		}
		return result;
	}

	private static void composeLogLine(String msg, Throwable t) {
		Calendar c = Calendar.getInstance();
		// Local wall-clock time with a trailing space, e.g. 9h 5m 3s 7ms gives "09:05:03.007 ".
		String dt = String.format("%02d:%02d:%02d.%03d ", c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE),
				c.get(Calendar.SECOND), c.get(Calendar.MILLISECOND));
		StringBuffer logBuf = new StringBuffer();
		String log = null;
		if (t != null) {
			logBuf.append(dt).append(msg);

			// Only this throwable's own frames are added, each on a new line with the platform
			// separator and prefixed " at "; causes are not walked.
			StackTraceElement[] stacks = t.getStackTrace();
			for (int j = 0; j < stacks.length; j++) {
				logBuf.append(System.getProperty("line.separator")).append(" at ").append(stacks[j].toString());
			}
			log = logBuf.toString();

		} else {
			logBuf.append(dt).append(msg);
			log = logBuf.toString();
		}

		LOG_LIST.addFirst(log);

		// Trimming runs only once the buffer passes 100, then cuts it to 80: at 101 entries the 21
		// oldest are dropped, so trimming happens about once every 21 logs.
		if (LOG_LIST.size() > 100) { // 如果log积压超过100条，释放旧信息直到剩余80条
			while (LOG_LIST.size() > 80) {
				LOG_LIST.removeLast();
			}
		}
	}

	// 此处不支持将log转换为HTML
	public static String logToHtml() {
		throw new RuntimeException("not in debug mode, not allow to convert log to html");
	}

	public static String logToText() {
		StringBuffer sb = new StringBuffer();
		List<String> logs;
		R_LOCK.lock();
		try {
			// Copies under the read lock so the joining loop runs without holding it; each line
			// ends with "\n".
			logs = new ArrayList<String>(LOG_LIST);
		} finally {
			R_LOCK.unlock();
		}

		for (String l : logs) {
			sb.append(l).append("\n");
		}
		return sb.toString();
	}

	private static void composeHtmlHead(StringBuffer out) {
		// The refresh meta tag makes a browser reload the page every 15 seconds.
		out.append(
				"<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\"/><meta http-equiv=\"refresh\" content=\"15\"><title>PATP-Android log tail</title></head><body><p>Log list</p>");
	}

	private static void composeHtmlBody(StringBuffer out) {
		List<String> logs = new ArrayList<String>(LOG_LIST);

		for (String l : logs) {
			out.append("<pre>").append(l).append("</pre>");
		}
	}

	private static void composeHtmlFoot(StringBuffer out) {
		out.append("</body></html>");
	}

}
