/*
 * Lets page JavaScript open a PDF. inject registers an instance under LocalDocument, and
 * displayPdf passes the path and the WebView's context to DocumentFunc. A null WebView is skipped
 * without an error.
 */
package com.pingan.tradeplatform.jshook;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pingan.tradeplatform.document.DocumentFunc;

import java.lang.ref.SoftReference;

public class JsDocumentViewer {

    private static final String JS_INTERFACE = "LocalDocument";

    public static void inject(WebView webView) {
        if (webView != null) {
            Object object = new JsDocumentViewer(webView);
            webView.addJavascriptInterface(object, JS_INTERFACE);
        }
    }

    /**
     * A soft reference, so this object does not keep the WebView alive; once it is cleared,
     * displayPdf does nothing.
     */
    public SoftReference<WebView> mWebViewSoftHolder;

    private JsDocumentViewer(WebView webView) {
        mWebViewSoftHolder = new SoftReference<WebView>(webView);
    }

    @JavascriptInterface
    public void displayPdf(String pdfPath) {
        if (mWebViewSoftHolder != null && mWebViewSoftHolder.get() != null) {
            Context context = mWebViewSoftHolder.get().getContext();
            DocumentFunc.displayPdf(context, pdfPath);
        }
    }
}
