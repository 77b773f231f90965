/*
 * Event class for edits to the user's profile: nickname, phone number or password. The first two
 * carry the new value in the bundle; the password change carries none.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

public class UserDataEvent extends ResultEvent {
    public UserDataEvent(int resultType, Bundle bundle) {
        super(resultType, bundle);
    }

    public static class EventType {
        /**
         * 昵称已修改
         */
        public static final int NIKE_NAME_CHANGED = 1;
        /**
         * 手机号已修改
         */
        public static final int PHONE_NUMBER_CHANGED = 2;
        /**
         * 用户密码已修改
         */
        public static final int PWD_CHANGED = 3;
    }

    /**
     * Key names shared by EventBusHelper when writing and by subscribers when reading.
     */
    public static class Keys {
        public static final String NIKE_NAME = "nikeName";
        public static final String PHONE_NUMBER = "phoneNumber";
    }
}
