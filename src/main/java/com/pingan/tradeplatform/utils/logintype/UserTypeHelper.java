/*
 * Singleton that loads user-type labels and codes from string array resources, pairs them by
 * index, and persists the chosen label under its own preference key. It reuses TypeHelper for
 * storage and lookup, without the virtual-flag handling that LoginTypeHelper adds.
 */
package com.pingan.tradeplatform.utils.logintype;

import android.content.Context;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.R;

import java.util.HashMap;
import java.util.Map;

public class UserTypeHelper extends TypeHelper {

	private static UserTypeHelper mHelper;
	private String[] mUserTypes;

	private static final String KEY_SAVED_USER_TYPE = "SavedUserType";

	private final Map<String, String> mUserTypeMap = new HashMap<String, String>();

	private UserTypeHelper() {
		Context context = PATPAppl.getSharedApp();

		mUserTypes = context.getResources().getStringArray(R.array.user_type);
		String[] userTypeCodes = context.getResources().getStringArray(R.array.user_type_code);
		// Paired by index; differing array lengths leave the map empty, so userTypeCodeFrom then
		// always returns "".
		initTypeCodeMap(mUserTypeMap, mUserTypes, userTypeCodes);
	}

	public static UserTypeHelper instance() {
		if (mHelper == null) {
			synchronized (UserTypeHelper.class) {
				if (mHelper == null) {
					mHelper = new UserTypeHelper();
				}
			}
		}

		return mHelper;
	}

	public void saveUserType(String type) {
		saveType(KEY_SAVED_USER_TYPE, type);
	}

	public String getSavedUserType() {
		// Falls back to the first user-type label when nothing has been saved.
		return getSavedType(mUserTypes, KEY_SAVED_USER_TYPE);
	}

	public String[] getUserTypes() {
		return mUserTypes;
	}

	/**
	 * @param textKey
	 * @see #getSavedUserType
	 * @return the mapping value from mUserTypeMap
	 */
	public String userTypeCodeFrom(String textKey) {
		// Returns "" for an empty or unmapped label.
		return codeFrom(mUserTypeMap, textKey);
	}
}
