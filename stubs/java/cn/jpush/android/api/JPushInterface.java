/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry here serves. There is no
 * push server: init gives the app a registration id that stays the same across starts (kept in
 * the app's default SharedPreferences), and setAliasAndTags keeps the alias and tags there and
 * answers with code 0 on the main thread.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String KEY_REGISTRATION_ID = "jpush_stub_registration_id";
    private static final String KEY_ALIAS = "jpush_stub_alias";
    private static final String KEY_TAGS = "jpush_stub_tags";

    public static void init(Context context) {
        getRegistrationID(context);
    }

    /**
     * Made once, on first use, and kept.
     */
    public static String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        return id;
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        prefs(context).edit()
                .putString(KEY_ALIAS, alias)
                .putStringSet(KEY_TAGS, tags == null ? null : new HashSet<>(tags))
                .apply();
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(() -> callback.gotResult(0, alias, tags));
        }
    }

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }
}
