/*
 * Shows two order lists on a ViewPager: page 0 holds a ServiceOrderScanFragment and page 1 a
 * ServiceOrderFaceFragment, both built from the intent's type and shopId. The tv_scan and tv_face
 * labels act as tabs. A tap on a label restyles both labels and moves the pager, and a swipe
 * reaches onPageSelected, which applies the same styling. The styling therefore stays consistent
 * whichever way the page changes.
 */
package com.lanreren.fmstore.activity;

import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.MyPagerAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.fragment.ServiceOrderFaceFragment;
import com.lanreren.fmstore.fragment.ServiceOrderScanFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceShopOrderActivity extends DarkBaseActivity implements ViewPager.OnPageChangeListener {


    @BindView(R.id.tv_scan)
    TextView tv_scan;
    @BindView(R.id.tv_face)
    TextView tv_face;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * List order is page order: index 0 is the scan fragment and index 1 the face fragment, which
     * the tab handlers rely on.
     */
    private List<Fragment> fragments;
    /**
     * Read from the intent in initView; each is 0 when its extra is missing.
     */
    public long starttime;
    public long endtime;
    /**
     * Scratch reference to a label's paint, reassigned on each restyle and holding no state
     * between calls.
     */
    private TextPaint tp;
    private String shopId;
    private String type;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_order;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        // Defaults to an empty string so the fragments never receive a null type, unlike shopId,
        // which stays null when its extra is absent.
        type = "";
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        if (getIntent().hasExtra("shopId")) {
            shopId = getIntent().getStringExtra("shopId");
        }
        starttime = getIntent().getLongExtra("starttime", 0);
        endtime = getIntent().getLongExtra("endtime", 0);
        initFragment();

    }

    //初始化Fragment
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(ServiceOrderScanFragment.newInstance(type, shopId, "pay"));
        fragments.add(ServiceOrderFaceFragment.newInstance(type, shopId, "facePay"));
        // The adapter takes the list in the order built above, so pager positions match the list
        // indices.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, this);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so that first selection does not run
        // onPageSelected.
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Only the two labels and the back image are bound here. The labels switch pages, and the back
     * image closes the activity.
     */
    @OnClick({R.id.left_iv, R.id.tv_scan, R.id.tv_face})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_scan:
                // Selected tab style: blue text, a white rounded background and fake-bold text.
                // The other label gets dark text, a grey background and normal weight.
                tv_scan.setTextColor(getResources().getColor(R.color.color_4287FF));
                tv_scan.setBackgroundResource(R.drawable.solid_white_bg_6);
                tp = tv_scan.getPaint();
                tp.setFakeBoldText(true);
                tv_face.setTextColor(getResources().getColor(R.color.color_212121));
                tv_face.setBackgroundResource(R.color.color_EEEEEE);
                tp = tv_face.getPaint();
                tp.setFakeBoldText(false);
                // If this changes the page, onPageSelected(0) runs and reapplies the same styles,
                // which has no further effect.
                viewPager.setCurrentItem(0);
                break;
            case R.id.tv_face:
                tv_face.setTextColor(getResources().getColor(R.color.color_4287FF));
                tv_face.setBackgroundResource(R.drawable.solid_white_bg_6);
                tp = tv_face.getPaint();
                tp.setFakeBoldText(true);
                tv_scan.setTextColor(getResources().getColor(R.color.color_212121));
                tv_scan.setBackgroundResource(R.color.color_EEEEEE);
                tp = tv_scan.getPaint();
                tp.setFakeBoldText(false);
                viewPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Mirrors onClick so that swiping keeps the labels in sync; positions other than 0 and 1
        // leave the styling unchanged.
        switch (position) {
            case 0:
                tv_scan.setTextColor(getResources().getColor(R.color.color_4287FF));
                tv_scan.setBackgroundResource(R.drawable.solid_white_bg_6);
                tp = tv_scan.getPaint();
                tp.setFakeBoldText(true);
                tv_face.setTextColor(getResources().getColor(R.color.color_212121));
                tv_face.setBackgroundResource(R.color.color_EEEEEE);
                tp = tv_face.getPaint();
                tp.setFakeBoldText(false);
                break;
            case 1:
                tv_face.setTextColor(getResources().getColor(R.color.color_4287FF));
                tv_face.setBackgroundResource(R.drawable.solid_white_bg_6);
                tp = tv_face.getPaint();
                tp.setFakeBoldText(true);
                tv_scan.setTextColor(getResources().getColor(R.color.color_212121));
                tv_scan.setBackgroundResource(R.color.color_EEEEEE);
                tp = tv_scan.getPaint();
                tp.setFakeBoldText(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg) {


    }


}
