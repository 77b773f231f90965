package com.valrozo.csc.app.assistant.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.valrozo.csc.app.CscApplication;

/**
 * The app's default SharedPreferences, reached through CscApplication.getApplication(), so no
 * Context is passed. Writes use apply(), which is safe from worker threads.
 */
public class PreferenceUtils {

    private static SharedPreferences getPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(CscApplication.getApplication());
    }

    public static String getPrefString(String key, String defaultValue) {
        return getPreferences().getString(key, defaultValue);
    }

    /**
     * A null value removes the key, so a later read returns the default.
     */
    public static void setPrefString(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(String key, boolean defaultValue) {
        return getPreferences().getBoolean(key, defaultValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
