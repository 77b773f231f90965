/*
 * Keeps a static handle to the running Application and starts JPush when the process is created,
 * logging the registration ID it reports.
 */
package com.valrozo.csc.app;

import android.app.Application;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

public class CscApplication extends Application {

    private static CscApplication mApplication;

    @Override
    public void onCreate() {
        super.onCreate();

        mApplication = this;
        JPushInterface.init(this);
        Log.d("CSCHINA","jpuash RegistrationID:" + JPushInterface.getRegistrationID(this));
    }

    /**
     * Returns null until onCreate has run.
     */
    public static CscApplication getApplication() {
        return mApplication;
    }
}
