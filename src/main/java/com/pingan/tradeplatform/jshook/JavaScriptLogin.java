/*
 * Holds state that a page's login flow hands to native code through one shared instance: a debug
 * switch and the encrypted password. setEncodedPwd stores the value and wakes a thread waiting on
 * the WebView's monitor, so setWebView must be called first.
 */
package com.pingan.tradeplatform.jshook;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pingan.tradeplatform.constants.NamedThreadFactory;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 通过JavaScript 输入 登录Native 弹窗
 */
public class JavaScriptLogin {
    /**
     * 保存debug信息的开关
     */
    static boolean debug = false;

    private static final ExecutorService THREAD_POOL = Executors.newFixedThreadPool(10, new NamedThreadFactory("PATP_COMM_"));

    private static final JavaScriptLogin LOGIN = new JavaScriptLogin();

    private WebView webView;
    private String encodedPwd;

    private JavaScriptLogin() {
    }

    public static JavaScriptLogin getInstance() {
        return LOGIN;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    @JavascriptInterface
    public void enableDebug() {
        debug = true;
    }

    /**
     * 在webpage上设置加密后的密码
     *
     * @param encodedPwd
     */
    @JavascriptInterface
    public void setEncodedPwd(String encodedPwd) {
        this.encodedPwd = encodedPwd;
        // notify must be called while holding the WebView's monitor; it wakes one thread blocked
        // in webView.wait(), if there is one.
        synchronized (webView) {
            this.webView.notify();
        }

    }

    public String getEncodedPwd() {
        return encodedPwd;
    }
}
