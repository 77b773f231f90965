/*
 * Stand-in for the JPush SDK (cn.jpush.android.service), which no registry here serves: the
 * service the app's JPushService extends. There is no push connection, so it is a plain Service
 * that does not bind.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
