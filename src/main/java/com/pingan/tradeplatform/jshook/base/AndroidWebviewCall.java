package com.pingan.tradeplatform.jshook.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * native方法修饰符<br>
 * 用来修饰标注过{@link android.webkit.JavascriptInterface @JavascriptInterface}的方法<br>
 * 在webview中执行的方法会执行在子线程中，所以要同时标注该修饰符标注的方法<br>
 * 如果执行的方法需要更新UI {@link android.app.Activity#runOnUiThread(Runnable) runOnUiThread(Runnable)}
 *
 * <p>需要标注该修饰符的是{@link JsExecuteImpl#invokeMethod invokeMethod}系列方法
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface AndroidWebviewCall {}
