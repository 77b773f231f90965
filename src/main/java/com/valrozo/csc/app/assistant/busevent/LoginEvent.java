/*
 * Event class for login-state changes; EventBusHelper posts both codes with a null bundle, so Keys
 * has no entries.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

public class LoginEvent extends ResultEvent {
    public LoginEvent(int resultType, Bundle bundle) {
        super(resultType, bundle);
    }

    public static class EventType {

        /**
         * 登录成功
         */
        public static final int LOGIN_SUCCESSFUL = 1;

        /**
         * 退出登录
         */
        public static final int LOGOUT_SUCCESSFUL = 2;
    }

    public static class Keys {

    }

}
