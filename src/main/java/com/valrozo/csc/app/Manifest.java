/*
 * Holds the custom permission string that guards delivery of JPush messages.
 */
package com.valrozo.csc.app;

public final class Manifest {
    /**
     * 设定接受JPUSH_MESSAGE接受的权限
     */
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.valrozo.csc.app.permission.JPUSH_MESSAGE";
    }
}
