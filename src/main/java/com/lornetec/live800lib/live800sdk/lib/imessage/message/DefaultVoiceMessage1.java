package com.lornetec.live800lib.live800sdk.lib.imessage.message;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.RelatedIssuesListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.MediaPlay;

/**
 * A voice bubble (item type 15 sent, 14 received): the clip, its length in milliseconds, whether
 * it was played (read) or is playing, and the player the row uses.
 */
public class DefaultVoiceMessage1 extends IRobotMessage {
    private final String path;
    private final long durationTime;
    private boolean read;
    private boolean play;
    private MediaPlay mediaPlay;
    private RelatedIssuesListener relatedIssuesListener;

    public DefaultVoiceMessage1(int itemType, String path, int durationTime, boolean read) {
        setItemType(itemType);
        this.path = path;
        this.durationTime = durationTime;
        this.read = read;
    }

    public String getPath() {
        return path;
    }

    public long getDurationTime() {
        return durationTime;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }

    public MediaPlay getMediaPlay() {
        return mediaPlay;
    }

    public void setMediaPlay(MediaPlay mediaPlay) {
        this.mediaPlay = mediaPlay;
    }

    /**
     * Null: the row passes related-question taps to IConfig.
     */
    public RelatedIssuesListener getRelatedIssuesListener() {
        return relatedIssuesListener;
    }
}
