/*
 * Builds a bottom sheet entirely in code: a rounded white block holds two items split by a thin
 * divider, and a separate rounded block below a 10 dp gap holds a third. Each item's click reads
 * the listener at tap time and calls its matching callback, so setClickListener can come before or
 * after show. Nothing here dismisses the dialog. The window is transparent, full-width and
 * anchored to the bottom, so only the rounded blocks show.
 */
package com.lanreren.fmstore.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A sheet that slides up from the bottom with two choices and, set apart below them, a third
 * (usually 取消). Each tap goes to the listener; the dialog stays open until the caller dismisses
 * it.
 */
public class BottomAnimDialog extends Dialog {

    /**
     * May stay null; taps then do nothing.
     */
    private BottonAnimDialogListener listener;

    public BottomAnimDialog(Context context, String item1, String item2, String item3) {
        super(context);
        // Must come before setContentView, since window features can only be requested before
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int gap = (int) (10 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(gap, gap, gap, gap);

        LinearLayout choices = new LinearLayout(context);
        choices.setOrientation(LinearLayout.VERTICAL);
        choices.setBackground(roundedWhite(density));
        TextView tv1 = itemView(context, item1, density);
        TextView tv2 = itemView(context, item2, density);
        View divider = new View(context);
        divider.setBackgroundColor(Color.parseColor("#E5E5E5"));
        choices.addView(tv1);
        // The divider is half a dp but at least one pixel: density 1 gives 0, which is raised to
        // 1; density 3 gives 1; density 4 gives 2.
        choices.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2))));
        choices.addView(tv2);
        root.addView(choices, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        TextView tv3 = itemView(context, item3, density);
        tv3.setBackground(roundedWhite(density));
        LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp3.topMargin = gap;
        root.addView(tv3, lp3);

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItem1Listener();
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItem2Listener();
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItem3Listener();
                }
            }
        });

        setContentView(root);
        Window window = getWindow();
        if (window != null) {
            // Transparent so the default dialog background does not cover the root's padding or
            // the rounded corners of the blocks.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The input method animation gives the slide-up entry and slide-down exit from the
            // bottom.
            window.setWindowAnimations(android.R.style.Animation_InputMethod);
        }
    }

    private static TextView itemView(Context context, String text, float density) {
        TextView tv = new TextView(context);
        tv.setText(text);
        // setTextSize(float) takes sp units, so 16 follows the user's font scale.
        tv.setTextSize(16);
        tv.setTextColor(Color.parseColor("#212121"));
        tv.setGravity(Gravity.CENTER);
        int pad = (int) (14 * density);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    /**
     * Called once per background, because a Drawable keeps the bounds of the one view it draws in
     * and cannot be shared between tv3 and the choices block.
     */
    private static GradientDrawable roundedWhite(float density) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(8 * density);
        return bg;
    }

    public void setClickListener(BottonAnimDialogListener listener) {
        this.listener = listener;
    }

    public interface BottonAnimDialogListener {
        void onItem1Listener();

        void onItem2Listener();

        void onItem3Listener();
    }
}
