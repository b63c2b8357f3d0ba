/*
 * Exposes native input dialogs to web pages. A page calls one of the @JavascriptInterface methods,
 * which picks an input type and precision and hands off to showDialog. showDialog moves itself
 * onto the WebView's UI thread and inflates a layout for that type. On a button press it
 * normalises the entered text and passes it to sendToWebPage, which writes it back through a
 * javascript: URL calling Matrix.setValById and then the page's optional callback. The single
 * shared instance holds one WebView, so setWebView must be called before any bridge method runs;
 * password entry goes to WebContentActivity instead of a dialog.
 */
package com.pingan.tradeplatform.jshook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.pingan.tradeplatform.R;
import com.pingan.tradeplatform.WebContentActivity;
import com.pingan.tradeplatform.utils.LogWrapper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通过JavaScript 输入native弹窗
 */
public class JavaScriptInput {

    /**
     * Strips leading zeros and keeps the rest of a plain decimal in group 1: "007.50" gives
     * "7.50", "000" backtracks to leave "0", and text with signs, letters or a second dot does not
     * match.
     */
    private static final String NUM_REGEX = "^0*((?:0|[1-9][0-9]*)(?:\\.[0-9]*)?)$";

    private static final JavaScriptInput INPUT = new JavaScriptInput();

    private static final Pattern NUM_PATTERN = Pattern.compile(NUM_REGEX);

    /**
     * Accepts only dotted identifier paths such as "page.onDone"; sendToWebPage skips any callback
     * that fails this, so text like "f();g" or "a.b()" is never appended to a URL.
     */
    private static final Pattern CALLBACK_PATTERN =
            Pattern.compile("^[A-Za-z_$][\\w$]*(?:\\.[A-Za-z_$][\\w$]*)*$");

    /**
     * Used by every bridge method and dialog; because the class is a singleton, the last
     * setWebView call decides which WebView they all use.
     */
    private WebView webView;

    private JavaScriptInput() {
    }

    public static JavaScriptInput getInstance() {
        return INPUT;
    }

    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Amount entry: limitStr sets the allowed decimal places, and when it cannot be parsed (null
     * or "abc") the default of 2 stays.
     */
    @JavascriptInterface
    public void inputAmount(String id, String val, String limitStr, String callback, String title) {


        int limit = 2;
        try {
            limit = Integer.parseInt(limitStr);
        } catch (Exception e) {
            LogWrapper.w(e.getMessage(), e);
        }
        showDialog(HtmlInputType.amount, id, val, limit, callback, title);
    }

    /**
     * Lots are whole numbers, so the precision passed is 0.
     */
    @JavascriptInterface
    public void inputLot(String id, String val, String callback, String title) {
        showDialog(HtmlInputType.lot, id, val, 0, callback, title);
    }

    /**
     * Prices keep up to 5 decimal places.
     */
    @JavascriptInterface
    public void inputPrice(String id, String val, String callback, String title) {
        showDialog(HtmlInputType.price, id, val, 5, callback, title);
    }

    /**
     * Hands password entry to the hosting activity with the field id and callback; title is not
     * used, and nothing happens when the WebView's context is not an Activity.
     */
    @JavascriptInterface
    public void inputPassword(String id, String callback, String title) {
        Context context = webView.getContext();
        if (context != null && context instanceof Activity) {
            ((WebContentActivity) context).startInputEncryptActivity(id, callback);
        }

    }

    /**
     * Spread is read back as a whole number, so the precision passed is 0.
     */
    @JavascriptInterface
    public void inputSpread(String id, String val, String callback, String title) {
        showDialog(HtmlInputType.spread, id, val, 0, callback, title);
    }

    /**
     * Date and time pickers start from the picker's own default and take no reference value, so
     * null is passed as val.
     */
    @JavascriptInterface
    public void inputDate(String id, String callback, String title) {
        showDialog(HtmlInputType.date, id, null, 0, callback, title);
    }

    @JavascriptInterface
    public void inputTime(String id, String callback, String title) {
        showDialog(HtmlInputType.time, id, null, 0, callback, title);
    }

