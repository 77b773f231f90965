/*
 * Preference keys for push settings, with true given as the CLOSE_PUSH default.
 */
package com.valrozo.csc.app.assistant.constant;

public class SettingConstant {

    public static final String CLOSE_PUSH = "closePush";

    public static final boolean CLOSE_PUSH_DEFAULT_VALUE = true;

    // 是否上传推送token
    public static final String SENT_PUSH_TOKEN = "sentPushToken";

}
