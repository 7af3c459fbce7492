// Stand-in for TextBannerView (com.superluo.textbannerlibrary), a cycling one-line text banner; written from the app's calls, not the library source.
package com.superluo.textbannerlibrary;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for TextBannerView (com.superluo.textbannerlibrary): shows one line of a list of
 * strings at a time and, while its animator runs, moves to the next line every 3 seconds with
 * an upward slide, wrapping to the first. A tap reports the showing line and its position.
 */
public class TextBannerView extends FrameLayout {
    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private final ViewFlipper flipper;
    private final List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener listener;
    private boolean started;

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        flipper = new ViewFlipper(context);
        flipper.setFlipInterval(INTERVAL_MS);
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 1f, Animation.RELATIVE_TO_PARENT, 0);
        in.setDuration(ANIM_MS);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -1f);
        out.setDuration(ANIM_MS);
        flipper.setInAnimation(in);
        flipper.setOutAnimation(out);
        addView(flipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        flipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = flipper.getDisplayedChild();
                if (listener != null && position >= 0 && position < datas.size()) {
                    listener.onItemClick(datas.get(position), position);
                }
            }
        });
    }

    /** Replaces the lines shown, starting again from the first. */
    public void setDatas(List<String> datas) {
        boolean running = started;
        stopViewAnimator();
        this.datas.clear();
        if (datas != null) {
            this.datas.addAll(datas);
        }
        flipper.removeAllViews();
        for (String text : this.datas) {
            TextView tv = new TextView(getContext());
            tv.setText(text);
            tv.setSingleLine(true);
            tv.setEllipsize(TextUtils.TruncateAt.END);
            tv.setTextColor(Color.BLACK);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            flipper.addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (running) {
            startViewAnimator();
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.listener = listener;
    }

    /** Starts moving through the lines; nothing moves with fewer than two lines. */
    public void startViewAnimator() {
        started = true;
        if (datas.size() > 1 && !flipper.isFlipping()) {
            flipper.startFlipping();
        }
    }

    public void stopViewAnimator() {
        started = false;
        if (flipper.isFlipping()) {
            flipper.stopFlipping();
        }
    }
}
