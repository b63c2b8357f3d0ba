/*
 * Reads script text from a stream and runs script in a WebView, mostly to call page functions back
 * by name. The callback helpers build a call expression such as cb('x') and pass it to
 * execJavaScript. execJavaScript posts the expression to the WebView's thread, so the helpers can
 * be called from the background threads that bridge methods run on.
 */
package com.pingan.tradeplatform.jshook.base;

import android.os.Build;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 *  Js方法helper类
 */
public class JsFunc {


    protected static final String PREFIX_JS = "javascript:";

    /**
     * 获取js字符串
     * @param is js文件输入流
     * @return  js字符串缓存
     */
    public static StringBuilder jsTextFromInputStream(InputStream is) {
        StringBuilder jsString = new StringBuilder("");
        if (is == null) {
            return jsString;
        }
        Reader reader = null;
        try {
            reader = new InputStreamReader(is, "UTF-8");
            int ch;
            // read returns -1 at end of stream, and this loop also stops at a character with value
            // 0. Decoding is always UTF-8, whatever the platform default is.
            while ((ch = reader.read()) > 0) {
                // 跳过回车(\r), 保留换行(\n): 行注释只到行尾
                if (ch != '\r') {
                    jsString.append((char) ch);
                }
            }
        } catch (IOException e) {
            // On a read error, the text read so far is returned.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    // Closing the reader also closes the wrapped input stream.
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsString;
    }

    /**
     * 执行Js的回调，带对象<br>
     * 主要回调给js方法的是一个对象（JsonObject）
     * @param webView       webview
     * @param callback      回调
     * @param object        对象（JsonObject）
     */
    public static void execJavaScriptCallbackWithObject(WebView webView, String callback
            , String object) {
        // object is inserted verbatim, so it must already be valid script such as JSON text;
        // callback "cb" with {"a":1} gives cb({"a":1}).
        String jsString = callback + "(" + object + ")";
        execJavaScript(webView, jsString);
    }

    /**
     * 执行Js的回调，仅带一个参数<br>
     * 该回调是一个已拼好格式的字符串
     * @param webView       webview
     * @param callback      回调
     * @param str           字符串
     */
    public static void execJavaScriptCallbackWithString(WebView webView, String callback
            , String str) {

        execJavaScriptCallbackWithStrings(webView, callback, str);
    }

    /**
     * 执行js的回调，带字符串参数
     * @param webView       webview
     * @param callback      回调
     * @param strs          组成参数的一组字符串
     */
    public static void execJavaScriptCallbackWithStrings(WebView webView, String callback
            , String... strs) {

        String args = "";
        String prefix = "";
        for (String str: strs) {
            // Each string becomes a single-quoted literal, and the literals are joined by commas.
            // The strings "a" and "b'c" give cb('a','b\'c'), and no strings give cb().
            args = args + prefix + '\'' + escapeJsString(str) + '\'';
            prefix = ",";
        }
        String jsString = callback + '(' + args + ')';
        execJavaScript(webView, jsString);
    }

    private static String escapeJsString(String str) {
        if (str == null) {
            // A null argument becomes the text null, which the caller then wraps in quotes, so the
            // script receives the string 'null' rather than null.
            return "null";
        }
        StringBuilder sb = new StringBuilder(str.length());
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                // Besides quotes and backslashes, raw line breaks and the U+2028/U+2029 separators
                // would end a single-quoted literal in script, so they are written as escapes.
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 执行js的回调，无参数
     * @param webView       webview
     * @param callback      回调
     */
    public static void execJavaScriptCallback(WebView webView, String callback) {
        String jsString = callback + "()";
        execJavaScript(webView, jsString);
    }

    /**
     * 执行js回调{@link android.content.Context#getMainLooper()}运行
     * 必须为UI线程
     * @param webView       webview
     * @param jsString      回调
     */
    public static void execJavaScript(final WebView webView, final String jsString) {
        if (webView != null) {
            // post queues the work on the WebView's UI thread; with a null WebView, the call is
            // silently dropped.
            webView.post(new Runnable() {
                @Override public void run() {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // API 19 and later evaluate the script directly with no result callback;
                        // older versions load a javascript: URL instead.
                        webView.evaluateJavascript(jsString, null);
                    }
                    else {
                        webView.loadUrl(PREFIX_JS + jsString);
                    }
                }
            });
        }
    }
}
