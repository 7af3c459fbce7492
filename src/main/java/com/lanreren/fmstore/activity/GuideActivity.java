/*
 * Shows the first-run guide as a pager of pages inflated from a list of image resources. A button
 * appears on the last page and leads to the login screen. The guide is marked as shown as soon as
 * the view is set up, whether or not the user reaches the end.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.GuideViewPagerAdatper;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends DarkBaseActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.bt_next)
    TextView bt_next;

    private GuideViewPagerAdatper adatper;
    private List<View> mList = new ArrayList<>();

    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.activity_guide;
    }

    @Override
    public void initView() {
        // The flag is written on entry, so leaving the guide early still counts as having seen it.
        SPUtil.put(context, "is_show_guide", "1");

        getLayoutInflater();
        LayoutInflater mLi = LayoutInflater.from(this);

        List<Integer> imgList = new ArrayList<>();

        // Each resource id in imgList becomes one inflated page holding that image.
        for (int i = 0; i < imgList.size(); i++) {
            View view = mLi.inflate(R.layout.guide_indicator, null);
            ImageView iv = view.findViewById(R.id.imageView);
            iv.setImageResource(imgList.get(i));

            mList.add(view);
        }

        adatper = new GuideViewPagerAdatper(mList);
        viewPager.setAdapter(adatper);
        // Setting the limit to the page count keeps every page alive instead of recreating pages
        // while swiping.
        viewPager.setOffscreenPageLimit(mList.size());

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                // The button is shown only while the last page is in front. Example: with 3 pages,
                // position 2 shows it, and positions 0 or 1 hide it again.
                if (position == mList.size() - 1) {
                    bt_next.setVisibility(View.VISIBLE);
                }

                if (position != mList.size() - 1 && bt_next.getVisibility() == View.VISIBLE) {
                    bt_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Repeats the scroll check when a page settles, so the button's visibility matches
                // the chosen page.
                if (position == mList.size() - 1) {
                    bt_next.setVisibility(View.VISIBLE);
                }

                if (position != mList.size() - 1 && bt_next.getVisibility() == View.VISIBLE) {
                    bt_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.bt_next)
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.bt_next) {
            intent = new Intent(context, LoginActivity.class);
            startActivity(intent);
            // Finishing here keeps Back on the login screen from returning to the guide.
            finish();
        }
    }
}
