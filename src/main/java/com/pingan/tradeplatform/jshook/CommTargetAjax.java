/*
 * Carries one ajax call from a web page: an HTTP method and a response data type given by name, a
 * url, a body, a fullUrl flag and the names of success and error JavaScript functions. run
 * performs the request through HttpClientHelper and turns the response into a JavaScript argument
 * according to the data type. It then posts a javascript: call of the success function onto the
 * WebView; any exception instead builds a type-specific error value for the error function.
 * syncCall makes the same request on the caller's thread and returns the text to Java rather than
 * calling into the page.
 */
package com.pingan.tradeplatform.jshook;

import android.webkit.WebView;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.utils.HttpClientHelper;
import com.pingan.tradeplatform.utils.HttpDataType;
import com.pingan.tradeplatform.utils.HttpMethod;
import com.pingan.tradeplatform.utils.LogWrapper;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ajax上行请求处理
 * 
 */
class CommTargetAjax implements Runnable {

	private WebView webView;
	private String successCallback;
	private String errorCallback;
	private String url;
	private String method;
	private String dataType;
	private String req;
	/**
	 * Forwarded unchanged to every HttpClientHelper call along with the url.
	 */
	private boolean fullUrl;

	CommTargetAjax(WebView webView, String url, String method,
			String dataType, String successCallback, String errorCallback,
			String req, boolean fullUrl) {
		this.webView = webView;
		this.url = url;
		this.method = method;
		this.dataType = dataType;
		this.successCallback = successCallback;
		this.errorCallback = errorCallback;
		this.req = req;
		this.fullUrl = fullUrl;
	}

	@Override
	public void run() {

		String result = null;
		// dataType must name an HttpDataType constant. This valueOf sits outside the try, so an
		// unknown name leaves run with an exception, while an unknown method name is caught below
		// and reported through errorCallback.
		HttpDataType type = HttpDataType.valueOf(dataType);
		try {

			HttpMethod httpMethod = HttpMethod.valueOf(method);

			if (HttpMethod.GET.equals(httpMethod)) {
				// GET urls containing "message?" are fetched as raw bytes and decoded with the
				// platform default charset; all other GETs return text directly.
				if (url.contains("message?")) {
					byte[] data = HttpClientHelper.webnetGet(url, req, fullUrl);
					LogWrapper.d("recv byte data====" + Arrays.toString(data));
					result = new String(data);
					LogWrapper.d("recv string data====" + result);
				} else {
					result = HttpClientHelper.redirectGet(url, req, fullUrl);
				}
			} else {
				// Any method other than GET is sent as POST.
				result = HttpClientHelper.redirectPost(url, req, fullUrl);

			}

			String retString = null;
			switch (type) {
			case html:
				// html and text are wrapped as quoted JavaScript string literals, so the callback
				// receives a string.
				retString = JSONObject.quote(result);
				break;
			case text:
				retString = JSONObject.quote(result);
				break;
			case json:
				// The two empty bdata forms are rewritten to {"bdata":[]}, and text not ending in
				// } becomes {}. For example, "[1,2]" turns into {} and the callback receives an
				// empty object.
				if ("{\"bdata\":}".equals(result)
						|| "{\"bdata\":\"[]\"}".equals(result)) {
					result = "{\"bdata\":[]}";
				} else if (!result.endsWith("}")) {
					result = "{}";
				}
				retString = toJsonLiteral(result);
				break;
			case script:
				// Script output is inserted as is, so the callback receives whatever the text
				// evaluates to.
				retString = result;
				break;
			default:
				retString = result;
				break;
			}
			final String retString1 = retString;
			if (JavaScriptComm.debug) {
				LogWrapper.d("request url=" + url + " result="
						+ retString1);
			}
			webView.post(new Runnable() {
				public void run() {
					execJSCallback(successCallback, retString1);
				}
			});

		} catch (final Exception e) {
			// Error values follow the same data type; json, for example, gives
			// {"errMsg":"<ajax_error text>:<exception message>"}.
			switch (type) {
				case html:
					result = JSONObject.quote(webView.getContext().getString(R.string.ajax_error) + ":" + e.getMessage());
					break;
				case text:
					result = JSONObject.quote(webView.getContext().getString(R.string.ajax_error) + ":" + e.getMessage());
					break;
				case json:
					JSONObject json = new JSONObject();
					try {
						json.put("errMsg", webView.getContext().getString(R.string.ajax_error) + ":" + e.getMessage());
						result = json.toString();
					} catch (JSONException e1) {
						result = json.toString();
					}
					break;
				case script:
					result = ";";
					break;
				default:
					break;
			}
			LogWrapper.w(webView.getContext().getString(R.string.json_parse)
					+ ":" + e.getMessage());
			final String retString = result;
			webView.post(new Runnable() {
				public void run() {
					execJSCallback(errorCallback, retString);
				}
			});

		}

	}

	private void execJSCallback(String callback, String result) {
		webView.loadUrl("javascript:" + callback + "(" + result + ")");
	}

	/**
	 * Re-serialises the text through JSONObject so that only well-formed object text reaches the
	 * script; anything unparsable becomes {}.
	 */
	private static String toJsonLiteral(String text) {
		try {
			return new JSONObject(text).toString();
		} catch (JSONException e) {
			return "{}";
		}
	}

	// 同步执行网络请求
	public String syncCall() {
		// Runs the request on the calling thread and returns the raw text, without the data-type
		// shaping or the message? byte path. On failure it builds an error text like run's, but
		// html and text stay unquoted because the result is returned rather than inlined into a
		// script.
		String result = null;
		HttpDataType type = HttpDataType.valueOf(dataType);
		try {
			HttpMethod httpMethod = HttpMethod.valueOf(method);
			if (HttpMethod.GET.equals(httpMethod)) {
				result = HttpClientHelper.redirectGet(url, req, fullUrl);
			} else {
				result = HttpClientHelper.redirectPost(url, req, fullUrl);
			}
		} catch (final Exception e) {
			switch (type) {
				case html:
					result = webView.getContext().getString(R.string.ajax_error) + ":" + e.getMessage();
					break;
				case text:
					result = webView.getContext().getString(R.string.ajax_error) + ":" + e.getMessage();
					break;
				case json:
					JSONObject json = new JSONObject();
					try {
						json.put("errMsg", webView.getContext().getString(R.string.ajax_error) + ":" + e.getMessage());
						result = json.toString();
					} catch (JSONException e1) {
						result = json.toString();
					}
					break;
				case script:
					result = ";";
					break;
				default:
					break;
			}
			LogWrapper.w(webView.getContext().getString(R.string.json_parse)
					+ ":" + e.getMessage());
		}
		return result;
	}
}
