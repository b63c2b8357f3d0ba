/*
 * Lets page script place a native secret text field over the WebView, read its encrypted value and
 * remove it again. createSecretTextField turns a JSON box from the page into pixel layout params
 * and returns a random UUID tag at once. It adds the field to the WebView's FrameLayout parent in
 * a Runnable handed to the main thread. getValue and textViewRemoveFromSuperView later find the
 * field by that tag through onMainThread, which blocks the calling thread until the main thread
 * answers.
 */
package com.pingan.tradeplatform.jshook.textfield;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.pingan.tradeplatform.WebContentActivity;
import com.pingan.tradeplatform.constants.Constants;
import com.pingan.tradeplatform.jshook.base.PlusImpl;
import com.pingan.tradeplatform.slide.action.ActivityHandler;
import com.pingan.tradeplatform.slide.action.view.SecretEditText;
import com.pingan.tradeplatform.utils.PasswordEncryptUtil;
import com.sa.isecurity.plugin.SAEditText;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  密码框插件
 */
public class JsTextFieldImpl extends PlusImpl {

    public JsTextFieldImpl(WebView webview) {
        super(webview);
    }

    @Override
    public String obj() {
        return "TextField";
    }
    
    /**
     * Keys of the small JSON reply: code is the string "0" or "-1", and msg holds either the tag
     * or the parse error.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_MESSAGE = "msg";
    
    /**
     * <p>创建密码框</p>
     * @param styleString 样式的json 字符串, 例如:
     * <p> <i>{"w":100, "l":100, "t":35, "h":50}</i></p>
     * @return 包含密码框 tag 的 JSON 字符串
     */
    public String createSecretTextField(String styleString) {
        Map<String, String> result = new HashMap<String, String>();
        // Density turns the page's numbers into pixels, e.g. w 100 at density 2.0 gives a width of
        // 200.
        final JsTextFieldStyle style = JsTextFieldStyle.from(styleString, mWebview.getResources().getDisplayMetrics().density);
        String jsonString = null;
        // A non-empty error means the style JSON did not parse, so no view is created and the
        // reply is {"code":"-1","msg":<parse message>}.
        if (!TextUtils.isEmpty(style.error)) {
            result.put(KEY_CODE, "-1");
            result.put(KEY_MESSAGE, style.error);
            jsonString = new JSONObject(result).toString();
        } else {
            // A fresh random UUID is the view tag, so every field created gets its own lookup key
            // even when the page calls this repeatedly.
            final String editTextId = UUID.randomUUID().toString();
            // This method does not wait for the Runnable, so the success reply may be returned
            // before the field exists in the hierarchy.
            ActivityHandler.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    SecretEditText editText = new SecretEditText(mWebview.getContext());
                    editText.setDelegate(new SecretEditText.SecretEditTextAction() {
                        @Override
                        public void editTextWillStart() {
                            // 标记为内部跳转
                            WebContentActivity.isInnerJump = true;
                        }
                    });
                    PasswordEncryptUtil.PasswordEncryptAttrs attrs = new PasswordEncryptUtil.PasswordEncryptAttrs();
                    attrs.name("JsSecretEditText")
                            .isVirtual(Constants.isVirtual());
                    PasswordEncryptUtil.initPasswordAttrs(editText, attrs);
                    // This tag is what getValue and textViewRemoveFromSuperView pass to
                    // findViewWithTag.
                    editText.setTag(editTextId);
                    // With a transparent background, whatever the WebView draws under that
                    // rectangle stays visible.
                    editText.setBackgroundColor(Color.TRANSPARENT);
                    
                    // Margins place the field in the coordinates of the parent FrameLayout, not in
                    // the page's scroll coordinates.
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(style.width, style.height);
                    layoutParams.leftMargin = style.left;
                    layoutParams.topMargin = style.top;
                    // The WebView's parent must be a FrameLayout; any other parent makes this cast
                    // throw inside the main-thread Runnable.
                    FrameLayout parent = (FrameLayout) mWebview.getParent();
                    editText.setLayoutParams(layoutParams);
                    parent.addView(editText);
                }
            });
            // A success reply carries the tag in msg, e.g. {"code":"0","msg":"<uuid>"}.
            result.put(KEY_CODE, "0");
            result.put(KEY_MESSAGE, editTextId);
            jsonString = new JSONObject(result).toString();
        }
        return jsonString;
    }

    /**
     * <p>在主线程(密码框在那里添加和移除)执行并等待结果; JS线程调用时会阻塞JS线程</p>
     */
    private <T> T onMainThread(Callable<T> call) throws Exception {
        // runOnUiThread runs the task at once when already on the main thread, so get() then
        // returns without waiting on itself. From any other thread get() waits for the queued
        // task, and an exception thrown by call comes out as an ExecutionException.
        FutureTask<T> task = new FutureTask<T>(call);
        ((Activity) mWebview.getContext()).runOnUiThread(task);
        return task.get();
    }

    /**
     * <p>获取密码框的值, 注意, 该方法属于同步方法, 会阻塞JS线程 </p>
     * <p>webview.addJavascriptInterface(obj, name); 中obj的TextField方法 </p>
     */
    public String getValue(final String secretTextFieldTag) throws Exception {
        return onMainThread(new Callable<String>() {
            @Override
            public String call() {
                // The lookup starts from the WebView's parent, because createSecretTextField added
                // the field there.
                View parent = (View) mWebview.getParent();
                SAEditText editText = (SAEditText) parent.findViewWithTag(secretTextFieldTag);
                // An unknown tag gives an empty string rather than an error. This includes a tag
                // whose creation Runnable has not run yet.
                return (editText != null ? PasswordEncryptUtil.getEncryptPassword(editText) : "");
            }
        });
    }

    /**
     * <p>TextField销毁</p>
     * <p>webview.addJavascriptInterface(obj, name); 中obj的TextField方法 </p>
     */
    public String textViewRemoveFromSuperView(final String secretTextFieldTag) throws Exception {
        String error = "";
        // The parent is read on the calling thread; only the tag lookup is pushed to the main
        // thread.
        final FrameLayout parent = (FrameLayout) mWebview.getParent();
        // The lookup blocks so a missing field can be reported synchronously. The removal itself
        // is posted and not awaited.
        final SAEditText editText = onMainThread(new Callable<SAEditText>() {
            @Override
            public SAEditText call() {
                return (SAEditText) parent.findViewWithTag(secretTextFieldTag);
            }
        });
        if (editText != null) {
            ActivityHandler.postToMainThread(new Runnable() {
                @Override
                public void run() {
                    // The view is detached from the parent before onDestroy is called on it.
                    parent.removeView(editText);
                    editText.onDestroy();
                }
            });
        } else {
            // An empty return means the field was found and its removal was scheduled; otherwise
            // this message names the tag.
            error = "密码框插件: 没有找到密码框, ViewTag:" + secretTextFieldTag;
        }
        return error;
    }
    
    /**
     * 密码框样式
     */
    static class JsTextFieldStyle {
        int left;
        int top;
        int width;
        int height;
        String error;

        /**
         * Missing keys default to 0 through optInt, and the products are truncated toward zero,
         * e.g. l 35 at density 2.75 gives 96.25 and a left of 96. Only a JSONException is caught;
         * it is kept in error and leaves all four sizes at 0.
         */
        static JsTextFieldStyle from(String styleString, float density) {
            JsTextFieldStyle style = new JsTextFieldStyle();
            try {
                JSONObject jsonObj = new JSONObject(styleString);
                style.left = (int)(jsonObj.optInt("l") * density);
                style.top = (int)(jsonObj.optInt("t") * density);
                style.width = (int)(jsonObj.optInt("w") * density);
                style.height = (int)(jsonObj.optInt("h") * density);
            } catch (JSONException e) {
                style.error = e.getMessage();
            }
            return style;
        }
    }
}
