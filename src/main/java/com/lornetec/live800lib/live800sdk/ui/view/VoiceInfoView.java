/*
 * Shows the recording prompt overlay: an icon and a hint text chosen by a state code. setCode maps
 * 0 to the animated slide-up-to-cancel prompt, 1 to the release-to-cancel prompt and 2 to the
 * too-short warning. It stops or starts the icon's frame animation whenever the drawable is an
 * AnimationDrawable. The last code is kept so that repeated calls with 0 don't restart the
 * animation, and hiding the view with GONE resets it to -1 so the next 0 applies again.
 */
package com.lornetec.live800lib.live800sdk.ui.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800sdk.R;

public class VoiceInfoView extends RelativeLayout {

    private ImageView imageView;

    private TextView textView;

    private AnimationDrawable animationDrawable;

    /**
     * -1 means no state has been shown yet; only the codes 0, 1 and 2 are ever stored.
     */
    private int            code          = -1;

    public VoiceInfoView(Context context) {
        super(context);
        initView(context);
    }

    public VoiceInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public VoiceInfoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflates the layout into this view itself, so iv and tv are found among this view's own
        // children.
        View view = LayoutInflater.from(context).inflate(R.layout.liv_view_voice_info, this);

        imageView = view.findViewById(R.id.iv);
        textView = view.findViewById(R.id.tv);
    }

    public void setCode(int code) {
        // Codes other than 0, 1 and 2 change nothing, including the stored code.
        switch (code) {
            case 2:
                this.code = code;

                textView.setText(getContext().getString(R.string.record_time_too_short));

                imageView.setImageResource(R.drawable.liv_chat_pop_warning);
                Drawable drawable = imageView.getDrawable();
                // Setting a new resource replaces the drawable; it is stopped only if it is itself
                // an animation, and the field then points to it.
                if (drawable instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) drawable;
                    animationDrawable.stop();
                }
                break;
            case 1:
                this.code = code;
                textView.setText(getContext().getString(R.string.release_finger_and_cancel_sending));
                imageView.setImageResource(R.drawable.liv_chat_pop_cancel);
                Drawable drawable2 = imageView.getDrawable();
                if (drawable2 instanceof AnimationDrawable) {
                    animationDrawable = (AnimationDrawable) drawable2;
                    animationDrawable.stop();
                }
                break;
            case 0:
                // Only code 0 checks for a repeat: for the calls 0, 0, 0, the image is set and the
                // animation started only on the first call, while a 1 or 2 in between makes the
                // next 0 apply again.
                if (this.code != code) {
                    this.code = code;
                    textView.setText(getContext().getString(R.string.slide_up_and_cancel_sending));
                    imageView.setImageResource(R.drawable.liv_animation2);
                    Drawable drawable3 = imageView.getDrawable();
                    if (drawable3 instanceof AnimationDrawable) {
                        animationDrawable = (AnimationDrawable) drawable3;
                        animationDrawable.start();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // INVISIBLE keeps the last code, so after the view is shown again a repeated 0 does not
        // restart the animation; only GONE resets it.
        if (visibility == View.GONE) {
            code = -1;
        }
        super.setVisibility(visibility);
    }

}
