/*
 * Builds the query string for the client's requests. Each builder fills a map of interface fields.
 * getRequestJsonString can add the channel, the device value and the device name, then serializes
 * the map to JSON, URL-encodes it as UTF-8 and puts ?requestJson= in front. The shorter
 * getRequestJsonString overloads pass false for the flags they omit. DeviceInfo supplies the
 * device fields through the shared application context.
 */
package com.pingan.tradeplatform.request;

import android.text.TextUtils;

import com.talvivex.android.network.log.LogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 封装 Android 端发送请求的参数
 */
public class RequestParam {
	/**
	 * Every returned string starts with this prefix, so callers append the result directly to a
	 * URL path.
	 */
	private static final String P_REQUEST_JSON = "?requestJson=";

	/**
	 * Keys and values added by the flags of getRequestJsonString. V_TRANS_CODE_MOCK is sent as
	 * tranCode by the two-argument checkSmsParamAndCodeRequestString.
	 */
	private static final String K_CHANNEL_ID = "channelID";
	private static final String V_CHANNEL_ID = "M";
	private static final String K_DEVICE_ID = "safeValue";
	private static final String K_DEVICE_NAME = "remark";
	private static final String V_TRANS_CODE_MOCK = "mock";

	/**
	 * Returns false at the first null or empty string, e.g. ("a", "") gives false. Called with no
	 * arguments it returns true.
	 */
	public static boolean isParamFull(String... params) {
		for (String p : params) {
			if (TextUtils.isEmpty(p)) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 生成 requestJson 参数
	 * 
	 * @param params
	 *            接口必要的参数
	 * @return JSON字符串
	 */
	public static String getRequestJsonString(Map<String, String> params) {
		return getRequestJsonString(params, false);
	}

	/**
	 * 生成 requestJson 参数
	 * 
	 * @param params
	 *            接口必要的参数
	 * @param hasChannelId
	 *            是否有渠道号
	 * @return JSON字符串
	 */
	public static String getRequestJsonString(Map<String, String> params, boolean hasChannelId) {
		return getRequestJsonString(params, hasChannelId, false, false);
	}

	/**
	 * 生成 requestJson 参数
	 * 
	 * @param params
	 *            接口必要的参数
	 * @param hasChannelId
	 *            是否有渠道号
	 * @param hasSafeValue
	 *            是否有设备ID
	 * @param hasRemark
	 *            是否有设备名称
	 * @return JSON字符串
	 */
	public static String getRequestJsonString(Map<String, String> params, boolean hasChannelId, boolean hasSafeValue, boolean hasRemark) {
		// A null map is replaced with a new one. A non-null map is changed in place, so the
		// caller's map also gains the flag fields.
		if (params == null) {
			params = new HashMap<String, String>();
		}
		if (hasChannelId) {
			// put overwrites an existing key, so a value the caller stored under the same key is
			// replaced.
			params.put(K_CHANNEL_ID, V_CHANNEL_ID);
		}
		if (hasSafeValue) {
			// Each request reaches PATPAppl.getSharedApp() and the telephony service, and the
			// Wi-Fi service too when the device id is empty.
			params.put(K_DEVICE_ID, DeviceInfo.getSafeValue());
		}
		if (hasRemark) {
			params.put(K_DEVICE_NAME, DeviceInfo.getDeviceName());
		}
		// HashMap gives no key order, so the JSON field order can vary. For example, {userId=u1}
		// with the channel flag serializes to {"userId":"u1","channelID":"M"} or to the reverse
		// order.
		JSONObject jsonObject = new JSONObject(params);
		String jsonString = jsonObject.toString();
		try {
			// Encoding turns braces, quotes and colons into percent escapes and spaces into +,
			// e.g. {"a":"b c"} becomes %7B%22a%22%3A%22b+c%22%7D. If the encoding exception were
			// raised, the unencoded JSON would be appended.
			jsonString = URLEncoder.encode(jsonString, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			LogManager.w("RequestParam", "cannot encode in getRequestJsonString() with utf-8");
		}
		return P_REQUEST_JSON + jsonString;
	}

	/**
	 * 获取 ?requestJson= 的参数列表，登录接口
	 * 
	 * @param userName
	 *            用户名
	 * @param loginPass
	 *            登录密码
	 * @param checkCode
	 *            验证码
	 * @param dynamicPass
	 *            未使用
	 * @return
	 */
	public static String loginRequestString(String userName, String loginPass, String checkCode, String dynamicPass) {
		// The user name is sent as userId and the check code as dynamicPass. The channel and
		// device value are added, but not the device name.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", userName);
		param.put("passWord", loginPass);
		param.put("dynamicPass", checkCode);
		return getRequestJsonString(param, true, true, false);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，首次登录接口
	 * 
	 * @return
	 */
	public static String firstLoginCodeRequestString() {
		// The explicit channelID equals the one the channel flag adds, and dynamicPass is sent
		// empty.
		Map<String, String> param = new HashMap<String, String>();
		param.put("channelID", "M");
		param.put("dynamicPass", "");
		return getRequestJsonString(param, true, true, false);
	}

	public static String checkLoginPasswordRequestString(String password) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("passWord", password);
		// No channel or device fields are added.
		return getRequestJsonString(param);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，校验用户接口
	 * 
	 * @param userId
	 *            用户名
	 * @return
	 */
	public static String checkUserRequestString(String userId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", userId);
		// Only the channel is added on top of userId.
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，修改用户信息验证短信验证码接口
	 * 
	 * @param userId
	 *            用户名
	 * @param msgCode
	 *            验证码
	 * @return
	 */
	public static String updateUserInfoCheckSmsCodeRequestString(String userId, String msgCode) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("msgCode", msgCode);
		param.put("userId", userId);
		// messageState is always sent as "1".
		param.put("messageState", "1");
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，修改用户信息接口
	 * 
	 * @param newUserId
	 *            新用户名
	 * @param newPassword
	 *            新密码
	 * @param rePassword
	 *            确认密码
	 * @param oldUserId
	 *            未使用
	 * @return
	 */
	public static String updateUserInfoRequestString(String newUserId, String newPassword, String rePassword, String oldUserId) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("newUserId", newUserId);
		param.put("newPassWord", newPassword);
		param.put("newRePassWord", rePassword);
		// Adds the channel, device value and device name on top of the three new-credential
		// fields.
		return getRequestJsonString(param, true, true, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，密码重置接口
	 * 
	 * @param passWord
	 *            旧密码
	 * @param newPassWord
	 *            新密码
	 * @param newRePassWord
	 *            确认密码
	 * @return
	 */
	public static String resetPasswordRequestString(String passWord, String newPassWord, String newRePassWord) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("passWord", passWord);
		param.put("newPassWord", newPassWord);
		param.put("newRePassWord", newRePassWord);
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，忘记密码获取短信接口
	 * 
	 * @param userName
	 *            用户名
	 * @param certificateType
	 *            证件类型
	 * @param certificateId
	 *            证件号码
	 * @param dynamicPass
	 *            验证码
	 * @return
	 */
	public static String forgetPasswordGetSmsRequestString(String userName, String certificateType, String certificateId, String dynamicPass) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userName", userName);
		param.put("certificateType", certificateType);
		param.put("certificateId", certificateId);
		param.put("dynamicPass", dynamicPass);
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，忘记密码获取短信接口
	 * 
	 * @return
	 */
	public static String forgetPasswordGetSmsRequestString(String dynamicPass, String mobileNo) {
		// This two-argument overload sends a phone number in place of the identity fields of the
		// four-argument version.
		Map<String, String> param = new HashMap<String, String>();
		param.put("dynamicPass", dynamicPass);
		param.put("mobileNo", mobileNo);
		return getRequestJsonString(param, true);
	}

	/**
	 * The phone is sent as mobileNo, the password type as pwdType and the check code as msgCode.
	 */
	public static String forgetPasswordResetRequestString(String phone, String userId, String newPassWord, String newRePassWord, String passWordType, String checkCode) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobileNo", phone);
		param.put("userId", userId);
		param.put("newPassWord", newPassWord);
		param.put("newRePassWord", newRePassWord);
		param.put("pwdType", passWordType);
		param.put("msgCode", checkCode);
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，忘记用户名短信验证接口
	 * 
	 * @return
	 */
	public static String forgetUserNameGetSmsRequestString(String userName, String certificateType, String certificateId, String dynamicPass) {
		// Builds the same four fields, under the same key names, as the four-argument
		// forgetPasswordGetSmsRequestString.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userName", userName);
		param.put("certificateType", certificateType);
		param.put("certificateId", certificateId);
		param.put("dynamicPass", dynamicPass);
		return getRequestJsonString(param, true);
	}

	/**
	 * 匹配手机号码短信验证码是否有效
	 */
	public static String checkSmsParamAndCodeRequestString(String userName, String certificateType, String certificateId, String dynamicPass) {
		// Same field set as forgetUserNameGetSmsRequestString; the two-argument overload below
		// differs by also sending tranCode.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userName", userName);
		param.put("certificateType", certificateType);
		param.put("certificateId", certificateId);
		param.put("dynamicPass", dynamicPass);
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，忘记用户名短信验证接口
	 * 
	 * @return
	 */
	public static String forgetUserNameGetSmsRequestString(String dynamicPass, String mobileNo) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("dynamicPass", dynamicPass);
		param.put("mobileNo", mobileNo);
		return getRequestJsonString(param, true);
	}

	/**
	 * 匹配手机号码短信验证码是否有效
	 */
	public static String checkSmsParamAndCodeRequestString(String mobileNo, String dynamicPass) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobileNo", mobileNo);
		param.put("dynamicPass", dynamicPass);
		// tranCode carries the value "mock" from V_TRANS_CODE_MOCK.
		param.put("tranCode", V_TRANS_CODE_MOCK);
		return getRequestJsonString(param, true);
	}

	public static String forgetUserNameResetRequestString(String checkCode, String mobile) {
		Map<String, String> param = new HashMap<String, String>();
		// checkCode is sent as msgCode, with no extra fields added.
		param.put("msgCode", checkCode);
		param.put("mobileNo", mobile);
		return getRequestJsonString(param);
	}

	public static String checkCodeResetRequestString(String checkCode) {
		Map<String, String> param = new HashMap<String, String>();
		// Here the check code is sent as dynamicPass, not as msgCode.
		param.put("dynamicPass", checkCode);
		return getRequestJsonString(param);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，新设备登录验证码接口
	 * 
	 * @param msgCode
	 *            短信验证码
	 * @return
	 */
	public static String newDeviceResetRequestString(String msgCode) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("msgCode", msgCode);
		// The device value and device name are added but, unlike most builders here, the channel
		// is not.
		return getRequestJsonString(param, false, true, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，账户注册短信验证码接口
	 * 
	 * @param mobile
	 *            手机号
	 * @return
	 */
	public static String registerSmsRequestString(String mobile) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mobileNo", mobile);
		return getRequestJsonString(param);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，清除手势密码接口
	 * 
	 * @return
	 */
	public static String clearGestureLockRequestString() {
		Map<String, String> param = new HashMap<String, String>();
		// Clearing sends an empty mpassword together with mpasswordType "1".
		param.put("mpassword", "");
		param.put("mpasswordType", "1");
		return getRequestJsonString(param);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，设置手势密码接口
	 * 
	 * @param gesturePass
	 *            手势密码
	 * @return
	 */
	public static String setGestureLockRequestString(String gesturePass) {
		Map<String, String> param = new HashMap<String, String>();
		// For the same input this builds exactly the same string as checkGestureLockRequestString.
		param.put("mpassword", gesturePass);
		return getRequestJsonString(param);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，校验手势密码接口
	 * 
	 * @param gesturePass
	 *            手势密码
	 * @return
	 */
	public static String checkGestureLockRequestString(String gesturePass) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("mpassword", gesturePass);
		return getRequestJsonString(param);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，安全中心登录密码接口
	 * 
	 * @param passWord
	 *            登录密码
	 * @param newPassWord
	 *            新输入的密码
	 * @param newRePassWord
	 *            重复输入的密码
	 * @param pwdType
	 *            密码类型（登录密码或者交易密码）
	 * @return
	 */
	public static String modifyLoginPasswordRequestString(String userId, String passWord, String newPassWord, String newRePassWord, String pwdType) {
		// For identical arguments this builds the same string as
		// modifyTransactionPasswordRequestString; only pwdType from the caller varies the payload.
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", userId);
		param.put("passWord", passWord);
		param.put("newPassWord", newPassWord);
		param.put("newRePassWord", newRePassWord);
		param.put("pwdType", pwdType);
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，安全中心修改交易密码接口
	 * 
	 * @param userId
	 *            用户名
	 * @param passWord
	 *            旧交易密码
	 * @param newPassWord
	 *            新输入的密码
	 * @param newRePassWord
	 *            重复输入的密码
	 * @param pwdType
	 *            密码类型（登录密码或者交易密码）
	 * @return
	 */
	public static String modifyTransactionPasswordRequestString(String userId, String passWord, String newPassWord, String newRePassWord, String pwdType) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userId", userId);
		param.put("passWord", passWord);
		param.put("newPassWord", newPassWord);
		param.put("newRePassWord", newRePassWord);
		param.put("pwdType", pwdType);
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，重置交易密码获取验证码接口
	 * 
	 * @param userName
	 *            用户名
	 * @param certificateType
	 *            证件类型
	 * @param certificateId
	 *            证件号码
	 * @param checkcode
	 *            验证码
	 * @return
	 */
	public static String resetTransactionPasswordGetSmsRequestString(String userName, String certificateType, String certificateId, String checkcode) {
		Map<String, String> param = new HashMap<String, String>();
		param.put("userName", userName);
		param.put("certificateType", certificateType);
		param.put("certificateId", certificateId);
		// The check code is sent as dynamicPass.
		param.put("dynamicPass", checkcode);
		return getRequestJsonString(param, true);
	}

	/**
	 * 获取 ?requestJson= 的参数列表，重置交易密码接口
	 * 
	 * @param userId
	 *            用户名
	 * @param newTransPwd
	 *            新密码
	 * @param newReTransPwd
	 *            重复新密码
	 * @param pwdType
	 *            类型
	 * @param msgCode
	 *            短信验证码
	 * @return
	 */
	public static String resetTransactionPasswordRequestString(String userId, String newTransPwd, String newReTransPwd, String pwdType, String msgCode) {
		Map<String, String> param = new HashMap<String, String>();
		// New passwords use the same newPassWord and newRePassWord keys as the other password
		// builders, with the SMS code as msgCode.
		param.put("userId", userId);
		param.put("msgCode", msgCode);
		param.put("newRePassWord", newReTransPwd);
		param.put("newPassWord", newTransPwd);
		param.put("pwdType", pwdType);
		return getRequestJsonString(param, true);
	}
}
