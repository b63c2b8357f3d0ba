/*
 * Sets up SAEditText secure password fields from a plugin library and reads their encrypted value.
 * Callers fill a PasswordEncryptAttrs, using the fluent setters or the length constructor, and
 * pass it to initPasswordAttrs. That method initializes the field's keyboard settings and picks a
 * public-key modulus constant by the isVirtual flag. It then sets the algorithm code, length
 * limits and a focus-on-touch listener, and clears the field. getEncryptPassword asks the
 * initialized field for its value keyed by the current time in seconds, and recycleSecretEditText
 * releases the field through onDestroy.
 */
package com.pingan.tradeplatform.utils;

import android.view.MotionEvent;
import android.view.View;

import com.sa.isecurity.plugin.SAEditText;
import com.sa.isecurity.plugin.SAEditTextAttrSet;

/**
 * 获取交易密码的通用方法
 */

public class PasswordEncryptUtil {

	/** 登陆页密码输入框ID */
	public static final String SAEDITTEXT_LOGIN_NAME = "login password";

	/** 注册-确认密码 */
	public static final String SAEDITTEXT_NAME_REGISTE_CONFIRM_PASSWORD = "simulate registe confirm password";
	/** 注册-密码 */
	public static final String SAEDITTEXT_NAME_REGISTE_PASSWORD = "simulate registe password";

	/** 交易密码 */
	public static final String SAEDITTEXT_TRUE_TRANS_TRADE_NAME = "true trans trade password";

	/**
	 * Matches a whole input of 6 to 18 ASCII letters or digits, with lookaheads requiring at least
	 * one letter and one digit: "abc123" matches, "abcdef" fails for lack of a digit, "ab1" fails
	 * on length.
	 */
	private static final String PASSWORD_ACCEPTS = "\\A"//
			+ "(?=[\\da-zA-Z]*?[a-zA-Z])" //
			+ "(?=[\\da-zA-Z]*?\\d)" //
			+ "[\\da-zA-Z]" + "{6,18}" //
			+ "\\z";

	/**
	 * Passed to setAlgorithmCode on every field that initPasswordAttrs configures.
	 */
	private static final String ALGORITHM_CODE = "002";
	private static final String PUBLIC_KEY_VIRTUAL = "BFB0C1E59B0C901AAA5884CE68AE20D20123DA62E0D1C99701C828F3F3CA6215E939AE7864CF20A385510A2C4610B88051A68660C0645A7A8A6AC4A6994698DCB297BA58B689F53D5A4E6138B71D14BEA34B50AFAE36878D0332B6E83618E97779424D5B7146B53132B97B37571E9F44FA26B3A4BC5778026B0782B1A3ADFE4F";

	private static final String PUBLIC_KEY_ACTUAL = "BFB0C1E59B0C901AAA5884CE68AE20D20123DA62E0D1C99701C828F3F3CA6215E939AE7864CF20A385510A2C4610B88051A68660C0645A7A8A6AC4A6994698DCB297BA58B689F53D5A4E6138B71D14BEA34B50AFAE36878D0332B6E83618E97779424D5B7146B53132B97B37571E9F44FA26B3A4BC5778026B0782B1A3ADFE4F";

	/**
	 * <p>
	 * 初始化SAEditText
	 * <p>
	 * @deprecated 调用<code>initPasswordAttrs(SAEditText instance, PasswordEncryptAttrs attrs)</code>
	 * @see #initPasswordAttrs(SAEditText, PasswordEncryptAttrs)
	 * @param instance 密码输入框实例
	 * @param kbdView 软键盘布局
	 * @param maxLength 最大长度
	 * @param minLength 最小长度
	 * @param isVirtual 环境类型
	 * @param name 输入框内容名称
	 */
	@Deprecated
	public static void initPasswordAttrs(SAEditText instance, //
			short kbdView, short maxLength, short minLength, boolean isVirtual, String name) {
		// All five attributes are set from the arguments, so none of the PasswordEncryptAttrs
		// defaults survive here.
		PasswordEncryptAttrs attrs = new PasswordEncryptAttrs();
		attrs.kbdView(kbdView)//
				.maxLength(maxLength)//
				.minLength(minLength)//
				.isVirtual(isVirtual)//
				.name(name);

		initPasswordAttrs(instance, attrs);
	}

