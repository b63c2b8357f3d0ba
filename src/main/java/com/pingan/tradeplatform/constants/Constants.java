/*
 * Collects app-wide constants and resolves server base URLs by login type. The static block fills
 * two maps, one real and one virtual, with the same keys for base URLs and context paths.
 * getRemoteUrlString picks a map on every call from LoginTypeHelper's current login type. As a
 * result, the remote URL and context getters follow a login-type change without any reset. The
 * getSimulate* getters always read the virtual map. CLIENT_ERR_MAP maps server error codes and
 * message keys to string resource ids.
 */
package com.pingan.tradeplatform.constants;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.utils.logintype.LoginTypeHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Frequently used static values
 */
public final class Constants {

	public static final String TAG = "PATP";
	public static final int DEFAULT_POOL_SIZE = 10;

	public static final String PRODUCT_DOMAIN = "broker.example";

	/**
	 * These are compile-time constants, so javac leaves out code guarded by them while they are
	 * false.
	 */
	public static final boolean DEBUG = false;
	public static final boolean DEMO = false;

	/**
	 * Each endpoint is described by scheme, host, port and context. Here only the VERSION_* group
	 * is assembled into a URL (SVERSION_URL); the maps store the prebuilt *_BASE_URL literals
	 * instead.
	 */
	public static final String SIGN_HOST = "broker.example";
	public static final String SIGN_SCHEME = "https";
	public static final int SIGN_PORT = 0;
	public static final String SIGN_CONTEXT = "client";

	public static final String APP_HOST = "broker.example";
	public static final String APP_SCHEME = "https";
	public static final int APP_PORT = 0;
	public static final String APP_CONTEXT = "forward";

	/**
	 * The NEWS and INFO hosts, and every *_HOST_VIRTUAL, reuse PRODUCT_DOMAIN, so changing it
	 * moves them all together.
	 */
	public static final String NEWS_HOST = PRODUCT_DOMAIN;
	public static final String NEWS_SCHEME = "http";
	public static final int NEWS_PORT = 0;
	public static final String NEWS_CONTEXT = "eNews";

	public static final String INFO_HOST = PRODUCT_DOMAIN;
	public static final String INFO_SCHEME = "http";
	public static final int INFO_PORT = 0;
	public static final String INFO_CONTEXT = "info";

	public static final String VERSION_HOST = "broker.example";
	public static final String VERSION_SCHEME = "https";
	public static final int VERSION_PORT = 0;
	public static final String VERSION_CONTEXT = "update/mobile";

	public static final String SIGN_HOST_VIRTUAL = PRODUCT_DOMAIN;
	public static final String SIGN_SCHEME_VIRTUAL = "https";
	public static final int SIGN_PORT_VIRTUAL = 0;
	public static final String SIGN_CONTEXT_VIRTUAL = "mnclient";

	public static final String APP_HOST_VIRTUAL = PRODUCT_DOMAIN;
	public static final String APP_SCHEME_VIRTUAL = "https";
	public static final int APP_PORT_VIRTUAL = 0;
	public static final String APP_CONTEXT_VIRTUAL = "mnforward";

	public static final String INFO_HOST_VIRTUAL = PRODUCT_DOMAIN;
	public static final String INFO_SCHEME_VIRTUAL = "http";
	public static final int INFO_PORT_VIRTUAL = 0;
	public static final String INFO_CONTEXT_VIRTUAL = "info";

	public static final String NEWS_HOST_VIRTUAL = PRODUCT_DOMAIN;
	public static final String NEWS_SCHEME_VIRTUAL = "http";
	public static final int NEWS_PORT_VIRTUAL = 0;
	public static final String NEWS_CONTEXT_VIRTUAL = "eNews";

	/**
	 * Keys shared by both URL maps. The *_CONTEXT_ keys hold context paths; the *_URL_KEY keys
	 * hold full base URLs.
	 */
	public static final String APP_CONTEXT_ = "app_context";
	public static final String INFO_CONTEXT_ = "info_context";
	public static final String SIGN_URL_KEY = "sign";
	public static final String APP_URL_KEY = "forward";
	public static final String INFO_URL_KEY = "info";
	public static final String NEWS_URL_KEY = "news";

	/**
	 * These literals are what the maps store. Editing the host, scheme or context constants above
	 * does not change them.
	 */
	public static final String SIGN_BASE_URL = "https://broker.example/client";
	public static final String APP_BASE_URL = "https://broker.example/forward";
	public static final String INFO_BASE_URL = "http://broker.example/info";
	public static final String NEWS_BASE_URL = "http://broker.example/eNews";

