/*
 * Shows photos full-screen in a pager, starting at a chosen index, with an "n/total" counter.
 * readImages fills imgList and position from the intent and can be overridden. PicAdapter builds
 * pages from imgList when they are needed. A delete removes the shown photo, clamps position,
 * rebuilds the pages, and posts the remaining list as the result, closing when none are left.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bm.library.PhotoView;
import com.bumptech.glide.Glide;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

import java.util.ArrayList;

/**
 * Full-screen pager over the chosen photos ("imgList" paths or URLs, from "position"). With
 * "delete", the shown photo can be removed and the rest go back as the result's "imgList".
 */
public class ViewPagePicActivity extends DarkBaseActivity implements View.OnClickListener {

    /**
     * Protected so subclasses can supply their own list in readImages; the adapter and counter
     * read this list directly.
     */
    protected ArrayList<String> imgList;
    protected int position;
    private ViewPager vp_images;
    private TextView index_tv;
    /**
     * Created before imgList is set; that works because it reads imgList only when the pager asks.
     */
    private PicAdapter adapter = new PicAdapter();

    @Override
    public int setContentView() {
        return R.layout.activity_view_page_pic;
    }

    @Override
    public void initView() {
        readImages();
        // A missing list becomes an empty one, so the adapter and counter never see null.
        if (imgList == null) {
            imgList = new ArrayList<>();
        }
        vp_images = findViewById(R.id.vp_images);
        index_tv = findViewById(R.id.index_tv);
        findViewById(R.id.iv_back).setOnClickListener(this);
        View delete_tv = findViewById(R.id.delete_tv);
        delete_tv.setOnClickListener(this);
        // Delete is offered only when the caller passes "delete" true.
        delete_tv.setVisibility(getIntent().getBooleanExtra("delete", false) ? View.VISIBLE : View.GONE);
        vp_images.setAdapter(adapter);
        // The listener is added after jumping to position, so the initial counter comes from the
        // explicit showIndex call.
        vp_images.setCurrentItem(position);
        vp_images.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ViewPagePicActivity.this.position = position;
                showIndex();
            }
        });
        showIndex();
    }

    protected void readImages() {
        imgList = getIntent().getStringArrayListExtra("imgList");
        if (imgList != null) {
            // the callers' grids pass their add-photo tile ("-1") along; it is no photo
            imgList.remove("-1");
        }
        position = getIntent().getIntExtra("position", 0);
    }

    private void showIndex() {
        // Example: position 0 of 3 shows "1/3"; an empty list shows nothing.
        index_tv.setText(imgList.isEmpty() ? "" : (position + 1) + "/" + imgList.size());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.delete_tv && !imgList.isEmpty()) {
            // Example: deleting index 2 of 3 leaves 2 photos, and position becomes min(2, 1) = 1.
            imgList.remove(position);
            position = Math.min(position, imgList.size() - 1);
            // Rebuilds all pages, because getItemPosition returns POSITION_NONE.
            adapter.notifyDataSetChanged();
            Intent data = new Intent();
            data.putStringArrayListExtra("imgList", imgList);
            // The result is reset after every delete, so the caller gets the latest list even when
            // back is pressed.
            setResult(RESULT_OK, data);
            if (imgList.isEmpty()) {
                finish();
            } else {
                showIndex();
            }
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private class PicAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // A new zoomable view is made for each page, with the image loaded by Glide from the
            // path or URL.
            PhotoView photoView = new PhotoView(context);
            photoView.enable();
            Glide.with(context).load(imgList.get(position)).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Treats every page as changed so notifyDataSetChanged drops removed photos.
            return POSITION_NONE;
        }
    }
}
