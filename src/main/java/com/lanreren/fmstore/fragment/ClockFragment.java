/*
 * Runs a shift attendance screen. On view setup it resolves a shop id, sets starttime to the start
 * of today in epoch seconds, and loads that day's punch log. The log fills a profile header, three
 * order counts, three amounts and a flattened list of punch records. The footer title comes from
 * the last record and decides what a tap does: a punch-in, which may first need a device
 * confirmation dialog, or a punch-out, which needs the user to type "1". A Baidu LocationClient
 * started in onCreate keeps mNowLocation and mAddr current, and each punch sends that address, or
 * the shop name when the fix is within 300 meters of the store. Choosing another date, or a
 * successful punch, reloads the log.
 */
package com.lanreren.fmstore.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.RecDeviceActivity;
import com.lanreren.fmstore.adapter.ClockRcAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.ShiftModelBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.bean.SuccLogBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceItemDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ShiftModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ClockFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.nick_name_tv)
    TextView nick_name_tv;
    @BindView(R.id.shop_name_tv)
    TextView shop_name_tv;
    @BindView(R.id.hj_orders_tv)
    TextView hj_orders_tv;
    @BindView(R.id.sk_orders_tv)
    TextView sk_orders_tv;
    @BindView(R.id.tk_orders_tv)
    TextView tk_orders_tv;
    @BindView(R.id.hj_amount_tv)
    TextView hj_amount_tv;
    @BindView(R.id.sk_amount_tv)
    TextView sk_amount_tv;
    @BindView(R.id.tk_amount_tv)
    TextView tk_amount_tv;
    @BindView(R.id.recycler_clock_list)
    RecyclerView recycler_clock_list;
    @BindView(R.id.date_tv)
    TextView date_tv;

    @BindView(R.id.clock_tv)
    TextView mTextClockTitle;

    @BindView(R.id.tv_clock_addr) TextView mTextAddr;
    @BindView(R.id.view_clock_footer) View mVFooterAttend;
    @BindView(R.id.scroll_clock_content)
    NestedScrollView mViewScroll;
    /**
     * Read in initView; its shop_id is used only when it parses to a positive number.
     */
    private StoreBean storeInfo;
    /**
     * Resolved once in initView and sent as "shop_id" with every request in this class.
     */
    private String shop_id;

    /**
     * The same list instance is owned by mClockRcAdapter; setSuccLogData clears and refills it in
     * place, so reassigning it would detach the adapter.
     */
    private List<SuccLogBean.ListBean> mClockList;
    private ClockRcAdapter mClockRcAdapter;

    /**
     * Last successful log response, null until the first load succeeds; supplies store coordinates
     * for the distance check and shop_name for the punch address.
     */
    private SuccLogBean succLogBean;
    /**
     * Midnight of the selected day in epoch seconds, set by getRequestTime and sent with each log
     * request; its default 0 is what goes out if no time was set.
     */
    private long starttime;

    /**
     * Built in initTimePicker; showPvTime does nothing while it is null.
     */
    private TimePickerView pvTime;
    private Calendar selectedCal;
    /**
     * Lower bound of the picker, two years before now; maxCal is now, so future dates can't be
     * picked.
     */
    private Calendar minCal;
    private Calendar maxCal;
    private DecimalFormat mFormat;

    /**
     * Set to 1 after a punch-in and 2 after a punch-out, and stored under "shiftClock" through
     * SPUtil.
     */
    private int clockStep;
    /**
     * Device text for the confirm dialog, reset to "手机" on each checkDeviceTag call, with the
     * server tag appended after a comma.
     */
    private String mDevices;
    /**
     * Device label of the open confirm dialog, kept so a device-tag response that arrives after
     * the dialog is built can still update it.
     */
    private TextView textPopDevices;
    /**
     * Latest fix from MyLocationListener, null until the first callback, which skips the store
     * distance check in both punch methods.
     */
    private BDLocation mNowLocation;
    /**
     * Address text of the latest fix, empty until one arrives; used as the default punch_address.
     */
    private String mAddr = "";
    public LocationClient mLocationClient = null;
    private MyLocationListener myListener = new MyLocationListener();
    /**
     * Timer that hides the loading view after a location refresh tap; unsubscribed in onDestroy.
     */
    private Subscription mLocLoadingSub;

    /**
     * Returns 0 for any id that isn't a whole number, including null, since Integer.parseInt
     * throws NumberFormatException for both; initView treats 0 as "no usable store id".
     */
    private static int parseShopId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration must be paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);

        // Built with the application context rather than the hosting activity.
        mLocationClient = new LocationClient(getContext().getApplicationContext());
        mLocationClient.registerLocationListener( myListener ); //注册监听函数

        LocationClientOption option = new LocationClientOption();
        // Asks for address details so getAddrStr in MyLocationListener has text to show and to
        // send as punch_address.
        option.setIsNeedAddress(true);
        mLocationClient.setLocOption(option);
        // Fixes arrive asynchronously in MyLocationListener, possibly before initView has bound
        // the views.
        mLocationClient.start();
    }

    @Override
    public void initView() {
        storeInfo = UserUtil.getStoreInfo(context);
        // Prefers the store record's id, e.g. "12" is taken while "0" or "abc" are skipped.
        if(storeInfo!=null && parseShopId(storeInfo.shop_id)>0) {
            shop_id = storeInfo.shop_id;
        }
        // Falls back to the login record's shop id when the store record gave none.
        if(TextUtils.isEmpty(shop_id)) {
            shop_id = UserUtil.getLoginInfo(context).shop_id;
        }

        initTimePicker();
        //设置布局管理器
        recycler_clock_list.setLayoutManager(new LinearLayoutManager(getContext()));
        //设置分割线
        SpaceItemDecoration itemDecoration = new SpaceItemDecoration(1, 0, false);
        recycler_clock_list.addItemDecoration(itemDecoration);

        mClockList = new ArrayList<>();
        // The adapter must exist before the first log response, because setSuccLogData notifies it
        // after refilling mClockList.
        mClockRcAdapter = new ClockRcAdapter(mClockList);
        recycler_clock_list.setAdapter(mClockRcAdapter);

        //获取当天打卡记录
        getCurMonthTime();
        // Must follow getCurMonthTime, which sets starttime; otherwise the request would carry 0.
        getShiftSuccLog();

    }

    private void getCurMonthTime() {
        Date dNow = new Date(); //当前时间
        if(date_tv!=null) date_tv.setText("当天班次");
        // Sets starttime to midnight of the current day.
        getRequestTime(dNow);
    }

    //获取班次打卡记录
    private void getShiftSuccLog() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("starttime", starttime);
        ShiftModelFactory.getInstance(context).getShiftSuccLog(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                // Only a 200 response with a body replaces succLogBean; loading is hidden on every
                // outcome.
                if (code == 200 && msg != null) {
                    succLogBean = (SuccLogBean) msg;
                    setSuccLogData();
                }
                hideLoading();
            }

            @Override
            public void onFailure(Object msg) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(msg.toString());
            }
        });
    }

    private void checkDeviceTag() {
        // Reset first so repeated calls don't stack tags; e.g. a reply of "A01" gives "手机,A01".
        mDevices = "手机";
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        ShiftModelFactory.getInstance(context).checkDeviceTag(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == 200) {
                    if(msg!=null) {
                        String msgNew = msg.toString();
                        if(!TextUtils.isEmpty(msgNew)) {
                            mDevices = mDevices + ","+ msgNew;
                            // Null if the dialog hasn't been shown yet; the dialog then reads
                            // mDevices when it is built.
                            if(textPopDevices!=null) textPopDevices.setText(mDevices);
                        }

                        LogUtil.d("bean "+msgNew);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
                hideLoading();
            }

            @Override
            public void onFailure(Object msg) {
                hideLoading();
                ToastUtil.getInstanc(context).showToast(msg.toString());
            }
        });
    }

    //设置班次打卡记录
    private void setSuccLogData() {
        // Fills the header from succLogBean, rebuilds the record list and decides the footer; does
        // nothing while no log has loaded.
        if (succLogBean!=null) {
            //设置头像地址
            GlideUtil.loadAvatar(context,succLogBean.user_img,head_iv);
            nick_name_tv.setText(succLogBean.user_name);
            shop_name_tv.setText(succLogBean.shop_name);
            hj_orders_tv.setText(succLogBean.all_orders);
            sk_orders_tv.setText(succLogBean.col_orders);
            tk_orders_tv.setText(succLogBean.ref_orders);
            // Two fixed decimals, e.g. 12.5 becomes "12.50" and 3 becomes "3.00".
            mFormat = new DecimalFormat("0.00");
            hj_amount_tv.setText(mFormat.format(succLogBean.all_amount));
            sk_amount_tv.setText(mFormat.format(succLogBean.col_amount));
            tk_amount_tv.setText(mFormat.format(succLogBean.ref_amount));

            // Cleared before refilling so a reload doesn't append duplicates.
            mClockList.clear();
            //将分组列表展开为一维列表
            List<List<SuccLogBean.ListBean>> childlist = succLogBean.getList();
            if(childlist!=null && succLogBean.getList().size()>0) {
                // step is a running index across all groups, while group is the index of the inner
                // list; e.g. groups of sizes 2 and 1 give (group 0, num 0), (0, 1), (1, 2).
                int step = 0;
                for(int j=0;j<succLogBean.getList().size();j++) {
                    // Null or empty groups are skipped without advancing step.
                    if(succLogBean.getList().get(j)!=null && succLogBean.getList().get(j).size()>0) {
                        for(int i=0;i<succLogBean.getList().get(j).size();i++) {
                            SuccLogBean.ListBean sB = succLogBean.getList().get(j).get(i);
                            sB.setGroup(j);
                            sB.setNum(step);
                            mClockList.add(succLogBean.getList().get(j).get(i));

                            step++;
                        }
                    }
                }
            }


            // Footer is hidden when there are exactly six records and the sixth has a work end
            // time; otherwise it shows only when the loaded day is today.
            if(mClockList!=null && mClockList.size()==6 && !TextUtils.isEmpty(mClockList.get(5).getWork_end_time())) {
                mVFooterAttend.setVisibility(View.GONE);
            } else if(DateUtil.isToday(starttime)) {
                mVFooterAttend.setVisibility(View.VISIBLE);
                if(mClockList.size()>0) {
                    // The last record's title picks the footer label: "上班" shows "上班打卡" and "交班"
                    // shows "交班打卡"; any other title, or an empty list, leaves the label as it was.
                    switch (mClockList.get(mClockList.size() - 1).getTitle()) {
                        case "上班":
                            mTextClockTitle.setText("上班打卡");
                            break;
                        case "交班":
                            mTextClockTitle.setText("交班打卡");
                            break;
                    }
                }
            } else {
                mVFooterAttend.setVisibility(View.GONE);
            }

            //刷新数据
            mClockRcAdapter.notifyDataSetChanged();
            //滚动到最下方
            mViewScroll.fullScroll(View.FOCUS_DOWN);
        }
    }

    //刷新打卡记录数据
    private void refreshUI() {
        // Reloads with the current starttime, i.e. whichever day the picker last set.
        getShiftSuccLog();
    }

    //上班打卡
    private void punchIn() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        // Defaults to the fix's address, which is empty before any fix.
        params.put("punch_address", mAddr);
        if(mNowLocation!=null) {
            // succLogBean is non-null whenever this returns true, so reading shop_name next is
            // covered by that check.
            boolean checkResult = checkStroreLocation(mNowLocation.getLatitude(),mNowLocation.getLongitude());
            if(checkResult) {
                params.put("punch_address", succLogBean.shop_name);
            }
        }
        ShiftModelFactory.getInstance(context).punchIn(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == 200) {
                    // Refresh after success so the footer label follows the new last record.
                    clockStep = 1;
                    SPUtil.put(context,"shiftClock", clockStep);

                    ToastUtil.getInstanc(context).showToast(msg.toString());
                    refreshUI();
                } else {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }

            }

            @Override
            public void onFailure(Object msg) {
                ToastUtil.getInstanc(context).showToast(msg.toString());
            }
        });
    }

    //交班打卡
    private void punchOut() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        // Same address rule as punchIn: the fix's address, or the shop name within 300 meters.
        params.put("punch_address", mAddr);
        if(mNowLocation!=null) {
            boolean checkResult = checkStroreLocation(mNowLocation.getLatitude(),mNowLocation.getLongitude());
            if(checkResult) {
                params.put("punch_address", succLogBean.shop_name);
            }
        }
        ShiftModelFactory.getInstance(context).punchOut(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == 200) {
                    // Punch-out stores step 2, then reloads the log like punchIn.
                    clockStep = 2;
                    SPUtil.put(context,"shiftClock", clockStep);

                    ToastUtil.getInstanc(context).showToast(msg.toString());
                    refreshUI();
                } else {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }

            }

            @Override
            public void onFailure(Object msg) {
                ToastUtil.getInstanc(context).showToast(msg.toString());
            }
        });
    }

    /**
     * 校验位置是否在门店300米范围内
     * @param latitude
     * @param longitude
     */
    private boolean checkStroreLocation(double latitude, double longitude) {
        // Returns false when no log has loaded, so punches then keep the fix's address.
        if(succLogBean!=null) {
            double shopLa = Double.parseDouble(succLogBean.lat);
            double shopLg = Double.parseDouble(succLogBean.lng);

            LatLng llA = new LatLng(shopLa,shopLg);
            LatLng llB = new LatLng(latitude,longitude);

            // DistanceUtil gives meters; the limit is strict, e.g. 299.9 passes and 300.0 fails.
            double distance = DistanceUtil.getDistance(llA, llB);
            LogUtil.i("checkStoreLocation distance: "+distance);
            if(distance<300) {
                return true;
            }
        }

        return false;
    }

    @Override
    @OnClick({R.id.clock_rl, R.id.date_tv, R.id.reset_loc_tv})
    public void onClick(View view) {
        // Handles the footer, date label and relocate taps bound by the OnClick annotation.
        switch (view.getId()) {
            //上班/交班打卡
            case R.id.clock_rl:
                String strTitle = mTextClockTitle.getText().toString();

                // Action depends on the label setSuccLogData wrote; any other label makes the tap
                // do nothing.
                if("上班打卡".equals(strTitle)) {
                    checkShiftMode();
                } else if("交班打卡".equals(strTitle)) {
                    showClockHint();
                }
                break;
            //日期选择器
            case R.id.date_tv:
                showPvTime(view);
                break;
            //点击定位
            case R.id.reset_loc_tv:

                // Loading is hidden by the 500 ms timer whether or not a new fix arrives; the fix
                // itself lands in MyLocationListener.
                showLoading();
                //500毫秒后隐藏加载框
                mLocLoadingSub = Observable.timer(500, TimeUnit.MILLISECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                hideLoading();
                            }
                        });
                // A running client is asked for one new fix; a stopped one is restarted.
                if(mLocationClient.isStarted()) {
                    mLocationClient.requestLocation();
                } else {
                    mLocationClient.restart();
                }
                    break;
            }
        }

    /**
     * 检测班次模式，succ_model为1时需二次确认收银设备
     */
    private void checkShiftMode() {
        // Asks the server for the shift model before a punch-in.
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        ShiftModelFactory.getInstance(context).getSuccModel(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object msg) {
                if (code == 200) {
                    if(msg!=null) {
                        ShiftModelBean bean = (ShiftModelBean)msg;
                        if(bean.res!=null) {
                            // Model 1 requires the device confirmation dialog, whose confirm
                            // button does the punch-in; any other model punches in straight away.
                            if(bean.res.succ_model == 1) {
                                // Called before the dialog is built, so the dialog first shows the
                                // reset "手机" and checkDeviceTag appends the server tag through
                                // textPopDevices when it answers.
                                checkDeviceTag();//检测收银设备编号
                                showClockConfirmHint("请确认收银设备范围");
                            } else {
                                punchIn();//上班打卡
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }

            }

            @Override
            public void onFailure(Object msg) {
                ToastUtil.getInstanc(context).showToast(msg.toString());
            }
        });
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_clock;
    }

    //显示时间选择器
    private void showPvTime(View view) {
        // The tapped view comes back as v in onTimeSelect, where the switch matches R.id.date_tv.
        if (pvTime != null) {
            pvTime.setTitleText("选择日期");
            pvTime.show(view, true);
        }
    }

    private void initTimePicker() {

        //起始和结束时间
        minCal = Calendar.getInstance();
        minCal.add(Calendar.YEAR, -2);
        maxCal = Calendar.getInstance();
        maxCal.setTime(new Date());

        selectedCal = Calendar.getInstance();
        selectedCal.setTime(new Date());

        //时间选择器

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // Only selections started from date_tv are handled.
                switch (v.getId()) {
                    //选择日期
                    case R.id.date_tv:
                        //设置零点

                        date.setHours(0);
                        // Time of day is zeroed before the today check and the label;
                        // getRequestTime then sets midnight again on its own Calendar.
                        date.setMinutes(0);
                        date.setSeconds(0);

                        String strDateTime = DateUtil.getDateByYMD(date);
                        // Today shows "当天班次" with the footer, any earlier day shows the date
                        // without it; setSuccLogData sets the footer again when the log arrives.
                        if(DateUtil.isToday(date.getTime())) {
                            mVFooterAttend.setVisibility(View.VISIBLE);
                            strDateTime = "当天班次";
                        } else {
                            mVFooterAttend.setVisibility(View.GONE);
                        }
                        date_tv.setText(strDateTime);
                        // Hidden again by the callbacks in getShiftSuccLog.
                        showLoading();
                        //设置请求时间
                        getRequestTime(date);
                        getShiftSuccLog();
                    break;
                }
            }
        }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)//确定和取消文字大小
                .setCancelColor(0xFF212121)//取消按钮文字颜色
                .setSubmitColor(0xFF4287FF)//确定按钮文字颜色
                .setRangDate(minCal, maxCal)//起始终止年月日设定
                .setDate(selectedCal)//指定选中日期
                .isCenterLabel(false) // 是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .isDialog(true)//是否显示为对话框样式
                .build();

        // Restyles the dialog form: full-width container pinned to the bottom, slide animation,
        // 0.3 dim.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }
    //请求开始时间（当天零点，单位秒）
    private void getRequestTime(Date date) {
        // Milliseconds aren't cleared, but the integer division by 1000 drops them, e.g.
        // 1,700,000,000,456 ms gives 1,700,000,000 s.
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 00);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 00);
        starttime = cal.getTimeInMillis() / 1000;
    }


    /**
     * Punch-out confirmation; any exception while building or showing it is printed and no dialog
     * appears.
     */
    private void showClockHint() {
        try {
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_shift_clock, null);
            final AlertDialog dialog = new AlertDialog.Builder(context)
                    .setView(view)
                    .create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);

            TextView top_tv = (TextView) view.findViewById(R.id.top_tv);
            top_tv.setText("交班打卡");

            EditText device_tag_et = (EditText) view.findViewById(R.id.device_tag_et);

            TextView cancel_tv = (TextView) view.findViewById(R.id.cancel_tv);
            cancel_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            TextView sure_tv = (TextView) view.findViewById(R.id.sure_tv);
            sure_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String deviceTag = device_tag_et.getText().toString();
                    // Only the exact text "1" proceeds; empty input and anything else, such as "
                    // 1" with a space, get the same toast.
                    if(StringUtil.isEmpty(deviceTag)) {
                        device_tag_et.clearFocus();
                        ToastUtil.getInstanc(context).showToast("请输入1");
                        return;
                    }

                    if(!"1".equals(deviceTag)) {
                        ToastUtil.getInstanc(context).showToast("请输入1");
                        return;
                    }
                    // The request runs asynchronously; the dialog closes without waiting for the
                    // result.
                    punchOut();
                    dialog.dismiss();
                }

            });
            dialog.show();
            // Window size is set after show, to 300 dp converted to pixels, with wrapped height.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(R.color.translate);
                dialog.getWindow().setLayout(DensityUtil.dip2px(context, 300),
                        LinearLayout.LayoutParams.WRAP_CONTENT);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //打卡确认
    private void showClockConfirmHint(String info) {
        // Device confirmation shown before a model-1 punch-in; none of its buttons except confirm
        // sends a punch.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_shift_clock_confirm, null);
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Kept in the field so a late checkDeviceTag response can update this label.
        textPopDevices = (TextView) view.findViewById(R.id.tv_pop_shift_clock_devices);
        textPopDevices.setText(mDevices);

        TextView info_tv = (TextView) view.findViewById(R.id.info_tv);
        info_tv.setText(info);

        RelativeLayout deviceTagRl = view.findViewById(R.id.device_tag_rl);
        deviceTagRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the device screen for this shop and closes the dialog without punching in.
                Intent intent = new Intent(context, RecDeviceActivity.class);
                intent.putExtra("shopId", shop_id);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        ///确认上班
        TextView confirm_work_tv = (TextView) view.findViewById(R.id.confirm_work_tv);
        confirm_work_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确认上班打卡
                punchIn();
                dialog.dismiss();
            }
        });

        ///不再提醒
        TextView no_reminder_tv = (TextView) view.findViewById(R.id.no_reminder_tv);
        // Only dismisses; nothing is stored, so the dialog appears again on the next punch-in.
        no_reminder_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.translate);
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 300),
                    LinearLayout.LayoutParams.WRAP_CONTENT);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg) {
        msg.getMsg();
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registration and location start, and cancels any pending loading
        // timer.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if(mLocLoadingSub!=null) mLocLoadingSub.unsubscribe();
        //停止定位
        mLocationClient.stop();
    }

    /**
     * Inner class so each fix can write the fragment's location fields and address label directly.
     */
    public class MyLocationListener extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location){
            // Stored first so the punch methods can run the store distance check with it.
            mNowLocation = location;
            //获取地址信息
            String addr = location.getAddrStr();
            //获取国家名称
            location.getCountry();
            //获取省份
            location.getProvince();
            //获取城市
            location.getCity();
            //获取区县
            location.getDistrict();
            //获取街道
            location.getStreet();
            //获取行政区划代码
            location.getAdCode();
            //在此处理定位信息
            mAddr = addr;
            Log.i("BaiduLocation ",String.valueOf(addr));

            // The label may be unbound when an early fix arrives, since onCreate starts the client
            // before initView.
            if(mTextAddr!=null) mTextAddr.setText(addr);
        }
    }
}
