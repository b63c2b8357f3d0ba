/*
 * Carries one request from page JavaScript to the server: a url, a JSON request body and the names
 * of two JavaScript functions to call with the outcome. run forwards the request through
 * HttpClientHelper, and ntoRun sends it through NetworkFunc's asynchronous fetch. Both stop early
 * when MemConstants has connections disabled, and both hand the response text to handleResult.
 * handleResult reads the success/data/message envelope and posts the matching callback onto the
 * WebView, which runs it through a javascript: URL. A not-logged-in message switches connections
 * off, so later requests are only logged.
 */
package com.pingan.tradeplatform.jshook;

import android.app.Activity;
import android.webkit.WebView;

import com.talvivex.android.network.NetworkFunc;
import com.talvivex.android.network.delegate.HttpTextResultCallback;
import com.talvivex.android.network.operation.HttpParams;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.MemConstants;
import com.pingan.tradeplatform.constants.URLConstants;
import com.pingan.tradeplatform.utils.HttpClientHelper;
import com.pingan.tradeplatform.utils.LogWrapper;
import com.pingan.tradeplatform.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JavaScript调用Java请求处理
 * 
 */
class CommTarget implements Runnable {

	private String req;
	private WebView webView;
	private String successCallback;
	private String failCallback;
	private String url;

	CommTarget(WebView webView, String url, String successCallback,
			String failCallback, String req) {
		this.webView = webView;
		this.url = url;
		this.successCallback = successCallback;
		this.failCallback = failCallback;
		this.req = req;
	}

	@Override
	public void run() {
		if (!MemConstants.getInstance().isEnableConn()) {
			LogWrapper.w("不允许再请求服务器：url=[" + url + "] req=[" + req + "]");
		} else {
			// The response text comes back from this call directly and then goes through the same
			// handling as ntoRun's results.
			String rspJson = HttpClientHelper.redirectForward(url, req);
			handleResult(rspJson);
		}
	}
	
	public void ntoRun(){
		if (!MemConstants.getInstance().isEnableConn()) {
			LogWrapper.w("不允许再请求服务器：url=[" + url + "] req=[" + req + "]");
		}else{
			// URLConstants turns the given url into the full address, and the request body is
			// posted as JSON text.
			HttpParams params = new HttpParams().url(URLConstants.getAppFinalURL(url));
			params.postReqJsonText(req);
	    	NetworkFunc.getHttpOperation().fetchText(params.getOkRequest(), new HttpTextResultCallback() {

				@Override
				public void httpDidLoadSuccess(String result) {
					handleResult(result);
				}

				@Override
				public void httpDidLoadFailed(int code, final String message) {
					// 网络错误的消息不是JSON, 直接交给失败回调
					webView.post(new Runnable() {
						public void run() {
							execFailCallback(String.valueOf(message));
						}
					});
				}

				@Override
				public void httpDidLoadEnd() {
					
				}
			});
		}
	}
	
	/**
	 * Expects an envelope with a boolean success. For example,
	 * {"success":true,"data":{"result":5}} calls successCallback({"result":5}), while
	 * {"success":false,"message":"x"} calls failCallback("x"). A missing key or unparsable text
	 * goes to the failure callback with the json_parse prefix.
	 */
	public void handleResult(String rspJson){
		try {
			JSONObject rsp = new JSONObject(rspJson);
			if (rsp.getBoolean("success")) {
				if (JavaScriptComm.debug) {
					JSONObject result = rsp.getJSONObject("data").optJSONObject("result");
					// When data.result is an object holding datals, only that field is logged;
					// otherwise result is read as a string.
					if(result != null && result.has("datals")){
						LogWrapper.d("request url="+url+" result="+rsp.getJSONObject("data").getJSONObject("result").getString("datals"));
					}else{
						LogWrapper.d("request url="+url+" result="+rsp.getJSONObject("data").getString("result"));
					}
				}
				// WebView calls must happen on the WebView's own thread and this method is reached
				// from network code, so the callback is posted rather than run here.
				webView.post(new Runnable() {
					public void run() {
						try {
							execJSCallback(successCallback,
									rsp.getJSONObject("data"));
						} catch (JSONException e) {
							execFailCallback(e);
						}
					}
				});
			} else {
				final String msg = rsp.getString("message");
				if (JavaScriptComm.debug) {
					LogWrapper.d(msg);
				}
				webView.post(new Runnable() {
					public void run() {
						if (msg.startsWith("error.user.notlogin")) {
							// 登陆后，切换到其他终端处理
							MemConstants.getInstance().disableConn();
							// The cast needs the WebView's context to be an Activity, and the quit
							// alert cannot be dismissed.
							Utils.alertQuitCannotCancel((Activity) webView.getContext(), R.string.login_other_notification, R.string.login_other_notification_desc);
						} else {
							execFailCallback(msg);
						}
					}
				});
			}
		} catch (JSONException e) {
			webView.post(new Runnable() {
				public void run() {
					execFailCallback(e);
				}
			});
		}
	}
	
	
	private void execFailCallback(String message) {
		// Newlines become dashes; for example, "a\nb" turns into "a-b" before it is quoted.
		String errMsg = message.replaceAll("\n", "-");
		execJSCallback(failCallback, errMsg);
	}

	private void execFailCallback(Exception e) {
		// The json_parse resource text is put in front of the cleaned exception message.
		String errMsg = e.getMessage();
		errMsg = errMsg.replaceAll("\n", "-");
		execJSCallback(failCallback, webView.getContext()
				.getString(R.string.json_parse) + ":" + errMsg);
	}

	private void execJSCallback(String callback, JSONObject json) {
		// The JSON text is inlined as an object literal, for example cb({"k":1}).
		String script = "javascript:" + callback + "(" + json.toString() + ")";
		webView.loadUrl(script);
	}

	private void execJSCallback(String callback, String message) {
		// 以JS字符串字面量传入，避免消息中的引号破坏脚本
		String script = "javascript:" + callback + "(" + JSONObject.quote(message) + ")";
		webView.loadUrl(script);
	}

}
