package com.talvivex.android.network;

/**
 * (Dynamic) resource identifiers for when library project is compiled.
 */
public final class R {
	/**
	 * Resource identifiers.
	 */
	public static final class string {
		 public static final int app_name = 0x7f06000f;
	}
}
