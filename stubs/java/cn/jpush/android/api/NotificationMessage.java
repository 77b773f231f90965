/*
 * Stand-in for the JPush SDK (cn.jpush.android.api), which no registry here serves: the
 * notification the push service hands to JPushMessageReceiver. The app reads nothing from it,
 * so it holds nothing.
 */
package cn.jpush.android.api;

public class NotificationMessage {
}
