/*
 * Base screen: inflates activity_webcontent and enables JavaScript on its WebView.
 */
package com.pingan.tradeplatform;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page's WebView (layout activity_webcontent) with JavaScript on.
 */
public abstract class AbstractWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webcontent);
        // findViewById returns null if the layout lacks R.id.webView, and the next line would then
        // throw.
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
