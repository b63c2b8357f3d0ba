/*
 * Exposes to WebView JavaScript one shared instance whose two getters return the current worker
 * and ticket list from MemConstants' shared instance as strings.
 */
package com.pingan.tradeplatform.jshook;

import android.webkit.JavascriptInterface;

import com.pingan.tradeplatform.constants.MemConstants;

/**
 * @Function 用于为WebView提供登录信息
 */
public class JavaScriptHook {
    private static final JavaScriptHook HOOK = new JavaScriptHook();

    private JavaScriptHook() {
    }

    public static JavaScriptHook getInstance() {
        return HOOK;
    }

    @JavascriptInterface
    public String getWorker() {
        // The value is read again on each call, so the page sees the latest value rather than one
        // captured when the bridge was registered.
        return MemConstants.getInstance().getWorker().toString();
    }

    @JavascriptInterface
    public String getTicketList() {
        return MemConstants.getInstance().getTicketList().toString();
    }
}
