/*
 * Draws a fixed icon just past the end of the first line's text, vertically centred in the space
 * outside that line, and then lets the normal text drawing run on top of it.
 */
package com.lanreren.fmstore.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;

import com.lanreren.fmstore.R;
import com.vector.update_app.utils.DrawableUtil;

public class RoomTextView extends AppCompatTextView {

    public RoomTextView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving here and restoring after the icon keeps the translation from shifting the text
        // that super.onDraw draws.
        canvas.save();
        Drawable topDrawable = DrawableUtil.getDrawable(R.mipmap.btn_deletea);
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());

        int imgW = topDrawable.getIntrinsicWidth();
        int imgH = topDrawable.getIntrinsicHeight();

        float textW = getPaint().measureText(getText().toString());
        // Clamping to the measured width keeps the icon's position inside the view when the text
        // is wider than the view.
        float currentTextW = textW < getMeasuredWidth() ? textW : getMeasuredWidth();
        int textH = getHeight() + getLayout().getLineTop(0) - getLayout().getLineBottom(0);
        float x = currentTextW;
        float y = textH / 2;
        //利用偏移量把图标放在文字末尾，并垂直居中。
        canvas.translate(getScrollX() + getCompoundPaddingLeft() + getLayout().getParagraphLeft(0) + x + imgW / 2,
                getScrollY() + getPaddingTop() + getCompoundPaddingTop() + y - imgH / 2);

        topDrawable.draw(canvas);
        canvas.restore();
        super.onDraw(canvas);
    }
}
