/*
 * Shows a swipeable full-screen gallery of drawable resource ids passed as "imgList", opening at
 * the "position" extra. Each page is a PhotoView loaded through GlideUtil. The current image id,
 * imgEg, is first set by setOnPage and then updated while the pager scrolls. The save button reads
 * imgEg, turns that resource into a bitmap and writes it with FileUtils. Nothing is set up when
 * the list is missing or empty.
 */
package com.lanreren.fmstore.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bm.library.PhotoView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.FileUtils;
import com.lanreren.fmstore.util.GlideUtil;

import java.util.ArrayList;

public class ViewPageInterPicActivity extends DarkBaseActivity {
    @BindView(R.id.save_iv)//保存图片
            ImageView save_iv;
    @BindView(R.id.vp_images)
    ViewPager vp_images;

    private MyPageAdapter adapter; //pagerAdapter
    /**
     * These are resource ids, used both for GlideUtil loading and for getResources().getDrawable
     * when saving.
     */
    private ArrayList<Integer> imgList;// 展示图片集合
    /**
     * Stays null when the list was missing or empty, so savePhotoToLocal then returns at once.
     */
    private Integer imgEg; // 当前图片
    /**
     * Starts at the "position" extra (default 0) and is overwritten as the pager scrolls.
     */
    private int position; //下标


    @Override
    public int setContentView() {
        return R.layout.activity_view_page;
    }

    @Override
    public void initView() {
        save_iv.setVisibility(View.VISIBLE);
        imgList = getIntent().getIntegerArrayListExtra("imgList");
        position = getIntent().getIntExtra("position", 0); // 获取点击下标
        // The adapter and page listener are created only for a non-empty list, because getCount
        // and setOnPage read imgList directly.
        if (imgList != null && imgList.size() > 0) {
            adapter = new MyPageAdapter();
            vp_images.setAdapter(adapter);
            vp_images.setCurrentItem(position);
            vp_images.setTag(position);
            setOnPage();
        }
    }

    @OnClick({R.id.iv_back, R.id.save_iv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.save_iv:
                savePhotoToLocal();  //  保存图片
                break;
        }
    }

    private void setOnPage() { // vpager listener
        // Starts from the first image, whatever the opening position.
        imgEg = imgList.get(0);
        vp_images.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While scrolling, ViewPager passes the index of the leftmost visible page, so
                // position and imgEg follow the page being dragged from.
                ViewPageInterPicActivity.this.position = position;
                imgEg = imgList.get(position);

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

    }

    /**
     * 保存当前图片到本地
     */
    private void savePhotoToLocal() {
        if (imgEg == null) {
            return;
        }
        // Needs the resource to load as a BitmapDrawable; any other drawable type makes this cast
        // throw.
        Bitmap mBitmap = ((BitmapDrawable)getResources().getDrawable( imgEg)).getBitmap();

        if (mBitmap == null) {
            return;
        }
        // The loading view stays up until one of the two callbacks hides it.
        showLoading();
        FileUtils.saveBitmapToFile(this, FileUtils.getEgPath(), mBitmap, new FileUtils.SaveResultCallback() {
            @Override
            public void onSavedSuccess(String filePath) {
                // Posts to the UI thread, so the loading view and Toast are touched from there,
                // whatever thread FileUtils calls back on.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onSavedFailed() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) {
                            hideLoading();
                        }
                        Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }


    /**
     * Builds one PhotoView per page from imgList; the list must stay non-null while the pager is
     * attached.
     */
    class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes every page count as changed, so a data-set change rebuilds all
            // pages.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(context);
            photoView.enable();
            photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // The view is added to the container before it is returned, as PagerAdapter expects of
            // instantiateItem.
            GlideUtil.loadImageView(context, imgList.get(position), photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The object is the PhotoView returned by instantiateItem, which is why
            // isViewFromObject can compare by identity.
            container.removeView((View) object);

        }
    }

}
