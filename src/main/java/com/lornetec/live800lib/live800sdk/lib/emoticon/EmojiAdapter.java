/*
 * Builds the cells of one page of the emoji grid. Each page has columns × rows cells; the last
 * cell is a delete button, and the other cells show emoji indices in order, starting at
 * startIndex. Cell height and icon size come from the layout size passed to the constructor.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lornetec.live800sdk.R;

public class EmojiAdapter extends BaseAdapter {
    private final int perPage;
    private final float ivSize;
    private int startIndex;
    private Context context;
    private EmojiConfig emojiConfig;
    private float perWidth;
    private float perHeight;

    public EmojiAdapter(Context context, int emotionLayoutWidth, int emotionLayoutHeight, int startIndex, EmojiConfig emojiConfig) {
        this.context = context;
        this.startIndex = startIndex;
        this.emojiConfig = emojiConfig;
        // The grid cell used by the delete button is not counted here. For example, 7 columns × 3
        // rows gives perPage 20: positions 0–19 are emojis and position 20 is delete.
        perPage = this.emojiConfig.getColumns() * this.emojiConfig.getRows() - 1;
        perWidth = emotionLayoutWidth * 1.0f / emojiConfig.getColumns();
        perHeight = emotionLayoutHeight * 1.0f / emojiConfig.getRows();
        // The icon is square, at 60% of the smaller cell side. For a 1080×450 layout with 7×3
        // cells, that is min(92.5, 90) = 90px.
        ivSize = Math.min(perWidth * 0.6f, perHeight * 0.6f);
    }

    @Override
    public int getCount() {
        return perPage + 1;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Gives the absolute emoji index, which is the same value getView computes as eIndex.
        return startIndex + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // convertView is not reused, so a new cell is built on every call.
        RelativeLayout layout = new RelativeLayout(context);

        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)perHeight);

        layout.setLayoutParams(params);

        ImageView im = new ImageView(context);
        //判断是否要加载对应图
        final int eCount = emojiConfig.getEmojiCount();
        final int eIndex = startIndex + position;

        // The delete check runs first, so the last cell is always delete. On the final page,
        // indices at or past the emoji count leave a blank image. With 45 emojis, page 2 starts at
        // 40, so positions 5–19 are blank.
        if (position == perPage) {
            im.setBackgroundResource(R.mipmap.liv_btn_delete1);
        } else if (eIndex < eCount) {
            emojiConfig.LoadDisplayFile(context, im, eIndex);
        }


        RelativeLayout.LayoutParams imParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        imParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        imParams.width = (int)ivSize;
        imParams.height = (int)ivSize;
        im.setLayoutParams(imParams);

        layout.setGravity(Gravity.CENTER);

        layout.addView(im);
        return layout;
    }
}
