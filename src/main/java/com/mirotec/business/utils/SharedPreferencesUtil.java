/*
 * Reads, writes and removes string values in the private SharedPreferences file "pabiku_business".
 * getInstance creates a new wrapper on every call, but each wrapper opens the same file through
 * the application context. Writes use apply: the value changes in memory at once and is saved to
 * disk in the background.
 */
package com.mirotec.business.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

    private static final String NAME = "pabiku_business";

    private SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void saveString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public void delete(String key) {
        sp.edit().remove(key).apply();
    }
}
