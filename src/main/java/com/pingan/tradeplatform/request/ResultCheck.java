/*
 * Interprets the message field of server replies, shaped as code:errorCode:description. It turns
 * that field into display text or a string resource id through Constants.CLIENT_ERR_MAP.
 */
package com.pingan.tradeplatform.request;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.constants.Constants;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查请求结果
 */
public class ResultCheck {
	private static final String MESSAGE = "message";
	private static final String SEP = ":";
	private static final String CODE_NOMAL = "0";
	private static final Map<String, Integer> MessageError = Constants.CLIENT_ERR_MAP;

	/**
	 * 检查 JSON 数据的 message:ErrorCode 错误，把错误码转换成中文，如果没有错误码，则取出错误说明
	 * 
	 * @param jsonString
	 *            JSON 字符串
	 * @return 错误信息
	 */
	public static String checkMessageError(String jsonString) {
		String errMsg = null;
		try {
			JSONObject json = new JSONObject(jsonString);
			String message = json.optString(MESSAGE);
			String[] messages = message.split(SEP);
			// Only a first part of exactly "0" counts as success; e.g. "0:" splits to ["0"] and
			// yields "". A missing message splits to [""] and is treated as an error.
			if (!(messages.length > 0 && CODE_NOMAL.equals(messages[0]))) {
				errMsg = jsonString;
				if (messages.length > 1) {
					String errorCode = messages[1];
					Integer resid = MessageError.get(errorCode);
					if (resid != null) {
						errMsg = PATPAppl.getSharedApp().getResources().getString(resid);
					}
				}
				// If errMsg still equals the input, no mapped resource was found, so the
				// description part is used. For example, "1:E9:busy" with E9 unmapped gives busy,
				// while "1:E9" returns the whole JSON.
				if (jsonString.equals(errMsg) && messages.length > 2) {
					errMsg = messages[2];
				}
			}
		} catch (JSONException e) {
			// 数据源不正确，json解析出错，则返回提示信息
			errMsg = PATPAppl.getSharedApp().getResources().getString(R.string.toast_server_data_error);
		}
		if (errMsg == null) {
			errMsg = "";
		}
		return errMsg;
	}

	/**
	 * 模拟服务器提供的JSON 字符串, 表示请求成功
	 */
	public static String emulateSuccessMessage() {
		return "{\"message\":\"0:\"}";
	}

	/**
	 * 检查 JSON 数据的 message:ErrorCode 错误，把错误码转换成中文
	 * 
	 * @param json
	 * @return 错误信息的资源ID, 没有时为0
	 */
	public static Integer checkMessageError(JSONObject json) {
		Integer resid;
		if (json == null) {
			resid = 0;
		} else {
			String[] messages = json.optString(MESSAGE).split(SEP);
			// Unlike the String version, this one does not check the first part, so a mapped code
			// after "0" still returns its resource id.
			resid = messages.length > 1 ? MessageError.get(messages[1]) : null;
			if (resid == null) {
				resid = 0;
			}
		}
		return resid;
	}
}
