/*
 * Stores and reads typed values in one private SharedPreferences file, keyed by string. Writes
 * pick the Editor put method from the runtime class of the value and save with apply. Reads pick
 * the getter the same way from the class of the default value, so the caller chooses the stored
 * type through that default. A Double is kept as a float on both sides, and the file is reopened
 * from the application context on each call.
 */
package com.pingan.tradeplatform.utils.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Set;

/**
 * A general SharedPreference is just a light Database, if you want to save some simple data, use this.
 * Strongly recommend not to save important data into this, no encryption.
 */
public class GeneralSharedPreferenceOperation implements SharedPreferenceOperation {
    private static final String FILE_PERFERENCE = "LocalSharedPreference";
    public Context mContext;
    public GeneralSharedPreferenceOperation(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context should not be null!");
        }
        // Keeping the application context rather than the one passed in means the instance does
        // not hold on to an Activity.
        mContext = context.getApplicationContext();
    }

    /**
     * @param key
     * @param value must pass as the original type(Integer/Float/Double/Long/Boolean/String/Set<String>
     */
    @Override
    public <T> void setSharedPreferenceValue(String key, T value) {
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (value == null) {
            // A null value is written as int 0 under the key rather than removing the key.
            editor.putInt(key, 0).apply();
        } else {
            // Scalar types must match the class exactly, while any Set implementation passes
            // through isAssignableFrom. A value of any other type matches no branch, and apply
            // then saves an edit that changes nothing.
            Class clazz = value.getClass();
            if (clazz == Integer.class) {
                editor.putInt(key, (Integer) clazz.cast(value));
            } else if (clazz == Float.class) {
                editor.putFloat(key, (Float) clazz.cast(value));
            } else if (clazz == Double.class) {
                // Precision is lost here: a Double 0.1 is saved as 0.1f and reads back as
                // 0.10000000149011612.
                editor.putFloat(key, ((Double) clazz.cast(value)).floatValue());
            } else if (clazz == Long.class) {
                editor.putLong(key, (Long) clazz.cast(value));
            } else if (clazz == Boolean.class) {
                editor.putBoolean(key, (Boolean) clazz.cast(value));
            } else if (clazz == String.class) {
                editor.putString(key, (String) clazz.cast(value));
            } else if (Set.class.isAssignableFrom(clazz)) {
                editor.putStringSet(key, (Set<String>)clazz.cast(value));
            }
            editor.apply();
        }
    }

    /**
     * @param key
     * @param defaultValue  must pass the original type(Integer/Float/Double/Long/Boolean/String/Set<String>
     */
    @Override
    public <T> T getSharedPreferenceValue(String key, T defaultValue) {
        Object ret = null;
        // A null or empty key skips the lookup and returns null, even before the null defaultValue
        // check runs.
        if (!TextUtils.isEmpty(key)) {
            if (defaultValue == null) {
                throw new IllegalArgumentException("defaultValue should not be null.");
            }
            Class clazz = defaultValue.getClass();
            SharedPreferences preferences = getSharedPreferences();
            if (clazz == Integer.class) {
                ret = preferences.getInt(key, (Integer) clazz.cast(defaultValue));
            } else if (clazz == Float.class) {
                ret = preferences.getFloat(key, (Float) clazz.cast(defaultValue));
            } else if (clazz == Double.class) {
                // The stored float is widened back to double, so the precision lost on write is
                // not recovered.
                ret = (double) preferences.getFloat(key, ((Double) clazz.cast(defaultValue)).floatValue());
            } else if (clazz == Long.class) {
                ret = preferences.getLong(key, (Long) clazz.cast(defaultValue));
            } else if (clazz == Boolean.class) {
                ret = preferences.getBoolean(key, (Boolean) clazz.cast(defaultValue));
            } else if (clazz == String.class) {
                ret = preferences.getString(key, (String) clazz.cast(defaultValue));
            } else if (Set.class.isAssignableFrom(clazz)) {
                ret = preferences.getStringSet(key, (Set<String>) clazz.cast(defaultValue));
            }
        }
        // This is an unchecked cast. It returns null when the key is empty or the default's class
        // matches no branch.
        return (T)ret;
    }

    @Override
    public String getSharedPreferenceValue(String key) {
        // Returns "" when the key is absent. This reads the same file as the typed getter.
        return getSharedPreferences().getString(key, "");
    }

    private SharedPreferences getSharedPreferences() {
        // MODE_PRIVATE limits the file to this app.
        return mContext.getSharedPreferences(FILE_PERFERENCE, Context.MODE_PRIVATE);
    }
}
