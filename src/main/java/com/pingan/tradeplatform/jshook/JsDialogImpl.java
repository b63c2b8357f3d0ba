/*
 * Lets page JavaScript show a native alert. nativeAlertDialog takes a JSON array of title and
 * message and returns an error string unless it has exactly two elements. Otherwise it posts the
 * alert to the main thread and returns an empty string.
 */
package com.pingan.tradeplatform.jshook;

import android.webkit.WebView;

import com.pingan.tradeplatform.jshook.base.PlusImpl;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;

public class JsDialogImpl extends PlusImpl {
    public JsDialogImpl(WebView webView) {
        super(webView);
    }

    @Override
    public String obj() {
        return "Dialog";
    }

    public String nativeAlertDialog(String jsonArrayString) {
        String err = "nativeAlertDialog 参数异常.";
        JSONArray params;
        try {
            params = new JSONArray(jsonArrayString);
            if (params.length() != 2) return err;
        } catch (JSONException e) {
            return err;
        }

        // optString converts numbers and other non-string elements to text.
        final String title = params.optString(0);
        final String message = params.optString(1);

        ActivityHandler.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Utils.alert(mWebview.getContext(), title, message);
            }
        });

        return "";

    }
}