	/**
	 * In the virtual set, sign and app have their own paths, while info and news equal the real
	 * strings. Their getters therefore return the same value under either login type.
	 */
	public static final String SIGN_BASE_URL_VIRTUAL = "https://broker.example/mnclient";
	public static final String APP_BASE_URL_VIRTUAL = "https://broker.example/mnforward";
	public static final String INFO_BASE_URL_VIRTUAL = "http://broker.example/info";
	public static final String NEWS_BASE_URL_VIRTUAL = "http://broker.example/eNews";

	/**
	 * Built once at class initialization as scheme, "://", host, "/", context from the VERSION_*
	 * parts. VERSION_PORT is not included.
	 */
	public static final String SVERSION_URL = VERSION_SCHEME + "://" + VERSION_HOST + "/" + VERSION_CONTEXT;

	/**
	 * 15 × 60 × 1000 = 900,000 milliseconds, which is 15 minutes.
	 */
	public static final long NEED_RELOGIN_TIME = 15 * 60 * 1000;

	/**
	 * Kept as Strings so they match the key form used in CLIENT_ERR_MAP.
	 */
	public static final String ERRCODE_90034 = "90034";
	public static final String ERRCODE_80001 = "80001";
	public static final String ERRCODE_80002 = "80002";
	public static final String ERRCODE_80003 = "80003";
	public static final String ERRCODE_80004 = "80004";
	public static final String ERRCODE_80005 = "80005";
	public static final String ERRCODE_80006 = "80006";
	public static final String ERRCODE_80007 = "80007";
	public static final String ERRCODE_80008 = "80008";
	public static final String ERRCODE_80009 = "80009";

	/**
	 * Keys are either numeric codes or dotted message keys, and values are R.string ids. For a
	 * code with no entry, get returns null, so a caller must cope with a missing message.
	 */
	public static final Map<String, Integer> CLIENT_ERR_MAP = new HashMap<String, Integer>();

	@Deprecated
	public static void setSystemURL(boolean isVirtual) {
	}

	/**
	 * Static initializers run in text order, so these maps already exist when the static block
	 * below fills them. A declaration with an initializer placed after the block would replace the
	 * filled map with an empty one.
	 */
	private static Map<String, String> SYSTEM_URL_REAL = new HashMap<String, String>();
	private static Map<String, String> SYSTEM_URL_VIRTUAL = new HashMap<String, String>();

