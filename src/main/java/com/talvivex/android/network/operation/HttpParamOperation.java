package com.talvivex.android.network.operation;

import android.text.TextUtils;

import com.talvivex.android.network.log.LogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns a JSON object string into form-style key=value pairs joined by &.
 */
public class HttpParamOperation {
	private static final String MEDIA_TYPE_WWW_URLENCODE = "x-www-form-urlencoded";
	private static final String MEDIA_TYPE_JSON = "application/json";

	/**
	 * Example: {"a":"1","b":"x y"} gives a=1&b=x y, or a=1&b=x+y with encoding. Empty or non-JSON
	 * input returns "". Pair order follows JSONObject key iteration.
	 */
	public static String wwwFormedPostData(String jsonStr, boolean isNeedUrlEncoder) {
		String postData = "";

		if (!TextUtils.isEmpty(jsonStr)) {
			JSONObject json = null;

			try {
				json = new JSONObject(jsonStr);
			} catch (JSONException e) {
				LogManager.w("HttpParamOperation", "wwwFormedPostData not a json string.");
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

						// urlencode data: each key and value, so the = and & between them stay
						if (isNeedUrlEncoder) {
							try {
								key = URLEncoder.encode(key, "UTF-8");
								value = URLEncoder.encode(value, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								LogManager.w("HttpParamOperation", "wwwFormedPostData cannot urlencode.");
							}
						}

						postBuilder.append(and).append(key).append("=").append(value);
						and = "&";
					}
				}

				postData = postBuilder.toString();
			}

		}

		return postData;
	}

}
