/*
 * Registers the chat list's message row kinds: each integer view type is mapped to a Resources
 * pair of a layout and the holder that binds that row, and createConfig hands back the filled map.
 * The constants below are the keys, so the code that picks a row's type must use the same numbers
 * as this map. Subclasses must still implement the click, loading and resend callbacks declared by
 * IConfig. This class adds only the row table and a screen width read once at construction.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;

import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultFileMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveTextAndImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveTextAndMoreImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveTextMessageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveVideoHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultReceiveVoiceHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendImageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendTextMessageHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendVideoHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSendVoiceHolderNew;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultSystemMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.holder.DefaultWebMessageHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800sdk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 聊天adapter的布局类型
 */

public abstract class DefaultConfig extends IConfig {
    /**
     * 系统消息
     */
    public static final int ITEM_SYSTEM = 5;
    /**
     * 接收文件
     */
    public static final int ITEM_RECEIVE_FILE = 6;
    /**
     * 发送文本
     */
    public static final int ITEM_SEND_TEXT_NEW = 8;
    /**
     * 接收文本
     */
    public static final int ITEM_RECEIVE_TEXT_NEW = 9;
    /**
     * 发送图片
     */
    public static final int ITEM_SEND_IMAGE_NEW = 10;
    /**
     * 接收图片
     */
    public static final int ITEM_RECEIVE_IMAGE_NEW = 11;
    /**
     * 接收文本+一张图片
     */
    public static final int ITEM_RECEIVE_TEXT_IMAGE_NEW = 12;

    /**
     * 接收文本+多图
     */
    public static final int ITEM_RECEIVE_TEXT_MORE_IMAGE_NEW = 13;

    /**
     * 接收语音
     */
    public static final int ITEM_RECEIVE_VOICE_NEW = 14;
    /**
     * 发送语音
     */
    public static final int ITEM_SEND_VOICE_NEW = 15;

    /**
     * 发送视频
     */
    public static final int ITEM_SEND_VIDEO_NEW = 16;

    /**
     * 接收视频
     */
    public static final int ITEM_RECEIVE_VIDEO_NEW = 17;
    /**
     * web消息
     */
    public static final int ITEM_WEB_NEW = 18;


    /**
     * 保存聊天的类型
     */
    private final SparseArray<Resources> itemMap = new SparseArray<>(19);

    /**
     * Measured once in the constructor, so getScreenWidth keeps returning this value even if the
     * display width later changes.
     */
    private final int screenWidth;

    public DefaultConfig(Context context,String themColor,
                         Drawable BubbleColour,
                         Drawable BubbleColour2,
                         Drawable chatPlayWhite,
                         Drawable chatVoiceSuspendB,
                         EvaluationListener evaluationListener,
                         RichTextClickListener richTextClickListener) {
        // The base constructor stores every argument reference exactly as passed, so these
        // drawables and listeners are the caller's own objects.
        super(context,themColor,BubbleColour,BubbleColour2,chatPlayWhite,chatVoiceSuspendB,evaluationListener,richTextClickListener);
        screenWidth = SizeUtils.getWidth(context);
    }

    /**
     * Source-retained annotation with no members, so it carries nothing at run time and adds no
     * checks on the type constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MessageType {
    }

    /**
     * Each call creates new holder instances and puts them into the same itemMap under the same
     * keys, so repeated calls replace the earlier holders and return the same map object. Thirteen
     * types are registered: 5, 6 and 8 through 18. Any other number, 7 included, has no entry, so
     * a SparseArray lookup for it returns null.
     */
    @Override
    public SparseArray<Resources> createConfig() {
        // Resources is an inner class of IConfig, so each entry is created with this config as its
        // enclosing instance.
        itemMap.put(ITEM_SYSTEM, new Resources(R.layout.liv_item_system_message_type, new DefaultSystemMessageHolder()));
        itemMap.put(ITEM_RECEIVE_FILE, new Resources(R.layout.liv_item_file_receive_message_type, new DefaultFileMessageHolder()));
        itemMap.put(ITEM_SEND_TEXT_NEW, new Resources(R.layout.liv_item_text_send_message_type_sdk, new DefaultSendTextMessageHolderNew()));
        itemMap.put(ITEM_RECEIVE_TEXT_NEW, new Resources(R.layout.liv_item_text_receive_message_type_sdk, new DefaultReceiveTextMessageHolderNew()));
        itemMap.put(ITEM_SEND_IMAGE_NEW, new Resources(R.layout.liv_item_image_send_message_type_sdk, new DefaultSendImageHolderNew()));
        itemMap.put(ITEM_RECEIVE_IMAGE_NEW, new Resources(R.layout.liv_item_image_receive_message_type_sdk, new DefaultReceiveImageHolderNew()));
        itemMap.put(ITEM_RECEIVE_TEXT_IMAGE_NEW, new Resources(R.layout.liv_item_image_and_text_receive_message_type_sdk, new DefaultReceiveTextAndImageHolderNew()));
        itemMap.put(ITEM_RECEIVE_TEXT_MORE_IMAGE_NEW, new Resources(R.layout.liv_item_more_image_and_text_receive_message_type_sdk, new DefaultReceiveTextAndMoreImageHolderNew()));
        // Voice uses 15 for send and 14 for receive, the reverse of the text and image pairs
        // above, so a number's parity does not tell the direction.
        itemMap.put(ITEM_SEND_VOICE_NEW, new Resources(R.layout.liv_item_voice_send_message_type_sdk, new DefaultSendVoiceHolderNew()));
        itemMap.put(ITEM_RECEIVE_VOICE_NEW, new Resources(R.layout.liv_item_voice_receive_message_type_sdk, new DefaultReceiveVoiceHolderNew()));
        itemMap.put(ITEM_SEND_VIDEO_NEW, new Resources(R.layout.liv_item_send_video_message_type_sdk, new DefaultSendVideoHolderNew()));
        itemMap.put(ITEM_RECEIVE_VIDEO_NEW, new Resources(R.layout.liv_item_video_receive_message_type_sdk, new DefaultReceiveVideoHolderNew()));
        itemMap.put(ITEM_WEB_NEW, new Resources(R.layout.liv_item_web_message_type, new DefaultWebMessageHolder()));
        // The field itself is returned, so any change the caller makes to the map is also seen by
        // this config.
        return itemMap;
    }

    @Override
    public int getScreenWidth() {
        return screenWidth;
    }
}