	/**
	 * 
	 * <p>
	 * 初始化SAEditText
	 * <p>
	 * 调用了SAEditText的initialize方法并设置公钥和算法
	 * @param instance 密码输入框实例
	 * @param attrs 输入框属性
	 */
	public static void initPasswordAttrs(SAEditText instance, PasswordEncryptAttrs attrs) {

		// A null field or attrs makes the call a silent no-op; nothing is initialized or cleared.
		if (instance == null || attrs == null) {

		} else {
			SAEditTextAttrSet saeditTextAttrSet = new SAEditTextAttrSet();
			saeditTextAttrSet.softkbdMode = 1; // 设置密码键盘的软键盘样式
			saeditTextAttrSet.softkbdView = 0; // 设置密码键盘的软键盘布局
			saeditTextAttrSet.contentType = 0; // 设置密码键盘的内容类型
			saeditTextAttrSet.name = attrs.name; // 设置密码键盘名称
			// Overrides the 0 set just above, so the layout used is attrs.kbdView (0 unless
			// changed).
			saeditTextAttrSet.softkbdView = attrs.kbdView; // 设置密码键盘的软键盘布局
			instance.initialize(saeditTextAttrSet);

			// isVirtual defaults to false, so unless a caller opts in, the ACTUAL modulus is
			// applied.
			if (attrs.isVirtual) {
				instance.publicKeyModulus(PUBLIC_KEY_VIRTUAL);
			} else {
				instance.publicKeyModulus(PUBLIC_KEY_ACTUAL);
			}

			instance.setAlgorithmCode(ALGORITHM_CODE);

			instance.setMinLength(attrs.minLength);
			instance.setMaxLength(attrs.maxLength);

			// Returning false leaves the touch unconsumed, so the view's normal touch handling
			// still runs after focus is requested.
			instance.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					v.requestFocus();
					return false;
				}
			});

			// Leaves the field empty after configuration.
			instance.clear();
		}
	}

	/** 加密属性 */
	public static class PasswordEncryptAttrs {
		/**
		 * Defaults give name "Password", layout 0, length 6 to 18 and the non-virtual key.
		 */
		boolean isVirtual;
		String name = "Password";
		short kbdView = 0;
		short maxLength = 18;
		short minLength = 6;

		/**
		 * Sets only the length limits; the other attributes keep their defaults.
		 */
		public PasswordEncryptAttrs //
		(short maxLength, short minLength) {
			this.maxLength = maxLength;
			this.minLength = minLength;
		}

		public PasswordEncryptAttrs() {
		}

		public PasswordEncryptAttrs name(String name) {
			this.name = name;
			return this;
		}

		public PasswordEncryptAttrs kbdView(short kbdView) {
			this.kbdView = kbdView;
			return this;
		}

		public PasswordEncryptAttrs maxLength(short maxLength) {
			this.maxLength = maxLength;
			return this;
		}

		public PasswordEncryptAttrs minLength(short minLength) {
			this.minLength = minLength;
			return this;
		}

		/**
		 * <p>
		 * 是否模拟交易环境
		 * @param isVirtual 是否是模拟交易环境
		 * @return
		 */
		public PasswordEncryptAttrs isVirtual(boolean isVirtual) {
			this.isVirtual = isVirtual;
			return this;
		}
	}

	/**
	 * <p>
	 * 获取加密的密码
	 * @param instance 密码输入框实例
	 * @return 加密后的密码字符串
	 */
	public static String getEncryptPassword(SAEditText instance) {
		// Returns an empty string rather than null when there is no field.
		if (instance == null) {
			return "";
		}

		// Whole seconds since the epoch, truncated: 12345678 ms becomes "12345".
		long currentTimeSeconds = System.currentTimeMillis() / 1000;

		return instance.getValue(String.valueOf(currentTimeSeconds));
	}

	/**
	 * 资源释放
	 * <p>
	 * 调用了SAEditText的onDestroy方法
	 * @param instance 密码输入框实例
	 */
	public static void recycleSecretEditText(SAEditText instance) {
		// A null field is ignored, so the call is safe to make twice only if the caller nulls its
		// reference.
		if (instance == null) {
			return;
		}
		instance.onDestroy();

	}
}
