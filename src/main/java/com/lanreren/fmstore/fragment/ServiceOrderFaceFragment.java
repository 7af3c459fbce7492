/*
 * Shows face-pay service orders for one shop over a date range, split across three swipeable pages
 * for the "all", "code" and "face" payment types. initView reads the fragment arguments and the
 * host activity's range, falls back to today when either bound is zero, and then builds the three
 * ServiceOrderFacePartFragment pages with that same range. Tapping either date opens
 * ShopOrderDateActivity, and its result is turned into epoch-second bounds and posted on EventBus
 * as a "faceTime" MsgEvent, which each page picks up to reload. Tab clicks and page swipes keep
 * exactly one of the three marker views visible for the current page.
 */
package com.lanreren.fmstore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ServiceShopOrderActivity;
import com.lanreren.fmstore.activity.ShopOrderDateActivity;
import com.lanreren.fmstore.adapter.MyPagerAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.util.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceOrderFaceFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.start_tv)
    TextView start_tv;
    @BindView(R.id.end_tv)
    TextView end_tv;
    @BindView(R.id.v_all)
    View v_all;
    @BindView(R.id.v_code)
    View v_code;
    @BindView(R.id.v_face)
    View v_face;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    private List<Fragment> fragments;
    private Intent intent;
    /**
     * Date text shown in start_tv and end_tv; it is also sent to and read back from
     * ShopOrderDateActivity under the keys startTime and endTime, and DateUtil.stringToDate parses
     * it back into dates.
     */
    private String startTimeStr,endTimeStr;

    private String type;
    private String shop_id;
    private String pay_from;
    /**
     * Range bounds in epoch seconds, not milliseconds, passed unchanged to every page; zero in
     * either one means no range was given.
     */
    private long start_time;
    private long end_time;

    /**
     * Arguments go into the Bundle so they survive fragment re-creation; the parameter order here
     * is type, shop_id, pay_from, which differs from the page fragment's newInstance.
     */
    public static ServiceOrderFaceFragment newInstance(String type,String shop_id,String pay_from) {
        Bundle b = new Bundle();
        b.putString("type", type);
        b.putString("shop_id", shop_id);
        b.putString("pay_from", pay_from);
        ServiceOrderFaceFragment fragment = new ServiceOrderFaceFragment();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_shop_order_face;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so the subscription spans the whole
        // fragment lifetime and not just the visible view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            type = getArguments().getString("type");
            shop_id = getArguments().getString("shop_id");
            pay_from = getArguments().getString("pay_from");
        }
        // The host must be a ServiceShopOrderActivity; any other activity makes these casts throw
        // ClassCastException.
        if (getActivity() != null) {
            start_time = ((ServiceShopOrderActivity) getActivity()).starttime;
            end_time = ((ServiceShopOrderActivity) getActivity()).endtime;
        }

        // Example: if the activity's starttime is 0, the range becomes today 00:00:00 to 23:59:59
        // local time, and both display strings become today's date.
        if(start_time == 0 || end_time ==0) {
            startTimeStr = DateUtil.getNowDate();
            endTimeStr = DateUtil.getNowDate();
            Calendar c1 = Calendar.getInstance();
            c1.set(Calendar.HOUR_OF_DAY, 0);
            c1.set(Calendar.MINUTE, 0);
            c1.set(Calendar.SECOND, 0);
            // Milliseconds are not cleared, so dividing by 1000 truncates them away and yields
            // whole seconds.
            start_time = c1.getTimeInMillis() / 1000;
            Calendar c2 = Calendar.getInstance();
            c2.set(Calendar.HOUR_OF_DAY, 23);
            c2.set(Calendar.MINUTE, 59);
            c2.set(Calendar.SECOND, 59);
            end_time = c2.getTimeInMillis() / 1000;
        } else {
            startTimeStr = DateUtil.formateDateYMD(start_time);
            endTimeStr = DateUtil.formateDateYMD(end_time);
        }
        start_tv.setText(startTimeStr);
        end_tv.setText(endTimeStr);
        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        // Page order matters: indexes 0, 1 and 2 must match the all_rl, code_rl and face_rl cases
        // in onClick and in onPageSelected.
        fragments.add(ServiceOrderFacePartFragment.newInstance(shop_id, type, "all", start_time, end_time));
        fragments.add(ServiceOrderFacePartFragment.newInstance(shop_id, type, "code", start_time, end_time));
        fragments.add(ServiceOrderFacePartFragment.newInstance(shop_id, type, "face", start_time, end_time));
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager(), fragments, context);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(this);
        // With three pages the limit is 2, so every page is created and kept alive at once, which
        // lets each one receive the faceTime event even when it is off screen.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    @OnClick({R.id.start_tv, R.id.end_tv, R.id.all_rl, R.id.code_rl, R.id.face_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.start_tv:
            case R.id.end_tv:
                // Both date labels open the same picker, seeded with the current range so it opens
                // on the existing selection.
                intent = new Intent(context, ShopOrderDateActivity.class);
                intent.putExtra("startTime", startTimeStr);
                intent.putExtra("endTime", endTimeStr);
                // Request code 1005 must match the check in onActivityResult.
                startActivityForResult(intent, 1005);
                break;
            case R.id.all_rl:
                v_code.setVisibility(View.GONE);
                v_face.setVisibility(View.GONE);
                v_all.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(0);
                break;
            case R.id.code_rl:
                v_all.setVisibility(View.GONE);
                v_face.setVisibility(View.GONE);
                v_code.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(1);
                break;
            case R.id.face_rl:
                v_all.setVisibility(View.GONE);
                v_code.setVisibility(View.GONE);
                v_face.setVisibility(View.VISIBLE);
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a different request code leaves the range unchanged.
        if(requestCode == 1005 && resultCode == Activity.RESULT_OK){
            Bundle extras = data.getExtras();
            if(extras != null){
                startTimeStr = extras.getString("startTime");
                endTimeStr = extras.getString("endTime");
                start_tv.setText(startTimeStr);
                end_tv.setText(endTimeStr);
                Calendar c1 = Calendar.getInstance();
                // Each chosen day is widened to a whole day, start at 00:00:00 and end at
                // 23:59:59, so picking the same date for both still covers that full day.
                c1.setTime(DateUtil.stringToDate(startTimeStr));
                c1.set(Calendar.HOUR_OF_DAY, 0);
                c1.set(Calendar.MINUTE, 0);
                c1.set(Calendar.SECOND, 0);
                start_time = c1.getTimeInMillis() / 1000;
                Calendar c2 = Calendar.getInstance();
                c2.setTime(DateUtil.stringToDate(endTimeStr));
                c2.set(Calendar.HOUR_OF_DAY, 23);
                c2.set(Calendar.MINUTE, 59);
                c2.set(Calendar.SECOND, 59);
                end_time = c2.getTimeInMillis() / 1000;
                // Pages are not rebuilt; each ServiceOrderFacePartFragment receives this event,
                // stores the new bounds and refetches from page 0.
                EventBus.getDefault().post(new MsgEvent("faceTime", start_time, end_time));
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus drops its reference to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Mirrors the tab click cases so that swiping and tapping leave the same marker visible.
     */
    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                v_code.setVisibility(View.GONE);
                v_face.setVisibility(View.GONE);
                v_all.setVisibility(View.VISIBLE);
                break;
            case 1:
                v_all.setVisibility(View.GONE);
                v_face.setVisibility(View.GONE);
                v_code.setVisibility(View.VISIBLE);
                break;
            case 2:
                v_all.setVisibility(View.GONE);
                v_code.setVisibility(View.GONE);
                v_face.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
