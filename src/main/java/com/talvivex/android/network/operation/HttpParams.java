/*
 * Builds an OkHttp Request step by step around one Request.Builder: it starts as GET with no body,
 * url() sets the target, each post variant switches it to POST with a new body replacing any
 * earlier one, and getOkRequest builds from the current state. Bodies come from a JSON object
 * turned into form pairs, from text sent as is or URL-encoded whole, or from text prefixed with
 * reqJson=.
 */
package com.talvivex.android.network.operation;

import android.text.TextUtils;

import com.talvivex.android.network.log.LogManager;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpParams {

	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String MEDIA_TYPE_WWW = "application/x-www-form-urlencoded";
	public static final String MEDIA_TYPE_JSON = "application/json";

	private Request.Builder mRequestBuilder;

	/**
	 * Returns false at the first null or empty argument and true otherwise, including when there
	 * are no arguments; for example ("a", "") gives false.
	 */
	public static boolean isParamFull(String... params) {
		boolean isFull = false;
		for (String param : params) {
			if (TextUtils.isEmpty(param)) {
				return isFull;
			}
		}
		isFull = true;
		return isFull;
	}

	public static String urlEncode(String string) {
		// Null or empty input and a failed encoding both give "".
		String encodeStr = "";

		if (!TextUtils.isEmpty(string)) {
			try {
				encodeStr = URLEncoder.encode(string, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				LogManager.w("HttpParams", string + " cannot be urlencoded.");
			}
		}

		return encodeStr;
	}

	public HttpParams() {
		mRequestBuilder = new Request.Builder();
		mRequestBuilder.method(METHOD_GET, null);
	}

	public HttpParams url(String url) {
		mRequestBuilder.url(url);
		return this;
	}

	public HttpParams post(String jsonStr, boolean whetherUrlEncodeData) {
		return post(MEDIA_TYPE_WWW, jsonStr, whetherUrlEncodeData);
	}

	public HttpParams post(String mediaType, String jsonStr, boolean whetherUrlEncodeData) {
		// Empty input changes nothing, so the request keeps GET or whatever body an earlier post
		// set.
		if (!TextUtils.isEmpty(jsonStr)) {
			String postData = jsonStr;

			// Exact string match, so a form type with a charset parameter is not converted and is
			// sent as the raw JSON text.
			if (MEDIA_TYPE_WWW.equals(mediaType)) {
				postData = getWwwText(jsonStr, whetherUrlEncodeData);
			}

			// urlencode data; form pairs are already encoded key by key and value by value
			if (!MEDIA_TYPE_WWW.equals(mediaType) && !TextUtils.isEmpty(postData) && whetherUrlEncodeData) {
				try {
					// Example with the JSON type: {"a":1} becomes %7B%22a%22%3A1%7D.
					postData = URLEncoder.encode(postData, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					LogManager.w("HttpParams", "wwwFormedPostData cannot urlencode.");
				}
			}

			MediaType mt = MediaType.parse(mediaType);
			// RequestBody.create encodes the string as UTF-8 unless the media type names a
			// charset.
			RequestBody body = RequestBody.create(mt, postData);

			mRequestBuilder.method(METHOD_POST, body);
		}

		return this;
	}

	public HttpParams postReqJsonText(String bodyText) {
		// A null argument becomes reqJson=null, so this always posts; the text is not encoded.
		bodyText = "reqJson=" + bodyText;
		postText(bodyText);

		return this;
	}

	public HttpParams postText(String text) {
		if (!TextUtils.isEmpty(text)) {
			MediaType mt = MediaType.parse(MEDIA_TYPE_WWW);
			RequestBody body = RequestBody.create(mt, text);
			mRequestBuilder.method(METHOD_POST, body);
		}
		return this;
	}

	public Request getOkRequest() {
		return mRequestBuilder.build();
	}

	/**
	 * Same pairing as HttpParamOperation.wwwFormedPostData: with encoding, each key and value is
	 * encoded and the = and & between them are kept. Non-JSON input yields "".
	 */
	private String getWwwText(String jsonStr, boolean urlEncode) {
		String postData = "";
		JSONObject json = null;

		try {
			json = new JSONObject(jsonStr);
		} catch (JSONException e) {
			LogManager.w("HttpParams", "getWwwText not a json string.");
		}

		if (json == null) {//not json format, do not parse it.

		} else {
			Iterator<String> keys = json.keys();
			StringBuilder postBuilder = new StringBuilder();
			if (keys != null) {
				String and = "";
				while (keys.hasNext()) {
					String key = keys.next();
					String value = json.optString(key);

					postBuilder.append(and).append(urlEncode ? urlEncode(key) : key).append("=").append(urlEncode ? urlEncode(value) : value);
					and = "&";
				}
			}

			postData = postBuilder.toString();
		}

		return postData;
	}
}
