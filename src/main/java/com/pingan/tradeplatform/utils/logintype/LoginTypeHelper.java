/*
 * Process-wide singleton that maps the display labels of login types, taken from string array
 * resources, to their codes and stores the chosen label through the preference store inherited
 * from TypeHelper. Saving a type also recomputes and stores whether its code equals
 * LOGIN_TYPE_VIRTUAL. The in-memory isVirtual cache is cleared on save and reloaded lazily by
 * isVirtualLoginType. slientSetVirtual can only turn the flag on.
 */
package com.pingan.tradeplatform.utils.logintype;

import android.content.Context;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;

import java.util.HashMap;
import java.util.Map;

public class LoginTypeHelper extends TypeHelper {
	/** 真实交易 */
	public static final String LOGIN_TYPE_ACTURE = "0";
	/** 模拟交易 */
	public static final String LOGIN_TYPE_VIRTUAL = "1";

	private static volatile LoginTypeHelper mHelper;
	private String[] mLoginTypes;
	/**
	 * null means not yet read from preferences; once loaded, the value is reused until
	 * saveLoginType resets it.
	 */
	private Boolean isVirtual = null;

	private static final String KEY_SAVED_LOGIN_TYPE = "SavedLoginType";
	private static final String KEY_SAVED_IS_VIRTUAL = "IsVirtual";

	private final Map<String, String> mLoginTypeMap = new HashMap<String, String>();

	private LoginTypeHelper() {
		Context context = PATPAppl.getSharedApp();

		// Labels and codes pair by index; if the two arrays differ in length the map stays empty
		// and every code lookup misses.
		mLoginTypes = context.getResources().getStringArray(R.array.login_type);
		String[] loginTypeCodes = context.getResources().getStringArray(R.array.login_type_code);
		initTypeCodeMap(mLoginTypeMap, mLoginTypes, loginTypeCodes);
	}

	/**
	 * Double-checked locking on the volatile field builds the helper at most once across threads.
	 */
	public static LoginTypeHelper instance() {
		if (mHelper == null) {
			synchronized (LoginTypeHelper.class) {
				if (mHelper == null) {
					mHelper = new LoginTypeHelper();
				}
			}
		}

		return mHelper;
	}

	public void saveLoginType(String type) {
		saveType(KEY_SAVED_LOGIN_TYPE, type);
		// Cleared before the new flag is stored, so the next isVirtualLoginType reads the fresh
		// preference.
		isVirtual = null;
		mStoreOperation.setSharedPreferenceValue(KEY_SAVED_IS_VIRTUAL, //
				LOGIN_TYPE_VIRTUAL.equals(getSavedLoginTypeValue()));
	}

	public String getSavedLoginType() {
		return getSavedType(mLoginTypes, KEY_SAVED_LOGIN_TYPE);
	}

	/**
	 * 获取选中的登录类型对应的值
	 * @see #loginTypeCodeFrom(String)
	 * @return 如果登录类型有值，返回相应的值；如果找不到type，返回"null"
	 */
	public String getSavedLoginTypeValue() {
		// With nothing saved yet this falls back to the first label in the resource array.
		String type = getSavedType(mLoginTypes, KEY_SAVED_LOGIN_TYPE);

		return String.valueOf(mLoginTypeMap.get(type));
	}

	/**
	 * 判断保存的登录类型是否为模拟类型
	 * @return true 表示是模拟类型
	 */
	public boolean isVirtualLoginType() {
		if (isVirtual == null) {
			isVirtual = mStoreOperation.getSharedPreferenceValue(KEY_SAVED_IS_VIRTUAL, Boolean.valueOf(false));
		}

		return isVirtual;
	}

	public void slientSetVirtual() {
		// Only sets the flag when the saved type is virtual; it never clears it.
		if (LOGIN_TYPE_VIRTUAL.equals(getSavedLoginTypeValue())) {
			mStoreOperation.setSharedPreferenceValue(KEY_SAVED_IS_VIRTUAL, true);
			isVirtual = true;
		}
	}

	public String[] getLoginTypes() {
		return mLoginTypes;
	}

	/**
	 * @param textKey
	 * @see #getSavedLoginTypeValue
	 * @return the mapping value from mLoginTypeMap
	 */
	public String loginTypeCodeFrom(String textKey) {
		return codeFrom(mLoginTypeMap, textKey);
	}

}
