/*
 * Event class asking the main screen to switch to a category page, with the target code carried in
 * the bundle under categoryCode.
 */
package com.valrozo.csc.app.assistant.busevent;

import android.os.Bundle;

public class MainEvent extends ResultEvent {
    public MainEvent(int resultType, Bundle bundle) {
        super(resultType, bundle);
    }

    public static class EventType {
        /**
         * 首页跳转到category页面
         */
        public static final int SWITCH_TO_CATEGORY_PAGE = 1;
    }

    public static class Keys {
        public static final String CATEGORY_CODE = "categoryCode";
    }
}
