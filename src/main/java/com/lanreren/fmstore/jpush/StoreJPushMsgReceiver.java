/*
 * Handles JPush callbacks for registration, alias and tag results, and notification arrival,
 * opening and dismissal. On arrival it reads a "type" field from the notification extras JSON, may
 * speak the notification text through FmApplication.synthesizer, and posts MsgEvent strings on
 * EventBus so other screens can refresh. On opening, the shop_auth and service_shop_auth types
 * start StoreMsg_Activity with a type extra of 1 or 3. Alias and tag results go to the
 * TagAliasOperatorHelper singleton, the same helper LoginInterceptor uses to queue its tag delete.
 */
package com.lanreren.fmstore.jpush;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.lanreren.fmstore.activity.StoreMsg_Activity;
import com.lanreren.fmstore.base.FmApplication;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.UserUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Description: 接收JPush消息的广播
 */
public class StoreJPushMsgReceiver extends JPushMessageReceiver {
    private static final String TAG = "PushMsgReceiver";

    /**
     * 要启动的activity
     */
    private Intent intent;
    /**
     * Last notification text; the fallback branch reads it through this.content while a local of
     * the same name builds the spoken string.
     */
    private String content;

    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        Log.d(TAG, "onRegister====" + s);
    }

    /**
     * 接收推送过来的标签跟别名操作的结果
     *
     * @param context
     * @param jPushMessage
     */
    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        // Results of tag and alias requests, such as the delete queued in LoginInterceptor, are
        // handed to the shared helper instance here.
        TagAliasOperatorHelper.getInstance().onAliasOperatorResult(context, jPushMessage);
        super.onAliasOperatorResult(context, jPushMessage);
        Log.d(TAG, "onAliasOperatorResult====" + jPushMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        Log.d(TAG, "onNotifyMessageArrived====" + notificationMessage.toString());
        String notificationExtras = notificationMessage.notificationExtras;

        Log.d(TAG, "notificationExtras====" + notificationExtras);

        Log.d(TAG, "notification==title==" + notificationMessage.notificationTitle);
        content = notificationMessage.notificationContent;
        Log.d(TAG, "notification==content==" + content);
        try {
            // With null extras the whole type dispatch is skipped, so nothing is spoken and no
            // event is posted.
            if (notificationExtras != null) {
                JSONObject jsonObject = new JSONObject(notificationExtras);
                // A missing or unknown type matches none of the named cases and reaches the final
                // else branch.
                String type = jsonObject.optString("type");

                Log.d(TAG, "notification==type==" + type);
                // Both payment types speak only when UserUtil.getVoiceState is true, unlike the
                // auth types below; both then post updateShopMsg and updateShopAmount.
                if ("shop_payment".equals(type)) {
                    //商家收款提醒
                    if (UserUtil.getVoiceState(context) && FmApplication.synthesizer != null && !StringUtil.isEmpty(content)) {
                        FmApplication.synthesizer.speak(content);
                    }
                    EventBus.getDefault().post(new MsgEvent("updateShopMsg"));
                    EventBus.getDefault().post(new MsgEvent("updateShopAmount"));
                } else if ("user_payment".equals(type)) {
                    //消费提醒
                    if (UserUtil.getVoiceState(context) && FmApplication.synthesizer != null && !StringUtil.isEmpty(content)) {
                        FmApplication.synthesizer.speak(content);
                    }
                    EventBus.getDefault().post(new MsgEvent("updateShopMsg"));
                    EventBus.getDefault().post(new MsgEvent("updateShopAmount"));
                } else if ("shop_auth".equals(type)) {
                    //管理员认证申请
                    if (FmApplication.synthesizer != null && !StringUtil.isEmpty(content)) {
                        FmApplication.synthesizer.speak(content);
                    }
                    // shop_auth and service_shop_auth are handled identically on arrival and
                    // differ only when the notification is opened.
                    EventBus.getDefault().post(new MsgEvent("updateWebView"));
                    EventBus.getDefault().post(new MsgEvent("updateShopAuth"));
                } else if ("service_shop_auth".equals(type)) {
                    //管理员认证申请
                    if (FmApplication.synthesizer != null && !StringUtil.isEmpty(content)) {
                        FmApplication.synthesizer.speak(content);
                    }
                    EventBus.getDefault().post(new MsgEvent("updateWebView"));
                    EventBus.getDefault().post(new MsgEvent("updateShopAuth"));
                }  else if ("user_auth".equals(type)) {
                    //用户认证照片审核结果
                    if (FmApplication.synthesizer != null && !StringUtil.isEmpty(content)) {
                        FmApplication.synthesizer.speak(content);
                    }
                    // user_auth posts only updateUserInfo, not the shop events.
                    EventBus.getDefault().post(new MsgEvent("updateUserInfo"));
                }else {
                    //逐字播报，数字后加空格
                    if (FmApplication.synthesizer != null && !StringUtil.isEmpty(content)) {
                        // This local shadows the field, so this.content is the source and content
                        // is the result. A space follows each character StringUtil.isNumber
                        // accepts, e.g. "A12B" becomes "A1 2 B", so digits are spoken one by one.
                        String content = "";
                        for (int i = 0; i < this.content.length(); i++) {
                            content += this.content.substring(i, i + 1);
                            if (StringUtil.isNumber(this.content.substring(i, i + 1))) {
                                content += " ";
                            }
                        }
                        FmApplication.synthesizer.speak(content);
                        Log.d(TAG, "notification==speak==" + content);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(TAG, "Exception==" + e.getMessage());
        }
    }

    /**
     * 用户消息点击后的操作
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        Log.d(TAG, "onNotifyMessageOpened====" + notificationMessage.toString());
        String notificationExtras = notificationMessage.notificationExtras;

        try {
            if (notificationExtras != null) {
                JSONObject jsonObject = new JSONObject(notificationExtras);
                String type = jsonObject.optString("type");

                Log.d(TAG, "notification==type==" + type);
                if ("shop_auth".equals(type)) {
                     //门店消息
                    intent = new Intent(context, StoreMsg_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Per the branch comments, extra 1 selects store messages and 3 selects
                    // service-station store messages; any other type starts no activity here.
                    intent.putExtra("type", 1);
                    context.startActivity(intent);
                }else if ("service_shop_auth".equals(type)) {
                     //服务站门店消息
                    intent = new Intent(context, StoreMsg_Activity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("type", 3);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageDismiss(context, notificationMessage);
        Log.d(TAG, "onNotifyMessageDismiss====" + notificationMessage.toString());
    }
}
