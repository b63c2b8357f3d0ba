/*
 * Base for concrete bridge objects, giving subclasses the WebView to call back into and its
 * application context; construction fails on a null WebView.
 */
package com.pingan.tradeplatform.jshook.base;

import android.content.Context;
import android.webkit.WebView;

/**
 * 最终为JsInterface的实现，执行实际的业务逻辑
 */
public abstract class PlusImpl extends JsExecuteImpl {

    protected WebView mWebview;
    protected Context mContext;

    public PlusImpl(WebView webView) {
        if (webView == null) {
            throw new IllegalArgumentException("webView should not be null!");
        }
        mWebview = webView;
        mContext = mWebview.getContext().getApplicationContext();
    }
}
