/*
 * Keeps the signed-in user's profile and tokens in preferences under fixed keys, and also puts the
 * access token into an ACache entry with a lifetime. saveUserData writes the full set after login.
 * updateToken overwrites only the token fields after a refresh. clearUserData blanks the same
 * preference keys. Both save paths end in saveTokenFlag, so the timed token copy is rewritten with
 * each save.
 */
package com.valrozo.csc.app.assistant.util;

import android.text.TextUtils;

import com.valrozo.csc.app.CscApplication;
import com.valrozo.csc.app.bean.RefreshTokeData;
import com.valrozo.csc.app.bean.UserData;
import com.valrozo.csc.app.simplecache.ACache;

/**
 * 获取保存用户的公共信息
 */
public class PreferenceSaveDataUtil {

    /**
     * 保存用户信息缓存
     *
     * @param userData
     */
    public static void saveUserData(UserData userData) {
        // Each field has its own key. clearUserData blanks the same key list, so a key added here
        // needs a matching line there.
        PreferenceUtils.setPrefString("nickName", userData.getNickname());
        PreferenceUtils.setPrefString("phone", userData.getPhone());
        PreferenceUtils.setPrefString("birthday", userData.getBirthday());
        // Only whether a password is set is kept, never the password itself.
        PreferenceUtils.setPrefString("password", TextUtils.isEmpty(userData.getPassword()) ? "" : "1");
        PreferenceUtils.setPrefString("xtoken", userData.getXtoken());
        PreferenceUtils.setPrefString("refreshToken", userData.getRefreshToken());
        PreferenceUtils.setPrefString("userName", userData.getUsername());
        PreferenceUtils.setPrefString("flag", userData.getFlag());
        PreferenceUtils.setPrefString("uid", userData.getUid());
        // A missing avatar object stores an empty string instead of reading a url from null.
        PreferenceUtils.setPrefString("headerIconUrl", userData.getAvatarOssVo() != null ? userData.getAvatarOssVo().getUrl() : "");
        // Runs last so the timed copy holds the same xtoken just written to preferences.
        saveTokenFlag(userData.getXtoken());
    }


    /**
     * Profile fields are left untouched; only the three token keys and the timed copy change.
     */
    public static void updateToken(RefreshTokeData userData) {
        PreferenceUtils.setPrefString("xtoken", userData.getXtoken());
        PreferenceUtils.setPrefString("refreshToken", userData.getRefreshToken());
        PreferenceUtils.setPrefString("flag", userData.getFlag());
        saveTokenFlag(userData.getXtoken());
    }

    /**
     * 存储令牌，有效期三天（秒）
     *
     * @param xtoken
     */
    private static void saveTokenFlag(String xtoken) {
        // Uses the same key name as the preference entry, but in ACache, a separate store.
        ACache.get(CscApplication.getApplication()).put("xtoken", xtoken, 259200);
    }

    /**
     * 清除用户缓存信息
     */
    public static void clearUserData() {
        // Blanks each preference key that saveUserData writes; the ACache copy written by
        // saveTokenFlag is not changed by this method.
        PreferenceUtils.setPrefString("nickName", "");
        PreferenceUtils.setPrefString("phone", "");
        PreferenceUtils.setPrefString("birthday", "");
        PreferenceUtils.setPrefString("password", "");
        PreferenceUtils.setPrefString("xtoken", "");
        PreferenceUtils.setPrefString("refreshToken", "");
        PreferenceUtils.setPrefString("userName", "");
        PreferenceUtils.setPrefString("flag", "");
        PreferenceUtils.setPrefString("uid", "");
        PreferenceUtils.setPrefString("headerIconUrl", "");
    }

}
