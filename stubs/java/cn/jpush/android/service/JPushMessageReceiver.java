/*
 * Stand-in for the JPush SDK (cn.jpush.android.service), which no registry here serves: the
 * receiver whose callbacks the push service calls and the app's JPushReceiver overrides. There is
 * no push service; onReceive turns a broadcast with the "event" extra "notificationOpened" into
 * onNotifyMessageOpened.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    private static final String EXTRA_EVENT = "event";
    private static final String EVENT_NOTIFICATION_OPENED = "notificationOpened";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (EVENT_NOTIFICATION_OPENED.equals(intent.getStringExtra(EXTRA_EVENT))) {
            onNotifyMessageOpened(context, new NotificationMessage());
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
