package com.lornetec.live800lib.live800sdk.lib.imessage.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lornetec.live800lib.live800sdk.lib.imessage.config.IConfig;
import com.lornetec.live800lib.live800sdk.lib.imessage.listener.LinkSynchronizationListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.SizeUtils;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;

/**
 * Product cards under a text bubble: picture, name, material and price; a tap opens the product
 * page.
 */
public class LinkSynchronizationView extends LinearLayout {

    public LinkSynchronizationView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public LinkSynchronizationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setBackgroundRes(int resId) {
        setBackgroundResource(resId);
    }

    /**
     * Replaces the cards; width is the width the cards take.
     */
    public void initLinkSynchronizationAdapter(ArrayList<LinkSynchronizationBean> beans,
                                               final LinkSynchronizationListener listener, int width, IConfig config) {
        removeAllViews();
        Context context = getContext();
        int padding = SizeUtils.dp2px(context, 8);
        int picSize = SizeUtils.dp2px(context, 60);
        for (final LinkSynchronizationBean bean : beans) {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(HORIZONTAL);
            card.setGravity(Gravity.CENTER_VERTICAL);
            card.setPadding(padding, padding, padding, padding);

            ImageView picIv = new ImageView(context);
            picIv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            card.addView(picIv, new LayoutParams(picSize, picSize));
            config.loadDisplayFile(picIv, bean.picUrl, R.drawable.liv_error);

            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setPadding(padding, 0, 0, 0);
            texts.addView(text(context, bean.name, "#333333"));
            texts.addView(text(context, bean.material, "#999999"));
            texts.addView(text(context, bean.price, config.getThemColor()));
            card.addView(texts, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            card.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClickItem(TextUtils.isEmpty(bean.pic) ? bean.picUrl : bean.pic);
                }
            });
            addView(card, new LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private static TextView text(Context context, String text, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setSingleLine(true);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    /**
     * A product card: picUrl its picture, pic the page it links to.
     */
    public static class LinkSynchronizationBean {
        final String name;
        final String price;
        final String picUrl;
        final String material;
        final String pic;

        public LinkSynchronizationBean(String name, String price, String picUrl, String material, String pic) {
            this.name = name;
            this.price = price;
            this.picUrl = picUrl;
            this.material = material;
            this.pic = pic;
        }
    }
}
