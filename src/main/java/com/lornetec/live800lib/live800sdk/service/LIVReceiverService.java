/*
 * Polls a receive endpoint for new chat messages every two seconds while a bound client has
 * switched polling on. ServiceBinder.startTimerTask sets the static isOpenRun flag and schedules a
 * one-shot TimerTask. That task posts to HttpRequestHandler, which builds the URL from the session
 * token and last message time and starts the fetch. The callback then dispatches each returned
 * item to a MessageHandler and schedules the next poll, so each poll is chained from the previous
 * response. stopTimerTask or onDestroy clears the flag, after which startTimer returns at once and
 * the chain ends.
 */
package com.lornetec.live800lib.live800sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.lornetec.live800lib.core.config.AppConfig;
import com.lornetec.live800lib.core.handler.MessageHandler;
import com.lornetec.live800lib.message.MessageHandlerFactory;
import com.lornetec.live800lib.http.HttpFileClient;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.message.convert.MessageFactory;
import com.lornetec.live800lib.util.http.HttpCallback;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class LIVReceiverService extends Service {
    /**
     * Static, so it is shared by every instance of the service; startTimer checks it before
     * scheduling anything.
     */
    static Boolean isOpenRun = false;

    /**
     * Wait between one response and the next request, in milliseconds (2000 ms = 2 s).
     */
    Long DELAY = 2000L;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Created during field initialisation, so the handler uses the looper of the thread that
     * creates the service; the Timer thread only posts to it, and the fetch starts on that thread.
     */
    Handler mHandler = new HttpRequestHandler(this);

    HttpCallback httpResponse = new HttpCallback() {
        @Override
        public void onError(int errorCode, Exception e) {
            startTimer(DELAY);
        }

        @Override
        public void onSuccess(String resultData) {
            try {
                if (TextUtils.isEmpty(resultData)) {
                    startTimer(DELAY);
                    return;
                }
                JSONObject resultJson = new JSONObject(resultData);
                // Only "0" carries a content array; the visitor-not-exist code is handled
                // separately, and any other code just waits for the next poll.
                String code = resultJson.optString("code", "");
                if (code.equals("0")) {
                    JSONArray array = resultJson.getJSONArray("content");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject itemObj = (JSONObject) array.get(i);
                        String type = itemObj.optString("msgType", "");
                        // Event items are routed by their eventType rather than by the generic
                        // "event" msgType.
                        if (type.equals("event")) {
                            type = itemObj.optString("eventType", "");
                        }
                        String msgTime = itemObj.optString("msgTime", "").trim();
                        Conversation conversation = SQLModule.getInstance().getConversationForDB();
                        // Stores the newest msgTime so the next URL's lastMsgTime asks only for
                        // later messages; an empty value becomes "0".
                        SessionDataManager.getInstance().setLastMsgTime(TextUtils.isEmpty(msgTime) ? "0" : msgTime);
                        if (conversation != null) {
                            SQLModule.getInstance().getConversationSQLModule().saveData(conversation);
                        }
                        // A type with no registered handler returns null, and that item is
                        // skipped.
                        MessageHandler messageHandler = MessageHandlerFactory.createHandler(type);
                        if (messageHandler != null) {
                            messageHandler.handle(itemObj);
                        }
                    }
                } else if (VISITORS_NOT_EXIST.equals(code)) {
                    // Builds a local chat-end message and hands it to LIVReceiver, telling the UI
                    // that the server no longer knows this visitor.
                    Message messageData = MessageFactory.buildMessage(new LIVChatEndMessage(), IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), "");
                    LIVReceiver.getInstance().setMessage(messageData);
                }
                // Runs after both known and unknown codes, so polling continues until the flag is
                // cleared.
                startTimer(DELAY);
            } catch (JSONException e) {
                Log.e("Tag", "解析json出错！", e);
                startTimer(DELAY);
            }
        }
    };

    private final String VISITORS_NOT_EXIST = "20043";


    /**
     * Reuses one Timer and cancels any pending task first, so at most one poll waits at a time;
     * the task runs once, and the next one is scheduled only by the response callback.
     */
    final void startTimer(Long DELAY) {
        if (!isOpenRun) {
            return;
        }
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                mHandler.sendMessage(mHandler.obtainMessage());
            }
        };
        if (mTimer != null && mTimerTask != null)
            mTimer.schedule(mTimerTask, DELAY);
    }

    /**
     * Timer.cancel ends the timer thread, so mTimer is nulled and the next startTimer builds a new
     * Timer.
     */
    final void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new ServiceBinder(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the flag before stopping, so a response still in flight cannot reschedule after
        // destruction.
        isOpenRun = false;
        LIVReceiverService.this.stopTimer();
    }

    /**
     * Holds the service weakly so queued messages do not keep a destroyed service alive; if it has
     * been collected, the message is dropped and polling stops.
     */
    static class HttpRequestHandler extends Handler {

        private WeakReference<LIVReceiverService> receiverServiceWeakReference;

        HttpRequestHandler(LIVReceiverService service) {
            receiverServiceWeakReference = new WeakReference<>(service);
        }

        @Override
        public void handleMessage(android.os.Message msg) {
            if (receiverServiceWeakReference != null && receiverServiceWeakReference.get() != null) {
                String token = "";
                if (SessionDataManager.getInstance().getLoginData() != null && SessionDataManager.getInstance().getLoginData().getContent() != null) {
                    token = SessionDataManager.getInstance().getLoginData().getContent().getToken();
                }
                String lastMsgTimeStr = SessionDataManager.getInstance().getLastMsgTime();
                lastMsgTimeStr = TextUtils.isEmpty(lastMsgTimeStr) ? "0" : lastMsgTimeStr;
                // Example: with no login data and no stored time this becomes receiveUrl +
                // "?token=&lastMsgTime=0".
                String url = AppConfig.getReceiveUrl() + "?token=" + token + "&lastMsgTime=" + lastMsgTimeStr;
                HttpFileClient.getInstance().fetchText(url, receiverServiceWeakReference.get().httpResponse);
            }
        }
    }

    public static class ServiceBinder extends Binder implements LIVReceiverServiceListener {

        final LIVReceiverService service;

        public ServiceBinder(
                LIVReceiverService service) {
            this.service = service;
        }

        @Override
        public void startTimerTask(Long delay) {
            // Acts only when polling is off, so repeated calls while it runs neither restart the
            // chain nor change the delay.
            if (!LIVReceiverService.isOpenRun) {
                LIVReceiverService.isOpenRun = true;
                service.startTimer(delay);
            }
        }

        @Override
        public void stopTimerTask() {
            LIVReceiverService.isOpenRun = false;
            service.stopTimer();
        }
    }
}
