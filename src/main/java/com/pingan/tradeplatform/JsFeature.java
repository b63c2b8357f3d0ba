/*
 * Holds string keys that name the Chart, Drag and TextField features.
 */
package com.pingan.tradeplatform;

public class JsFeature {

    /**
     * feature key for chart
     */
    public static String Chart = "Chart";

    public static String Drag = "Drag";

    public static String TextField = "TextField";

}
