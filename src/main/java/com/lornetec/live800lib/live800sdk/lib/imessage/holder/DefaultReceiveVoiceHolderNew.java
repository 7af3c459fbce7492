/*
 * Binds a received voice message into its chat row and drives playback with a looping waveform
 * animation. bind sizes the voice bar from the message duration, lays out the evaluation and
 * related-issue views, sizes the bubble, and restores the play icon, status markers, timestamp,
 * red dot and avatar. A click on the bubble toggles a MediaPlay player cached on the message. Both
 * that click and the player's start callback call playAudioAnimation, which runs a 45 ms Timer
 * that posts frame numbers to AudioAnimationHandler. The message's play flag is the shared signal:
 * once it turns false, the next timer tick stops the player and the timer. The timer, handler,
 * frame index, player and last click time are instance fields shared by every bind on this object.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.holder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.BaseViewHolder;
import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultVoiceMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.MediaPlay;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.TimeUtil;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.EvaluationView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.MessageTimeView;
import com.lornetec.live800lib.live800sdk.lib.imessage.view.RelatedIssuesView;
import com.lornetec.live800sdk.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class DefaultReceiveVoiceHolderNew implements IHolder<DefaultVoiceMessage1> {

    private Context context;
    /**
     * Player of the message last clicked; the timer task calls stopMp3 on it once that message's
     * play flag is false.
     */
    MediaPlay mediaPlay = null;

    /**
     * Static, and holds only a weak reference to the icon, so queued frame messages do not keep a
     * detached ImageView alive; messages that arrive after the view is collected are dropped by
     * the null check.
     */
    static class AudioAnimationHandler extends Handler {
        private WeakReference<ImageView> imageViewWeakReference = null;
        /**
         * The implicit no-argument Handler constructor binds to the Looper of the constructing
         * thread, so frames sent from the Timer thread are applied on that thread.
         */
        AudioAnimationHandler(ImageView imageView) {
            this.imageViewWeakReference = new WeakReference<>(imageView);
        }
        @Override
        public void handleMessage(Message msg) {
            if(imageViewWeakReference != null && imageViewWeakReference.get() != null) {
                ImageView imageView = imageViewWeakReference.get();
                // Frame 1 is the default, so what 0 (the reset sent by stopTimer and
                // playAudioAnimation) and any value outside 2 to 18 show the first frame.
                int res = R.drawable.liv_audio_playing_1_1;
                switch (msg.what) {
                    case 2:
                        res = R.drawable.liv_audio_playing_1_2;
                        break;
                    case 3:
                        res = R.drawable.liv_audio_playing_1_3;
                        break;
                    case 4:
                        res = R.drawable.liv_audio_playing_1_4;
                        break;
                    case 5:
                        res = R.drawable.liv_audio_playing_1_5;
                        break;
                    case 6:
                        res = R.drawable.liv_audio_playing_1_6;
                        break;
                    case 7:
                        res = R.drawable.liv_audio_playing_1_7;
                        break;
                    case 8:
                        res = R.drawable.liv_audio_playing_1_8;
                        break;
                    case 9:
                        res = R.drawable.liv__audio_playing_1_9;
                        break;
                    case 10:
                        res = R.drawable.liv_audio_playing_1_10;
                        break;
                    case 11:
                        res = R.drawable.liv_audio_playing_1_11;
                        break;
                    case 12:
                        res = R.drawable.liv_audio_playing_1_12;
                        break;
                    case 13:
                        res = R.drawable.liv_audio_playing_1_13;
                        break;
                    case 14:
                        res = R.drawable.liv_audio_playing_1_14;
                        break;
                    case 15:
                        res = R.drawable.liv_audio_playing_1_15;
                        break;
                    case 16:
                        res = R.drawable.liv_audio_playing_1_16;
                        break;
                    case 17:
                        res = R.drawable.liv_audio_playing_1_17;
                        break;
                    case 18:
                        res = R.drawable.liv_audio_playing_1_18;
                        break;

                }
                imageView.setImageResource(res);
                Drawable drawable = imageView.getDrawable();
                // The frame is tinted with themeColor2 written as a hex string, e.g. a color of
                // 0xFF3366CC becomes "#ff3366cc".
                imageView.setImageDrawable(DrawableCompatUtil.tintColor(drawable,
                        "#"+Integer.toHexString(imageView.getContext().getResources().getColor(R.color.themeColor2))).mutate());
            }
        }
    }


    /**
     * Handler for the icon last animated; it is replaced on every playAudioAnimation and never
     * cleared, so later resets still reach that icon.
     */
    AudioAnimationHandler audioAnimationHandler = null;
    private Timer mTimer = null;
    private TimerTask mTimerTask = null;
    /**
     * Last frame number sent; only the timer task writes it.
     */
    int index = 0;

    /**
     * Restarts the animation on imageView for message. stopTimer first cancels any running timer,
     * so repeated calls (from the click and again from onMp3Start) leave a single timer. Being
     * synchronized on this, it cannot interleave with stopTimer called from a timer thread.
     */
    final synchronized void playAudioAnimation(ImageView imageView, final  DefaultVoiceMessage1 message) {
        stopTimer();
        mTimer = new Timer();
        // The previous handler, if any, gets one more what-0 message, which resets its icon to the
        // first frame before the handler is replaced.
        if (audioAnimationHandler != null) {
            Message message1 = new Message();
            message1.what = 0;
            audioAnimationHandler.sendMessage(message1);
        }
        audioAnimationHandler = new AudioAnimationHandler(imageView);
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // The play flag is checked on every tick. When the click or onMp3Stop clears it,
                // this tick stops the player and cancels the timer, so playback and animation end
                // together.
                if(message.isPlay()) {
                    // index cycles 1..18, one step per 45 ms tick, so a full loop takes 18 × 45 =
                    // 810 ms. Value 1 shows the default first frame. index is not reset
                    // between plays, so a new play continues from the last frame.
                    index = (index % 18) + 1;
                    Message message = new Message();
                    message.what = index;
                    audioAnimationHandler.sendMessage(message);
                }else {
                    message.setPlay(false);
                    mediaPlay.stopMp3();
                    stopTimer();
                }
            }
        };
        // The first tick runs at once, then every 45 ms on the Timer's own thread.
        mTimer.schedule(mTimerTask,0,45);

    }

    /**
     * Sends the reset frame first, then cancels and clears the timer and the task, so a repeated
     * call only resends the reset.
     */
    final synchronized void stopTimer() {
        // 停止动画
        if(audioAnimationHandler != null) {
            Message message = new Message();
            message.what = 0;
            audioAnimationHandler.sendMessage(message);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }

        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    /**
     * Time in ms of the last accepted bubble click, used for the one-second debounce.
     */
    long lastTime = 0;

    /**
     * Called each time a row shows a message; the views may have shown another message before, so
     * all state is rebuilt from the message.
     */
    @Override
    public void bind(BaseViewHolder holder, final DefaultVoiceMessage1 message, final IConfig config, List<IMessage> messages) {
        context = holder.convertView.getContext();
        final ImageView audioIv = holder.getView(R.id.audioFrequencyIv);
        //设置语音消息的背景图片颜色
        audioIv.setImageResource(R.drawable.liv_audio_playing_1_1);
        // Untinted first-frame drawable; the non-playing branch near the end of bind tints it
        // again to reset the icon.
        Drawable drawable = audioIv.getDrawable();
        audioIv.setImageDrawable(DrawableCompatUtil.tintColor(drawable,
                "#"+Integer.toHexString(audioIv.getContext().getResources().getColor(R.color.themeColor2))).mutate());
        View voiceRl = holder.getView(R.id.voice_rl);
        final long duration = message.getDurationTime();
        // Integer division truncates, so 4,999 ms shows as 4'.
        final long durationSeconds = duration/1000;

        final TextView audioDurationTv = holder.getView(R.id.time_tv_1);
        audioDurationTv.setText(String.format(Locale.US, "%d\'",durationSeconds));
        // The bar width depends on the measured width of the duration label, so it is computed in
        // this size callback.
        SizeUtils.forceGetViewSize(audioDurationTv, new SizeUtils.GetSizeListener() {
            @Override
            public void onGetSize(int width, int height) {
                // 语音条长度随时长增长，60秒以上取最大宽度
                int maxWidth = (int) (config.getScreenWidth()/ 100.0 * 60.0);
                // Example: a 1080 px screen at density 3 gives maxWidth 648; with a 60 px label,
                // ivWidth = 648 − (99 + 60) = 489, minWidth = 156, and the per-second step = (489
                // − 156) / 60 = 5 after truncation.
                int ivWidth = maxWidth - (SizeUtils.dp2px(voiceRl.getContext(), 33) + width);
                int minWidth = SizeUtils.dp2px(voiceRl.getContext(), 52);
                int voiceSecondLength = (int)((ivWidth - minWidth) / 60.0);

                ImageView ivView = holder.getView(R.id.audioFrequencyIv);
                ViewGroup.LayoutParams params = ivView.getLayoutParams();
                // Under 60 s the bar grows by one step per second from minWidth: with the numbers
                // above, 10 s gives 206 px and 59 s gives 451 px, while 60 s or more takes the
                // full 489 px.
                params.width = durationSeconds < 60 ? (int) (durationSeconds * voiceSecondLength) + minWidth : ivWidth;
                ivView.setLayoutParams(params);

                Drawable drawable = ivView.getDrawable();
                ivView.setImageDrawable(DrawableCompatUtil.tintColor(drawable,
                        "#" + Integer.toHexString(ivView.getContext().getResources().getColor(R.color.themeColor2))).mutate());
                boolean isEvaluation = message.isEvaluation();
                final EvaluationView evaluationView = holder.getView(R.id.evaluation_view);
                if (isEvaluation) {
                    evaluationView.setVisibility(View.VISIBLE);
                } else {
                    evaluationView.setVisibility(View.GONE);
                }

                if (message.getEvaluationListener() != null) {
                    evaluationView.setEvaluationListener(message.getEvaluationListener());
                }

                ArrayList<String> relatedIssuesData = message.getRelatedIssuesData();
                RelatedIssuesView relatedIssuesView = holder.getView(R.id.related_issues_view);
                RelatedIssuesListener relatedIssuesListener = message.getRelatedIssuesListener();
                // A missing list or listener hides the related issues view; when both are present
                // it is filled, with maxWidth passed along.
                if (relatedIssuesData == null || relatedIssuesListener == null) {
                    relatedIssuesView.setVisibility(View.GONE);
                } else {
                    relatedIssuesView.initRelatedIssuesAdapter(relatedIssuesData, relatedIssuesListener, message.getRelatedQuestionTips(), maxWidth);
                }
                // Requested only after the bar width and the extra views have been set; both
                // containers then get the content size plus 22 dp in width and 24 dp in height.
                SizeUtils.forceGetViewSize(holder.getView(R.id.content_view), new SizeUtils.GetSizeListener() {
                    @Override
                    public void onGetSize(int wid, int height) {
                        ViewGroup viewGroup = holder.getView(R.id.constraintLayout);
                        ViewGroup.LayoutParams param = viewGroup.getLayoutParams();
                        param.width = wid + SizeUtils.dp2px(viewGroup.getContext(), 22);
                        param.height = height +  SizeUtils.dp2px(viewGroup.getContext(), 24);
                        viewGroup.setLayoutParams(param);
                        RelativeLayout contentRl = holder.getView(R.id.content_rl);
                        ViewGroup.LayoutParams param2 = contentRl.getLayoutParams();
                        param2.width = wid + SizeUtils.dp2px(contentRl.getContext(), 22);
                        param2.height = height + SizeUtils.dp2px(contentRl.getContext(), 24);
                        contentRl.setLayoutParams(param2);
                    }
                });
            }
        });
        holder.setOnClickListener(R.id.bubble_view, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Clicks within 1000 ms of the last accepted one are ignored: after one accepted
                // at 5,000, a click at 5,800 returns and one at 6,001 proceeds; a click exactly
                // 1,000 ms later is also ignored.
                if(currentTime - lastTime > 1000) {
                    lastTime = currentTime;
                }else {
                    return;
                }
                // 点击的时候及时消除红点
                message.setRead(true);
                holder.setVisible(R.id.liv_red_dot, false);


                //播放的数据为空，则直接返回
                String path = message.getPath();
                // The read flag is set before this check, so a message without a path still loses
                // its red dot but plays nothing.
                if (TextUtils.isEmpty(path)) {
                    return;
                }
                // The player is stored on the message, so a later bind of the same message finds
                // the same player and its playing state.
                mediaPlay = message.getMediaPlay();

                final ImageView playIv = holder.getView(R.id.play_iv);

                if (mediaPlay == null) {
                    // The callbacks capture this bind's play_iv, audioIv and config. onMp3Stop
                    // only clears the flag and leaves the running timer to stop itself on its next
                    // tick.
                    mediaPlay = new MediaPlay(v.getContext(), new MediaPlay.Mp3Listener() {
                        @Override
                        public void onMp3Start() {
                            //语音播放中
                            Drawable suspendDrawable = config.getChatVoiceSuspendB();
                            playIv.setImageDrawable(suspendDrawable);
                            // 开启定时器

                            message.setPlay(true);
                            playAudioAnimation(audioIv, message);
                        }

                        @Override
                        public void onMp3Stop() {
                            //播放结束
                            Drawable playDrawable = config.getChatPlayWhite();
                            playIv.setImageDrawable(playDrawable);
                            // 结束定时器

                            message.setPlay(false);

                        }
                    });
                    message.setMediaPlay(mediaPlay);
                }

                // A stopped player starts and the animation begins at once, before onMp3Start
                // repeats the call. A playing player is stopped, and the cleared flag ends the
                // animation on the next tick.
                if(!mediaPlay.isPlaying()) {
                    message.setPlay(true);
                    mediaPlay.startMp3(path);

                    playAudioAnimation((ImageView)holder.getView(R.id.audioFrequencyIv), message);
                }
                else {
                    message.setPlay(false);
                    mediaPlay.stopMp3();
                }

            }
        });

        // 状态1显示进度条，状态3显示重发按钮
        switch (message.getMessageStatus()) {
            // Statuses other than these four leave both views as they were.
            case IMessage.RECEIVED_STATUS_READY:
                holder.setVisible(R.id.progressBar, false)
                        .setVisible(R.id.resend_iv, false);
                break;
            case IMessage.RECEIVED_STATUS_DOWNLOAD:
                holder.setVisible(R.id.progressBar, true)
                        .setVisible(R.id.resend_iv, false);
                break;
            case IMessage.RECEIVED_STATUS_SUCCESS:
                holder.setVisible(R.id.progressBar, false)
                        .setVisible(R.id.resend_iv, false);
                break;
            case IMessage.RECEIVED_STATUS_ERROR:
                holder.setVisible(R.id.progressBar, false)
                        .setVisible(R.id.resend_iv, true);
                break;
        }

        // Row views are reused, so the animation is rebuilt from the message flag: a playing
        // message restarts the animation on this row's icon.
        if (message.isPlay()) {
            playAudioAnimation(audioIv, message);
            ((ImageView)holder.getView(R.id.play_iv)).setImageDrawable(config.getChatVoiceSuspendB());
        } else {
            ((ImageView)holder.getView(R.id.play_iv)).setImageDrawable(config.getChatPlayWhite());
            // The timer stops only when the live handler targets this same icon, meaning the
            // reused row was animating another message; an animation on a different row keeps
            // running.
            if (audioAnimationHandler != null && audioAnimationHandler.imageViewWeakReference.get() == audioIv) {
                stopTimer();
            }
            // Resets the icon to the tinted first frame, using the frame-1 drawable read at the
            // start of bind.
            audioIv.setImageDrawable(DrawableCompatUtil.tintColor(drawable,
                    "#"+Integer.toHexString(audioIv.getContext().getResources().getColor(R.color.themeColor2))).mutate());
        }

        //添加时间条目
        final int position = holder.getPosition();
        MessageTimeView messageTimeView = holder.getView(R.id.time_view);
        // Short-circuiting keeps position 0 from reading index −1. A timestamp shows when the gap
        // exceeds 60,000 ms: with the previous message at 100,000 and this one at 161,000 the gap
        // is 61,000 and it shows; at 160,000 the gap of 60,000 hides it.
        if (position == 0 || message.getCreateTime() - messages.get(position-1).getCreateTime() > 60 * 1000
                || message.isForceDisplayTimestamp()) {
            messageTimeView.setVisibility(View.VISIBLE);
            messageTimeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            messageTimeView.setVisibility(View.GONE);
        }

        //当前消息已读，隐藏小红点
        if (message.isRead()) {
            holder.setVisible(R.id.liv_red_dot, false);
        } else {
            holder.setVisible(R.id.liv_red_dot, true);
        }

        // 加载头像
        config.loadDisplayFile(holder.getView(R.id.photo_iv),message.getAvatarResources(), R.drawable.liv_chat_head_service);
        // A click on the row background is forwarded to config.onClickBlank.
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                config.onClickBlank();
            }
        });

    }
}
