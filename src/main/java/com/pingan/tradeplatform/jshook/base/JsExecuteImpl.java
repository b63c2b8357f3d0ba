/*
 * Dispatches calls from page script to methods of the concrete subclass by reflection. Each
 * execute overload looks up a method declared under the action name with the parameter shape of
 * that overload, invokes it on this object and returns its String result to the script. Lookup or
 * invocation failures never propagate: they are printed and turned into error text by failure.
 * Subclasses only add action methods, and the four execute overloads fix which signatures can be
 * reached.
 */
package com.pingan.tradeplatform.jshook.base;

import android.webkit.JavascriptInterface;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * -- 实现JsInterface,处理js交互<br><br></br>
 *
 * 实现方式为利用反射机制去获取对应的方法去执行<br>
 * 所以要执行来自外部的方法执行(js方法)，必须标注{@link JavascriptInterface @JavascriptInterface}<br><br>
 *
 * 其中{@link #invokeMethod invokeMethod}系列方法就为执行该方法的核心方法<br>
 * 这些方法访问级别为protected, 则如果要实现具体的方法执行, 只能继承该类
 * <p>
 */
public abstract class JsExecuteImpl implements JsInterface {

//  Interface Methods

    @JavascriptInterface
    @Override public String execute(String action) {
        // An action reached with no arguments must be a no-parameter method returning String; for
        // example, execute("refresh") calls refresh().
        return invokeMethod(action);
    }

    @JavascriptInterface
    @Override public String execute(String action, String args) {
        // The lookup always uses a single String parameter, so an action reached this way must
        // take exactly one String.
        return invokeMethodWithParam(action, args, String.class);
    }

    @JavascriptInterface
    @Override public String execute(String action, String successCb, String failureCb) {
        // The two callback names become the only two String parameters of the target method.
        return invokeMethodWithCallback(action, successCb, failureCb);
    }

    @JavascriptInterface
    @Override public String execute(String action, String args, String successCb, String failureCb) {
        // The target receives args, successCb and failureCb in that order, matching the parameter
        // list used for the lookup.
        return invokeMethodWithParamsCallback(action, args, successCb, failureCb, String.class);
    }

    @Override public void clean() {}

    //    Invoke Methods


    /**
     * 失败时返回给js的非空错误信息(成功的结果可能为空字符串)
     * @param e         找不到方法, 或方法抛出的异常
     * @return          错误信息
     */
    private static String failure(Exception e) {
        // Unwraps InvocationTargetException so the script sees the exception thrown inside the
        // action, such as "java.lang.IllegalStateException: msg", instead of the reflective
        // wrapper. Lookup failures such as NoSuchMethodException are reported as they are.
        return String.valueOf(e instanceof InvocationTargetException ? e.getCause() : e);
    }

    /**
     * 执行行为
     * @param action    行为
     * @return          结果
     */
    protected String invokeMethod(String action) {
        String result = "";
        try {
            Class clazz = getClass();
            // getDeclaredMethod finds only methods declared on the runtime class itself, so an
            // action inherited from a superclass ends in NoSuchMethodException.
            Method method = clazz.getDeclaredMethod(action);
            // A target that returns something other than String fails this cast with
            // ClassCastException, which is reported through failure like any other error; a null
            // return passes through as null.
            result = (String) method.invoke(this);
        } catch (Exception e) {
            e.printStackTrace();
            result = failure(e);
        }
        return result;
    }

    /**
     *  执行带参数的行为
     * @param action    行为
     * @param args      参数
     * @param paramType 参数类型
     * @return          结果
     */
    protected String invokeMethodWithParam(String action, Object args, Class paramType) {
        String result = "";
        try {
            Class clazz = getClass();
            // paramType must match the declared parameter type exactly, because the lookup does
            // not match a supertype or apply boxing.
            Method method = clazz.getDeclaredMethod(action, paramType);
            result = (String) method.invoke(this, args);
        } catch (Exception e) {
            e.printStackTrace();
            result = failure(e);
        }
        return result;
    }

    /**
     *  执行带回调的行为
     * @param action        行为
     * @param successCb     成功回调
     * @param failureCb     失败回调
     * @return              结果
     */
    protected String invokeMethodWithCallback(String action, String successCb, String failureCb) {
        String result = "";
        try {
            Class clazz = getClass();
            Method method = clazz.getDeclaredMethod(action, String.class, String.class);
            result = (String) method.invoke(this, successCb, failureCb);
        } catch (Exception e) {
            e.printStackTrace();
            result = failure(e);
        }
        return result;
    }

    /**
     *  执行带参数和回调的行为
     * @param action        行为
     * @param args          参数
     * @param successCb     成功回调
     * @param failureCb     失败回调
     * @param paramType     参数类型
     * @return              结果
     */
    protected String invokeMethodWithParamsCallback(String action
            , Object args, String successCb, String failureCb, Class paramType) {

        String result = "";
        try {
            Class clazz = getClass();
            Method method = clazz.getDeclaredMethod(action, paramType, String.class, String.class);
            result = (String) method.invoke(this, args, successCb, failureCb);
        } catch (Exception e) {
            e.printStackTrace();
            result = failure(e);
        }
        return result;
    }
}
