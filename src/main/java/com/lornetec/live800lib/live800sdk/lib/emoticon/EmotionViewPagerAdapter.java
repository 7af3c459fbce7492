/*
 * Pages the emoji grid. Each page is a GridView of EmojiAdapter cells that covers the next perPage
 * emoji indices. A shared click listener turns the page tag and cell position into an emoji index,
 * then asks the config to insert that emoji or to delete.
 */
package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lornetec.live800lib.util.DensityUtil;

public class EmotionViewPagerAdapter extends PagerAdapter {
    final int perPage;
    EmojiConfig config;
    private int mEmotionLayoutWidth;
    private int mEmotionLayoutHeight;
    private int pageCount;

    public EmotionViewPagerAdapter(int emotionLayoutWidth, int emotionLayoutHeight, EmojiConfig config) {
        mEmotionLayoutWidth = emotionLayoutWidth;
        // The grid gets 12dp less than the view height, and EmojiAdapter splits that height evenly
        // across the rows.
        mEmotionLayoutHeight = emotionLayoutHeight - DensityUtil.dp2px(12);
        this.config = config;
        perPage = this.config.getColumns() * this.config.getRows() - 1;
        // The page count is the number of emojis divided by emoji slots per page, rounded up; 0
        // emojis gives 0.
        pageCount = (int) Math.ceil((float) this.config.getEmojiCount() / (this.config.getColumns() * this.config.getRows() - 1));
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the layout that instantiateItem added and returned.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // At least one page is always shown, so an empty emoji set still gets a grid with a delete
        // cell.
        return pageCount == 0 ? 1 : pageCount;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        Context context = container.getContext();

        RelativeLayout layout = new RelativeLayout(context);

        layout.setGravity(Gravity.CENTER);


        GridView grid = new GridView(context);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_TOP);

        grid.setLayoutParams(params);
        grid.setGravity(Gravity.CENTER);
        // The page index is stored as a tag so emojiListener can work out absolute indices.
        grid.setTag(position);
        grid.setOnItemClickListener(emojiListener);
        // Each page starts at position × perPage; with perPage 20, page 2 starts at 40.
        grid.setAdapter(new EmojiAdapter(context, mEmotionLayoutWidth, mEmotionLayoutHeight, position * perPage, config));

        grid.setNumColumns(config.getColumns());
        layout.addView(grid);
        container.addView(layout);
        return layout;
    }

    public AdapterView.OnItemClickListener emojiListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (config == null) {
                return;
            }
            // Page 1, position 5 with perPage 20 gives index 25.
            final int index = (Integer) parent.getTag() * perPage + position;
            final int count = config.getEmojiCount();
            // The last cell on every page triggers delete. Blank cells past the emoji count are
            // ignored.
            if (position == perPage) {
                config.onEmotionDelete(config.getEditText());
            } else {

                Log.d("OnItemClickListener", "index:" + index + "count:" + count);
                if (index < count)
                    config.onEmotionSelected(config.getEditText(), index);

            }

        }
    };


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Works because instantiateItem returns the page's root view itself.
        return view == object;
    }
}
