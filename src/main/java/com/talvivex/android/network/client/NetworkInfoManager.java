/*
 * Answers questions about the currently active network through the system ConnectivityManager,
 * taken from the application context; each query reads the active network info afresh, and
 * is3GActiveNetwork builds on the mobile subtype query.
 */
package com.talvivex.android.network.client;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkInfoManager {

	private ConnectivityManager mConnectivityManager;

	public NetworkInfoManager(Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context should not be null!");
		}

		// The application context is used because NetworkFunc keeps this object for the life of
		// the process.
		mConnectivityManager = (ConnectivityManager)context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public boolean isNetworkActive() {
		boolean active = false;

		NetworkInfo activeInfo = mConnectivityManager.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.isAvailable()) {
			active = true;
		}

		return active;
	}

	public int getActiveNetWorkType() {
		// -1 is returned when there is no active network.
		int type = -1;

		NetworkInfo activeInfo = mConnectivityManager.getActiveNetworkInfo();
		if (activeInfo != null) {
			type = activeInfo.getType();
		}

		return type;
	}

	public int getActiveMobileNetWorkType() {
		// Stays NETWORK_TYPE_UNKNOWN when nothing is active or when the active network is not
		// mobile, such as Wi-Fi.
		int subType = TelephonyManager.NETWORK_TYPE_UNKNOWN;

		NetworkInfo activeInfo = mConnectivityManager.getActiveNetworkInfo();
		if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
			subType = activeInfo.getSubtype();
		}

		return subType;
	}

	public boolean is3GActiveNetwork(){
		boolean res = false;
		
		int activeMobileNetWorkType = getActiveMobileNetWorkType();

		// All nine listed subtypes fall through to true, including those above the 3g marker; any
		// other subtype, such as LTE or UNKNOWN, gives false.
		switch (activeMobileNetWorkType) {
		case TelephonyManager.NETWORK_TYPE_HSDPA:
		case TelephonyManager.NETWORK_TYPE_HSPA:
		case TelephonyManager.NETWORK_TYPE_HSUPA:
		case TelephonyManager.NETWORK_TYPE_UMTS:

			// 3g
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
		case TelephonyManager.NETWORK_TYPE_EHRPD:
		case TelephonyManager.NETWORK_TYPE_HSPAP:
			res = true;
			break;
		}
		
		return res;
	}

}
