/*
 * Receives push callbacks from the JPush SDK: it logs the notification-permission check and
 * registration, and opens the order screen when any notification is tapped, whatever the message
 * holds.
 */
package com.valrozo.csc.app.push;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.valrozo.csc.app.view.activity.order.OrderActivity;

public class JPushReceiver extends JPushMessageReceiver {
    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        Log.d("CSCHINA", "Notification----IS--OPEN-------" + isOn);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.d("CSCHINA", "onNotifyMessageArrived-----clicked-----------");
        Intent intent = new Intent(context, OrderActivity.class);
        // The callback context is not an Activity context, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        // Only logs; the registration id is not stored here.
        super.onRegister(context, registrationId);
        Log.d("CSCHINA", "JPush--register--success---");
    }
}
