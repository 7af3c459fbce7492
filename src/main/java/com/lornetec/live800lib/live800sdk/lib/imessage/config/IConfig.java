/*
 * Holds the look-and-feel inputs and event callbacks that chat message rows share: a context, a
 * theme color string, bubble and voice drawables, and evaluation and rich-text listeners, all
 * fixed at construction. Holders receive this object while binding and call its abstract methods
 * for clicks, downloads and resends, so a concrete subclass decides what each user action does.
 * The row table comes from createConfig, whose entries pair a layout with the holder that fills
 * it.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.config;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.widget.ImageView;

import com.lornetec.live800lib.live800sdk.lib.imessage.holder.IHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultFileMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVideoMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.richtext.RichTextClickListener;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;

/**
 * 聊天adapter样式基类
 */

public abstract class IConfig {
    /**
     * Public as well as exposed through getContext. The default getScreenWidth reads it on every
     * call.
     */
    public Context context;
    private String themColor;
    /**
     * 气泡背景颜色
     */
    private Drawable BubbleColour;

    private Drawable BubbleColour2;
    /**
     * 语音动态图图片
     */
    private Drawable chatPlayWhite;

    private Drawable chatVoiceSuspendB;

    /**
     * 评价监听器
     */
    private EvaluationListener evaluationListener;

    private RichTextClickListener richTextClickListener;

    /**
     * Arguments are stored without null checks, so a null drawable or listener comes back
     * unchanged from its getter.
     */
    public IConfig(Context context,String themColor,Drawable BubbleColour,
                   Drawable BubbleColour2,
                   Drawable chatPlayWhite,
                   Drawable chatVoiceSuspendB,
                   EvaluationListener evaluationListener,
                   RichTextClickListener richTextClickListener) {
        this.context = context;
        this.themColor = themColor;
        this.BubbleColour = BubbleColour;
        this.BubbleColour2 = BubbleColour2;
        this.chatPlayWhite = chatPlayWhite;
        this.chatVoiceSuspendB = chatVoiceSuspendB;
        this.evaluationListener = evaluationListener;
        this.richTextClickListener = richTextClickListener;
    }

    /**
     * Must return a map from row type number to Resources. The subclass decides whether the map is
     * built fresh on each call or reused.
     */
    public abstract SparseArray<Resources> createConfig();

    public abstract void onClickUrl(String url, String keyWords);

    public abstract void onTurnToManListener(RoutingInfo turnToManInfo);

    public abstract void onClickProductLink();

    public abstract void onVoiceMessageClick(long contentId);

    public abstract void onVideoMessageClickListener(String path, int width, int height);

    /**
     * The file row calls this only when the message is in the received-success state. It passes
     * the message's path in this parameter.
     */
    public abstract void onFileMessageClick(String fileUrl);

    public abstract void onImageMessageClick(String imageUrl);

    public abstract void onLinkSynchronizationClickItem(String url);

    public abstract void onRelatedIssuesListenerClickItem(String url);

    public abstract SpannableString onContent2EmoticonContentListen(String content);

    public abstract void loadDisplayFile(ImageView imageView, String resultFileUrl, final int defaultImageRes);

    /**
     * The file row's download icon calls this with the whole message and does not check its status
     * first.
     */
    public abstract void downFile(DefaultFileMessage message);

    public abstract void onClickBlank();

    /**
     * 重发消息回调
     */
    public abstract void reSendTextMessage(long lastTimestamp, String sendMessageFromLocal, DefaultTextMessage1 message);


    public abstract void reSendImageMessage(long mime_Image_Size, String filePath, DefaultImageMessage1 message);

    public abstract void reSendVoiceMessage(long mime_voice_Size, String mimeDate, long duration, DefaultVoiceMessage1 message);


    public abstract void reSendVideoMessage(long mime_file_video_Size, String mimetype, String videoName, String videoPath, int voiceExtend, int voiceSize, DefaultVideoMessage1 message);


    public Context getContext(){
        return context;
    }

    public String getThemColor() {
        return themColor;
    }

    /**
     * Asks SizeUtils for the width on every call. DefaultConfig overrides this with a value read
     * once at construction.
     */
    public int getScreenWidth(){
        return SizeUtils.getWidth(context);
    }

    public Drawable getBubbleColour() {
        return BubbleColour;
    }

    public Drawable getChatPlayWhite() {
        return chatPlayWhite;
    }

    public Drawable getChatVoiceSuspendB() {
        return chatVoiceSuspendB;
    }

    public EvaluationListener getEvaluationListener() {
        return evaluationListener;
    }

    public RichTextClickListener getRichTextClickListener() {
        return richTextClickListener;
    }

    public Drawable getBubbleColour2() {
        return BubbleColour2;
    }

    /**
     * 保存各效果类型的对应效果文件的资源
     */
    public class Resources {
        /**
         * The layout resource id for rows of this type. Because setters exist, an entry can be
         * changed after the map is built.
         */
        private int layoutResId;
        /**
         * The field has the same name as the IHolder interface. Inside this class the name means
         * the field when used as a value and the interface when used as a type.
         */
        private IHolder IHolder;

        /**
         * 获取item类型布局文件
         */
        public int getLayoutResId() {
            return layoutResId;
        }

        public IHolder getIHolder() {
            return IHolder;
        }

        public void setLayoutResId(int layoutResId) {
            this.layoutResId = layoutResId;
        }

        public void setIHolder(IHolder IHolder) {
            this.IHolder = IHolder;
        }

        /**
         * Non-static inner class, so every instance needs an enclosing IConfig and can only be
         * created through a config object.
         */
        public Resources(int layoutResId, IHolder IHolder) {
            this.layoutResId = layoutResId;
            this.IHolder = IHolder;
        }
    }
}