    /**
     * 输入Dialog, 在主线程创建和显示(JavaScript 在自己的线程调用桥方法)
     *
     * @param type  类型
     * @param id    要回填的WEB PAGE 的 ID
     * @param val   参考值
     * @param limit 精确的位数
     * @param title 标题
     */
    private void showDialog(final HtmlInputType type, final String id,
                            final String val, final int limit, final String callback, final String title) {
        // Bridge calls arrive off the main thread, so the same arguments are posted to the
        // WebView's UI thread and this method runs again there, where the views and dialog can be
        // built.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            webView.post(new Runnable() {
                @Override
                public void run() {
                    showDialog(type, id, val, limit, callback, title);
                }
            });
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(webView.getContext());
        LayoutInflater inflater = LayoutInflater.from(webView.getContext());
        builder.setTitle(title);

        View dynView;
        // Each case inflates its own layout and pre-fills the field with val; the view ids read
        // back in the confirm handler must match these layouts.
        switch (type) {
            case amount: {
                dynView = inflater.inflate(R.layout.input_amount, null);
                EditText etAmount = (EditText) dynView.findViewById(R.id.amountVal);
                etAmount.setText(val);
                break;
            }
            case pwd: {
                dynView = inflater.inflate(R.layout.input_pwd, null);
                EditText etPwd = (EditText) dynView.findViewById(R.id.pwdVal);
                etPwd.setText(val);
                break;
            }
            case price: {
                dynView = inflater.inflate(R.layout.input_price, null);
                EditText etPrice = (EditText) dynView.findViewById(R.id.priceVal);
                etPrice.setText(val);
                break;
            }
            case lot: {
                dynView = inflater.inflate(R.layout.input_lot, null);
                EditText etLot = (EditText) dynView.findViewById(R.id.lotVal);
                etLot.setText(val);
                break;
            }
            case spread: {
                dynView = inflater.inflate(R.layout.input_spread, null);
                EditText etSpread = (EditText) dynView.findViewById(R.id.spreadVal);
                etSpread.setText(val);
                break;
            }
            case date: {
                dynView = inflater.inflate(R.layout.input_date, null);
                break;
            }
            case time: {
                dynView = inflater.inflate(R.layout.input_time, null);
                TimePicker tp = (TimePicker) dynView.findViewById(R.id.timeVal);
                // The hour is read before switching to 24-hour mode and written back afterwards,
                // so the picker shows the same hour after the mode change.
                int hour = tp.getCurrentHour();
                tp.setIs24HourView(true);// 设置24小时制
                tp.setCurrentHour(hour);
                break;
            }
            default:
                throw new RuntimeException("不支持的类型");
        }

        final View layout = dynView;
        builder.setView(layout);
        // Confirm reads the widget for the same type, normalises its text and sends it together
        // with the page callback.
        builder.setPositiveButton(R.string.input_confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String value;
                switch (type) {
                    case amount: {
                        EditText etAmount = (EditText) layout.findViewById(R.id.amountVal);

                        value = etAmount.getText().toString();
                        // Worked example with limit 2: "0012.3456" becomes "12.3456"; the dot is
                        // at index 2 and 4 digits follow, more than 2, so substring(0, 5) gives
                        // "12.34". Digits are cut, never rounded.
                        value = formatNumWithRegex(value);
                        int offset = value.indexOf('.');
                        // With limit 0, everything from the dot on is dropped, so "12.9" becomes
                        // "12".
                        if (limit == 0) {// 整数输入
                            if (offset > -1) value = value.substring(0, offset);
                        } else {
                            if (offset > -1 && (value.length() - offset - 1) > limit) {
                                value = value.substring(0, limit + offset + 1);
                            }
                        }
                        break;
                    }
                    case pwd: {
                        EditText etPwd = (EditText) layout.findViewById(R.id.pwdVal);

                        value = etPwd.getText().toString();
                        break;
                    }
                    case lot: {
                        EditText etLot = (EditText) layout.findViewById(R.id.lotVal);

                        // Starts at "0", so non-numeric text, an empty field or a number outside
                        // int range sends "0"; parsed values above 99999 are capped at 99999.
                        value = "0";
                        try {
                            Integer lot = Integer.valueOf(etLot.getText().toString());
                            if (lot > 99999) lot = 99999;
                            value = lot.toString();
                        } catch (NumberFormatException e) {
                            // 非数字时保持默认值0
                        }
                        break;
                    }
                    case spread: {
                        EditText etSpread = (EditText) layout.findViewById(R.id.spreadVal);

                        // Same fallback to "0" as lots, but with no upper cap.
                        value = "0";
                        try {
                            value = Integer.valueOf(etSpread.getText().toString()).toString();
                        } catch (NumberFormatException e) {
                            // 非数字时保持默认值0
                        }
                        break;
                    }
                    case price: {
                        EditText etPrice = (EditText) layout.findViewById(R.id.priceVal);

                        value = etPrice.getText().toString();
                        // Same truncation as amounts, always with the 5 places passed by
                        // inputPrice.
                        value = formatNumWithRegex(value);
                        int offset = value.indexOf('.');
                        if (offset > -1 && (value.length() - offset - 1) > limit)
                            value = value.substring(0, limit + offset + 1);
                        break;
                    }
                    case date: {
                        DatePicker dp = (DatePicker) layout.findViewById(R.id.dateVal);
                        int year = dp.getYear();
                        // DatePicker months are zero-based, hence the +1; month 2 and day 7 come
                        // out as "-03-07" after the year.
                        int month = dp.getMonth() + 1;
                        int day = dp.getDayOfMonth();
                        value = year + "-" + (month > 9 ? month : "0" + month) + "-"
                                + (day > 9 ? day : "0" + day);
                        break;
                    }
                    case time: {
                        TimePicker tp = (TimePicker) layout.findViewById(R.id.timeVal);
                        int hour = tp.getCurrentHour();
                        int minute = tp.getCurrentMinute();
                        // Hour 9 and minute 5 give "09:05:00"; seconds are always 00.
                        value = (hour > 9 ? hour : "0" + hour) + ":"
                                + (minute > 9 ? minute : "0" + minute) + ":" + "00";
                        break;
                    }
                    default:
                        throw new RuntimeException("不支持的类型");
                }
                sendToWebPage(value, id, callback);
            }
        });

        // Date and time get a clear button that sends an empty string. Other types get cancel,
        // which writes the original val back. Neither path runs the page callback.
        switch (type) {
            case date:
            case time:
                builder.setNeutralButton(R.string.input_clean, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToWebPage("", id, null);
                    }
                });
                break;
            default:
                builder.setNeutralButton(R.string.input_cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        sendToWebPage(val, id, null);
                    }
                });
                break;
        }

        // The back key and outside touches cannot close the dialog, so it closes only through one
        // of its two buttons, each of which writes to the page.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Input that fails NUM_PATTERN is returned unchanged. A match keeps group 1 and drops a
     * trailing dot, so "5." becomes "5" and "" stays "".
     */
    private String formatNumWithRegex(String value) {
        String retVal = value;
        Matcher match = NUM_PATTERN.matcher(value);
        if (match.matches()) {
            retVal = match.group(1);
            if (retVal.endsWith(".")) {
                retVal = retVal.substring(0, retVal.length() - 1);
            }
        }
        return retVal;
    }

    /**
     * 转义JS单引号字符串中的反斜杠和单引号
     */
    private static String escapeJsString(String text) {
        if (text == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. The other order would double the
        // backslash just added, turning it's into it\\'s, which ends the JS string early.
        return text.replace("\\", "\\\\").replace("'", "\\'");
    }

    /**
     * 发送数据到web页面
     *
     * @param value 要发送的数据
     * @param id    要回填的WEB PAGE 的 ID
     */
    public void sendToWebPage(String value, final String id, final String callback) {
        // Builds javascript:Matrix.setValById('id','value') with both arguments escaped; a null id
        // or value is appended as the text null.
        final StringBuffer buf = new StringBuffer();
        buf.append("javascript:Matrix.setValById('").append(escapeJsString(id)).append("','")
                .append(escapeJsString(value))
                .append("')");

        // The callback must be non-null and match CALLBACK_PATTERN; it is then invoked with no
        // arguments.
        final boolean hasCallback = callback != null && CALLBACK_PATTERN.matcher(callback).matches();
        final StringBuffer callBuf = new StringBuffer();
        callBuf.append("javascript:" + callback + "()");
        // Both URLs load in one posted task on the UI thread, so the field is filled before the
        // callback runs. This also lets sendToWebPage be called from any thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(buf.toString());

                if (hasCallback) {
                    webView.loadUrl(callBuf.toString());
                }

            }
        });
    }

    /**
     * 点小数点
     */
    @JavascriptInterface
    public void simulateKeyboardInputDot() {

        // 延迟380ms后再执行模拟代码
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The pause gives the page time before the key is injected; if the thread is
                    // interrupted, the interrupt is logged and the key is still sent.
                    Thread.sleep(380);
                } catch (InterruptedException e) {
                    Log.w("w", "empty");
                }

                // sendKeyDownUpSync blocks until the event is handled and may not be called on the
                // main thread, which is why it runs on this new thread; it sends a down and up of
                // the numpad dot key.
                Instrumentation inst = new Instrumentation();

                // 点小数点
                inst.sendKeyDownUpSync(KeyEvent.KEYCODE_NUMPAD_DOT);
            }
        }).start();
    }
}
