/*
 * Stand-in for the JPush SDK (cn.jpush.android.service), which no registry here serves: the
 * receiver whose callbacks the push service calls and the app's JPushReceiver overrides. onReceive
 * dispatches a broadcast to them by the "event" extra.
 */
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.NotificationMessage;

public abstract class JPushMessageReceiver extends BroadcastReceiver {
    public static final String EXTRA_EVENT = "event";
    public static final String EVENT_REGISTER = "register";
    public static final String EVENT_NOTIFICATION_OPENED = "notificationOpened";
    public static final String EVENT_NOTIFICATION_SETTINGS = "notificationSettings";
    public static final String EXTRA_REGISTRATION_ID = "registrationId";
    public static final String EXTRA_IS_ON = "isOn";
    public static final String EXTRA_SOURCE = "source";

    @Override
    public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (EVENT_REGISTER.equals(event)) {
            onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
        } else if (EVENT_NOTIFICATION_OPENED.equals(event)) {
            onNotifyMessageOpened(context, new NotificationMessage());
        } else if (EVENT_NOTIFICATION_SETTINGS.equals(event)) {
            onNotificationSettingsCheck(context, intent.getBooleanExtra(EXTRA_IS_ON, false), intent.getIntExtra(EXTRA_SOURCE, 0));
        }
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
    }
}
