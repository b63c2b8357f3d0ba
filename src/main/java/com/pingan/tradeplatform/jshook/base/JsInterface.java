/*
 * Contract of the object exposed to page script. Only the four annotated execute overloads can be
 * called from script; obj and clean are for native callers.
 */
package com.pingan.tradeplatform.jshook.base;

import android.webkit.JavascriptInterface;

public interface JsInterface {
    String obj();
    @JavascriptInterface
    String execute(String action);
    @JavascriptInterface
    String execute(String action, String args);
    @JavascriptInterface
    String execute(String action, String successCb, String failureCb);
    @JavascriptInterface
    String execute(String action, String args, String successCb, String failureCb);
    void clean();
}
