// Stand-in for the JPush Android client (cn.jpush.android), a local stand-in for the push cloud with no network; written from the app's calls, not the library source.
package cn.jpush.android.api;

import java.io.Serializable;

/**
 * Stand-in for JPush's NotificationMessage: a push notification as handed to
 * JPushMessageReceiver (notificationExtras is the JSON text of the push's extras, or null).
 */
public class NotificationMessage implements Serializable {

    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override
    public String toString() {
        return "NotificationMessage{" +
                "msgId='" + msgId + '\'' +
                ", notificationId=" + notificationId +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", notificationContent='" + notificationContent + '\'' +
                ", notificationExtras='" + notificationExtras + '\'' +
                '}';
    }
}
