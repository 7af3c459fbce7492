package com.lornetec.live800lib.core.session;

import android.content.Context;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.sdk.ClickProductLinkListener;
import com.lornetec.live800lib.live800sdk.sdk.ImageLoaderListener;
import com.lornetec.live800lib.live800sdk.sdk.TakeAlbumListener;

import java.util.UUID;

/**
 * The session store: application context, visitor, connect reply, host hooks, feature switches
 * and the poll cursor. One instance for the process.
 */
public class SessionDataManager {
    private static final SessionDataManager instance = new SessionDataManager();

    private Context context;
    private LIVUserInfo userInfo;
    private LIVConnectResponse connectResponse;
    /**
     * Part of every uploaded file name; new for each app process.
     */
    private final String sign = UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    private String rPackageName;
    private ImageLoaderListener imageLoaderListener;
    private ClickProductLinkListener clickProductLinkListener;
    private TakeAlbumListener takeAlbumListener;
    private boolean sendVoiceEnable = true;
    private boolean sendVideoEnable = true;
    private String lastMsgTime;

    private SessionDataManager() {
    }

    public static SessionDataManager getInstance() {
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public LIVUserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(LIVUserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public LIVConnectResponse getConnectResponse() {
        return connectResponse;
    }

    public void setConnectResponse(LIVConnectResponse connectResponse) {
        this.connectResponse = connectResponse;
    }

    /**
     * The connect reply under the name the receive service uses.
     */
    public LIVConnectResponse getLoginData() {
        return connectResponse;
    }

    public String getSign() {
        return sign;
    }

    public void setRPackageName(String rPackageName) {
        this.rPackageName = rPackageName;
    }

    public ImageLoaderListener getImageLoaderListener() {
        return imageLoaderListener;
    }

    public void setImageLoaderListener(ImageLoaderListener imageLoaderListener) {
        this.imageLoaderListener = imageLoaderListener;
    }

    public ClickProductLinkListener getClickProductLinkListener() {
        return clickProductLinkListener;
    }

    public void setClickProductLinkListener(ClickProductLinkListener clickProductLinkListener) {
        this.clickProductLinkListener = clickProductLinkListener;
    }

    public TakeAlbumListener getTakeAlbumListener() {
        return takeAlbumListener;
    }

    public void setTakeAlbumListener(TakeAlbumListener takeAlbumListener) {
        this.takeAlbumListener = takeAlbumListener;
    }

    public void setSendVoiceEnable(boolean enable) {
        this.sendVoiceEnable = enable;
    }

    /**
     * The second button of the input row is the voice button.
     */
    public boolean isSecondViewEnabled() {
        return sendVoiceEnable;
    }

    public void setSendVideoEnable(boolean enable) {
        this.sendVideoEnable = enable;
    }

    public boolean isVideoRecordEnabled() {
        return sendVideoEnable;
    }

    /**
     * msgTime of the last pulled item; falls back to the value stored with the conversation.
     */
    public String getLastMsgTime() {
        if (lastMsgTime == null && context != null) {
            Conversation conversation = SQLModule.getInstance().getConversationForDB();
            if (conversation != null) {
                return conversation.getLastMsgTime();
            }
        }
        return lastMsgTime;
    }

    /**
     * Also set on the current conversation, which the receive service saves right after.
     */
    public void setLastMsgTime(String lastMsgTime) {
        this.lastMsgTime = lastMsgTime;
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        if (conversation != null) {
            conversation.setLastMsgTime(lastMsgTime);
        }
    }
}
