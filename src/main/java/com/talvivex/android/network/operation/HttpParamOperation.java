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
	 * Example: {"a":"1","b":"x y"} gives a=1&b=x y. Empty or non-JSON input returns "". Pair order
	 * follows JSONObject key iteration.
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

						postBuilder.append(and).append(key).append("=").append(value);
						and = "&";
					}
				}

				postData = postBuilder.toString();

				// urlencode data
				if (!TextUtils.isEmpty(postData) && isNeedUrlEncoder) {
					try {
						// The joined string is encoded as a whole, so separators are escaped too:
						// a=1&b=x y becomes a%3D1%26b%3Dx+y.
						postData = URLEncoder.encode(postData, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						LogManager.w("HttpParamOperation", "wwwFormedPostData cannot urlencode.");
					}
				}
			}

		}

		return postData;
	}

}
