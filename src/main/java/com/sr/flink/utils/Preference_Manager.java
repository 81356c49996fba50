/*
 * Each call opens the default SharedPreferences for the given context, so values are shared with
 * anything else using that file.
 */
package com.sr.flink.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Reads and writes the app's string settings in the default SharedPreferences.
 */
public class Preference_Manager {

    public static void saveString(Context context, String key, String value) {
        // apply writes to disk in the background, but the new value is readable through readString
        // at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String readString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }
}
