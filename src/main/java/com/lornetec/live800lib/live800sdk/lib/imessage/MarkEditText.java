/*
 * An edit text that sets a send-bubble background and 12sp text size from each of its
 * constructors.
 */
package com.lornetec.live800lib.live800sdk.lib.imessage;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.lornetec.live800sdk.R;

public class MarkEditText extends AppCompatEditText {
    public MarkEditText(Context context) {
        super(context);
        init(context);
    }

    public MarkEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MarkEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context){
        setBackgroundResource(R.drawable.liv_bubble_send);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
    }

    /**
     * Only forwards to the superclass.
     */
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
    }

    /**
     * An int-size overload that passes the size on to the framework's float setTextSize.
     */
    public void setTextSize(int unit, int size) {
        super.setTextSize(unit, size);
    }
}
