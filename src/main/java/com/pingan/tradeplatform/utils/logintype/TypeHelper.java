/*
 * Base for helpers that persist a selected type label and translate labels to codes. Each instance
 * builds its own GeneralSharedPreferenceOperation on the application context, and subclasses reach
 * it as mStoreOperation.
 */
package com.pingan.tradeplatform.utils.logintype;

import android.text.TextUtils;

import com.pingan.tradeplatform.PATPAppl;
import com.pingan.tradeplatform.utils.preference.GeneralSharedPreferenceOperation;
import com.pingan.tradeplatform.utils.preference.SharedPreferenceOperation;

import java.util.Map;

public abstract class TypeHelper {
	protected SharedPreferenceOperation mStoreOperation;

	public TypeHelper() {
		super();
		mStoreOperation = new GeneralSharedPreferenceOperation(PATPAppl.getSharedApp());
	}

	protected void saveType(String key, String type) {
		mStoreOperation.setSharedPreferenceValue(key, type);
	}

	protected String getSavedType(String[] types, String key) {
		String result = "";

		// A null or empty types array yields "" without touching storage; otherwise the first type
		// is the default when the key is unset.
		if(types != null && types.length > 0) {
			result = mStoreOperation.getSharedPreferenceValue(key, types[0]);
		}

		return result;
	}

	/**
	 * @param type
	 * @see #getSavedType(String[], String) 使用结果
	 * @return the mapping value from mTypeMap
	 */
	protected String codeFrom(Map<String, String> mTypeMap, String type) {
		String result = "";

		// A null map, an empty type or an unknown type all give "", never null.
		if (mTypeMap != null && !TextUtils.isEmpty(type)) {
			result = mTypeMap.get(type);

			if (result == null) {
				result = "";
			}
		}

		return result;
	}

	/**
	 * 初始化类型与代码的映射
	 * @see #codeFrom(Map, String)
	 */
	protected void initTypeCodeMap(Map<String, String> TypeMap, String[] types, String[] typeCodes) {
		if(TypeMap != null) {
			if (types != null && typeCodes != null) {
				// Mismatched lengths silently leave the map unchanged, e.g. 3 labels with 2 codes
				// add nothing; a repeated label keeps the later code.
				if (types.length == typeCodes.length) {
					int size = types.length;

					for (int i = 0; i < size; i++) {
						TypeMap.put(types[i], typeCodes[i]);
					}
				}
			}
		}
	}
}
