/*
 * Keys for stored user preferences: identity, password, tokens, profile, push alias and current
 * location.
 */
package com.valrozo.csc.app.assistant.constant;

public class PreferenceConstant {

    public static final String UID = "uid";

    public static final String PASSWORD = "password";

    public static final String PHONE_NUMBER = "phone";

    public static final String AVATAR = "avatar";

    /**
     * X_TOKEN and REFRESH_TOKEN have the same text as the UserConstant keys that NetworkUtils
     * saves refreshed tokens under, and NetworkUtils reads them back under these names, so each
     * pair must keep the same text.
     */
    public static final String X_TOKEN = "xtoken";

    public static final String REFRESH_TOKEN = "refreshToken";

    public static final String NICKNAME = "nickName";

    public static final String BIRTHDAY = "birthday";

    public static final String ALIAS_JPUSH = "aliasJpush";

    public static final String CURRENT_CITY = "currentCity";

    public static final String CURRENT_AREA_CODE = "currentAreaCode";

    public static final String CURRENT_PROVINCE = "currentProvince";

    public static final String CURRENT_DISTRICT = "currentDistrict";

}
