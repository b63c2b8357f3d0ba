/*
 * Runs each NanoHTTPD client handler on a shared pool of ten named threads instead of starting one
 * new thread per connection.
 */
package com.pingan.tradeplatform.nanosrv;

import com.pingan.tradeplatform.constants.NamedThreadFactory;

import fi.iki.elonen.NanoHTTPD;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InnerAsyncRunner implements NanoHTTPD.AsyncRunner {

	private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(10, new NamedThreadFactory("PATP_HTTP_"));

	@Override
	public void exec(Runnable code) {
		THREAD_POOL.submit(code);
	}

}
