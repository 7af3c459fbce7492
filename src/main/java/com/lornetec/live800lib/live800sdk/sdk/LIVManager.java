/*
 * Acts as the single entry point of a customer-service chat SDK. Setup calls push the app key,
 * server URL, user info, theme colour, feature switches and callbacks into the static AppConfig
 * and ThemeConfig and the SessionDataManager singleton. init stores the application context and
 * binds the receiver service, whose binder is captured later by MyServiceConnection. Connecting,
 * sending and closing are handed to ConnectModule, SendMessageModule and CloseChattingModule, each
 * created on first use. Status and survey getters read the connect response held by
 * SessionDataManager and fall back to "0", null or false when it is missing. History, chat id and
 * the evaluation URL read the current conversation through SQLModule, and the message builders
 * wrap payloads with MessageFactory.
 */
package com.lornetec.live800lib.live800sdk.sdk;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.lornetec.live800lib.core.config.AppConfig;
import com.lornetec.live800lib.message.convert.MessageFactory;
import com.lornetec.live800lib.core.module.CloseChattingModule;
import com.lornetec.live800lib.core.module.ConnectModule;
import com.lornetec.live800lib.core.module.SendMessageModule;
import com.lornetec.live800lib.sender.MessageSender;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.core.theme.ThemeConfig;
import com.lornetec.live800lib.util.ImageSize;
import com.lornetec.live800lib.util.ImageUtils;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverServiceListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatStatusMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.receiver.LIVReceiver;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.service.LIVReceiverService;
import com.lornetec.live800lib.live800sdk.ui.activity.LIVChatActivity;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LIVManager {
    /**
     * 机器人
     */
    public final static int ROBOT = 0;
    /**
     * 人工
     */
    public final static int CHAT = 1;

    /**
     * Each module is created lazily by the first call that needs it, or injected through the
     * package-private setters below. The same instance is then reused by every later call.
     */
    private ConnectModule connectModule;
    private SendMessageModule sendMessageModule;
    private CloseChattingModule closeChattingModule;
    /**
     * Filled lazily by the message builders and deleteMessageForUser, or set through setSqlModule.
     * Only deleteMessageForUser reads through this field; the query methods call
     * SQLModule.getInstance() directly.
     */
    private SQLModule sqlModule;
    /**
     * Stays null until onServiceConnected receives a binder that implements this interface, which
     * happens asynchronously after init. While it is null, startReceiverService and
     * stopReceiverService do nothing, and closeChatting passes null on.
     */
    LIVReceiverServiceListener serviceListener = null;
    /**
     * 是否启动聊天页面
     */
    private boolean isShowChatActivity = false;
    /**
     * 聊天结束是否弹出网页评价页面
     */
    private boolean isWebEvaluate = true;

    /**
     * Package-private, so outside callers get the shared object through getInstance, while code in
     * this package can still build separate instances.
     */
    LIVManager() {
    }


    /**
     * 获取单例对象
     *
     * @return 单例对象
     */
    public static LIVManager getInstance() {
        // Holder idiom: INSTANCE is created when live800Instance is first initialized, on the
        // first getInstance call. The JVM runs class initialization once, so every caller gets the
        // same object without explicit locking.
        return live800Instance.INSTANCE;
    }

    private static class live800Instance {
        static final LIVManager INSTANCE = new LIVManager();
    }

    /**
     * 初始化session数据
     *
     * @param context Context
     */
    public void init(Context context) {
        // A null context is rejected before anything is stored, so the session is never left
        // half-initialized.
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        Log.w("LIVManager", "If you want set your ImageLoader,please call LIVManager.getInstance().setImageLoaderListener() " +
                "when your Application call onCreate() method.");
        Log.w("LIVManager", "If you want set your ImageLoader,please call LIVManager.getInstance().setTakeAlbumListener() " +
                "when your Application call onCreate() method.");
        // Swapping to the application context keeps the stored context and the service binding
        // independent of the Activity that was passed in. getEvaluateUrl later reads locale
        // resources from this stored context, so it needs init to have run first.
        context = context.getApplicationContext();
        // The context must be stored before binding, because the binding Intent is built from
        // SessionDataManager's context rather than from the local variable.
        SessionDataManager.getInstance().setContext(context);
        //start 接收数据的服务
        context.bindService(new Intent(SessionDataManager.getInstance().getContext(), LIVReceiverService.class),
                new MyServiceConnection(this), Context.BIND_AUTO_CREATE);
    }

    /**
     * 设置接口授权
     *
     * @param authoritise 接口授权
     */
    @Deprecated
    public void setAuthorities(String authoritise) {
    }

    /**
     * 设置appkey
     *
     * @param appKey app秘钥
     */
    public void setAppKey(String appKey) {
        // null and "" are both rejected; any other string, including whitespace, is stored
        // unchanged.
        if (appKey == null || appKey.length() == 0) {
            throw new IllegalArgumentException("appKey is null");
        }
        AppConfig.setAppKey(appKey);
    }

    /**
     * 设置服务地址
     *
     * @param serverUrl IM系统提供的域名
     */
    public void setServerUrl(String serverUrl) {
        // Same emptiness rule as the app key. connect re-reads this value on every call, so it
        // should be set before connecting.
        if (serverUrl == null || serverUrl.length() == 0) {
            throw new IllegalArgumentException("serverUrl is null");
        }
        AppConfig.setServerUrl(serverUrl);
    }

    /**
     * 设置用户信息
     *
     * @param userInfo 用户信息
     */
    public void setUserInfo(LIVUserInfo userInfo) {
        // Stored without a null check. connect takes its own LIVUserInfo argument instead of
        // reading this one.
        SessionDataManager.getInstance().setUserInfo(userInfo);
    }


    /**
     * 设置R文件包名
     *
     * @param rPackageName R文件包名
     */
    public void setRPackageName(String rPackageName) {
        SessionDataManager.getInstance().setRPackageName(rPackageName);
    }

    /**
     * 设置图片加载接口
     *
     * @param imageLoadListener 图片加载接口
     */
    public void setImageLoaderListener(ImageLoaderListener imageLoadListener) {
        SessionDataManager.getInstance().setImageLoaderListener(imageLoadListener);
    }

    /**
     * set the listener when the human click the link to buy the product
     */
    public void setClickProductLinkListener(ClickProductLinkListener clickProductLinkListener) {
        SessionDataManager.getInstance().setClickProductLinkListener(clickProductLinkListener);
    }

    /**
     * 设置从相册获取图片接口
     *
     * @param takeAlbumListener 从相册获取图片接口
     */
    public void setTakeAlbumListener(TakeAlbumListener takeAlbumListener) {
        SessionDataManager.getInstance().setTakeAlbumListener(takeAlbumListener);
    }

    /**
     * 设置主题颜色
     *
     * @param color 颜色值 例如:#F33333
     */
    public void setThemeColor(String color) {
        // Checked in two steps: first for emptiness, then for a '#' anywhere in the string. For
        // example, "#F33333" passes and "F33333" throws.
        if (color == null || color.length() == 0) {
            throw new IllegalArgumentException("color is null");
        }
        if (!color.contains("#")) {
            throw new IllegalArgumentException("The need for 16 band");
        }
        ThemeConfig.setThemeColor(color);
    }

    /**
     * 设置聊天结束是否弹出网页评价页面
     *
     * @param webEvaluate 是否弹出网页评价页面
     */
    public void setWebEvaluate(boolean webEvaluate) {
        // Only stored here; it is read back through isWebEvaluate.
        isWebEvaluate = webEvaluate;
    }

    /**
     * 设置录音开关
     *
     * @param enable 是否可以录音，false 关闭 true 打开
     */
    public void setSendVoiceEnable(boolean enable) {
        SessionDataManager.getInstance().setSendVoiceEnable(enable);
    }

    /**
     * 设置录像开关
     *
     * @param enable 是否可以录像，false 关闭 true 打开
     */
    public void setSendVideoEnable(boolean enable) {
        SessionDataManager.getInstance().setSendVideoEnable(enable);
    }
    /***********************************************************************************************/
    /******************************************接口功能***********************************************/
    /***********************************************************************************************/

    /*************************连接接口*************************/

    /**
     * 设置连接监听
     *
     * @param userInfo     用户信息
     * @param connectListener 连接监听
     */
    public void connect(LIVUserInfo userInfo, LIVConnectListener connectListener) {
        // Both arguments are required; an IllegalArgumentException is thrown before any module is
        // created.
        if (userInfo == null) {
            throw new IllegalArgumentException("userInfo is null");
        }
        if (connectListener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (this.connectModule == null) {
            this.connectModule = new ConnectModule();
        }
        // The server URL is copied from AppConfig on every call, so a later setServerUrl takes
        // effect on the next connect even though the module is reused.
        connectModule.setServerUrl(AppConfig.getServerUrl());
        connectModule.connect(userInfo, connectListener);
    }
    /*************************连接接口*************************/

    /**
     * 关闭聊天连接
     *
     * @param listener 关闭客服聊天监听
     */
    public void closeChatting(LIVCloseChattingListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // The close module is built once around the MessageSender singleton and reused for all
        // later calls.
        if (null == closeChattingModule) {
            closeChattingModule = new CloseChattingModule(MessageSender.getInstance());
        }
        String status;
        // When there is no connect response or it has no content, status is null here. That
        // differs from getCurrentServiceStatus, which returns "0" in the same case.
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response != null && response.getContent() != null) {
            status = response.getContent().getCurrentServiceStatus();
        } else {
            status = null;
        }
        // serviceListener can still be null if the receiver service has not finished binding.
        closeChattingModule.closeChatting(serviceListener, listener, status);
    }

    /**
     * 清除LIVReceiverListener
     */
    public void cleanReceiverListener() {
        // Delegates to the LIVReceiver singleton, so listeners registered from any caller are
        // cleared together.
        LIVReceiver.getInstance().cleanReceiverListener();
    }

    /**
     * 添加LIVReceiverListener
     *
     * @param listener 接收消息监听
     */
    public void setReceiverListener(LIVReceiverListener listener) {
        // Adds to LIVReceiver's listeners rather than replacing them. Each call registers one more
        // listener, which stays until removeReceiverListener or cleanReceiverListener.
        LIVReceiver.getInstance().addReceiverListener(listener);
    }

    /**
     * 移除LIVReceiverListener
     *
     * @param listener 接收消息监听
     */
    public void removeReceiverListener(LIVReceiverListener listener) {
        LIVReceiver.getInstance().removeReceiverListener(listener);
    }

    /**
     * 发送机器人消息
     *
     * @param message  消息体
     * @param listener 发送机器人消息监听
     */
    public void sendRobotMessage(Message message, LIVSendRobotMessageListener listener) {
        // Arguments are checked before the module is created, so a bad call leaves no module
        // behind.
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        // sendRobotMessage, sendMessage and sendMediaMessage all share this one lazily created
        // module.
        if (null == sendMessageModule) {
            sendMessageModule = new SendMessageModule();
        }
        sendMessageModule.sendRobotMessage(message, listener);

    }

    /**
     * 发送人工消息消息
     *
     * @param message  消息体
     * @param listener 发送消息监听
     */
    public void sendMessage(Message message, LIVSendMessageListener listener) {
        if (message == null) {
            throw new IllegalArgumentException("message is null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (null == sendMessageModule) {
            sendMessageModule = new SendMessageModule();
        }
        sendMessageModule.sendMessage(message, listener);

    }

    /**
     * 发送媒体（语音、视频、图片）
     *
     * @param messageBase 消息数据体
     * @param listener    发送流程监听
     */
    public void sendMediaMessage(Message messageBase, LIVSendMediaMessageListener listener) {
        if (messageBase == null) {
            throw new IllegalArgumentException("message is null");
        }
        if (listener == null) {
            throw new IllegalArgumentException("listener is null");
        }
        if (null == sendMessageModule) {
            sendMessageModule = new SendMessageModule();
        }
        sendMessageModule.sendMediaMessage(messageBase, listener);
    }


    /**
     * 开启接收服务器消息
     */
    public void startReceiverService() {
        // Does nothing until the service binding has delivered serviceListener. Calling it right
        // after init may therefore have no effect.
        if (serviceListener != null) {
            serviceListener.startTimerTask(2000L);
        }
    }

    /**
     * 停止接收服务器消息
     */
    public void stopReceiverService() {
        // Like startReceiverService, this is a no-op while the service is not bound.
        if (serviceListener != null) {
            serviceListener.stopTimerTask();
        }
    }

    /**
     * Opens the chat screen with the user info serialized by Gson into the "userInfo" extra. The
     * URL is stored globally in AppConfig before the activity starts, so it replaces any earlier
     * chat URL. There are no null checks here.
     */
    public void startService(Activity context, LIVUserInfo userInfo, String url) {
        Intent intent = new Intent(context, LIVChatActivity.class);
        intent.putExtra("userInfo", new Gson().toJson(userInfo));
        AppConfig.setChatUrl(url);
        context.startActivity(intent);
    }

    /***********************************************************************************************/
    /*******************************************获取信息**********************************************/
    /***********************************************************************************************/

    /**
     * 查询当前会话的消息（每页最多返回20条消息）
     *
     * @param msgID 消息ID
     * @return 消息列表
     */
    public List<Message> query20MessagesById(long msgID) {
        // Returns a new empty list when there is no current conversation. Otherwise the query is
        // limited to that conversation, with the id narrowed to int and a page size of 20.
        long firstMessageId = msgID;
        // 只取当前conversation的数据
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        if (conversation == null) {
            return new ArrayList<Message>();
        }
        List<Message> chatMessages = SQLModule.getInstance().getMessageSQLModule()
                .query20MessagesById((int) firstMessageId, conversation.getId(), 20);

        return chatMessages;
    }

    /**
     * 获取客服头像url
     *
     * @param message 消息
     * @return 头像url
     */
    public String getOperatorAvatarUrl(Message message) {
        String url = null;
        // Passes the message straight to SQLModule; the result is whatever the database lookup
        // returns, possibly null.
        url = SQLModule.getInstance().getOperatorUrlForDB(message);
        return url;
    }

    /**
     * 获取当前接待客服状态
     *
     * @return 当前接待客服状态
     */
    public String getCurrentServiceStatus() {
        // Falls back to "0" when no connect response or content is held. When content exists, its
        // value is returned unchanged and may itself be null.
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response == null) {
            return "0";
        }
        LIVConnectResponse.ContentBean contentBean = response.getContent();
        if (contentBean == null) {
            return "0";
        }
        return contentBean.getCurrentServiceStatus();
    }

    /**
     * 获取服务状态
     *
     * @return 服务状态
     */
    public String getServiceStatus() {
        // Same fallback rule as getCurrentServiceStatus, but it reads the overall service status
        // field instead.
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response == null) {
            return "0";
        }
        LIVConnectResponse.ContentBean contentBean = response.getContent();
        if (contentBean == null) {
            return "0";
        }
        return contentBean.getServiceStatus();
    }

    /**
     * 获取LIVManager的版本号
     *
     * @return LIVManager版本号
     */
    public String getVersion() {
        return "2.10.190709";
    }

    /**
     * 获取LIV系统中chatId
     *
     * @return chatId
     */
    public String getChatId() {
        // Both statuses are read through the getters above, so a missing response already shows up
        // as "0" and yields null.
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        String status = getServiceStatus();
        String currentServiceStatus = getCurrentServiceStatus();
        // Returns a chat id only when both statuses are non-empty and not "0". For example, a
        // service status of "1" with a current status of "0" returns null.
        if (isEmpty(status) || "0".equals(status) || isEmpty(currentServiceStatus) || "0".equals(currentServiceStatus)
                ) {
            return null;
        }
        if (response == null) {
            return null;
        }
        // The chat id is the current conversation's msgId; a missing conversation or an empty
        // msgId gives null.
        if (conversation == null || isEmpty(conversation.getMsgId())) {
            return null;
        }
        return conversation.getMsgId();
    }

    /**
     * 获取聊天是否需要填写满意度调查表
     *
     * @return true需要填写 false不需要填写
     */
    public boolean getChatEndSurvey() {
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response == null) {
            return false;
        }
        LIVConnectResponse.ContentBean contentBean = response.getContent();
        if (contentBean == null) {
            return false;
        }
        String chatEndSurvey = contentBean.getChatEndSurvey();
        // Only the exact string "1" means a survey is required. null, "", "0" or "2" all give
        // false.
        if (isEmpty(chatEndSurvey)) {
            return false;
        }
        if ("1".equals(chatEndSurvey)) {
            return true;
        }
        return false;
    }

    /**
     * 获取文本构造消息
     *
     * @param msg 文本内容
     * @return 消息
     */
    public Message getTextMessage(String msg) {
        // Both null and "" text are rejected.
        if (msg == null || msg.length() == 0) {
            throw new IllegalArgumentException("msg is null");
        }
        LIVChatTextMessage textBodyMessage = new LIVChatTextMessage(msg);

        if (null == sqlModule) {
            sqlModule = SQLModule.getInstance();
        }
        // Every built outgoing message starts as SEND_STATUS_READY, stamped with the current time
        // in milliseconds and an empty final argument.
        return MessageFactory.buildMessage(textBodyMessage, IMessage.SEND_STATUS_READY, System.currentTimeMillis(), "");
    }

    /**
     * 获取图片构造消息
     *
     * @param file 图片路径
     * @return 消息
     */
    public Message getImageMessage(File file) {
        if (file == null) {
            throw new IllegalArgumentException("file is null");
        }
        LIVChatImageMessage chatImageMessage = new LIVChatImageMessage(file.getAbsolutePath());
        // If ImageUtils cannot read the size and returns null, the thumbnail is recorded as 0 by 0
        // instead of failing.
        ImageSize imageSize = ImageUtils.getImageSize(file.getAbsolutePath());
        chatImageMessage.setThumbnailWidth(imageSize == null ? 0 : imageSize.getWidth());
        chatImageMessage.setThumbnailHeight(imageSize == null ? 0 : imageSize.getHeight());
        if (null == sqlModule) {
            sqlModule = SQLModule.getInstance();
        }
        return MessageFactory.buildMessage(chatImageMessage, IMessage.SEND_STATUS_READY, System.currentTimeMillis(),
                "");
    }

    /**
     * 获取视频构造消息
     *
     * @param videoPath  视频物理地址
     * @param videoImage 视频图片物理地址，第一帧图片
     * @param videoTime  视频播放时间(秒)
     * @param width      缩略图的宽度
     * @param height     缩略图的高度
     * @return 消息
     */
    public Message getVideoMessage(String videoPath, String videoImage, int videoTime, int width, int height) {
        // Any empty path, a duration under 1 second, or a width or height under 1 throws. For
        // example, videoTime 0 or width 0 is rejected.
        if (videoPath == null || videoPath.length() == 0 ||
                videoImage == null || videoImage.length() == 0 ||
                videoTime < 1 || width < 1 || height < 1
                ) {
            throw new IllegalArgumentException(" param is liv_error");
        }
        LIVChatVideoMessage chatVideoMessage = new LIVChatVideoMessage(videoPath, videoImage);
        // The duration is stored as a string, so 15 becomes "15".
        chatVideoMessage.setDuration("" + videoTime);
        chatVideoMessage.setWidth(width);
        chatVideoMessage.setHeight(height);
        if (null == sqlModule) {
            sqlModule = SQLModule.getInstance();
        }
        return MessageFactory.buildMessage(chatVideoMessage, IMessage.SEND_STATUS_READY, System.currentTimeMillis(),
                "");
    }

    /**
     * 获取语音构造消息
     *
     * @param file   音频物理地址
     * @param length 时长(秒)
     * @return 消息
     */
    public Message getVoiceMessage(File file, int length) {
        // A null file or a length under 1 second throws. The file itself is not checked for
        // existence; only its absolute path is kept.
        if (file == null || length < 1) {
            throw new IllegalArgumentException(" param is liv_error");
        }
        String path = file.getAbsolutePath();
        LIVChatVoiceMessage chatVoiceMessage = new LIVChatVoiceMessage(path, length);
        if (null == sqlModule) {
            sqlModule = SQLModule.getInstance();
        }
        return MessageFactory.buildMessage(chatVoiceMessage, IMessage.SEND_STATUS_READY, System.currentTimeMillis(),
                "");
    }

    /**
     * 获取离开消息
     *
     * @return 消息
     */
    public Message getLeaveChatMessage() {
        // Unlike the other builders, this takes no input and marks the message
        // RECEIVED_STATUS_SUCCESS instead of SEND_STATUS_READY.
        LIVChatStatusMessage chatStatusMessage = new LIVChatStatusMessage();
        return MessageFactory.buildMessage(chatStatusMessage, IMessage.RECEIVED_STATUS_SUCCESS,
                System.currentTimeMillis(), "");

    }

    /**
     * 获取评价url：在服务端返回的url后拼接最新会话的imsgid、系统语言等参数
     *
     * @return 评价url
     */
    public String getEvaluateUrl() {
        String url;
        String imsgId;
        // Each missing piece returns null: no conversation, an empty msgId, no response, no
        // content, or an empty server URL.
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (conversation == null) {
            return null;
        }
        imsgId = conversation.getMsgId();
        if (isEmpty(imsgId)) {
            return null;
        }
        if (response == null) {
            return null;
        }
        LIVConnectResponse.ContentBean contentBean = response.getContent();
        if (contentBean != null) {
            url = contentBean.getUrl();
        } else {
            return null;
        }
        if (isEmpty(url)) {
            return null;
        }

        // The parameters are appended with a leading '&', so the server URL is expected to already
        // contain a query string. For example, a URL ending in ?a=1 with msgId 42 and an English
        // locale ends up as ?a=1&imsgid=42&syslanguage=en&isClose=isClose&os=Android. This step
        // needs the context stored by init.
        url += ("&imsgid=" + imsgId + "&syslanguage=" + SessionDataManager.getInstance().getContext()
                .getResources().getConfiguration().locale
                .getLanguage() + "&isClose=isClose&os=Android");
        return url;
    }
    /***********************************************************************************************/
    /*********************************************工具方法**********************************************/
    /***********************************************************************************************/

    /**
     * @param str 字符串
     * @return 是否为空
     */
    private boolean isEmpty(String str) {
        // Treats null and zero-length strings alike; whitespace counts as non-empty.
        return null == str || str.length() == 0;
    }

    /**
     * 根据消息Id删除消息
     *
     * @param msgId 消息Id
     */
    public void deleteMessageById(long msgId) {
        // The id is boxed to Long for the delete call. There is no check that a row with this id
        // exists.
        SQLModule.getInstance().getMessageSQLModule().deleteDataById(Long.valueOf(msgId));
    }

    /**
     * @param userId 用户id
     */
    public void deleteMessageForUser(String userId) {
        // An empty or null userId is rejected before the lazy sqlModule lookup.
        if (userId == null || userId.length() == 0) {
            throw new IllegalArgumentException("userId is null");
        }
        if (sqlModule == null) {
            sqlModule = SQLModule.getInstance();
        }
        // Goes through the field, so a module injected with setSqlModule handles this delete.
        sqlModule.deleteMessageForUser(userId);
    }

    /**
     * @return 是否显示聊天界面
     */
    public boolean isShowChatActivity() {
        // Only stored and read here; nothing in this class acts on the flag.
        return isShowChatActivity;
    }

    /**
     * 设置聊天界面是否在聊天的时候显示
     *
     * @param showChatActivity 是否显示聊天界面
     */
    public void setShowChatActivity(boolean showChatActivity) {
        isShowChatActivity = showChatActivity;
    }

    /**
     * @return 是否为网页评价
     */
    public boolean isWebEvaluate() {
        return isWebEvaluate;
    }

    /**
     * 设置连接模块
     *
     * @param connectModule 连接模块
     */
    void setConnectModule(ConnectModule connectModule) {
        // An injected module takes the place of the lazily created one, because the lazy paths
        // only build a module while the field is null.
        this.connectModule = connectModule;
    }

    /**
     * 设置发送消息模块
     *
     * @param sendMessageModule 发送消息模块
     */
    void setSendMessageModule(SendMessageModule sendMessageModule) {
        this.sendMessageModule = sendMessageModule;
    }

    /**
     * 设置关闭聊天模块
     *
     * @param closeChattingModule 关闭聊天模块
     */
    void setCloseChattingModule(CloseChattingModule closeChattingModule) {
        this.closeChattingModule = closeChattingModule;
    }

    /**
     * 设置sql模块
     *
     * @param sqlModule sql模块
     */
    public void setSqlModule(SQLModule sqlModule) {
        // Unlike the other injection setters this is public, but only deleteMessageForUser uses
        // the injected value.
        this.sqlModule = sqlModule;
    }

    /**
     * Defines callbacks for service binding, passed to bindService()
     */

    private static class MyServiceConnection implements ServiceConnection {
        /**
         * Keeps a reference to the manager so the binding callback can write serviceListener on
         * it.
         */
        final LIVManager manager;

        MyServiceConnection(LIVManager manager) {
            this.manager = manager;
        }

        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // A binder that does not implement LIVReceiverServiceListener is ignored. The field
            // then stays null and the receiver start and stop calls remain no-ops.
            if (service instanceof LIVReceiverServiceListener) {
                manager.serviceListener = (LIVReceiverServiceListener) service;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
        }
    }
}
