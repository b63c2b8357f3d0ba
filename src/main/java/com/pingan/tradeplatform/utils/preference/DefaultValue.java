/*
 * Zero, false, empty-string and empty-set fallbacks for each value type that
 * GeneralSharedPreferenceOperation reads by the class of its default.
 */
package com.pingan.tradeplatform.utils.preference;

import java.util.HashSet;
import java.util.Set;

public class DefaultValue {
    public static Integer INT = 0;
    public static Long    LONG = 0L;
    public static Float   FLOAT = 0.0f;
    public static Double  DOUBLE = 0.0;
    public static Boolean BOOLEAN = false;
    public static String  STRING = "";
    public static Set<String> SET_STRING = new HashSet<String>();
}
