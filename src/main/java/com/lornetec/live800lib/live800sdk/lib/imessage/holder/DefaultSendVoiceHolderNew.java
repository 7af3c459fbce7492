/*
 * Binds a sent voice message into a chat row. It sizes the waveform image from the clip's length
 * and makes a tap on the bubble start or stop playback through a MediaPlay object kept on the
 * message. It also shows send status, timestamp, avatar and a resend action. While the message
 * reports it is playing, a Timer posts a frame number every 45 ms to a Handler that swaps the
 * waveform through 18 white-tinted frames, and stopTimer posts frame 0 to reset it. The holder
 * instance keeps one timer, one handler and one frame index, so each animation it starts cancels
 * the one before. Widths that depend on measured views are applied later, in SizeUtils size
 * callbacks.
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

public class DefaultSendVoiceHolderNew implements IHolder<DefaultVoiceMessage1> {
    /**
     * Bubble container of the latest bound row. bind sets it near its end and the inner size
     * callback sets it again; the outer size callback reads it to tint the background.
     */
    ViewGroup constraintLayout;
    private Context context;
    /**
     * Player taken from the message on an accepted tap, or created and then stored on the message,
     * so later binds of the same message reuse it.
     */
    MediaPlay mediaPlay;
    //点击不要太快
    long lastTime = 0;
    /**
     * 声音图片的播放动画
     */
    AudioAnimationHandler audioAnimationHandler = null;

    /**
     * The type Audio animation handler.
     */
    static class AudioAnimationHandler extends Handler {
        /**
         * Weak, so queued frame messages do not keep the image view alive; once it is collected,
         * handleMessage does nothing.
         */
        private WeakReference<ImageView> imageViewWeakReference;

        /**
         * Instantiates a new Audio animation handler.
         *
         * @param imageView the image view
         */
        AudioAnimationHandler(ImageView imageView) {
            imageViewWeakReference = new WeakReference<>(imageView);
        }

        @Override
        public void handleMessage(Message msg) {
            if (imageViewWeakReference == null) {
                return;
            }
            if (imageViewWeakReference.get() != null) {
                int id;
                ImageView imageView = imageViewWeakReference.get();
                // what values 2 to 18 pick the matching frame; any other value, including the 0
                // sent by stopTimer and the 1 that starts each cycle, shows the first, idle frame.
                switch (msg.what) {
                    case 2:
                        id = R.drawable.liv_audio_playing_1_2;
                        break;
                    case 3:
                        id = R.drawable.liv_audio_playing_1_3;
                        break;
                    case 4:
                        id = R.drawable.liv_audio_playing_1_4;
                        break;
                    case 5:
                        id = R.drawable.liv_audio_playing_1_5;
                        break;
                    case 6:
                        id = R.drawable.liv_audio_playing_1_6;
                        break;
                    case 7:
                        id = R.drawable.liv_audio_playing_1_7;
                        break;
                    case 8:
                        id = R.drawable.liv_audio_playing_1_8;
                        break;
                    case 9:
                        id = R.drawable.liv__audio_playing_1_9;
                        break;
                    case 10:
                        id = R.drawable.liv_audio_playing_1_10;
                        break;
                    case 11:
                        id = R.drawable.liv_audio_playing_1_11;
                        break;
                    case 12:
                        id = R.drawable.liv_audio_playing_1_12;
                        break;
                    case 13:
                        id = R.drawable.liv_audio_playing_1_13;
                        break;
                    case 14:
                        id = R.drawable.liv_audio_playing_1_14;
                        break;
                    case 15:
                        id = R.drawable.liv_audio_playing_1_15;
                        break;
                    case 16:
                        id = R.drawable.liv_audio_playing_1_16;
                        break;
                    case 17:
                        id = R.drawable.liv_audio_playing_1_17;
                        break;
                    case 18:
                        id = R.drawable.liv_audio_playing_1_18;
                        break;
                    default:
                        id = R.drawable.liv_audio_playing_1_1;
                        break;
                }
                imageView.setImageResource(id);
                Drawable drawable = imageView.getDrawable();
                // Each new frame is tinted with the auxiliary white colour, passed as "#" plus the
                // hex of the colour int, so an opaque colour gives eight hex digits including
                // alpha.
                imageView.setImageDrawable(DrawableCompatUtil.tintColor(drawable, "#" + Integer.toHexString(imageView.getContext().getResources().getColor(R.color.auxiliaryColorWhite))).mutate());
            }
        }
    }

    /**
     * 播放动画timer
     */
    private Timer mTimer = null;
    /**
     * Both timer fields are set only by playAudioAnimation and cleared only by stopTimer.
     */
    private TimerTask mTimerTask = null;

    /**
     * 当前动画帧序号
     */
    int index = 0;

    /**
     * Cancels any running animation, then starts a Timer that posts the next frame number to a new
     * handler for audioFrequencyIv while message.isPlay() stays true. It is synchronized with
     * stopTimer because the timer thread calls stopTimer when playback ends while bind or a player
     * callback may start a new animation.
     */
    final synchronized void playAudioAnimation(ImageView audioFrequencyIv, DefaultVoiceMessage1 message) {
        stopTimer();

        mTimer = new Timer();

        // The previous handler is sent the idle frame before the field is replaced by a handler for the
        // new image view.
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            audioAnimationHandler.sendMessage(msg);
        }
        audioAnimationHandler = new AudioAnimationHandler(audioFrequencyIv);
        mTimerTask = new TimerTask() {

            @Override
            public void run() {
                // The play flag is cleared by onMp3Stop, so the first tick after playback stops
                // lands here. Calling stopTimer from inside the task is allowed: Timer.cancel lets
                // the running task finish and runs nothing further.
                if (message.isPlay()) {
                    // The index runs 1 to 18 and wraps. Value 1 falls to the default first
                    // frame. At 45 ms per tick, one full cycle takes 18 × 45 = 810 ms. The
                    // index is not reset between plays, so a new play resumes mid-cycle.
                    index = (index % 18) + 1;
                    Message msg = new Message();
                    msg.what = index;
                    // The handler was built without a Looper argument, so it is bound to the
                    // thread that called playAudioAnimation; posting from the timer thread moves
                    // each frame change there.
                    audioAnimationHandler.sendMessage(msg);
                } else {
                    message.setPlay(false);
                    stopTimer();
                }

            }
        };
        //立即开始,每隔45ms执行一次
        mTimer.schedule(mTimerTask, 0, 45);
    }

    /**
     * Posts frame 0 so the current image view returns to the idle frame, then cancels and clears
     * the timer and task. Each part is null-checked, so a repeated call only posts another reset
     * frame.
     */
    final synchronized void stopTimer() {
        if (audioAnimationHandler != null) {
            Message msg = new Message();
            msg.what = 0;
            audioAnimationHandler.sendMessage(msg);
        }
        if (null != mTimer) {
            mTimer.cancel();
            mTimer = null;
        }
        if (null != mTimerTask) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
    }

    @Override
    public void bind(final BaseViewHolder holder, final DefaultVoiceMessage1 message, final IConfig config, final List<IMessage> messages) {
        context = holder.convertView.getContext();
        final ImageView audioFrequencyIv = (ImageView) holder.getView(R.id.audioFrequencyIv);
        // The waveform starts from the idle frame tinted white, whatever image the view held
        // before.
        audioFrequencyIv.setImageResource(R.drawable.liv_audio_playing_1_1);
        Drawable drawable = audioFrequencyIv.getDrawable();
        Drawable mutate = DrawableCompatUtil.tintColor(drawable, "#" + Integer.toHexString(audioFrequencyIv.getContext().getResources().getColor(R.color.auxiliaryColorWhite))).mutate();
        audioFrequencyIv.setImageDrawable(mutate);
        final ImageView playImageView = (ImageView) holder.getView(R.id.play_iv);
        final View voiceRl = holder.getView(R.id.voice_rl);

        // Milliseconds are cut to whole seconds, so 59 999 ms gives 59 and the full-width branch
        // below starts only at 60 000 ms.
        final long durationSeconds = message.getDurationTime() / 1000;
        TextView timeTv = (TextView) holder.getView(R.id.time_tv_1);
        // Locale.US keeps ASCII digits; 12 seconds shows as 12'.
        timeTv.setText(String.format(Locale.US, "%d'", durationSeconds));
        //强制获取控件尺寸
        SizeUtils.forceGetViewSize(timeTv, new SizeUtils.GetSizeListener() {
            @Override
            public void onGetSize(int width, int height) {

                // The width of the duration label is only known after measuring, so the waveform
                // width is computed here.
                double windowScreenWidth = config.getScreenWidth();
                int maxMessageWidth = (int) ((windowScreenWidth / 100) * 60);
                int minMessageAndTimePx = SizeUtils.dp2px(voiceRl.getContext(), 33);
                //时间离右边框
                int timeMarginRightPx = SizeUtils.dp2px(voiceRl.getContext(), 52);
                //获取消息的宽度
                double messageWidthPx = (maxMessageWidth - (minMessageAndTimePx + width) - timeMarginRightPx);
                // Splits the free width into 60 one-second steps. Say the screen is 1080 px, 33 dp
                // is 99 px, 52 dp is 156 px and the label is 60 px wide: max is 648, and (648 −
                // 159 − 156) / 60 = 5.55, which truncates to a 5 px step.
                messageWidthPx = messageWidthPx / 60;


                ImageView audioFrequencyIv = (ImageView) holder.getView(R.id.audioFrequencyIv);
                ViewGroup.LayoutParams layoutParamsIv = audioFrequencyIv.getLayoutParams();
                int messageWidth = (int) messageWidthPx;
                if (durationSeconds < 60) {

                    // Under a minute the width grows with duration; with the numbers above, 10 s
                    // gives 156 + 50 = 206 px and 59 s gives 451 px.
                    layoutParamsIv.width = timeMarginRightPx + (int) (durationSeconds * messageWidth);
                } else {
                    // From 60 s on, the width is fixed at the maximum less the fixed part and the
                    // label, 648 − 99 − 60 = 489 px above.
                    layoutParamsIv.width = maxMessageWidth - minMessageAndTimePx - width;
                }
                audioFrequencyIv.setLayoutParams(layoutParamsIv);

                ImageView audioFrequencyIv1 = (ImageView) holder.getView(R.id.audioFrequencyIv);
                Drawable drawable1 = audioFrequencyIv1.getDrawable();
                // The current waveform drawable is tinted white again after its width changes.
                audioFrequencyIv1.setImageDrawable(DrawableCompatUtil.tintColor(drawable1, "#" + Integer.toHexString(audioFrequencyIv1.getContext().getResources().getColor(R.color.auxiliaryColorWhite))).mutate());

                final boolean evaluation = message.isEvaluation();
                EvaluationView evaluationView = (EvaluationView) holder.getView(R.id.evaluation_view);
                // The evaluation view is shown only when the message asks for it; its listener is
                // set only when the message has one.
                if (evaluation) {
                    evaluationView.setVisibility(View.VISIBLE);
                } else {
                    evaluationView.setVisibility(View.GONE);
                }
                if (message.getEvaluationListener() != null) {
                    evaluationView.setEvaluationListener(message.getEvaluationListener());
                }

                //根据关联问题数据对象设置view是否显示
                ArrayList<String> relatedQuestionData = message.getRelatedIssuesData();

                RelatedIssuesView relatedIssuesView = (RelatedIssuesView) holder.getView(R.id.related_issues_view);

                RelatedIssuesListener relatedIssuesListener = message.getRelatedIssuesListener();
                // Related issues need both data and a listener; missing either hides the view.
                // Otherwise the list is built with the same 60% screen width used for the bubble.
                if (relatedQuestionData == null || relatedIssuesListener == null) {
                    relatedIssuesView.setVisibility(View.GONE);
                } else {
                    relatedIssuesView.initRelatedIssuesAdapter(
                            relatedQuestionData,
                            relatedIssuesListener,
                            message.getRelatedQuestionTips(), maxMessageWidth);
                }

                //强制获取控件尺寸
                View contentView = holder.getView(R.id.content_view);
                // The content is measured, then the bubble container and content_rl are set to its
                // size plus 22 dp wide and 24 dp high. A 300 × 120 px content gives 300 px + 22 dp
                // by 120 px + 24 dp.
                SizeUtils.forceGetViewSize(contentView, new SizeUtils.GetSizeListener() {
                    @Override
                    public void onGetSize(int width, int height) {
                        constraintLayout = (ViewGroup) holder.getView(R.id.constraintLayout);
                        ViewGroup.LayoutParams layoutParamsConstraintLayout = constraintLayout.getLayoutParams();
                        layoutParamsConstraintLayout.width = width + SizeUtils.dp2px(constraintLayout.getContext(), 22);
                        layoutParamsConstraintLayout.height = height + SizeUtils.dp2px(constraintLayout.getContext(), 24);
                        constraintLayout.setLayoutParams(layoutParamsConstraintLayout);
                        RelativeLayout contentRl = (RelativeLayout) holder.getView(R.id.content_rl);
                        ViewGroup.LayoutParams layoutParamsContentRl = contentRl.getLayoutParams();
                        layoutParamsContentRl.width = width + SizeUtils.dp2px(contentRl.getContext(), 22);
                        layoutParamsContentRl.height = height + SizeUtils.dp2px(contentRl.getContext(), 24);
                        contentRl.setLayoutParams(layoutParamsContentRl);
                    }
                });

                // Passes the bubble background through tintColor with the theme colour, then sets
                // that same drawable back on the container.
                Drawable constraintLayoutDrawable = constraintLayout.getBackground();
                DrawableCompatUtil.tintColor(constraintLayoutDrawable, config.getThemColor()).mutate();
                constraintLayout.setBackground(constraintLayoutDrawable);
            }
        });

        holder.setOnClickListener(R.id.bubble_view, new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                long now = System.currentTimeMillis();

                // Taps within 1000 ms of the last accepted tap are ignored. A tap at 0 ms is
                // taken, one at 800 ms dropped and one at 1200 ms taken; lastTime is a holder
                // field, so the window spans every row this holder binds.
                if (now - lastTime > 1000) {
                    lastTime = now;

                    // The message is marked read and its dot hidden before the path check, so a
                    // message without a path is still marked read.
                    message.setRead(true);
                    //已读隐藏红点
                    holder.setVisible(R.id.liv_red_dot, false);
                    String path = message.getPath();
                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    //获取mediaPlay
                    mediaPlay = message.getMediaPlay();
                    if (mediaPlay == null) {
                        // The player is created once per message. Its callbacks capture this row's
                        // views and message, and they drive the play icon, the play flag and the
                        // frame animation.
                        mediaPlay = new MediaPlay(v.getContext(), new MediaPlay.Mp3Listener() {
                            @Override
                            public void onMp3Start() {
                                ImageView playImageView = (ImageView) holder.getView(R.id.play_iv);
                                // Playback started: show the pause icon, set the flag and start
                                // the frame timer on this row's waveform.
                                playImageView.setImageResource(R.drawable.liv_chat_voice_suspend);
                                message.setPlay(true);
                                //开始播放
                                playAudioAnimation(audioFrequencyIv, message);
                            }

                            @Override
                            public void onMp3Stop() {
                                ImageView playImageView = (ImageView) holder.getView(R.id.play_iv);
                                playImageView.setImageResource(R.drawable.liv_chat_voice_play);

                                Drawable drawable = audioFrequencyIv.getDrawable();
                                audioFrequencyIv.setImageDrawable(DrawableCompatUtil.tintColor(drawable, "#" + Integer.toHexString(audioFrequencyIv.getContext().getResources().getColor(R.color.auxiliaryColorWhite))).mutate());
                                message.setPlay(false);
                            }

                        });
                        message.setMediaPlay(mediaPlay);
                    }
                    // Taps toggle: an idle player starts the file at path, and a playing one is
                    // stopped.
                    if (!mediaPlay.isPlaying()) {
                        message.setPlay(true);
                        mediaPlay.startMp3(path);
                    } else {
                        message.setPlay(false);
                        mediaPlay.stopMp3();
                    }
                }
            }
        });


        View view = holder.getView(R.id.rounded_corners);
        view.setBackground(config.getBubbleColour2());
        // The progress bar shows only while uploading and the resend icon only on error; any other
        // status leaves both as they were.
        switch (message.getMessageStatus()) {
            case IMessage.SEND_STATUS_SUCCESS:
                holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
                break;
            case IMessage.SEND_STATUS_ERROR:
                holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, true);
                break;
            case IMessage.SEND_STATUS_UPLOAD:
                holder.setVisible(R.id.progressBar, true).setVisible(R.id.resend_iv, false);
                break;
            case IMessage.SEND_STATUS_READY:
                holder.setVisible(R.id.progressBar, false).setVisible(R.id.resend_iv, false);
                break;
            default:
                break;
        }
        // On rebind, a playing message restarts the animation on this row's view. An idle one
        // stops the timer only if the current handler draws this same view, so binding an idle row
        // leaves another row's animation running.
        if (message.isPlay()) {
            playAudioAnimation(audioFrequencyIv, message);
            playImageView.setImageResource(R.drawable.liv_chat_voice_suspend);
        } else {
            if (audioAnimationHandler != null && audioAnimationHandler.imageViewWeakReference.get() == audioFrequencyIv) {
                stopTimer();
            }
            drawable = audioFrequencyIv.getDrawable();
            audioFrequencyIv.setImageDrawable(DrawableCompatUtil.tintColor(drawable, "#" + Integer.toHexString(audioFrequencyIv.getContext().getResources().getColor(R.color.auxiliaryColorWhite))).mutate());
            playImageView.setImageResource(R.drawable.liv_chat_voice_play);
        }
        final int position = holder.getPosition();
        MessageTimeView timeView = (MessageTimeView) holder.getView(R.id.time_view);
        // The timestamp shows for the first row, when over 60 000 ms passed since the previous
        // list entry, or when forced. Entries at 100 000 and 150 000 ms are 50 000 ms apart, so
        // the second is hidden unless forced.
        if (position == 0) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else if (message.getCreateTime() - messages.get(position - 1).getCreateTime() > 60000L || message.isForceDisplayTimestamp()) {
            timeView.setVisibility(View.VISIBLE);
            timeView.setTime(TimeUtil.getFriendlyTimeSpanByNow(message.getCreateTime()));
        } else {
            timeView.setVisibility(View.GONE);
        }
        // Sent voice messages never show the unread dot, whatever their read flag.
        msgReadStatus(message, holder);

        // The avatar falls back to the visitor head image.
        config.loadDisplayFile((ImageView) holder.getView(R.id.photo_iv), message.getAvatarResources(), R.drawable.liv_chat_head_visitor);
        holder.getView(R.id.root).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the empty row area is passed to the config's blank-click handler.
                config.onClickBlank();
            }

        });
        holder.setOnClickListener(R.id.resend_iv, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message is removed from the list before the config is asked to resend it
                // with its id, file path and whole-second duration.
                messages.remove(message);
                config.reSendVoiceMessage(message.getId(), message.getPath(), durationSeconds, message);
            }
        });
        // The theme tint is applied here synchronously as well as in the size callback.
        constraintLayout = (ViewGroup) holder.getView(R.id.constraintLayout);
        Drawable drawable2 = constraintLayout.getBackground();
        DrawableCompatUtil.tintColor(drawable2, config.getThemColor()).mutate();
        constraintLayout.setBackground(drawable2);
    }

    private void msgReadStatus(IMessage message, BaseViewHolder holder) {
        ((DefaultVoiceMessage1) message).isRead();
        //发送的语音不显示红点
        holder.setVisible(R.id.liv_red_dot, false);
    }


}
