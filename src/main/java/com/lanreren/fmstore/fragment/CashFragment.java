/*
 * Shows a paged list of a store's payment and refund records, with a date range, device tag,
 * payment filters, staff and three server-defined quick-search presets. initView wires
 * pull-to-refresh, sets today's range, creates the list adapter and calls initCashData.
 * initCashData picks one of three modes: a shift record (from fragment arguments), the boss
 * summary (from StoreHomeActivity.isShowBack), or the logged-in store. Every filter is kept in a
 * field, and getOrderData reads those fields afresh on each request. The confirm buttons,
 * quick-search taps and EventBus messages all end in obtainData, which restarts at page 0.
 * initFilterPop must run before resetCashFilter, because that method reads the popup views it
 * builds.
 */
package com.lanreren.fmstore.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.activity.FastSearchActivity;
import com.lanreren.fmstore.activity.RefundDetailsStateActivity;
import com.lanreren.fmstore.activity.StoreOrderDetailActivity;
import com.lanreren.fmstore.adapter.FilterStatusAdapter;
import com.lanreren.fmstore.adapter.PopDateAdapter;
import com.lanreren.fmstore.adapter.PopDeviceTagAdapter;
import com.lanreren.fmstore.adapter.StoreOrderCashAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.DeviceTag;
import com.lanreren.fmstore.bean.DeviceTagListBean;
import com.lanreren.fmstore.bean.FastSearchNew;
import com.lanreren.fmstore.bean.FastSearchNewBean;
import com.lanreren.fmstore.bean.GetEmployeeBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.bean.StoreOrder;
import com.lanreren.fmstore.bean.StoreOrderBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceDecoration;
import com.lanreren.fmstore.decoration.SpaceRoomDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DeviceModelFactory;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds all filter state in instance fields and no ViewModel, so each request built in
 * getOrderData reflects the most recent clicks at the moment it is sent.
 */
public class CashFragment extends BaseFragment {

