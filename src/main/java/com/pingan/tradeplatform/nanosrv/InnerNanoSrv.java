/*
 * Local HTTP server that answers paths starting with /pingan from the app's assets and every other
 * path with a 404. The active flag means start and stop act only on a real state change. Request
 * handlers run on InnerAsyncRunner's pool.
 */
package com.pingan.tradeplatform.nanosrv;

import android.content.res.AssetManager;

import com.pingan.tradeplatform.utils.LogWrapper;

import fi.iki.elonen.NanoHTTPD;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public class InnerNanoSrv extends NanoHTTPD {
	public AtomicBoolean active = new AtomicBoolean(false);

	public InnerNanoSrv(int port) {
		super(port);
		setAsyncRunner(new InnerAsyncRunner());
	}

	public InnerNanoSrv(String hostname, int port) {
		super(hostname, port);
		setAsyncRunner(new InnerAsyncRunner());
	}

	@Override
	public void start() throws IOException {
		// compareAndSet lets only the first of concurrent or repeated start calls reach NanoHTTPD.
		if (active.compareAndSet(false, true)) {
			super.start();
		}
	}

	@Override
	public void stop() {
		if (active.compareAndSet(true, false)) {
			super.stop();
		}
	}

	@Override
	public Response serve(IHTTPSession session) {
		String pathname = session.getUri();
		LogWrapper.d(pathname);
		Response rsp;
		if (pathname.startsWith("/pingan")) {
			rsp = readFromAsset(pathname);
			// The header is added to every asset reply, including the 500 from a failed read, but
			// not to the 404.
			rsp.addHeader("Access-Control-Allow-Origin", "*");
		} else {
			rsp = new Response(Response.Status.NOT_FOUND, "text/html", "<p>Page Not Found</p>");
		}
		return rsp;
	}

	private Response readFromAsset(String searchTarget)
	{
		Response rsp;
		try {
			// replace removes every "/pingan/" occurrence, e.g. /pingan/js/app.js becomes the
			// asset path js/app.js.
			searchTarget = searchTarget.replace("/pingan/", "");
			InputStream in = NanoSrvHelper.getAssetFile(searchTarget, AssetManager.ACCESS_BUFFER);
			rsp = new Response(Response.Status.OK, getMIMEType(searchTarget) + "; charset=UTF-8", in);
		} catch (Exception e) {
			LogWrapper.w(e.getMessage(), e);
			// Any failure to open the asset becomes a 500 with an HTML body.
			rsp = new Response(Response.Status.INTERNAL_ERROR, "text/html", "<p>读取文件异常</p>");
		}
		return rsp;
	}

	private String getMIMEType(String file) {
		// Matching is by case-sensitive suffix, so anything else, e.g. logo.PNG, is served as
		// application/octet-stream.
		String type = "application/octet-stream";
		if (file.endsWith(".html")) {
			type = "text/html";
		} else if (file.endsWith(".js")) {
			type = "application/x-javascript";
		} else if (file.endsWith(".css")) {
			type = "text/css";
		} else if (file.endsWith(".jpg")) {
			type = "image/jpeg";
		} else if (file.endsWith(".png")) {
			type = "image/png";
		} else if (file.endsWith(".gif")) {
			type = "image/gif";
		} else if (file.endsWith(".woff")) {
			type = "application/x-font-woff";
		}
		return type;
	}
}
