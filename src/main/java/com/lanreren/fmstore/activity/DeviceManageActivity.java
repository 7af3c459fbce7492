/*
 * Lists the user's devices in three tabs, labelled all, bound and unbound. Each tab is a
 * ShopDeviceFragment created with "", "1" or "0" and given the is_from_bd flag from this
 * activity's intent. initView sets the title and the right-hand "device tags" action, which opens
 * DeviceActiveTagActivity. initTab builds the fragments, puts them in a ViewPager and links the
 * TabLayout to it. onStart posts a reflective change to the tab widths, which also narrows the
 * indicator.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.TabPageAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.fragment.ShopDeviceFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceManageActivity extends DarkBaseActivity {

    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    private List<String> titleList = new ArrayList<>();
    private List<Fragment> fragments;
    /**
     * Read from the intent in initView and copied into every fragment's arguments in initTab, so
     * initTab must run after it is set.
     */
    private boolean mIsFromBD;

    @Override
    public int setContentView() {
        return R.layout.activity_shop_reject;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        title_tv.setText("我的设备");
        right_tv.setText("设备标签");
        right_tv.setVisibility(View.VISIBLE);
        mIsFromBD = getIntent().getBooleanExtra("is_from_bd", false);
        initTab();
    }

    private void initTab() {
        // These tabs are replaced when setupWithViewPager rebuilds the tab list from the adapter;
        // the loop at the end of initTab sets the visible titles again.
        TabLayout.Tab tb1 = tabLayout.newTab().setText("全部");
        TabLayout.Tab tb2 = tabLayout.newTab().setText("已绑定");
        TabLayout.Tab tb3 = tabLayout.newTab().setText("未绑定");

        tabLayout.addTab(tb1);
        tabLayout.addTab(tb2);
        tabLayout.addTab(tb3);

        titleList.add("全部");
        titleList.add("已绑定");
        titleList.add("未绑定");

        fragments = new ArrayList<>();

        Fragment fragment1 = ShopDeviceFragment.newInstance("");
        // Adds is_from_bd to the arguments each fragment already has instead of replacing them, so
        // the value passed to newInstance is kept.
        Bundle args1 = fragment1.getArguments();
        args1.putBoolean("is_from_bd", mIsFromBD);
        fragment1.setArguments(args1);

        Fragment fragment2 = ShopDeviceFragment.newInstance("1");
        Bundle args2 = fragment2.getArguments();
        args2.putBoolean("is_from_bd", mIsFromBD);
        fragment2.setArguments(args2);

        Fragment fragment3 = ShopDeviceFragment.newInstance("0");
        Bundle args3 = fragment3.getArguments();
        args3.putBoolean("is_from_bd", mIsFromBD);
        fragment3.setArguments(args3);

        fragments.add(fragment1);
        fragments.add(fragment2);
        fragments.add(fragment3);

        final TabPageAdapter tpAdapter = new TabPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(tpAdapter);

        // A limit of size - 1 (2 for three tabs) keeps every page alive, so switching tabs does
        // not recreate the fragments.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        tabLayout.setupWithViewPager(viewPager);

        // Titles come from titleList by index, so it must stay the same length and order as the
        // fragments list.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {

            //这里非常重要，必须调用setupWithViewPager之后再去设置Title
            tabLayout.getTabAt(i).setText(titleList.get(i));
        }
    }

    @OnClick({R.id.left_iv, R.id.right_tv})
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // The "flag" extra passes the label "完成" (done) to the tag screen.
                intent = new Intent(context, DeviceActiveTagActivity.class);
                intent.putExtra("flag", "完成");
                startActivity(intent);
        }
    }

    //修改tabLayout indicator的宽度的方法
    @Override
    protected void onStart() {
        super.onStart();
        // Posting defers the change until the TabLayout has been laid out and its tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 20, 20);

            }
        });
    }

    /**
     * Reads TabLayout's private field "slidingTabIndicator" by reflection; if the field is absent
     * or unreadable, it logs and returns, leaving the default layout. Each tab gets zero width,
     * weight 1 and the given side margins, so tabs share the width equally and the indicator
     * covers only the space inside the margins.
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout ll_tab = null;
        try {
            ll_tab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }

        // Converts with system display metrics and truncates, so 20 dp at density 3.0 becomes 60
        // px on each side.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < ll_tab.getChildCount(); i++) {
            View child = ll_tab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // New params replace the tab's existing ones, so any layout params set earlier on the
            // tab views are discarded.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