    @BindView(R.id.data_rl)
    RelativeLayout data_rl;//双击回到顶部
    @BindView(R.id.date_tv)
    TextView date_tv;//收款起始日期
    @BindView(R.id.fast1_tv)
    TextView fast1_tv;//快捷查找1
    @BindView(R.id.fast2_tv)
    TextView fast2_tv;//快捷查找2
    @BindView(R.id.fast3_tv)
    TextView fast3_tv;//快捷查找3
    @BindView(R.id.search_ll)
    LinearLayout search_ll;//快捷查找
    @BindView(R.id.record_tv)
    TextView record_tv;//记录
    @BindView(R.id.order_amount_tv)
    TextView order_amount_tv;//金额
    @BindView(R.id.type_line)
    View type_line;//线
    @BindView(R.id.cash_rv)
    RecyclerView cash_rv;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.date_iv)
    ImageView date_iv;//日期筛选的箭头
    @BindView(R.id.tag_iv)
    ImageView tag_iv;//设备标签筛选的箭头
    @BindView(R.id.filter_iv)
    ImageView filter_iv;//筛选的箭头

    /**
     * Quick-search presets from fastSearchNew. The click handlers only act when exactly three
     * entries are present, and each entry's isSelect flag tracks which preset button is
     * highlighted.
     */
    private List<FastSearchNew> fastList;//高级搜索按钮数据
    private Intent intent;
    /**
     * Copied from StoreHomeActivity in initCashData. When true (boss summary), the filters and
     * item clicks do nothing and paging stops after the first page.
     */
    private boolean isShowBack;//是否需要显示返回按钮

    private String shop_id;//门店ID
    private String user_id;//员工ID
    /**
     * The user id fixed when the mode is chosen (from the arguments in shift mode, otherwise
     * empty). resetCashFilter puts user_id back to it after a staff chip changed it.
     */
    private String mOriginalUserId;//第一进入时的用户ID
    private String startTimeStr;
    private String endTimeStr;
    /**
     * Both bounds are Unix seconds. getOrderData sends the range only when both are nonzero, and
     * end_time is set to 0 whenever a new start is picked until a matching end is chosen.
     */
    private long start_time;//查询开始时间
    private long end_time;//查询结束时间
    /**
     * Set to 1 in initCashData and sent on every request; nothing shown here changes it.
     */
    private int order_type;
    /**
     * Id of the highlighted quick-search preset, with 0 meaning none. It is only sent when
     * nonzero.
     */
    private int fast_search_id;//快捷筛选条件
    /**
     * Zero-based page index. Page 0 replaces the list and higher pages are appended by load-more.
     */
    private int page;
    private StoreOrderBean storeOrderBean;
    private StoreOrderCashAdapter cashAdapter;
    /**
     * Kept in step with the adapter's rows so item clicks can look up the tapped order by
     * position. It is not filled in boss mode, where clicks return early.
     */
    private List<StoreOrder> orderList;
    private LoginInfo loginInfo;
    private StoreBean store;
    /**
     * minCal and maxCal bound the time picker, selectedCal is its initial value, and defCal is
     * reused as scratch for every day-range calculation.
     */
    private Calendar minCal, maxCal, selectedCal, defCal;
    private TimePickerView pvTime;

    /**
     * All three popups are created only in initFilterPop, so they stay null in boss mode. Every
     * use checks for null, except the popups' own listeners and resetCashFilter.
     */
    private PopupWindow datePop, tagPop, cashPop;
    private List<String> timeList, statusList, staffList;//所有需要在pop中显示的列表
    private RecyclerView times_rv, tags_rv, status_rv, staff_rv;
    private TextView tv_startDate, tv_endDate;
    private TextView wechat_tv, alipay_tv, other_tv, face_tv, scan_tv, balance_tv, cash_tv,
            refund_tv;//筛选条件状态
    private PopDateAdapter dateAdapter;
    private PopDeviceTagAdapter tagAdapter;
    private FilterStatusAdapter statusAdapter, staffAdapter;
    /**
     * 0 means no platform filter, and getOrderData then omits the key.
     */
    private int pay_platform;//2微信 1支付宝 10其他
    private String pay_from;//facePay人脸支付，pay 扫码支付
    /**
     * Empty omits the key. resetCashFilter and the quick-search buttons set it to all, which is
     * sent.
     */
    private String status;//all 全部
    private List<DeviceTag> tagList;
    private DeviceTag deviceTag;
    /**
     * -1 means no tag filter. The local entry with id 0 is a real value and is sent.
     */
    private int tag_id;
    /**
     * Indexed in the same order as the staff chips, so a chip's position selects the user id at
     * that index.
     */
    private List<GetEmployeeBean> mUserList;


    /**
     * Read from the is_shift argument in initView. In this mode quick search is skipped and
     * requests carry entrance 0.
     */
    private boolean isFromShift = false;//是否是从交接班记录中点击列表进入的收款详情，true是，false否
    /**
     * Timestamps in milliseconds of the last two taps on data_rl, used to detect a double tap.
     */
    private long mCurTime, mLastTime;

    /**
     * Creates the fragment with no arguments, so isFromShift stays false unless the caller
     * attaches a Bundle.
     */
    public static CashFragment newInstance() {
        return new CashFragment();
    }

    /**
     * Registering here and unregistering in onDestroy keeps onEvent receiving messages for the
     * whole fragment lifetime, including while its view is off screen.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_order_cash;
    }

    /**
     * Order matters: isFromShift must be read before initCashData branches on it, and initDate
     * sets a default range that initCashData may then overwrite.
     */
    @Override
    public void initView() {
        //读取传入的参数
        if (getArguments() != null) {
            isFromShift = getArguments().getBoolean("is_shift", false);
        }

        empty_tv.setText("暂无收款~");
        empty_iv.setImageResource(R.drawable.empty_content);
        // 下拉刷新的进度条颜色 。
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // In store mode, a pull reloads the presets (single shop only), staff and device tags
        // before reloading the orders. In boss mode it reloads only the orders.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isShowBack) {
                    // A comma in shop_id marks several shops at once, and the presets are only
                    // requested for a single shop.
                    if (!StringUtil.isEmpty(shop_id)) {
                        //查询快捷搜索
                        if (!shop_id.contains(",")) {
                            //查询快捷搜索
                            fastSearchNew();
                        }
                        getStaffList();
                        getDeviceTagList();
                    }
                }
                obtainData();
            }
        });

        initDate();
        initCashAdapter();
        initCashData();
    }

    /**
     * Computes today from 00:00:00 to 23:59:59 in whole seconds. Milliseconds are not cleared, but
     * the division by 1000 drops them: 1700000000999 ms becomes 1700000000 s.
     */
    private void initDate() {
        defCal = Calendar.getInstance();
        defCal.setTime(new Date());
        defCal.set(Calendar.HOUR_OF_DAY, 0);//时-设置的是24小时
        defCal.set(Calendar.MINUTE, 0);//分
        defCal.set(Calendar.SECOND, 0);//秒
        start_time = defCal.getTimeInMillis() / 1000;//秒时间戳
        startTimeStr = DateUtil.getFullDate(defCal.getTime());

        // Resets defCal to now before setting the end of day, so the end falls on the same
        // calendar day as the start.
        defCal.setTime(new Date());
        defCal.set(Calendar.HOUR_OF_DAY, 23);//时-设置的是24小时
        defCal.set(Calendar.MINUTE, 59);//分
        defCal.set(Calendar.SECOND, 59);//秒

        end_time = defCal.getTimeInMillis() / 1000;
        endTimeStr = DateUtil.getFullDate(defCal.getTime());
        date_tv.setText(startTimeStr + "至" + endTimeStr);
    }

    /**
     * Chooses the data source. Shift mode takes shop, user and day from the arguments and returns
     * early. Boss mode uses shop 0 with no filters. Otherwise the logged-in store's shop is used.
     */
    private void initCashData() {
        order_type = 1;
        //判断是不是从交接班记录中点击列表进入的，如果是，直接传递参数查询该清单的收款数据
        if (isFromShift) {
            // Forced false in shift mode so the filters and item clicks stay active.
            isShowBack = false;
            /*界面参数ShopId/UserId/date; ShopId-门店Id  UserId-营业员ID*/
            String startDate = "";
            if (getArguments() != null) {
                shop_id = getArguments().getString("shopId");
                mOriginalUserId = getArguments().getString("userId");
                user_id = mOriginalUserId;
                startDate = getArguments().getString("date");
            }
            // Builds the popups before resetDateTimes, so tv_startDate and tv_endDate exist and
            // receive the day's bounds. It also sets tag_id to -1 and clears the other filters.
            initFilterPop();
            // With no date argument the shift list shows today. Otherwise it shows the whole day
            // parsed from the yyyy-MM-dd string.
            if (TextUtils.isEmpty(startDate)) {
                resetDateTimes(new Date());
            } else {
                resetDateTimes(DateUtil.strToDate(startDate, "yyyy-MM-dd"));
            }
            //查询员工
            getStaffList();
            //查询设备标签
            getDeviceTagList();
            obtainData();
            return;//只响应从交接班进入的参数
        }

        // The cast requires the host to be StoreHomeActivity. Any other host throws
        // ClassCastException here.
        isShowBack = ((StoreHomeActivity) context).isShowBack;//是否需要显示顶部返回按钮
        if (isShowBack) {//true老板总结进入
            // Shop 0 is sent for the boss summary. No popups are built, so every filter click
            // returns early on isShowBack.
            shop_id = "0";
            obtainData();
        } else {//查询指定门店的收款
            loginInfo = UserUtil.getLoginInfo(context);
            if (loginInfo != null) {
                // The login shop_id must parse as an integer. Only a positive value builds the
                // filters and sets shop_id, and other values leave shop_id unset before
                // obtainData.
                if (Integer.valueOf(loginInfo.shop_id) > 0) {
                    //显示筛选条件的三个按钮
                    initFilterPop();
                    //初始化筛选时间
                    resetDateTimes();
                    // Weight 1 uses the login's own shop. Weights 2 and 3 use the shop saved under
                    // storeInfo, if one exists. Both set user_id to empty, so getOrderData sends
                    // no user filter.
                    if (loginInfo.weight == 1) {
                        shop_id = loginInfo.shop_id;
                        mOriginalUserId = "";
                        user_id = mOriginalUserId;
                    } else if (loginInfo.weight == 2 || loginInfo.weight == 3) {
                        //判断是否有保存的门店数据，有则切换到相应的门店下
                        if (SPUtil.contains(context, "storeInfo")) {
                            store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                            if (store != null && store.shop_id != null) {
                                shop_id = store.shop_id;
                                mOriginalUserId = "";
                                user_id = mOriginalUserId;
                            }
                        }
                    }

                    if (!StringUtil.isEmpty(shop_id)) {
                        if (!shop_id.contains(",")) {
                            fastSearchNew();
                        } else {
                            // With several shops selected the quick-search row is hidden, because
                            // presets are per shop.
                            if (search_ll.getVisibility() != View.GONE) {
                                search_ll.setVisibility(View.GONE);
                            }
                        }
                        getStaffList();
                        //查询设备标签
                        getDeviceTagList();
                    }
                }

                // Runs whether or not a shop was resolved above, so the list always makes a first
                // request in store mode.
                obtainData();
            }
        }
    }

    /**
     * Shows the refresh spinner, then after 200 ms hides it and loads page 0. Handler() binds to
     * the calling thread's looper, here the main thread. Two calls in quick succession post two
     * runnables and make two requests.
     */
    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Resetting page here makes every filter change, refresh or event restart from the
                // first page.
                page = 0;
                getOrderData();
            }
        }, 200);
    }

    /**
     * Creates the list adapter and binds it to cash_rv. Load-more and item-click listeners are
     * attached here once.
     */
    private void initCashAdapter() {
        orderList = new ArrayList<>();
        cashAdapter = new StoreOrderCashAdapter(context);
        cash_rv.setLayoutManager(new LinearLayoutManager(context));
        cash_rv.setAdapter(cashAdapter);
        cashAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Increments page before the request. onLoadMoreFailed rolls it back if that page
                // fails, so the next scroll retries the same page.
                page += 1;
                getOrderData();
            }
        }, cash_rv);

        cashAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Boss-summary rows are not clickable, which also avoids reading orderList, since
                // it is not filled in that mode.
                if (isShowBack) {
                    return;
                }
                // position indexes orderList, which holds the same rows in the same order as the
                // adapter because both are cleared and appended together in getOrderData.
                StoreOrder order = orderList.get(position);
                if (order != null) {
                    // A payment row opens the order detail by shop and order id. Any other
                    // order_type is treated as a refund and opens the refund detail by
                    // refund_order_id.
                    if ("收款".equals(order.order_type)) {
                        intent = new Intent(context, StoreOrderDetailActivity.class);
                        intent.putExtra("shop_id", order.shop_id);
                        intent.putExtra("order_id", order.id);
                        startActivity(intent);
                    } else {
                        //跳转到退款的详情
                        intent = new Intent(context, RefundDetailsStateActivity.class);
                        intent.putExtra("refund_id", order.refund_order_id);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Builds the list request from the current filter fields. Optional keys are added only when
     * set, and the callbacks replace, append or end paging depending on the page requested.
     */
    private void getOrderData() {
        Map<String, Object> map = new HashMap<>();
        // Captured so the callbacks compare against the page this request asked for, even if page
        // changes before the reply arrives.
        final int reqPage = page;
        map.put("page", reqPage);
        map.put("shop_id", shop_id);
        map.put("order_type", order_type);
        map.put("version", "2.5.5");
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        if (pay_platform != 0) {
            map.put("pay_platform", pay_platform);
        }
        if (!StringUtil.isEmpty(pay_from)) {
            map.put("pay_from", pay_from);
        }
        // -1 means no tag filter. The local entry with id 0 passes this check and is sent as
        // tag_id 0.
        if (tag_id != -1) {
            map.put("tag_id", tag_id);
        }

        if (!StringUtil.isEmpty(status)) {
            map.put("status", status);
        }
        if (fast_search_id != 0) {
            map.put("fast_search_id", fast_search_id);
        }
        // The range is sent only as a pair. After a new start is picked, end_time is 0, so neither
        // bound is sent until an end is chosen.
        if (start_time != 0 && end_time != 0) {
            map.put("start_time", start_time);
            map.put("end_time", end_time);
        }
        if (isFromShift) {//是否是从交接班记录中点击进入，0是，1不是
            map.put("entrance", "0");
        } else {
            map.put("entrance", "1");
        }
        StoreOrderModelFactory.getInstance(context).v2OrderListGeneral(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int success, Object data) {
                if (success == 200) {
                    storeOrderBean = (StoreOrderBean) data;
                    if (storeOrderBean != null) {//有数据返回
                        // Updates the count and amount header before the list, so the totals
                        // refresh even when the page has no rows.
                        setCashData();
                        List<StoreOrder> list = storeOrderBean.list;
                        if (list != null) {
                            if (list.size() > 0) {
                                // Page 0 replaces both the adapter data and orderList. Later pages
                                // append to both.
                                if (reqPage == 0) {
                                    orderList.clear();
                                    cashAdapter.setNewData(list);
                                } else {
                                    cashAdapter.addData(list);
                                }
                                // The boss summary always stops after the first page, whatever its
                                // size.
                                if (isShowBack) {//老板总结进入，不加载更多
                                    cashAdapter.loadMoreEnd(false);
                                } else {
                                    orderList.addAll(list);
                                    // A page of 15 or more rows allows another load-more, and
                                    // fewer means the last page. For example, 15 rows leaves
                                    // paging open and 7 rows ends it.
                                    if (list.size() >= 15) {
                                        cashAdapter.loadMoreComplete();
                                    } else {
                                        cashAdapter.loadMoreEnd(false);
                                    }
                                }
                            } else {
                                // An empty later page ends paging. An empty first page clears the
                                // adapter so the empty view can show.
                                if (reqPage != 0) {
                                    cashAdapter.loadMoreEnd(false);
                                } else {
                                    cashAdapter.setNewData(null);
                                }
                            }

                            // The empty placeholder follows the adapter's total row count, not the
                            // size of the last page.
                            if (cashAdapter.getData().size() == 0) {
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (empty_rl != null) {
                                    empty_rl.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                } else {
                    // A non-200 reply is treated like a network failure: the page is rolled back
                    // and the reply text is shown as a toast.
                    onLoadMoreFailed(reqPage);
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                onLoadMoreFailed(reqPage);
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * A failed first page only shows a toast. A failed later page decrements page, but only if
     * page still equals the failed request's page, so a refresh that reset page to 0 in between is
     * kept. For example, a failed page 3 leaves page at 2, and the next scroll asks for 3 again.
     */
    private void onLoadMoreFailed(int reqPage) {
        if (reqPage == 0) {
            return;
        }
        if (page == reqPage) {
            page--;
        }
        cashAdapter.loadMoreFail();
    }

    /**
     * Writes the server's total record count and paid amount into the header, both in the bundled
     * alternate font. The amount is shown as sent with a ¥ prefix.
     */
    private void setCashData() {
        if (storeOrderBean != null) {
            Typeface alternate = ResourcesCompat.getFont(context, R.font.alternate);
            if (record_tv != null) {
                record_tv.setTypeface(alternate);
                record_tv.setText(storeOrderBean.count + "");
            }

            if (order_amount_tv != null) {
                order_amount_tv.setTypeface(alternate);
                String amount = "¥" + storeOrderBean.pay_amount;
                order_amount_tv.setText(amount);
            }
        }
    }

    /*查询快捷搜索-高级搜索*/
    private void fastSearchNew() {
        // Loads the three quick-search presets for the current shop and labels the buttons; it is
        // skipped in shift mode. An entry with id 0 is an empty slot and is labelled 无.
        if (isFromShift) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        StoreOrderModelFactory.getInstance(context).fastSearchNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int success, Object data) {
                if (success == 200) {
                    FastSearchNewBean fastSearchNewBean = (FastSearchNewBean) data;
                    if (fastSearchNewBean != null) {
                        if (fastList == null) {
                            fastList = new ArrayList<>();
                        }
                        fastList.clear();
                        fastList.addAll(fastSearchNewBean.list);
                        // Labels are only updated for exactly three entries. Any other count still
                        // replaces fastList and shows the row, but the click handlers then ignore
                        // the buttons.
                        if (fastList.size() == 3) {
                            //快捷查找1
                            FastSearchNew fastSearchNew = fastList.get(0);
                            if (fastSearchNew.id == 0) {
                                if (fast1_tv != null) {
                                    fast1_tv.setText("无");
                                }
                            } else {
                                if (fast1_tv != null) {
                                    fast1_tv.setText(fastSearchNew.name);
                                }
                                // Builds a display string from recent_days: a value of 7 gives
                                // 近7天.
                                if (!StringUtil.isEmpty(fastSearchNew.recent_days)) {
                                    fastSearchNew.recent_days_str = "近" + fastSearchNew.recent_days + "天";
                                }
                            }
                            fastList.set(0, fastSearchNew);
                            //快捷查找2
                            fastSearchNew = fastList.get(1);
                            if (fastSearchNew.id == 0) {
                                if (fast2_tv != null) {
                                    fast2_tv.setText("无");
                                }
                            } else {
                                if (fast2_tv != null) {
                                    fast2_tv.setText(fastSearchNew.name);
                                }
                                if (!StringUtil.isEmpty(fastSearchNew.recent_days)) {
                                    fastSearchNew.recent_days_str = "近" + fastSearchNew.recent_days + "天";
                                }
                            }
                            fastList.set(1, fastSearchNew);

                            //快捷查找3
                            fastSearchNew = fastList.get(2);
                            if (fastSearchNew.id == 0) {
                                if (fast3_tv != null) {
                                    fast3_tv.setText("无");
                                }
                            } else {
                                if (fast3_tv != null) {
                                    fast3_tv.setText(fastSearchNew.name);
                                }
                                if (!StringUtil.isEmpty(fastSearchNew.recent_days)) {
                                    fastSearchNew.recent_days_str = "近" + fastSearchNew.recent_days + "天";
                                }
                            }
                            fastList.set(2, fastSearchNew);
                        }

                        // A successful reply shows the quick-search row. A failed or non-200 reply
                        // hides it and shows the message.
                        if (search_ll != null) {
                            if (search_ll.getVisibility() != View.VISIBLE) {
                                search_ll.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                    if (search_ll != null) {
                        if (search_ll.getVisibility() != View.GONE) {
                            search_ll.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                ToastUtil.getInstanc(context).showToast(data.toString());
                if (search_ll != null) {
                    if (search_ll.getVisibility() != View.GONE) {
                        search_ll.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Dispatches header clicks. Every filter action is ignored in boss mode, and the three filter
     * popups are mutually exclusive.
     */
    @OnClick({R.id.date_rl, R.id.fast1_tv, R.id.fast2_tv, R.id.fast3_tv, R.id.filter_rl, R.id.tag_rl, R.id.search_iv, R.id.data_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.date_rl://筛选-显示日期列表
                if (isShowBack) {//true老板总结进入，不进行筛选
                    return;
                }
                // Closes the other two popups first so only one drop-down is visible under
                // type_line at a time.
                if (tagPop != null && tagPop.isShowing()) {
                    tagPop.dismiss();
                }
                if (cashPop != null && cashPop.isShowing()) {
                    cashPop.dismiss();
                }
                if (datePop != null) {
                    if (datePop.isShowing()) {
                        datePop.dismiss();
                    } else {
                        // The arrow turns up on show. The dismiss listener set in initFilterPop
                        // turns it back down however the popup closes.
                        datePop.showAsDropDown(type_line);
                        date_iv.setImageResource(R.mipmap.blue_up);
                    }
                }
                break;
            case R.id.fast1_tv://快捷查找1
                if (isShowBack) {//true老板总结进入，不进行筛选
                    return;
                }
                // Toggles preset 1. Selecting it highlights the button, stores its id, clears the
                // manual payment filters and resets the range to today. Tapping it again clears
                // the id. In both cases status becomes all and the list reloads. Slot 0 with id 0
                // triggers no reload.
                if (fastList != null && fastList.size() == 3) {
                    //按钮的背景色恢复
                    fast2_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                    fast3_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                    for (int i = 0; i < fastList.size(); i++) {
                        if (i == 0) {
                            if (fastList.get(i).id != 0) {
                                if (fastList.get(i).isSelect) {
                                    //按钮的背景色恢复
                                    fast1_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                                    fastList.get(i).isSelect = false;
                                    fast_search_id = 0;
                                } else {
                                    //修改按钮的背景色
                                    fast1_tv.setBackgroundResource(R.drawable.border_solid_blue_bg_14);
                                    fast_search_id = fastList.get(i).id;
                                    fastList.get(i).isSelect = true;
                                    //重置筛选条件
                                    resetCashFilter();
                                    resetDateTimes();
                                }
                                status = "all";
                                //查询数据
                                obtainData();
                            }
                        } else {
                            if (fastList.get(i).id != 0) {
                                if (fastList.get(i).isSelect) {
                                    fastList.get(i).isSelect = false;
                                }
                            }
                        }
                    }
                }

                break;
            case R.id.fast2_tv://快捷查找2
                if (isShowBack) {//true老板总结进入，不进行筛选
                    return;
                }
                // Same toggle as the first preset button, for the entry at index 1, greying
                // buttons 1 and 3.
                if (fastList != null && fastList.size() == 3) {
                    //按钮的背景色恢复
                    fast1_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                    fast3_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                    for (int i = 0; i < fastList.size(); i++) {
                        if (i == 1) {
                            if (fastList.get(i).id != 0) {
                                if (fastList.get(i).isSelect) {
                                    //按钮的背景色恢复
                                    fast2_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                                    fastList.get(i).isSelect = false;
                                    fast_search_id = 0;
                                } else {
                                    //修改按钮的背景色
                                    fast2_tv.setBackgroundResource(R.drawable.border_solid_blue_bg_14);
                                    fast_search_id = fastList.get(i).id;
                                    fastList.get(i).isSelect = true;
                                    //重置筛选条件
                                    resetCashFilter();
                                    resetDateTimes();
                                }
                                status = "all";
                                //查询数据
                                obtainData();
                            }
                        } else {
                            if (fastList.get(i).id != 0) {
                                if (fastList.get(i).isSelect) {
                                    fastList.get(i).isSelect = false;
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.fast3_tv://快捷查找3
                if (isShowBack) {//true老板总结进入，不进行筛选
                    return;
                }
                // Same toggle as the first preset button, for the entry at index 2, greying
                // buttons 1 and 2.
                if (fastList != null && fastList.size() == 3) {
                    //按钮的背景色恢复
                    fast1_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                    fast2_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                    for (int i = 0; i < fastList.size(); i++) {
                        if (i == 2) {
                            if (fastList.get(i).id != 0) {
                                if (fastList.get(i).isSelect) {
                                    //按钮的背景色恢复
                                    fast3_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                                    fastList.get(i).isSelect = false;
                                    fast_search_id = 0;
                                } else {
                                    //修改按钮的背景色
                                    fast3_tv.setBackgroundResource(R.drawable.border_solid_blue_bg_14);
                                    fast_search_id = fastList.get(i).id;
                                    fastList.get(i).isSelect = true;
                                    //重置筛选条件
                                    resetCashFilter();
                                    resetDateTimes();
                                }
                                status = "all";
                                //查询数据
                                obtainData();
                            }
                        } else {
                            if (fastList.get(i).id != 0) {
                                if (fastList.get(i).isSelect) {
                                    fastList.get(i).isSelect = false;
                                }
                            }
                        }
                    }
                }
                break;
            case R.id.filter_rl://筛选
                if (isShowBack) {//true老板总结进入，不进行筛选
                    return;
                }
                if (datePop != null && datePop.isShowing()) {
                    datePop.dismiss();
                }
                if (tagPop != null && tagPop.isShowing()) {
                    tagPop.dismiss();
                }
                // Toggles the payment and status filter popup after closing the date and tag
                // popups.
                if (cashPop != null) {
                    if (cashPop.isShowing()) {
                        cashPop.dismiss();
                    } else {
                        cashPop.showAsDropDown(type_line);
                        filter_iv.setImageResource(R.mipmap.blue_up);
                    }
                }
                break;
            case R.id.search_iv://快捷搜索
                if (isShowBack) {//true老板总结进入，不进行筛选
                    return;
                }
                // Opens the search screen for the current shop, or shops, passed as shopId.
                intent = new Intent(context, FastSearchActivity.class);
                intent.putExtra("shopId", shop_id);
                startActivity(intent);
                break;
            case R.id.tag_rl:
                if (isShowBack) {//true老板总结进入，不进行筛选
                    return;
                }
                if (datePop != null && datePop.isShowing()) {
                    datePop.dismiss();
                }
                if (cashPop != null && cashPop.isShowing()) {
                    cashPop.dismiss();
                }
                // Toggles the device-tag popup after closing the date and payment popups.
                if (tagPop != null) {
                    if (tagPop.isShowing()) {
                        tagPop.dismiss();
                    } else {
                        tagPop.showAsDropDown(type_line);
                        tag_iv.setImageResource(R.mipmap.blue_up);
                    }
                }
                break;
            case R.id.data_rl://双击回到顶部
                // Treats two taps less than 300 ms apart as a double tap and scrolls to the top.
                // Taps at 1000 and 1200 ms give 200 and scroll. Both times are then zeroed so a
                // third quick tap starts a new pair instead of scrolling again.
                mLastTime = mCurTime;
                mCurTime = System.currentTimeMillis();
                if (mCurTime - mLastTime < 300) {
                    mCurTime = 0;
                    mLastTime = 0;
                    //滑动到顶部
                    if (cash_rv != null) {
                        cash_rv.smoothScrollToPosition(0);
                    }
                }
                break;
        }
    }

    /**
     * Builds the date, tag and payment popups with their adapters and listeners. Each popup
     * changes fields only, and only its confirm button reloads the list. It ends by clearing the
     * payment, status and tag filters.
     */
    private void initFilterPop() {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_filter_date, null);
        // Non-focusable and full width. The ColorDrawable background lets the popup be dismissed
        // and fires the dismiss listener.
        datePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        datePop.setBackgroundDrawable(new ColorDrawable());
        datePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (date_iv != null) {
                    date_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });
        // The layout's bg_iv covers the area outside the content, so tapping it closes the popup.
        ImageView bg_iv = view.findViewById(R.id.bg_iv);
        bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                datePop.dismiss();
            }
        });

        times_rv = (RecyclerView) view.findViewById(R.id.times_rv);
        // Five columns, one per entry in timeList.
        times_rv.setLayoutManager(new GridLayoutManager(context, 5));
        times_rv.addItemDecoration(new SpaceDecoration(5, DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 10), false));
        dateAdapter = new PopDateAdapter();
        times_rv.setAdapter(dateAdapter);
        dateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (dateAdapter != null) {
                    dateAdapter.setSelctPosition(position);
                }
                defCal = Calendar.getInstance();
                defCal.setTime(new Date());
                if (position == 0) {//当天
                    defCal.set(Calendar.HOUR_OF_DAY, 0);//时-设置的是24小时
                    defCal.set(Calendar.MINUTE, 0);//分
                    defCal.set(Calendar.SECOND, 0);//秒
                }
                if (position == 1) {//近7天
                    defCal.add(Calendar.DAY_OF_MONTH, -7);
                }
                if (position == 2) {//近10天
                    defCal.add(Calendar.DAY_OF_MONTH, -10);
                }
                if (position == 3) {//近30天
                    defCal.add(Calendar.DAY_OF_MONTH, -30);
                }
                if (position == 4) {//本月
                    defCal.set(Calendar.DAY_OF_MONTH, 1);//设置为1号,当前日期既为本月第一天
                    defCal.set(Calendar.HOUR_OF_DAY, 0);//时-设置的是24小时
                    defCal.set(Calendar.MINUTE, 0);//分
                    defCal.set(Calendar.SECOND, 0);//秒
                }

                start_time = defCal.getTimeInMillis() / 1000;//秒时间戳
                startTimeStr = DateUtil.getFullDate(defCal.getTime());
                if (tv_startDate != null) {
                    tv_startDate.setText(startTimeStr);
                }

                defCal.setTime(new Date());
                defCal.set(Calendar.HOUR_OF_DAY, 23);//时-设置的是24小时
                defCal.set(Calendar.MINUTE, 59);//分
                defCal.set(Calendar.SECOND, 59);//秒

                end_time = defCal.getTimeInMillis() / 1000;
                endTimeStr = DateUtil.getFullDate(defCal.getTime());
                if (tv_endDate != null) {
                    tv_endDate.setText(endTimeStr);
                }
            }
        });
        // The start picker allows from two years ago up to now. Picking a start clears the end,
        // which must then be chosen again.
        tv_startDate = (TextView) view.findViewById(R.id.tv_startDate);
        tv_endDate = (TextView) view.findViewById(R.id.tv_endDate);
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isClick()) {
                    return;
                }
                minCal = Calendar.getInstance();
                minCal.add(Calendar.YEAR, -2);//设置两年前
                maxCal = Calendar.getInstance();
                maxCal.setTime(new Date());
                showTimePicker("开始时间", view);
            }
        });

        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!ClickUtil.isClick()) {
                    return;
                }
                // The end picker is limited to the chosen start plus three months: a start on the
                // 1st of one month allows up to the 1st three months later.
                minCal = Calendar.getInstance();//当前时间
                minCal.setTimeInMillis(start_time * 1000);
                maxCal = Calendar.getInstance();
                maxCal.setTimeInMillis(start_time * 1000);
                maxCal.add(Calendar.MONTH, 3);
                showTimePicker("结束时间", view);
            }
        });

        TextView reset_tv = (TextView) view.findViewById(R.id.reset_tv);
        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Restores today's full-day range and clears the highlighted date preset, without
                // reloading.
                resetDateTimes();
            }
        });

        TextView sure_tv = (TextView) view.findViewById(R.id.sure_tv);
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // end_time is 0 only after a new start was picked with no end, so confirming is
                // refused until an end is chosen.
                if (end_time == 0) {
                    ToastUtil.getInstanc(context).showToast("请选择结束时间");
                } else {
                    if (datePop != null && datePop.isShowing()) {
                        datePop.dismiss();
                    }

                    if (date_tv != null) {
                        date_tv.setText(startTimeStr + "至" + endTimeStr);
                    }

                    // Confirming a manual range drops the active quick-search preset, then reloads
                    // from page 0 with the header showing the new range.
                    resetFastSearch();

                    //筛选数据
                    obtainData();
                }
            }
        });

        View device_tag_view = LayoutInflater.from(context).inflate(R.layout.pop_filter_tag, null);
        tagPop = new PopupWindow(device_tag_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        tagPop.setBackgroundDrawable(new ColorDrawable());
        tagPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (tag_iv != null) {
                    tag_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });
        ImageView tag_bg_iv = device_tag_view.findViewById(R.id.bg_iv);
        tag_bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tagPop.dismiss();
            }
        });
        tags_rv = device_tag_view.findViewById(R.id.device_tag_rv);
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // Flow layout lets tag chips of different widths wrap across lines.
        tags_rv.setLayoutManager(flowLayoutManager);
        tags_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10)));
        tagAdapter = new PopDeviceTagAdapter();
        tags_rv.setAdapter(tagAdapter);

        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Entries with id -1 clear the tag filter without moving the highlight. Any other
                // entry, including the local id 0 entry, is highlighted and becomes tag_id.
                if (tagList != null && tagList.size() > 0) {
                    deviceTag = tagList.get(position);
                    if (deviceTag.id != -1) {
                        tagAdapter.setSelctPosition(position);
                        tag_id = deviceTag.id;
                    } else {
                        tag_id = deviceTag.id;
                    }
                }
            }
        });

        TextView tag_reset_tv = device_tag_view.findViewById(R.id.tag_reset_tv);
        tag_reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the highlight and the tag filter, without reloading until the confirm
                // button.
                tagAdapter.setSelctPosition(-1);
                tag_id = -1;
            }
        });

        TextView tag_sure_tv = device_tag_view.findViewById(R.id.tag_sure_tv);
        tag_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the chosen tag: closes the popup, drops the quick-search preset and
                // reloads page 0.
                tagPop.dismiss();
                resetFastSearch();
                //筛选数据
                obtainData();
            }
        });


        View cash_filter_view = LayoutInflater.from(context).inflate(R.layout.pop_filter_cash, null);
        cashPop = new PopupWindow(cash_filter_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        cashPop.setBackgroundDrawable(new ColorDrawable());
        cashPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (filter_iv != null) {
                    filter_iv.setImageResource(R.mipmap.gray_down);
                }
            }
        });
        ImageView cash_bg_iv = cash_filter_view.findViewById(R.id.bg_iv);
        cash_bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cashPop.dismiss();
            }
        });

        // Views for the three payment-platform options. Each click handler highlights its own
        // option in the selected color and greys the other two.
        alipay_tv = (TextView) cash_filter_view.findViewById(R.id.alipay_tv);
        wechat_tv = (TextView) cash_filter_view.findViewById(R.id.wechat_tv);
        other_tv = (TextView) cash_filter_view.findViewById(R.id.other_tv);
        //默认不选中
        alipay_tv.setTextColor(getResources().getColor(R.color.color_212121));

        LinearLayout alipay_ll = (LinearLayout) cash_filter_view.findViewById(R.id.alipay_ll);
        alipay_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option writes one code into pay_platform, and getOrderData sends it when it
                // is nonzero.
                pay_platform = 1;//2微信 1支付宝 10其他
                alipay_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                wechat_tv.setTextColor(getResources().getColor(R.color.color_212121));
                other_tv.setTextColor(getResources().getColor(R.color.color_212121));
            }
        });

        LinearLayout wechat_ll = (LinearLayout) cash_filter_view.findViewById(R.id.wechat_ll);
        wechat_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_platform = 2;//2微信 1支付宝 10其他
                wechat_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                alipay_tv.setTextColor(getResources().getColor(R.color.color_212121));
                other_tv.setTextColor(getResources().getColor(R.color.color_212121));
            }
        });

        LinearLayout other_ll = (LinearLayout) cash_filter_view.findViewById(R.id.other_ll);
        other_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_platform = 10;//2微信 1支付宝 10其他
                other_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                alipay_tv.setTextColor(getResources().getColor(R.color.color_212121));
                wechat_tv.setTextColor(getResources().getColor(R.color.color_212121));
            }
        });

        face_tv = (TextView) cash_filter_view.findViewById(R.id.face_tv);
        scan_tv = (TextView) cash_filter_view.findViewById(R.id.scan_tv);
        balance_tv = (TextView) cash_filter_view.findViewById(R.id.balance_tv);

        //默认不选中
        face_tv.setTextColor(getResources().getColor(R.color.color_212121));
        LinearLayout face_ll = cash_filter_view.findViewById(R.id.face_ll);
        face_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Face payment and scan payment are sent as pay_from values facePay and pay.
                pay_from = "facePay";//facePay人脸支付，pay 扫码支付
                face_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                scan_tv.setTextColor(getResources().getColor(R.color.color_212121));
                balance_tv.setTextColor(getResources().getColor(R.color.color_212121));
            }
        });
        LinearLayout scan_ll = cash_filter_view.findViewById(R.id.scan_ll);
        scan_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pay_from = "pay";//facePay人脸支付，pay 扫码支付
                scan_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                face_tv.setTextColor(getResources().getColor(R.color.color_212121));
                balance_tv.setTextColor(getResources().getColor(R.color.color_212121));
            }
        });

        LinearLayout balance_ll = cash_filter_view.findViewById(R.id.balance_ll);
        balance_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                balance_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                face_tv.setTextColor(getResources().getColor(R.color.color_212121));
                scan_tv.setTextColor(getResources().getColor(R.color.color_212121));
            }
        });

        cash_tv = cash_filter_view.findViewById(R.id.cash_tv);//收款
        refund_tv = cash_filter_view.findViewById(R.id.refund_tv);//退款
        TextView recharge_tv = cash_filter_view.findViewById(R.id.recharge_tv);//充值
        TextView consume_tv = cash_filter_view.findViewById(R.id.consume_tv);//其他消费
        //默认不选中
        cash_tv.setTextColor(getResources().getColor(R.color.color_212121));

        LinearLayout cash_ll = cash_filter_view.findViewById(R.id.cash_ll);
        cash_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing payments sets status to done and narrows the status chips to the single
                // success label. statusList is the list handed to statusAdapter, and the selection
                // is cleared.
                status = "done";//收款成功
                cash_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                refund_tv.setTextColor(getResources().getColor(R.color.color_212121));
                recharge_tv.setTextColor(getResources().getColor(R.color.color_212121));
                consume_tv.setTextColor(getResources().getColor(R.color.color_212121));
                if (statusAdapter != null && statusList != null) {
                    statusList.clear();
                    statusList.add("收款成功");
                    statusAdapter.setSelctPosition(-1);
                }
            }
        });

        LinearLayout refund_ll = cash_filter_view.findViewById(R.id.refund_ll);
        refund_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing refunds sends status refund and offers the three refund sub-states as
                // chips.
                status = "refund";//全部退款
                refund_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                cash_tv.setTextColor(getResources().getColor(R.color.color_212121));
                recharge_tv.setTextColor(getResources().getColor(R.color.color_212121));
                consume_tv.setTextColor(getResources().getColor(R.color.color_212121));
                if (statusAdapter != null && statusList != null) {
                    statusList.clear();
                    statusList.add("退款中");
                    statusList.add("退款成功");
                    statusList.add("退款失败");
                    statusAdapter.setSelctPosition(-1);
                }
            }
        });

        LinearLayout recharge_ll = cash_filter_view.findViewById(R.id.recharge_ll);
        recharge_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recharge_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                refund_tv.setTextColor(getResources().getColor(R.color.color_212121));
                cash_tv.setTextColor(getResources().getColor(R.color.color_212121));
                consume_tv.setTextColor(getResources().getColor(R.color.color_212121));
                if (statusAdapter != null && statusList != null) {
                    statusList.clear();
                    statusAdapter.setSelctPosition(-1);
                }
            }
        });

        LinearLayout consume_ll = cash_filter_view.findViewById(R.id.consume_ll);
        consume_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                consume_tv.setTextColor(getResources().getColor(R.color.color_4287FF));
                recharge_tv.setTextColor(getResources().getColor(R.color.color_212121));
                refund_tv.setTextColor(getResources().getColor(R.color.color_212121));
                cash_tv.setTextColor(getResources().getColor(R.color.color_212121));
                if (statusAdapter != null && statusList != null) {
                    statusList.clear();
                    statusAdapter.setSelctPosition(-1);
                }
            }
        });

        status_rv = cash_filter_view.findViewById(R.id.status_rv);
        status_rv.setNestedScrollingEnabled(false);
        status_rv.setLayoutManager(new GridLayoutManager(context, 4));
        status_rv.addItemDecoration(new SpaceDecoration(4, DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 10), false));
        statusAdapter = new FilterStatusAdapter();
        status_rv.setAdapter(statusAdapter);
        // Maps a chip label to a server status in two steps, label to number and number to string:
        // 退款成功 gives 2, which gives refund_done. A label not listed leaves status unchanged.
        statusAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                statusAdapter.setSelctPosition(position);
                if (statusList != null && statusList.size() > 0) {
                    String pay_status = statusList.get(position);
                    int status_id = -1;
                    switch (pay_status) {
                        case "退款中":
                            status_id = 1;
                            break;
                        case "退款成功":
                            status_id = 2;
                            break;
                        case "收款成功":
                            status_id = 0;
                            break;
                        case "退款失败":
                            status_id = 3;
                            break;
                    }
                    switch (status_id) {
                        case 0:
                            status = "done";
                            break;
                        case 1:
                            status = "refund_ing";
                            break;
                        case 2:
                            status = "refund_done";
                            break;
                        case 3:
                            status = "refund_fail";
                            break;
                    }
                }
            }
        });
        // Created once with all four labels. The category clicks and resetCashFilter rewrite this
        // same list in place.
        if (statusList == null) {
            statusList = new ArrayList<>();
            statusList.add("收款成功");
            statusList.add("退款中");
            statusList.add("退款成功");
            statusList.add("退款失败");
        }
        statusAdapter.setNewData(statusList);

        staff_rv = cash_filter_view.findViewById(R.id.staff_rv);
        staff_rv.setNestedScrollingEnabled(false);
        staff_rv.setLayoutManager(new GridLayoutManager(context, 4));
        staff_rv.addItemDecoration(new SpaceDecoration(4, DensityUtil.dip2px(context, 4), DensityUtil.dip2px(context, 10), false));
        // Both lists start empty here, so the staff chips are empty until they are filled. A
        // chip's position indexes mUserList.
        staffList = new ArrayList<>();
        mUserList = new ArrayList<>();
        staffAdapter = new FilterStatusAdapter();
        staff_rv.setAdapter(staffAdapter);
        staffAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                staffAdapter.setSelctPosition(position);
                // Selecting a staff chip replaces user_id, and resetCashFilter restores
                // mOriginalUserId.
                user_id = mUserList.get(position).getUser_id();
            }
        });

        TextView reset_cash_tv = cash_filter_view.findViewById(R.id.reset_tv);
        reset_cash_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetCashFilter();
            }
        });

        TextView sure_cash_tv = cash_filter_view.findViewById(R.id.sure_tv);
        sure_cash_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applies the payment filters: closes the popup, drops the quick-search preset and
                // reloads page 0.
                cashPop.dismiss();
                resetFastSearch();
                //筛选数据
                obtainData();
            }
        });

        // The order of these labels must match the position branches in the date preset listener
        // above.
        if (timeList == null) {
            timeList = new ArrayList<>();
            timeList.add("今天");
            timeList.add("近7天");
            timeList.add("近10天");
            timeList.add("近30天");
            timeList.add("本月");
        }
        dateAdapter.setNewData(timeList);

        // tagList is created here, and getDeviceTagList ignores replies while it is still null.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }

        if (staffList == null) {
            staffList = new ArrayList<>();
        }
        staffAdapter.setNewData(staffList);

        // Starting values: no platform, source, status or tag filter is sent by getOrderData.
        pay_platform = 0;
        pay_from = "";
        status = "";
        tag_id = -1;
    }

    private void getStaffList() {
    }

    /**
     * Resets the range to the whole of today.
     */
    private void resetDateTimes() {
        resetDateTimes(new Date());
    }

    /**
     * Sets the range to the whole given day, from 00:00:00 to 23:59:59, and updates the popup
     * fields, the header and the date preset highlight. The two bounds are normally 86399 seconds
     * apart.
     */
    private void resetDateTimes(Date date) {
        defCal = Calendar.getInstance();
        defCal.setTime(date);
        defCal.set(Calendar.HOUR_OF_DAY, 0);//时-设置的是24小时
        defCal.set(Calendar.MINUTE, 0);//分
        defCal.set(Calendar.SECOND, 0);//秒
        start_time = defCal.getTimeInMillis() / 1000;//秒时间戳
        startTimeStr = DateUtil.getFullDate(defCal.getTime());
        if (tv_startDate != null) {
            tv_startDate.setText(startTimeStr);
        }

        // Reuses the same calendar without changing its date, so the end stays on the same day as
        // the start.
        defCal.set(Calendar.HOUR_OF_DAY, 23);//时-设置的是24小时
        defCal.set(Calendar.MINUTE, 59);//分
        defCal.set(Calendar.SECOND, 59);//秒

        end_time = defCal.getTimeInMillis() / 1000;
        endTimeStr = DateUtil.getFullDate(defCal.getTime());
        if (tv_endDate != null) {
            tv_endDate.setText(endTimeStr);
        }
        if (date_tv != null) {
            date_tv.setText(startTimeStr + "至" + endTimeStr);
        }
        if (dateAdapter != null) {
            dateAdapter.setSelctPosition(-1);
        }
    }

    /**
     * Clears the preset id and greys all three preset buttons. Called whenever a manual filter is
     * confirmed.
     */
    private void resetFastSearch() {
        fast_search_id = 0;
        fast1_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
        fast2_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
        fast3_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
    }

    /**
     * Restores every payment and status option to unselected, refills the status chips, clears the
     * staff selection and restores the original user. It reads the popup views, so initFilterPop
     * must have run first.
     */
    private void resetCashFilter() {
        alipay_tv.setTextColor(getResources().getColor(R.color.color_212121));
        wechat_tv.setTextColor(getResources().getColor(R.color.color_212121));
        other_tv.setTextColor(getResources().getColor(R.color.color_212121));
        face_tv.setTextColor(getResources().getColor(R.color.color_212121));
        scan_tv.setTextColor(getResources().getColor(R.color.color_212121));
        balance_tv.setTextColor(getResources().getColor(R.color.color_212121));
        cash_tv.setTextColor(getResources().getColor(R.color.color_212121));
        refund_tv.setTextColor(getResources().getColor(R.color.color_212121));
        ((TextView) cashPop.getContentView().findViewById(R.id.recharge_tv)).setTextColor(getResources().getColor(R.color.color_212121));
        ((TextView) cashPop.getContentView().findViewById(R.id.consume_tv)).setTextColor(getResources().getColor(R.color.color_212121));
        if (statusList != null) {
            statusList.clear();
            statusList.add("收款成功");
            statusList.add("退款中");
            statusList.add("退款成功");
            statusList.add("退款失败");

            if (statusAdapter != null) {
                statusAdapter.setSelctPosition(-1);
            }
        }

        if (staffList != null) {
            if (staffAdapter != null) {
                staffAdapter.setSelctPosition(-1);
            }
        }
        //恢复到进入时的userId
        user_id = mOriginalUserId;

        pay_platform = 0;
        // Unlike the starting values, pay_from and status become all here and are then sent, while
        // pay_platform 0 is omitted.
        pay_from = "all";
        status = "all";
    }

    /**
     * Requests the device tags for shop_id and fills the tag chips. A failure shows the message as
     * a toast and leaves the current chips in place.
     */
    private void getDeviceTagList() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        DeviceModelFactory.getInstance(context).getDeviceTagList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int success, Object data) {
                if (success == 200) {
                    DeviceTagListBean bean = (DeviceTagListBean) data;
                    if (bean != null && bean.list != null && tagList != null) {
                        // tagList is created in initFilterPop. When the popups were never built,
                        // the reply is ignored.
                        tagList.clear();
                        tagList.addAll(bean.list);

                        // A local entry with id 0 is put first, but only when the server returned
                        // at least one tag. On an empty reply, the chips are cleared and the tag
                        // filter is dropped.
                        if (tagList.size() != 0 && tagAdapter != null) {
                            //标签列表新增一个标签
                            DeviceTag deviceTag = new DeviceTag();
                            deviceTag.id = 0;
                            deviceTag.name = "手机";
                            tagList.add(0, deviceTag);
                            tagAdapter.setNewData(tagList);
                        } else if (tagAdapter != null) {
                            tagAdapter.setSelctPosition(-1);
                            tagAdapter.setNewData(tagList);
                            tag_id = -1;
                        }

                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Shows one date-time picker at a time, replacing any open one. It starts at start_time even
     * for the end field, and its range comes from minCal and maxCal set by the caller.
     * onTimeSelect branches on the clicked view passed to show.
     */
    private void showTimePicker(final String title, View view) {
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        selectedCal = Calendar.getInstance();
        selectedCal.setTimeInMillis(start_time * 1000);

        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                switch (v.getId()) {
                    case R.id.tv_startDate://开始时间的选取完成的回调
                        // A picked start gets second 0 and clears end_time, so a stale end can
                        // never precede the new start. The preset and date chip are cleared too.
                        date.setSeconds(0);//分时秒中的秒归为0
                        start_time = date.getTime() / 1000;//秒时间戳
                        startTimeStr = DateUtil.formateDate(start_time);
                        if (tv_startDate != null) {
                            tv_startDate.setText(startTimeStr);
                        }

                        end_time = 0;
                        if (tv_endDate != null) {
                            tv_endDate.setText("");
                        }
                        //按钮的背景色恢复
                        fast_search_id = 0;
                        fast1_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                        fast2_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                        fast3_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);

                        if (dateAdapter != null) {
                            dateAdapter.setSelctPosition(-1);
                        }
                        break;
                    case R.id.tv_endDate://结束时间的选取完成的回调
                        if (start_time == 0) {
                            // The end cannot be set before a start exists.
                            return;
                        }
                        // A picked end gets second 59 and is rejected if it is before the start: a
                        // start at 10:00:00 and an end picked at 09:30 give 09:30:59, which is
                        // cleared with a toast.
                        date.setSeconds(59);//分时秒中的秒设为59
                        end_time = date.getTime() / 1000;//秒时间戳
                        if (end_time < start_time) {
                            end_time = 0;
                            tv_endDate.setText("");
                            ToastUtil.getInstanc(context).showToast("结束时间不能小于开始时间");
                            return;
                        }
                        endTimeStr = DateUtil.getFullDate(date);
                        if (tv_endDate != null) {
                            tv_endDate.setText(endTimeStr);
                        }

                        //按钮的背景色恢复
                        fast_search_id = 0;
                        fast1_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                        fast2_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);
                        fast3_tv.setBackgroundResource(R.drawable.solid_gray_bg_14);

                        if (dateAdapter != null) {
                            dateAdapter.setSelctPosition(-1);
                        }
                        break;
                }
            }
        }).setType(new boolean[]{true, true, true, true, true, false})
                .setTitleSize(16)
                .setSubCalSize(14)
                .setCancelColor(0xFF212121)
                .setSubmitColor(0xFF4287FF)
                .setRangDate(minCal, maxCal)//起始终止年月日设定
                .setDate(selectedCal)
                .isCenterLabel(false) //是否显示为中心标签，禁用每一项的单位
                .isDialog(true) //是否设置为对话框显示
                .build();
        // In dialog mode the picker is docked to the bottom at full width, with a slide animation
        // and a 30 percent dim behind it.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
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

        if (pvTime != null) {
            pvTime.setTitleText(title);
            pvTime.show(view, true);
        }
    }

    /**
     * Handles app-wide messages on the main thread. Three of them are matched on getData, while
     * switching shops is matched on getMsg.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if ("updateFastSearch".equals(event.getData())) {
            //查询快捷搜索
            fastSearchNew();
        }

        if ("updateCashData".equals(event.getData())) {
            //查询数据
            obtainData();
        }

        // After a shop switch, the new shop from storeInfo reloads the presets (or hides them for
        // several shops), staff, tags and orders. Nothing changes if no shop id is stored.
        if ("updateShopInfo".equals(event.getMsg())) {//切换门店
            if (SPUtil.contains(context, "storeInfo")) {
                store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                if (store != null && store.shop_id != null) {
                    shop_id = store.shop_id;
                    if (!StringUtil.isEmpty(shop_id)) {
                        //查询快捷搜索
                        if (!shop_id.contains(",")) {
                            //查询快捷搜索
                            fastSearchNew();
                        } else {
                            if (search_ll.getVisibility() != View.GONE) {
                                search_ll.setVisibility(View.GONE);
                            }
                        }
                        getStaffList();
                        getDeviceTagList();
                        obtainData();
                    }
                }
            }
        }

        // Closes any open filter popup or time picker when asked by another screen.
        if ("hidePop".equals(event.getData())) {//收起筛选展开的弹框
            if (datePop != null && datePop.isShowing()) {
                datePop.dismiss();
            }
            if (tagPop != null && tagPop.isShowing()) {
                tagPop.dismiss();
            }
            if (cashPop != null && cashPop.isShowing()) {
                cashPop.dismiss();
            }
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
            }
        }
    }

    /**
     * When a pager hides this page, open popups and the picker are closed so they don't stay over
     * another page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d("isVisibleToUser==" + isVisibleToUser);
        if (!isVisibleToUser) {
            if (datePop != null && datePop.isShowing()) {
                datePop.dismiss();
            }
            if (tagPop != null && tagPop.isShowing()) {
                tagPop.dismiss();
            }
            if (cashPop != null && cashPop.isShowing()) {
                cashPop.dismiss();
            }
            if (pvTime != null && pvTime.isShowing()) {
                pvTime.dismiss();
            }
        }
    }

    /**
     * Dismisses and releases the popups and picker before the view goes, then stops receiving
     * EventBus messages.
     */
    @Override
    public void onDestroy() {
        if (datePop != null) {
            datePop.dismiss();
            datePop = null;
        }
        if (tagPop != null) {
            tagPop.dismiss();
            tagPop = null;
        }
        if (cashPop != null) {
            cashPop.dismiss();
            cashPop = null;
        }
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        super.onDestroy();
        //解注册EventBus
        EventBus.getDefault().unregister(this);
    }
}