	static {
		CLIENT_ERR_MAP.put("90001", R.string.err90001);
		CLIENT_ERR_MAP.put("90002", R.string.err90002);
		CLIENT_ERR_MAP.put("90003", R.string.err90003);
		CLIENT_ERR_MAP.put("90004", R.string.err90004);
		CLIENT_ERR_MAP.put("90005", R.string.err90005);
		CLIENT_ERR_MAP.put("90006", R.string.err90006);
		CLIENT_ERR_MAP.put("90007", R.string.err90007);
		CLIENT_ERR_MAP.put("90008", R.string.err90008);
		CLIENT_ERR_MAP.put("90009", R.string.err90009);
		CLIENT_ERR_MAP.put("90010", R.string.err90010);
		CLIENT_ERR_MAP.put("90011", R.string.err90011);
		CLIENT_ERR_MAP.put("90012", R.string.err90012);
		CLIENT_ERR_MAP.put("90019", R.string.err90019);
		CLIENT_ERR_MAP.put("90020", R.string.err90020);
		CLIENT_ERR_MAP.put("90023", R.string.err90023);
		CLIENT_ERR_MAP.put("90024", R.string.err90024);
		CLIENT_ERR_MAP.put("90025", R.string.err90025);
		CLIENT_ERR_MAP.put("90026", R.string.err90026);
		CLIENT_ERR_MAP.put("90027", R.string.err90027);
		CLIENT_ERR_MAP.put("90028", R.string.err90028);
		CLIENT_ERR_MAP.put("90034", R.string.err90034);
		CLIENT_ERR_MAP.put("90035", R.string.err90035);
		CLIENT_ERR_MAP.put("90131", R.string.err90131);
		CLIENT_ERR_MAP.put("90132", R.string.err90132);
		CLIENT_ERR_MAP.put("90133", R.string.err90133);
		CLIENT_ERR_MAP.put("90134", R.string.err90134);
		CLIENT_ERR_MAP.put("90135", R.string.err90135);
		CLIENT_ERR_MAP.put("90136", R.string.err90136);
		CLIENT_ERR_MAP.put("90137", R.string.err90137);
		CLIENT_ERR_MAP.put("90031", R.string.err90031);
		CLIENT_ERR_MAP.put("90138", R.string.err90138);
		CLIENT_ERR_MAP.put("90139", R.string.err90139);
		CLIENT_ERR_MAP.put("90140", R.string.err90140);
		CLIENT_ERR_MAP.put("90141", R.string.err90141);
		CLIENT_ERR_MAP.put("90142", R.string.err90142);
		CLIENT_ERR_MAP.put("90143", R.string.err90143);
		CLIENT_ERR_MAP.put("90144", R.string.err90144);
		CLIENT_ERR_MAP.put("90145", R.string.err90145);
		CLIENT_ERR_MAP.put("90146", R.string.err90146);
		CLIENT_ERR_MAP.put("90147", R.string.err90147);
		CLIENT_ERR_MAP.put("90148", R.string.err90148);
		CLIENT_ERR_MAP.put("90149", R.string.err90149);
		CLIENT_ERR_MAP.put("90150", R.string.err90150);
		CLIENT_ERR_MAP.put("90151", R.string.err90151);
		CLIENT_ERR_MAP.put("90152", R.string.err90152);
		CLIENT_ERR_MAP.put("90153", R.string.err90153);
		CLIENT_ERR_MAP.put("90154", R.string.err90154);
		CLIENT_ERR_MAP.put("90155", R.string.err90155);
		CLIENT_ERR_MAP.put("90156", R.string.err90156);
		CLIENT_ERR_MAP.put("90157", R.string.err90157);
		CLIENT_ERR_MAP.put("90158", R.string.err90158);
		CLIENT_ERR_MAP.put("90159", R.string.err90159);
		CLIENT_ERR_MAP.put("90160", R.string.err90160);
		CLIENT_ERR_MAP.put("90161", R.string.err90161);
		CLIENT_ERR_MAP.put("90162", R.string.err90162);
		CLIENT_ERR_MAP.put("90163", R.string.err90163);
		CLIENT_ERR_MAP.put("90164", R.string.err90164);
		CLIENT_ERR_MAP.put("90165", R.string.err90165);
		CLIENT_ERR_MAP.put("90166", R.string.err90166);
		CLIENT_ERR_MAP.put("90154", R.string.err90154);
		CLIENT_ERR_MAP.put("90157", R.string.err90157);
		CLIENT_ERR_MAP.put("90158", R.string.err90158);
		CLIENT_ERR_MAP.put("90159", R.string.err90159);
		CLIENT_ERR_MAP.put("90160", R.string.err90160);
		CLIENT_ERR_MAP.put("90161", R.string.err90161);
		CLIENT_ERR_MAP.put("90162", R.string.err90162);
		CLIENT_ERR_MAP.put("90163", R.string.err90163);
		CLIENT_ERR_MAP.put("90164", R.string.err90164);
		CLIENT_ERR_MAP.put("90165", R.string.err90165);
		CLIENT_ERR_MAP.put("90166", R.string.err90166);
		CLIENT_ERR_MAP.put("90167", R.string.err90167);
		CLIENT_ERR_MAP.put("90168", R.string.err90168);
		CLIENT_ERR_MAP.put("90169", R.string.err90169);
		CLIENT_ERR_MAP.put("90170", R.string.err90170);
		CLIENT_ERR_MAP.put("90171", R.string.err90171);
		CLIENT_ERR_MAP.put("90172", R.string.err90172);
		CLIENT_ERR_MAP.put("90173", R.string.err90173);
		CLIENT_ERR_MAP.put("90174", R.string.err90174);
		CLIENT_ERR_MAP.put("90175", R.string.err90175);
		CLIENT_ERR_MAP.put("90176", R.string.err90176);

		// Each of these 80001–80009 codes also has an ERRCODE_ constant above; among the 9xxxx
		// codes, only 90034 has one.
		CLIENT_ERR_MAP.put("80001", R.string.err80001);
		CLIENT_ERR_MAP.put("80002", R.string.err80002);
		CLIENT_ERR_MAP.put("80003", R.string.err80003);
		CLIENT_ERR_MAP.put("80004", R.string.err80004);
		CLIENT_ERR_MAP.put("80005", R.string.err80005);
		CLIENT_ERR_MAP.put("80006", R.string.err80006);
		CLIENT_ERR_MAP.put("80007", R.string.err80007);
		CLIENT_ERR_MAP.put("80008", R.string.err80008);
		CLIENT_ERR_MAP.put("80009", R.string.err80009);

		// Errors identified by a message key rather than a number.
		CLIENT_ERR_MAP.put("error.not.exist", R.string.error_not_exist);
		CLIENT_ERR_MAP.put("system.error", R.string.system_error);
		CLIENT_ERR_MAP.put("error.sms.locked", R.string.error_sms_locked);
		CLIENT_ERR_MAP.put("error.sms.error", R.string.error_sms_error);
		CLIENT_ERR_MAP.put("error.sms.timeout", R.string.error_sms_timeout);
		CLIENT_ERR_MAP.put("error.sms.notexpired", R.string.error_sms_notexpired);
		CLIENT_ERR_MAP.put("error.mobileNo.is.register", R.string.error_mobileNo_is_register);
		CLIENT_ERR_MAP.put("system.not.sign", R.string.system_not_sign);
		CLIENT_ERR_MAP.put("error.password.notTheSame", R.string.error_password_notTheSame);

		// Both maps receive the same six keys, so every getter finds a value under either login
		// type.
		SYSTEM_URL_VIRTUAL.put(SIGN_URL_KEY, SIGN_BASE_URL_VIRTUAL);
		SYSTEM_URL_VIRTUAL.put(APP_URL_KEY, APP_BASE_URL_VIRTUAL);
		SYSTEM_URL_VIRTUAL.put(INFO_URL_KEY, INFO_BASE_URL_VIRTUAL);
		SYSTEM_URL_VIRTUAL.put(NEWS_URL_KEY, NEWS_BASE_URL_VIRTUAL);
		SYSTEM_URL_VIRTUAL.put(APP_CONTEXT_, APP_CONTEXT_VIRTUAL);
		SYSTEM_URL_VIRTUAL.put(INFO_CONTEXT_, INFO_CONTEXT_VIRTUAL);
		
		SYSTEM_URL_REAL.put(SIGN_URL_KEY, SIGN_BASE_URL);
		SYSTEM_URL_REAL.put(APP_URL_KEY, APP_BASE_URL);
		SYSTEM_URL_REAL.put(INFO_URL_KEY, INFO_BASE_URL);
		SYSTEM_URL_REAL.put(NEWS_URL_KEY, NEWS_BASE_URL);
		SYSTEM_URL_REAL.put(APP_CONTEXT_, APP_CONTEXT);
		SYSTEM_URL_REAL.put(INFO_CONTEXT_, INFO_CONTEXT);
	}

