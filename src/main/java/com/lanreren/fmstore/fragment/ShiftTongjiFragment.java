/*
 * Shows shift statistics for one shop, split across three child ShiftFragment pages under a
 * TabLayout, with popup filters for employee and device and a separate activity for picking the
 * date range. Loading is a chained sequence: initView asks for employees, a non-empty employee
 * reply asks for devices, and the device reply fires the first statistics request. Every later
 * change (tab swipe, employee pick, device pick, new date range) re-sends the statistics request
 * with the current filter fields. Each reply is stored in shiftTongjiInfoBean and handed to the
 * child fragment at the current tab index.
 */
package com.lanreren.fmstore.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ShopOrderDateActivity;
import com.lanreren.fmstore.adapter.PopDateAdapter;
import com.lanreren.fmstore.adapter.ShiftStatisticDevicesRcAdapter;
import com.lanreren.fmstore.adapter.ShiftStatisticUsersRcAdapter;
import com.lanreren.fmstore.adapter.TabPageAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.GetEmployeeBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShiftStatisticDeviceBean;
import com.lanreren.fmstore.bean.ShiftTongjiInfoBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ShiftModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShiftTongjiFragment extends BaseFragment {

    /**
     * Holds the last statistics reply accepted by requestStatistic; refreshChildUI passes it to
     * the child page at mTypePostion.
     */
    public ShiftTongjiInfoBean shiftTongjiInfoBean;
    private List<Fragment> fragments;
    private List<String> titleList;
    @BindView(R.id.iv_shift_statistic_title_date)
    ImageView mImgDate;
    @BindView(R.id.tv_shift_statistic_title_date)
    TextView mTextDate;
    @BindView(R.id.view_shift_statistic_title_date)
    View mViewDate;
    @BindView(R.id.iv_shift_statistic_title_user)
    ImageView mImgUser;
    @BindView(R.id.tv_shift_statistic_title_user)
    TextView mTextUser;
    @BindView(R.id.view_shift_statistic_title_user)
    View mViewUser;
    @BindView(R.id.tv_shift_statistic_title_device)
    TextView mTextDevice;
    @BindView(R.id.iv_shift_statistic_title_device)
    ImageView mImgDevice;
    @BindView(R.id.view_shift_statistic_title_device)
    View mViewDevice;
    @BindView(R.id.tab_shift_statistic_header)
    TabLayout mTabLayout;
    @BindView(R.id.vp_shift_statistic_content)
    ViewPager mViewPager;
    /**
     * Index of the selected tab (0 to 2), set by the pager listener. It is also sent as the
     * "fenlei" request parameter and picks which child fragment receives the data.
     */
    private int mTypePostion = 0;
    /**
     * Both device and user filters start as "0" and are overwritten by the first entry of each
     * loaded list, or by a popup pick.
     */
    private String mDeviceType = "0";
    private String mUserType = "0";
    private String mShopId;
    private List<GetEmployeeBean> mUserList = new ArrayList<>();
    private PopDateAdapter dateAdapter;
    private PopupWindow dateFilterPop;
    private PopupWindow deviceFilterPop;
    private PopupWindow userFilterPop;
    /**
     * Built from the device reply's tags in the same order, so adapter click positions index
     * straight into it.
     */
    private List<ShiftStatisticDeviceBean.TagsBean> devicesList;
    private TextView tv_startDate, tv_endDate, tv_sksj;
    private List<String> timeList;
    private RecyclerView times_rv;
    /**
     * start_time and end_time are Unix seconds for the request, while startTimeStr and endTimeStr
     * are the matching display and intent strings; onActivityResult keeps the two forms in step.
     */
    private long start_time;
    private String startTimeStr;
    private long end_time;
    private String endTimeStr;

    {
        {
            // Initial start is fifteen days before today at 00:00:00. Together with today it gives
            // a default window of 16 calendar days.
            Calendar temp = Calendar.getInstance();
            temp.add(Calendar.DAY_OF_MONTH, -15);
            temp.set(Calendar.HOUR_OF_DAY, 0);
            temp.set(Calendar.MINUTE, 0);
            temp.set(Calendar.SECOND, 0);
            // Dividing by 1000 turns millis into seconds and drops the milliseconds, which
            // Calendar leaves at the current value because MILLISECOND is never reset.
            start_time = temp.getTimeInMillis() / 1000;
            startTimeStr = DateUtil.formateDateYMD(start_time);
        }
        {
            Calendar temp = Calendar.getInstance();
            temp.set(Calendar.HOUR_OF_DAY, 23);
            temp.set(Calendar.MINUTE, 59);
            temp.set(Calendar.SECOND, 59);
            // The default end is today at 23:59:59, as a picked range ends.
            end_time = temp.getTimeInMillis() / 1000;
            endTimeStr = DateUtil.formateDateYMD(end_time);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_shift_tongji;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The stored store's shop_id wins only when it parses to a positive integer; otherwise the
        // login info's shop_id is used.
        StoreBean mStore = UserUtil.getStoreInfo(context);
        if (mStore != null
                && Integer.valueOf(mStore.shop_id) > 0) {
            mShopId = mStore.shop_id;
        }
        if (TextUtils.isEmpty(mShopId)) {
            mShopId = UserUtil.getLoginInfo(context).shop_id;
        }
        // The range label is set from the defaults computed in the instance initializer, before
        // any request runs.
        mTextDate.setText(startTimeStr + " 至 " + endTimeStr);
        initTab();
        // Starts the load chain (employees, then devices, then statistics), so no statistics
        // request is sent until both filter lists have loaded.
        requestEmployee();
    }

    /**
     * Builds the three tabs, their child pages and the listener that re-requests statistics
     * whenever the page changes.
     */
    private void initTab() {
        TabLayout.Tab tab0 = mTabLayout.newTab().setText("全部");
        TabLayout.Tab tab1 = mTabLayout.newTab().setText("收款");
        TabLayout.Tab tab2 = mTabLayout.newTab().setText("退款");
        mTabLayout.addTab(tab0);
        mTabLayout.addTab(tab1);
        mTabLayout.addTab(tab2);

        if (titleList == null) {
            titleList = new ArrayList<>();
        } else {
            titleList.clear();
        }
        titleList.add("全部");
        titleList.add("收款");
        titleList.add("退款");

        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        // Child order must match tab order, because refreshChildUI uses mTypePostion as an index
        // into this list.
        fragments.add(ShiftFragment.newInstance(""));
        fragments.add(ShiftFragment.newInstance("1"));
        fragments.add(ShiftFragment.newInstance("0"));

        TabPageAdapter pageAdapter = new TabPageAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
        // With three pages a limit of 2 keeps every child page alive, so refreshChildUI can reach
        // any of them after a tab switch.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        mTabLayout.setupWithViewPager(mViewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Recording the index before requesting means the request carries the new tab as
                // "fenlei", and the reply passes the stale-tab check in requestStatistic.
                mTypePostion = position;
                requestStatistic();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // setupWithViewPager rebuilds the tabs from the pager adapter, so the titles are applied
        // again from titleList here.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            mTabLayout.getTabAt(i).setText(titleList.get(i));
        }

    }

    /**
     * A null or empty tag list leaves deviceFilterPop null, and a tap on the device title then
     * does nothing.
     */
    private void initDeviceFilter(ShiftStatisticDeviceBean shiftStatisticDeviceBean) {
        if (shiftStatisticDeviceBean == null
                || shiftStatisticDeviceBean.getTags() == null
                || shiftStatisticDeviceBean.getTags().size() == 0) {
            return;
        }

        devicesList = new ArrayList<>();
        for (int i = 0; i < shiftStatisticDeviceBean.getTags().size(); i++) {
            devicesList.add(shiftStatisticDeviceBean.getTags().get(i));
        }

        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        deviceFilterPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycleView);
        ShiftStatisticDevicesRcAdapter rcAdapterChooseShop = new ShiftStatisticDevicesRcAdapter(devicesList);
        recyclerView.setAdapter(rcAdapterChooseShop);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        rcAdapterChooseShop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A pick updates the title text and the device filter, re-requests statistics,
                // then closes the popup.
                mTextDevice.setText(devicesList.get(position).getName());
                mDeviceType = devicesList.get(position).getTag_id();
                refreshUI();
                deviceFilterPop.dismiss();
            }
        });
        deviceFilterPop.setBackgroundDrawable(new ColorDrawable());
        // Whichever way the popup closes, the arrow goes back to gray_down; the null check covers
        // a dismiss after the views are gone.
        deviceFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mImgDevice != null) {
                    mImgDevice.setImageResource(R.mipmap.gray_down);
                }
            }
        });
    }

    /**
     * The adapter is given mUserList itself, so the popup rows follow that list's current
     * contents.
     */
    private void initUserFilter() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
        userFilterPop = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        RecyclerView recyclerView = contentView.findViewById(R.id.recycleView);
        ShiftStatisticUsersRcAdapter rcAdapterChooseShop = new ShiftStatisticUsersRcAdapter(mUserList);
        recyclerView.setAdapter(rcAdapterChooseShop);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        rcAdapterChooseShop.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mTextUser.setText(mUserList.get(position).getNick_name());
                mUserType = mUserList.get(position).getUser_id();
                refreshUI();
                userFilterPop.dismiss();
            }
        });
        userFilterPop.setBackgroundDrawable(new ColorDrawable());
        userFilterPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mImgUser != null) {
                    mImgUser.setImageResource(R.mipmap.gray_down);
                }
            }
        });
    }

    /**
     * Every filter change goes through here; each one re-sends the statistics request with all
     * current filter values.
     */
    private void refreshUI() {
        requestStatistic();
    }

    /**
     * Runs before each employee reply is added, so the list never keeps entries from an earlier
     * reply.
     */
    private void resetUserList() {
        mUserList.clear();
        LoginInfo loginInfo = UserUtil.getLoginInfo(context);
        if (null == loginInfo) {
            return;
        }

        //角色为3时增加"全部员工"选项
        int roleInfo = UserUtil.getRoleInfo(context, loginInfo.mobile);
        // The added entry uses user_id "0", the same as the default mUserType. Because it is added
        // before the reply's employees, it sits at index 0 and becomes the default selection.
        if (roleInfo == 3) {
            GetEmployeeBean getEmployeeBean = new GetEmployeeBean();
            getEmployeeBean.setNick_name("全部员工");
            getEmployeeBean.setUser_id("0");
            mUserList.add(getEmployeeBean);
        }
    }

    private void firstRequest() {
        requestStatistic();
    }

    /**
     * Sends all current filters, including shop, device, the seconds range, the tab index and the
     * user. On a 200 reply it stamps each item with the tab and passes the bean to the visible
     * child page.
     */
    private void requestStatistic() {
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", mShopId);
        map.put("device_type", mDeviceType);
        map.put("start_time", start_time);
        map.put("end_time", end_time);
        map.put("fenlei", mTypePostion + "");
        map.put("user_id", mUserType);
        // Captures the tab index at send time, so a reply can be compared with the tab that is
        // current when it arrives.
        final int type = mTypePostion;

        ShiftModelFactory.getInstance(context).getSuccTongji(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    // If the user switched tabs while the request was in flight, the reply is
                    // dropped, because it belongs to a different page than mTypePostion now
                    // selects.
                    if (data != null && type == mTypePostion) {
                        ShiftTongjiInfoBean bean = (ShiftTongjiInfoBean) data;
                        for (int i = 0; bean.getRes() != null && i < bean.getRes().size(); i++) {
                            for (int j = 0; j < bean.getRes().get(i).getUser_list().size(); j++) {
                                for (int k = 0; k < bean.getRes().get(i).getUser_list().get(j).getList().size(); k++) {
                                    // Every item is stamped with the tab index that was current
                                    // when the request was sent.
                                    bean.getRes().get(i).getUser_list().get(j).getList().get(k).setType(type);
                                }
                            }
                        }
                        shiftTongjiInfoBean = bean;
                        setStatisticInfo();
                    }
                }
                // The loading indicator is hidden for any success callback, including non-200
                // codes and dropped replies.
                hideLoading();
            }

            @Override
            public void onFailure(Object error) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    private void setStatisticInfo() {
        refreshChildUI();
    }

    /**
     * Called only from the employee reply, so device loading and the first statistics request wait
     * on a non-empty employee list.
     */
    private void requestDeviceList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", mShopId);

        ShiftModelFactory.getInstance(context).getDeviceList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    if (data != null) {
                        ShiftStatisticDeviceBean shiftStatisticDeviceBean = (ShiftStatisticDeviceBean) data;
                        // The first tag becomes the default device filter. With no tags,
                        // mDeviceType stays at its previous value.
                        if (shiftStatisticDeviceBean.getTags() != null && shiftStatisticDeviceBean.getTags().size() > 0) {
                            mTextDevice.setText(shiftStatisticDeviceBean.getTags().get(0).getName());
                            mDeviceType = shiftStatisticDeviceBean.getTags().get(0).getTag_id();
                        }
                        initDeviceFilter(shiftStatisticDeviceBean);

                        // The first statistics request goes out here even when the tag list is
                        // empty; a non-200 code or null data ends the chain instead.
                        firstRequest();
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * A 200 reply with data rebuilds mUserList and builds the user popup. Only a non-empty list
     * goes on to select a default user and load devices.
     */
    private void requestEmployee() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", mShopId);

        ShiftModelFactory.getInstance(context).getEmployee(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    if (data != null) {
                        resetUserList();
                        // The reply is cast to a list of GetEmployeeBean; requestEmployee relies
                        // on getEmployee returning that type.
                        mUserList.addAll((List<GetEmployeeBean>) data);
                        if (mUserList != null && mUserList.size() > 0) {
                            // Index 0 is either the role-3 entry from resetUserList or the first
                            // employee in the reply.
                            mTextUser.setText(mUserList.get(0).getNick_name());
                            mUserType = mUserList.get(0).getUser_id();
                            requestDeviceList();
                        }
                        initUserFilter();
                    }
                }
            }

            @Override
            public void onFailure(Object error) {
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }


    /**
     * Reports whether either filter popup is currently open; both are null until their lists load.
     */
    private boolean checkFilter() {
        if (userFilterPop != null && userFilterPop.isShowing()) {
            return true;
        }
        if (deviceFilterPop != null && deviceFilterPop.isShowing()) {
            return true;
        }
        return false;
    }

    private void closeFilter() {
        if (userFilterPop != null) {
            userFilterPop.dismiss();
        }
        if (deviceFilterPop != null) {
            deviceFilterPop.dismiss();
        }
    }

    /**
     * The date title opens the range picker for a result. The user and device titles toggle their
     * popups, with at most one open at a time.
     */
    @OnClick({R.id.view_shift_statistic_title_date, R.id.view_shift_statistic_title_user,
            R.id.view_shift_statistic_title_device})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_shift_statistic_title_date:
                Intent intent = new Intent(context, ShopOrderDateActivity.class);
                intent.putExtra("isShift",true);
                intent.putExtra("startTime", startTimeStr);
                intent.putExtra("endTime", endTimeStr);
                // Request code 1006 is matched in onActivityResult; the current range strings are
                // passed so the picker can start from them.
                startActivityForResult(intent, 1006);
                break;
            case R.id.view_shift_statistic_title_user:
                // If any popup is open, a tap on either title only closes it. So switching from
                // the device popup to the user popup takes two taps.
                if (checkFilter()) {
                    closeFilter();
                    return;
                }
                if (userFilterPop != null && userFilterPop.isShowing()) {
                    userFilterPop.dismiss();
                    return;
                }
                // The popup is still null until its list has loaded, and the tap is ignored.
                if (userFilterPop == null) {
                    return;
                }
                // The arrow turns up while the popup is shown; the dismiss listener set in
                // initUserFilter turns it back.
                mImgUser.setImageResource(R.mipmap.blue_up);
                userFilterPop.showAsDropDown(mViewUser);
                break;
            case R.id.view_shift_statistic_title_device:
                if (checkFilter()) {
                    closeFilter();
                    return;
                }

                if (deviceFilterPop != null && deviceFilterPop.isShowing()) {
                    deviceFilterPop.dismiss();
                    return;
                }
                if (deviceFilterPop == null) {
                    return;
                }
                mImgDevice.setImageResource(R.mipmap.blue_up);
                deviceFilterPop.showAsDropDown(mViewDevice);
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting defers the indicator change until the TabLayout's queued layout work has run, so
        // its tab views exist.
        mTabLayout.post(new Runnable() {
            @Override
            public void run() {
                setIndicator(mTabLayout, 20, 20);
            }
        });
    }

    /**
     * 设置底部指示器宽度
     *
     * @param tabs
     * @param leftDip
     * @param rightDip
     */
    private void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        // Reaches the TabLayout's private "slidingTabIndicator" field by reflection. The lookup
        // uses the runtime class, so if the field is missing there, the method only logs and
        // returns.
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        if (tabStrip == null) {
            return;
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Margins are converted from dp to pixels with the system display metrics and truncated to
        // int. For example, 20 dp at density 1.5 gives 30 px, and at density 2.0 gives 40 px.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());

        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // Zero width with weight 1 gives every tab an equal share of the strip, each inset by
            // the left and right margins.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the date picker's OK result is handled; any other code, or a result without extras,
        // leaves the range unchanged.
        if (requestCode == 1006 && resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                startTimeStr = bundle.getString("startTime");
                endTimeStr = bundle.getString("endTime");
                mTextDate.setText(startTimeStr + "至" + endTimeStr);

                // The picked day strings become a full-day range in seconds: the start day at
                // 00:00:00 through the end day at 23:59:59, matching the defaults' bounds.
                Calendar temp = Calendar.getInstance();
                temp.setTime(DateUtil.stringToDate(startTimeStr));
                temp.set(Calendar.HOUR_OF_DAY, 0);
                temp.set(Calendar.MINUTE, 0);
                temp.set(Calendar.SECOND, 0);
                start_time = temp.getTimeInMillis() / 1000;
                temp.setTime(DateUtil.stringToDate(endTimeStr));
                temp.set(Calendar.HOUR_OF_DAY, 23);
                temp.set(Calendar.MINUTE, 59);
                temp.set(Calendar.SECOND, 59);
                end_time = temp.getTimeInMillis() / 1000;
                // New bounds are in place before this call, so the re-sent request uses the picked
                // range.
                refreshUI();
            }
        }
    }

    private void refreshChildUI() {
        // Casts the child at the current tab index and pushes the latest bean into it; this
        // depends on the fragments list order set in initTab.
        ShiftFragment fragment = (ShiftFragment) fragments.get(mTypePostion);
        fragment.refreshData(shiftTongjiInfoBean);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        // Runs on the main thread for each posted MsgEvent. It reads the message and discards it.
        msgEvent.getMsg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the event bus stops delivering to this
        // fragment once it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
