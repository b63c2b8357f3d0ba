/*
 * Gives page JavaScript a key-value store backed by shared preferences. inject registers a new
 * instance under the name LocalStore. The constructor wraps the application context in a
 * GeneralSharedPreferenceOperation, and each save or fetch method forwards to it. getAppContext
 * passes through the string returned by Constants.
 */
package com.pingan.tradeplatform.jshook;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.utils.preference.GeneralSharedPreferenceOperation;
import com.pingan.tradeplatform.utils.preference.SharedPreferenceOperation;

/**
 * HTML 的 Javascript 调用native 的注解,缓存的数据
 * <p/>
 * {@link #JS_INTERFACE}
 */
public class JavaScriptLocalStore {

    /**
     * JS 的 interface name
     */
    private static final String JS_INTERFACE = "LocalStore";

    /**
     * Built from the application context rather than the WebView's, so this object holds no
     * reference to the activity.
     */
    private SharedPreferenceOperation mSharedPreferenceOperation;

    /**
     * 注入
     *
     * @param webView
     */
    public static void inject(WebView webView) {
        // A null WebView fails at once here, whereas JsDocumentViewer.inject skips it without an
        // error.
        if (webView == null) {
            throw new IllegalArgumentException("webview should not be null!");
        } else {
            webView.addJavascriptInterface(new JavaScriptLocalStore(webView.getContext()), JS_INTERFACE);
        }
    }

    /**
     * 保存缓存
     *
     * @param key   key
     * @param value 任何类型的value
     * @param <T>
     */
    @JavascriptInterface
    public <T> void saveValue(String key, T value) {
        mSharedPreferenceOperation.setSharedPreferenceValue(key, value);
    }

    @JavascriptInterface
    public void saveStringValue(String key, String value) {
        mSharedPreferenceOperation.setSharedPreferenceValue(key, value);
    }

    /**
     * 抓取缓存
     *
     * @param key          key
     * @param defaultValue 默认值
     * @param <T>
     * @return 缓存的值, 如果为null 则是默认值
     */
    @JavascriptInterface
    public <T> T fetchSavedValue(String key, T defaultValue) {
        return mSharedPreferenceOperation.getSharedPreferenceValue(key, defaultValue);
    }

    @JavascriptInterface
    public String fetchSavedStringValue(String key) {
        // Single-argument variant in which the caller supplies no default.
        return mSharedPreferenceOperation.getSharedPreferenceValue(key);
    }

    private JavaScriptLocalStore(Context context) {
        // A null context is rejected because the preference wrapper is built from it.
        if (context == null) {
            throw new IllegalArgumentException("context should not be null!");
        } else {
            Context appContext = context.getApplicationContext();
            mSharedPreferenceOperation = new GeneralSharedPreferenceOperation(appContext);
        }
    }

    /**
     * Webview 获取 Constants.getAppContext() , 可以取出 要用的数据
     *
     * @return
     */
    @JavascriptInterface
    public String getAppContext() {
        return Constants.getAppContext();
    }
}