	/**
	 * Whether the real or virtual value is returned is decided at call time by isVirtual().
	 */
	public static String getSignBaseUrl() {
		return getRemoteUrlString().get(SIGN_URL_KEY);
	}

	/**
	 * Always the virtual value, whatever the current login type.
	 */
	public static String getSimulateSignBaseUrl() {
		return getSimulateUrlString().get(SIGN_URL_KEY);
	}
	public static String getSimulateAppBaseUrl() {
		return getSimulateUrlString().get(APP_URL_KEY);
	}
	public static String getAppBaseUrl() {
		return getRemoteUrlString().get(APP_URL_KEY);
	}

	public static String getInfoBaseUrl() {
		return getRemoteUrlString().get(INFO_URL_KEY);
	}

	public static String getNewsBaseUrl() {
		return getRemoteUrlString().get(NEWS_URL_KEY);
	}

	/**
	 * Does not depend on login type; it returns the fixed SVERSION_URL.
	 */
	public static String getUpdataVersion() {
		return SVERSION_URL;
	}
	
	public static String getAppContext() {
		return getRemoteUrlString().get(APP_CONTEXT_);
	}
	
	public static String getInfoContext() {
		return getRemoteUrlString().get(INFO_CONTEXT_);
	}

	/**
	 * Asks LoginTypeHelper on every call; nothing is cached in this class.
	 */
	public static boolean isVirtual() {
		return LoginTypeHelper.instance().isVirtualLoginType();
	}

	/**
	 * Returns the map itself, not a copy; the getters here only read from it.
	 */
	private static Map<String, String> getRemoteUrlString() {
		return isVirtual() ? SYSTEM_URL_VIRTUAL : SYSTEM_URL_REAL;
	}
	
	private static Map<String, String> getSimulateUrlString() {
		return SYSTEM_URL_VIRTUAL;
	}
}
