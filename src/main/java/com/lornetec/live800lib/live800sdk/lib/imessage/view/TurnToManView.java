/*
 * Shows one line of text inside an inner LinearLayout. Callers can set the text, the text's
 * maximum width and the inner layout's layout params.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800sdk.R;

public class TurnToManView extends LinearLayout {

    TextView textView;
    private LinearLayout ll;
    private Context context;

    public TurnToManView(Context context) {
        super(context);
        initView(context);
        this.context = context;
    }

    public TurnToManView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        this.context = context;
    }

    public TurnToManView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        this.context = context;
    }

    /**
     * The context field is assigned after this call, so inflation here relies on the parameter
     * alone.
     */
    private void initView(Context context) {
        View layoutView = LayoutInflater.from(context)
                .inflate(R.layout.liv_item_message_turn_to_man, this);
        textView = (TextView) layoutView.findViewById(R.id.content_tv);
        ll = (LinearLayout) layoutView.findViewById(R.id.ll);
    }


    /**
     * The parameter type is LinearLayout.LayoutParams, so this overloads View.setLayoutParams
     * rather than overriding it. A call whose argument is statically of that type sizes the inner
     * ll, while any other call still sets this view's own params.
     */
    public void setLayoutParams(LayoutParams layoutParams) {
        ll.setLayoutParams(layoutParams);
    }

    public void setMax(int dp) {
        // The value goes straight to TextView.setMaxWidth, which reads it as pixels.
        textView.setMaxWidth(dp);
    }

    public void setText(String text) {
        textView.setText(text);
    }
}
