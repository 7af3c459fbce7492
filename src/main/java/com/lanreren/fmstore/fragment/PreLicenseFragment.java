/*
 * Hosts two pages in a ViewPager, a PreSuccessFragment at index 0 and a PreDoneFragment at index
 * 1, with two tab labels and a filter button that is shown only on the second page. Tab clicks and
 * page swipes both call the same select methods, which restyle the labels, and both set the filter
 * button's visibility. The filter button opens FilterPreLicenseActivity. initView also removes any
 * stored filterPreData entry. The fragment registers with EventBus in onCreate and unregisters in
 * onDestroy, and an updateShopInfo message returns it to the first page.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.FilterPreLicenseActivity;
import com.lanreren.fmstore.adapter.MyPagerAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.util.SPUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * PreLicenseFragment
 */

public class PreLicenseFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.tv_pre_success)
    TextView tv_pre_success;
    @BindView(R.id.tv_pre_done)
    TextView tv_pre_done;
    @BindView(R.id.filter_tv)
    TextView filter_tv;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Positions here match the tab ids and the cases in onPageSelected: 0 is the success list and
     * 1 is the done list.
     */
    private List<Fragment> fragments;
    private Intent intent;
    /**
     * Reassigned on every select call: tp1 holds the paint of the chosen label and tp2 that of the
     * other label.
     */
    private TextPaint tp1, tp2;

    public static PreLicenseFragment newInstance() {
        return new PreLicenseFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens before the view exists, so an event can arrive while the bound
        // views are still null.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_store_pre_license;
    }

    @Override
    public void initView() {
        initFragment();
        initfilterPreData();
    }

    /**
     * 初始化 Fragment
     */
    private void initFragment() {
        fragments = new ArrayList<>();
        fragments.add(PreSuccessFragment.newInstance());
        fragments.add(PreDoneFragment.newInstance());
        // The child fragment manager makes the page fragments belong to this fragment rather than
        // to the activity.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragments, context);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // The listener is attached after the initial setCurrentItem(0), so the first tab gets its
        // styling from the explicit selectPreSuccess call instead.
        viewPager.addOnPageChangeListener(this);
        selectPreSuccess();
    }

    /**
     * 清除 SP 中存储的 filterPreData 筛选数据
     */
    private void initfilterPreData(){
        if (SPUtil.contains(context,"filterPreData")){
            SPUtil.remove(context,"filterPreData");
        }
    }

    /**
     * 选中 tv_pre_success 标签
     */
    private void selectPreSuccess() {
        // The chosen label gets color_4287FF text, the solid_white_bg_6 background and fake bold;
        // the other label gets color_212121 on color_EEEEEE without bold. selectPreDone mirrors
        // this with the roles swapped.
        tv_pre_success.setTextColor(getResources().getColor(R.color.color_4287FF));
        tv_pre_success.setBackgroundResource(R.drawable.solid_white_bg_6);
        tp1 = tv_pre_success.getPaint();
        tp1.setFakeBoldText(true);

        tv_pre_done.setTextColor(getResources().getColor(R.color.color_212121));
        tv_pre_done.setBackgroundResource(R.color.color_EEEEEE);
        tp2 = tv_pre_done.getPaint();
        tp2.setFakeBoldText(false);
    }

    /**
     * 选中 tv_pre_done 标签
     */
    private void selectPreDone() {
        tv_pre_done.setTextColor(getResources().getColor(R.color.color_4287FF));
        tv_pre_done.setBackgroundResource(R.drawable.solid_white_bg_6);
        tp1 = tv_pre_done.getPaint();
        tp1.setFakeBoldText(true);

        tv_pre_success.setTextColor(getResources().getColor(R.color.color_212121));
        tv_pre_success.setBackgroundResource(R.color.color_EEEEEE);
        tp2 = tv_pre_success.getPaint();
        tp2.setFakeBoldText(false);
    }

    @OnClick({R.id.tv_pre_success, R.id.tv_pre_done, R.id.filter_tv})
    public void onClick(View view) {
        // Clicking a tab repeats what onPageSelected does. When the page actually changes,
        // setCurrentItem also fires onPageSelected, so the same styling may run twice.
        switch (view.getId()) {
            case R.id.tv_pre_success:
                selectPreSuccess();
                viewPager.setCurrentItem(0);
                // Filter visibility is also set in onPageSelected, so swipes keep it in step.
                filter_tv.setVisibility(View.GONE);
                break;
            case R.id.tv_pre_done:
                selectPreDone();
                viewPager.setCurrentItem(1);
                filter_tv.setVisibility(View.VISIBLE);
                break;
            case R.id.filter_tv:
                intent = new Intent(context, FilterPreLicenseActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Only positions 0 and 1 exist, matching the two fragments added in initFragment.
        switch (i) {
            case 0:
                selectPreSuccess();
                filter_tv.setVisibility(View.GONE);
                break;

            case 1:
                selectPreDone();
                filter_tv.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    /**
     * 收到 updateShopInfo 消息时切回第一页
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Calling equals on the constant means a null message is simply ignored.
        if ("updateShopInfo".equals(event.getMsg())) {
            // viewPager is null before the view is bound and after the binding's unbind. The
            // labels are bound and cleared together with it, so this one check guards
            // selectPreSuccess too.
            if (viewPager != null) {
                selectPreSuccess();
                viewPager.setCurrentItem(0);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so no further events reach a destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
