/*
 * Shows a scan page and a payment-code page as two tabs, using a FragmentTabHost on top of a
 * ViewPager, and keeps the two in step. initView sets up the tab host and builds one tab for each
 * index of the parallel arrays mClass, mTitles, mImages and mFragment. It then gives the pager
 * adapter the prebuilt fragment instances. initEvent connects the two widgets in both directions,
 * so choosing a tab moves the pager and swiping the pager selects the tab with the same index.
 */
package com.lanreren.fmstore.activity;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTabHost;
import androidx.viewpager.widget.ViewPager;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.BaseActivity;
import com.lanreren.fmstore.fragment.QrcodeFragment;
import com.lanreren.fmstore.fragment.SweepcodeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫一扫收款码
 */
public class ReceivablesCodecActivity extends BaseActivity {
    /**
     * Both widgets are looked up in initView, which has to run before initEvent registers
     * listeners on them.
     */
    private FragmentTabHost mTabHost;
    private ViewPager mViewPager;

    /**
     * ViewPager数据源
     */
    private List<Fragment> mFragmentList;

    /**
     * 菜单内容数组
     */
    private Class mClass[] = {
            SweepcodeFragment.class,
            QrcodeFragment.class
    };


    /**
     * 菜单Fragment数组
      */
    private Fragment mFragment[] = {
            new SweepcodeFragment(),
            new QrcodeFragment()
    };

    /**
     * 选项卡文字
     */
    private String mTitles[] = {
            "扫一扫",
            "收款码"
    };

    /**
     * 选项卡图片
     */
    private int mImages[] = {
            R.drawable.tab_sweepcode,
            R.drawable.tab_qrcode
    };

    @Override
    public void initView() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);

        mFragmentList = new ArrayList<>();

        // setup has to be called before addTab; android.R.id.tabcontent is the container the tab
        // host uses for its own content.
        mTabHost.setup(context,getSupportFragmentManager(),android.R.id.tabcontent);
        mTabHost.getTabWidget().setDividerDrawable(null);

        // The index i reads mTitles, mClass, mFragment and mImages together, so the four arrays
        // must have the same length and the same order. The title string also serves as the tab's
        // tag.
        for (int i = 0;i<mFragment.length;i++){
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTitles[i]).setIndicator(getTabView(i));
            // The tab host gets only the fragment class with null arguments, while the pager below
            // is given the instances from mFragment.
            mTabHost.addTab(tabSpec,mClass[i],null);
            mFragmentList.add(mFragment[i]);
            //设置背景
            mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.BLACK);
        }

        // The pager's positions match the tab indexes because mFragmentList was filled in the same
        // loop order. For example, position 1 holds the QrcodeFragment instance, and getCount
        // returns 2.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }
        });

        initEvent();
    }

    /**
     * 给tab按钮设置图片和文字
     */
    private View getTabView(int index){
        // The layout is inflated without a parent, so the root's layout parameters are not
        // resolved against one. The indicator view is then placed by the tab widget.
        View tabView = LayoutInflater.from(ReceivablesCodecActivity.this).inflate(R.layout.receivablestab_item,null);
        ImageView imageView = (ImageView) tabView.findViewById(R.id.image);
        TextView textView = (TextView) tabView.findViewById(R.id.title);
        imageView.setImageResource(mImages[index]);
        textView.setText(mTitles[index]);
        return tabView;
    }

    /**
     * 初始化监听器
     */
    private void initEvent(){
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                // Tab index and page index are equal by construction. The listeners call each
                // other only once, because setting an index that is already current does not fire
                // the other listener again.
                mViewPager.setCurrentItem(mTabHost.getCurrentTab());
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mTabHost.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public int setContentView() {
        // This layout must contain android.R.id.tabhost, android.R.id.tabcontent and
        // R.id.view_pager, which initView looks up.
        return R.layout.activity_receivablestab;
    }
}
