/*
 * Shows a pair of resolved and unresolved images under a chat message and records one evaluation
 * choice for it. The owner supplies the message, its id and a listener, then calls setViewStatus
 * to draw the current state. A tap on either image while the status is still the default does
 * three things: it moves the status to the matching value, writes that code into the message when
 * it is one of three known message classes, and reports the message id to the listener. The click
 * handlers and setViewStatus share viewStatus, so once it leaves the default, later taps do
 * nothing.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornetec.live800lib.live800sdk.lib.imessage.listener.EvaluationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultMoreImageAndTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.DefaultTextMessage1;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800sdk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class EvaluationView extends LinearLayout {

    /**
     * These three values serve as the evaluation code written into the message and as the cases in
     * initViewByStatusCode, so changing a number changes both what is stored and what is drawn.
     */
    public static final int EVALUATION_VIEW_STATUS_DEFAULT = 1;
    public static final int EVALUATION_VIEW_STATUS_RESOLVED = 2;
    public static final int EVALUATION_VIEW_STATUS_UNRESOLVED = 3;

    private ImageView resolvedIv;
    private ImageView unresolvedIv;

    /**
     * Starts at the default, so a newly built view accepts one tap even if setViewStatus is never
     * called.
     */
    int viewStatus = EVALUATION_VIEW_STATUS_DEFAULT;

    long messageId;
    IMessage iMessage;
    EvaluationListener evaluationListener;

    public EvaluationView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EvaluationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The layout is inflated into this view itself, so the two image fields are children of the
     * EvaluationView; every constructor runs this before any setter can be used.
     */
    private void initView(Context context) {
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.liv_view_evaluation, this);
        resolvedIv = (ImageView) layoutView.findViewById(R.id.resolved_iv);
        resolvedIv.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This guard makes the evaluation one-shot: after a resolved tap the
                        // status is 2, so a later tap on either image returns here without
                        // notifying the listener again.
                        if (viewStatus != EVALUATION_VIEW_STATUS_DEFAULT) {
                            return;
                        }
                        viewStatus = EVALUATION_VIEW_STATUS_RESOLVED;
                        // Message types other than the three checked classes keep no code; the
                        // listener is still told.
                        if (iMessage != null) {
                            if (iMessage instanceof DefaultTextMessage1) {
                                ((DefaultTextMessage1) iMessage).setEvaluationCode(viewStatus);
                            } else if (iMessage instanceof DefaultImageAndTextMessage1) {
                                ((DefaultImageAndTextMessage1) iMessage).setEvaluationCode(viewStatus);
                            } else if (iMessage instanceof DefaultMoreImageAndTextMessage1) {
                                ((DefaultMoreImageAndTextMessage1) iMessage).setEvaluationCode(viewStatus);
                            }
                        }
                        if (evaluationListener != null) {
                            // messageId is whatever setMessageId last stored, or 0 if it was never
                            // called.
                            evaluationListener.onResolved(messageId);
                        }
                    }
                });
        unresolvedIv = (ImageView) layoutView.findViewById(R.id.unresolved_iv);
        unresolvedIv.setOnClickListener(
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewStatus != EVALUATION_VIEW_STATUS_DEFAULT) {
                            return;
                        }
                        // As in the resolved handler, only a view still at the default status gets
                        // past the guard, here moving it to 3.
                        viewStatus = EVALUATION_VIEW_STATUS_UNRESOLVED;
                        if (iMessage != null) {
                            if (iMessage instanceof DefaultTextMessage1) {
                                ((DefaultTextMessage1) iMessage).setEvaluationCode(viewStatus);
                            } else if (iMessage instanceof DefaultImageAndTextMessage1) {
                                ((DefaultImageAndTextMessage1) iMessage).setEvaluationCode(viewStatus);
                            } else if (iMessage instanceof DefaultMoreImageAndTextMessage1) {
                                ((DefaultMoreImageAndTextMessage1) iMessage).setEvaluationCode(viewStatus);
                            }
                        }
                        if (evaluationListener != null) {
                            evaluationListener.onUnresolved(messageId);
                        }
                    }
                });
    }

    /**
     * Maps a status to drawables. Default shows both neutral images. Resolved and unresolved both
     * reuse resolvedIv to show the chosen icon and hide unresolvedIv. Any other value leaves the
     * images unchanged.
     */
    private void initViewByStatusCode(int statusCode) {

        switch (statusCode) {
            case EVALUATION_VIEW_STATUS_DEFAULT:
                resolvedIv.setImageResource(R.drawable.liv_chat_resolved_no);
                unresolvedIv.setImageResource(R.drawable.liv_chat_unresolved_no);
                // Visibility is set back explicitly because an earlier call with status 2 or 3
                // sets unresolvedIv to GONE.
                unresolvedIv.setVisibility(VISIBLE);
                break;
            case EVALUATION_VIEW_STATUS_RESOLVED:
                resolvedIv.setImageResource(R.drawable.liv_chat_resolved);
                unresolvedIv.setVisibility(GONE);
                break;
            case EVALUATION_VIEW_STATUS_UNRESOLVED:
                resolvedIv.setImageResource(R.drawable.liv_chat_unresolved);
                unresolvedIv.setVisibility(GONE);
                break;
        }
    }

    public IMessage getIMessage() {
        return iMessage;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setEvaluationListener(EvaluationListener evaluationListener) {
        this.evaluationListener = evaluationListener;
    }

    public void setIMessage(IMessage iMessage) {
        this.iMessage = iMessage;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    /**
     * The click handlers change viewStatus without touching the drawables, so the images are
     * redrawn only when this method runs.
     */
    public void setViewStatus(@EvaluationViewStatus int viewStatus) {
        this.viewStatus = viewStatus;
        initViewByStatusCode(viewStatus);
    }

    /**
     * A source-retention marker placed on setViewStatus's parameter; it declares no members.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EvaluationViewStatus {
    }
}
