// Stand-in for the JPush Android client (cn.jpush.android), a local stand-in for the push cloud with no network; written from the app's calls, not the library source.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Stand-in for JPush's JPushMessageReceiver: a BroadcastReceiver (declared in the manifest with
 * action ACTION and the app's package as category) that turns the stand-in's broadcasts into
 * callbacks on the main thread. JPushInterface sends the registration, alias and tag results.
 * A push notification (no push cloud here) can be simulated by broadcasting ACTION with
 * EXTRA_KIND = KIND_NOTIFY_ARRIVED / KIND_NOTIFY_OPENED / KIND_NOTIFY_DISMISS and the string
 * extras EXTRA_TITLE, EXTRA_CONTENT, EXTRA_EXTRAS (JSON text) and EXTRA_MSG_ID.
 * Every callback does nothing unless overridden.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_KIND = "jpush.kind";
    public static final String EXTRA_MESSAGE = "jpush.message";
    public static final String EXTRA_REGISTRATION_ID = "jpush.registration_id";
    public static final String EXTRA_MSG_ID = "jpush.msg_id";
    public static final String EXTRA_TITLE = "jpush.title";
    public static final String EXTRA_CONTENT = "jpush.content";
    public static final String EXTRA_EXTRAS = "jpush.extras";

    public static final String KIND_REGISTER = "register";
    public static final String KIND_ALIAS = "alias";
    public static final String KIND_TAG = "tag";
    public static final String KIND_CHECK_TAG = "check_tag";
    public static final String KIND_NOTIFY_ARRIVED = "notify_arrived";
    public static final String KIND_NOTIFY_OPENED = "notify_opened";
    public static final String KIND_NOTIFY_DISMISS = "notify_dismiss";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        String kind = intent.getStringExtra(EXTRA_KIND);
        if (kind == null) {
            return;
        }
        switch (kind) {
            case KIND_REGISTER:
                onRegister(context, intent.getStringExtra(EXTRA_REGISTRATION_ID));
                break;
            case KIND_ALIAS:
                onAliasOperatorResult(context, (JPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_TAG:
                onTagOperatorResult(context, (JPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_CHECK_TAG:
                onCheckTagOperatorResult(context, (JPushMessage) intent.getSerializableExtra(EXTRA_MESSAGE));
                break;
            case KIND_NOTIFY_ARRIVED:
                onNotifyMessageArrived(context, notification(intent));
                break;
            case KIND_NOTIFY_OPENED:
                onNotifyMessageOpened(context, notification(intent));
                break;
            case KIND_NOTIFY_DISMISS:
                onNotifyMessageDismiss(context, notification(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notification(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(EXTRA_MSG_ID);
        message.notificationId = message.msgId != null ? message.msgId.hashCode() : 0;
        message.notificationTitle = intent.getStringExtra(EXTRA_TITLE);
        message.notificationContent = intent.getStringExtra(EXTRA_CONTENT);
        message.notificationExtras = intent.getStringExtra(EXTRA_EXTRAS);
        return message;
    }

    /** The device got its registration id (JPushInterface.init). */
    public void onRegister(Context context, String registrationId) {
    }

    /** Result of setAlias / deleteAlias / getAlias. */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** Result of setTags / addTags / deleteTags / cleanTags / getAllTags. */
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    /** Result of checkTagBindState. */
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
    }
}
