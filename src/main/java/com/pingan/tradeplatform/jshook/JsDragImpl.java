/*
 * Lets page JavaScript run a native drag-to-sort screen and receive the new order. sort parses an
 * array of an object with interest and all lists plus a callback name. It registers a
 * DragSortReceiver for the local broadcast web_did_drag_sort and opens CurrencyListActivity with
 * both lists. When the broadcast arrives, the receiver passes the sorted list, plus any selected
 * item, to the page callback and unregisters itself.
 */
package com.pingan.tradeplatform.jshook;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.webkit.WebView;

import com.talvivex.android.network.log.LogManager;
import com.pingan.tradeplatform.WebContentActivity;
import com.pingan.tradeplatform.jshook.base.JsFunc;
import com.pingan.tradeplatform.jshook.base.PlusImpl;
import com.pingan.tradeplatform.slide.action.Navigator;
import com.pingan.tradeplatform.slide.currencyfav.CurrencyListActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsDragImpl extends PlusImpl {
    public JsDragImpl(WebView webView) {
        super(webView);
    }

    private static final String KEY_INTEREST = "interest";

    private static final String KEY_SELECTED = "detail";

    /**
     * One receiver is created per sort call and holds the WebView and callback name for that call.
     */
    static class DragSortReceiver extends BroadcastReceiver {
        private WebView mWebview;
        private String mCallback;

        public DragSortReceiver(WebView webview, String callback) {
            mWebview = webview;
            mCallback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            List<String> sortList = intent.getStringArrayListExtra("string_array");
            String selectedData = intent.getStringExtra("detail");

            try {
                // Builds an object with the sorted list under interest and the selection under
                // detail; detail is omitted when the selection is null or empty.
                JSONObject obj = new JSONObject();
                obj.put(KEY_INTEREST, new JSONArray(sortList));

                if (!TextUtils.isEmpty(selectedData)) {
                    obj.put(KEY_SELECTED, selectedData);
                }
                // Unregistering after the callback means each receiver delivers its result once.
                JsFunc.execJavaScriptCallbackWithObject(mWebview, mCallback, obj.toString());
                // 取消注册
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            } catch (JSONException e) {
                LogManager.w("DragSortPlugin", "onReceive JSON exception!");
            }
        }
    }

    @Override
    public String obj() {
        return "Drag";
    }

    public String sort(String jsonArrayString) {
        String err = "Drag.sort() 参数异常.";
        JSONArray params;
        try {
            params = new JSONArray(jsonArrayString);
            if (params.length() != 2) return err;
        } catch (JSONException e) {
            return err;
        }

        // If the first element is not an object, or the interest array is missing, the value is
        // null. The access inside the try below then throws, so the caller gets the JSON-format
        // error instead of a crash.
        JSONObject obj = params.optJSONObject(0);
        String callback = params.optString(1);

        final ArrayList<String> favList = new ArrayList<String>();
        final ArrayList<String> allList = new ArrayList<String>();
        try {
            JSONArray favArray = obj.optJSONArray(KEY_INTEREST);
            for (int i = 0, size = favArray.length(); i < size; i++) {
                favList.add(favArray.getString(i));
            }

            // getJSONArray throws on a missing all key, which is handled the same way.
            JSONArray allArray = obj.getJSONArray("all");
            for (int i = 0, size = allArray.length(); i < size; i++) {
                allList.add(allArray.getString(i));
            }
        } catch (Exception e) {
            return "Drag.sort() JSON格式异常";
        }

        // The receiver is registered before the screen opens, so the result broadcast cannot
        // arrive first.
        BroadcastReceiver orderReceiver = new DragSortReceiver(mWebview, callback);
        IntentFilter intentFilter = new IntentFilter("web_did_drag_sort");
        LocalBroadcastManager.getInstance(mContext)
                .registerReceiver(orderReceiver, intentFilter);

        WebContentActivity.isInnerJump = true;// 标记内部跳转
        // Current favourites go into the bundle under string_array and the full list under
        // string_array2.
        Navigator.from(mWebview.getContext())
                .to(CurrencyListActivity.class, new Navigator.IntentBundleWriter() {
                    @Override
                    public void write(Bundle bundle) {
                        bundle.putStringArrayList("string_array", favList);
                        bundle.putStringArrayList("string_array2", allList);
                    }
                })
                .translationInAnim();

        return "";
    }
}
