/*
 * Lets page JavaScript lock or release the screen orientation and tells the page when orientation
 * changes. setScreenOrientation maps portrait, landscape or unspecified onto the hosting Activity
 * and returns an empty string on success or an error text. callbackScreenDidChangeOrientation maps
 * a Configuration orientation back to the same names and calls
 * window.JSBridge._screenOrientationDidChange.
 */
package com.pingan.tradeplatform.jshook;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.webkit.WebView;

import com.pingan.tradeplatform.jshook.base.JsFunc;
import com.pingan.tradeplatform.jshook.base.PlusImpl;

public class JsScreenImpl extends PlusImpl {

    public JsScreenImpl(WebView webView) {
        super(webView);
    }

    private static final String ORI_PORTRAIT = "portrait";
    private static final String ORI_LANDSCAPE = "landscape";
    private static final String ORI_UNSPECIFIED = "unspecified";

    @Override
    public String obj() {
        return "Screen";
    }

    public String setScreenOrientation(String orientation) {
        String err = "";
        // Returns an error text when there is no WebView or its context is not an Activity, for
        // example when the WebView was created with the application context.
        if (mWebview == null || !(mWebview.getContext() instanceof Activity)) {
            err = "原生: setScreenOrientation获取不到Activity!";
        } else {
            Activity activity = (Activity) mWebview.getContext();

            if (ORI_PORTRAIT.equals(orientation)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else if (ORI_LANDSCAPE.equals(orientation)) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else if (ORI_UNSPECIFIED.equals(orientation)) {
                // unspecified hands rotation back to the user's setting instead of locking it.
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            } else {
                err = "请检查传入的orientation是否正确!";
            }
        }

        return err;
    }

    /**
     * 监听屏幕方向变化(用来在系统改变屏幕方向时 回调JS的结果)
     *
     * @param orientation 目标的屏幕方向(由此参数决定传入JS的结果字符串)
     */
    public void callbackScreenDidChangeOrientation(final int orientation) {

        String orientationName = "";
        // Any other value, such as ORIENTATION_SQUARE, leaves the name empty, and the page is
        // still called with an empty string.
        switch (orientation) {
            case Configuration.ORIENTATION_UNDEFINED:
                // 未指定
                orientationName = ORI_UNSPECIFIED;
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                // 纵向显示
                orientationName = ORI_PORTRAIT;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                // 横向显示
                orientationName = ORI_LANDSCAPE;
                break;
        }

        JsFunc.execJavaScriptCallbackWithString(mWebview, "window.JSBridge._screenOrientationDidChange", orientationName);
    }
}
