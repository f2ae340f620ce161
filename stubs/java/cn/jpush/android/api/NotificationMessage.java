// Stand-in for the JPush SDK's notification message (cn.jpush, not served): the notification the user tapped, with
// the extras (a JSON string) its sender attached.
package cn.jpush.android.api;

public class NotificationMessage {
    public String notificationExtras;

    public NotificationMessage(String notificationExtras) {
        this.notificationExtras = notificationExtras;
    }
}
