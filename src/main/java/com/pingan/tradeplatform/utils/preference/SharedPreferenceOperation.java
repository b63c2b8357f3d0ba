/*
 * Declares typed key-value storage: a generic setter, a getter with a typed fallback, and a plain
 * string getter.
 */
package com.pingan.tradeplatform.utils.preference;

public interface SharedPreferenceOperation {
    public <T> void setSharedPreferenceValue(String key, T value);
    public <T> T getSharedPreferenceValue(String key, T defaultValue);
    public String getSharedPreferenceValue(String key);
}
