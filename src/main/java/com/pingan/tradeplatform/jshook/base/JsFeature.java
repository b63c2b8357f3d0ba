/*
 * String constants naming the script feature classes; only Dialog, Chart and Drag carry
 * descriptions.
 */
package com.pingan.tradeplatform.jshook.base;

/**
 * js功能类名
 */
public class JsFeature {

    public static final String Screen = "Screen";

    public static final String TextField = "TextField";

    /** 弹窗 */
    public static final String Dialog = "Dialog";

    /** 图表 */
    public static final String Chart = "Chart";

    /** 拖拽 */
    public static final String Drag = "Drag";
}
