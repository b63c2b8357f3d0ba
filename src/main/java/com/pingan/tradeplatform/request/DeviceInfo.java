/*
 * Reads device identifiers and names from Android system services and Build, for use in request
 * parameters.
 */
package com.pingan.tradeplatform.request;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pingan.tradeplatform.PATPAppl;

/**
 * <p>获取一个安全值
 */
public class DeviceInfo {

	/**
	 * 安全值
	 */
	public static String getSafeValue() {
		Context context = PATPAppl.getSharedApp();
		String safeValue = getDeviceId(context);
		// Falls back to the Wi-Fi MAC address when the telephony device id is null or empty.
		if (TextUtils.isEmpty(safeValue)) {
			safeValue = getMacAddress(context);
		}
		return safeValue;
	}

	/**
	 * 获取IMEI
	 */
	public static String getDeviceId(Context context) {
		// A null context fails here with a clear message instead of failing later in
		// getApplicationContext.
		if (context == null) {
			throw new IllegalArgumentException("context is null!");
		}
		TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getDeviceId();
	}

	/**
	 * 获取mac地址
	 */
	public static String getMacAddress(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context is null!");
		}
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wm.getConnectionInfo();
		return wifiInfo.getMacAddress();
	}

	public static String getDeviceName() {
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// Avoids repeating the maker: MANUFACTURER "Maker" with MODEL "Maker X1" gives "Maker X1",
		// and with MODEL "X1" also gives "Maker X1".
		return model.startsWith(manufacturer) ? model : manufacturer + ' ' + model;
	}

	public static String getAndroidVersion() {
		// Example result: release-9:sdk-28.
		return "release-" + Build.VERSION.RELEASE + ":sdk-" + Build.VERSION.SDK_INT;
	}
}
