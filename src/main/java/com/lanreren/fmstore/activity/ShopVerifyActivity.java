/*
 * Shows the merchant review screen as two tabs, rejected and under review. Each tab is a
 * ShopVerifyFragment built from the optional "type" intent extra and a status code. initView reads
 * the extra and then calls initTab, which fills the TabLayout, the fragment list and titleList in
 * matching order before linking the tabs to the ViewPager. onStart posts setIndicator, which uses
 * reflection to replace the tab strip's child layout so each tab gets fixed side margins. The back
 * icon is the only click handled, and onEvent ignores every event.
 */
package com.lanreren.fmstore.activity;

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
import com.lanreren.fmstore.fragment.ShopVerifyFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopVerifyActivity extends DarkBaseActivity {
    private List<Fragment> fragments;
    @BindView(R.id.tab)
    TabLayout tabLayout;
    @BindView(R.id.title_tv)
    TextView title_tv;
    /**
     * Defaults to the empty string when the intent has no "type" extra, and is passed unchanged to
     * both fragments.
     */
    private String type;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    /**
     * Tab titles by index. This must stay aligned with fragments because initTab applies the
     * titles again after setupWithViewPager.
     */
    private List<String> titleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void initView() {
        this.title_tv.setText("商户审核");
        this.type = "";
        if (getIntent().hasExtra("type")) {
            this.type = getIntent().getStringExtra("type");
        }
        initTab();
    }

    private void initTab() {
        this.tabLayout.addTab(this.tabLayout.newTab().setText("已拒绝"));
        this.tabLayout.addTab(this.tabLayout.newTab().setText("审核中"));
        this.titleList.add("已拒绝");
        this.titleList.add("审核中");
        this.fragments = new ArrayList<>();
        // Status "-1" goes with the rejected tab and "0" with the under-review tab, so this order
        // must match the titles added above.
        this.fragments.add(ShopVerifyFragment.newInstance(this.type, "-1"));
        this.fragments.add(ShopVerifyFragment.newInstance(this.type, "0"));
        this.viewPager.setAdapter(new TabPageAdapter(getSupportFragmentManager(), this.fragments));
        // With two fragments the limit is 1, so both pages stay in memory and are not rebuilt when
        // switching tabs.
        this.viewPager.setOffscreenPageLimit(this.fragments.size() - 1);
        this.tabLayout.setupWithViewPager(this.viewPager);
        // setupWithViewPager replaces the tabs, so the titles are set again
        for (int i = 0; i < this.tabLayout.getTabCount(); i++) {
            this.tabLayout.getTabAt(i).setText(this.titleList.get(i));
        }
    }

    @OnClick({R.id.left_iv})
    public void onClick(View view) {
        if (view.getId() == R.id.left_iv) {
            finish();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Posted to the view's queue so the margins are applied after the pending layout work.
        // onStart runs each time the screen becomes visible, so the margins are set again on each
        // visit.
        this.tabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(tabLayout, 50, 50);
            }
        });
    }

    // Reaches the TabLayout's internal indicator strip by reflection to set the tab margins in dp
    private void setIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        Class<?> cls = tabLayout.getClass();
        Field field = null;
        try {
            // If TabLayout has no field by this name, the stack trace is printed and the method
            // returns, leaving the default tab layout.
            field = cls.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            return;
        }
        field.setAccessible(true);
        LinearLayout linearLayout = null;
        try {
            linearLayout = (LinearLayout) field.get(tabLayout);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            return;
        }
        // Converts dp with the system display metrics. For example, 50 dp at density 3.0 gives
        // 150 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        // Each tab gets width 0 and weight 1, so all tabs split the strip evenly after their
        // margins. At density 3.0 each tab gives up 300 px to its two 150 px margins.
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            View child = linearLayout.getChildAt(i);
            // Padding is zeroed so only the margins set below control the spacing.
            child.setPadding(0, 0, 0, 0);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            layoutParams.leftMargin = left;
            layoutParams.rightMargin = right;
            child.setLayoutParams(layoutParams);
            child.invalidate();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int setContentView() {
        // This layout must contain the tab, viewPager, title_tv and left_iv ids, because the
        // binding requires each one.
        return R.layout.activity_shop_reject;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
    }
}
