/*
 * Shows a store performance dashboard. It works out which shop id to query from the login record
 * or from a persisted "storeInfo" entry, then requests an analysis summary for that shop and a
 * date range. The returned figures are written into the bound text views. The range is either a
 * keyword set by the quick-filter tabs or a "start,end" pair from the custom-range popup and its
 * date picker. shop_id and dateStr are shared state read by every request. Switching shops writes
 * "storeInfo" and posts an "updateShopInfo" EventBus event, which this fragment also receives and
 * uses to reload.
 */
package com.lanreren.fmstore.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.lanreren.fmstore.activity.StoreCommentActivity;
import com.lanreren.fmstore.adapter.AnalysisTagTypeAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreAnalysisBean;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.widget.SelectShopPopupWindow;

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
 * 门店分析
 */
public class StoreAnalysisFragment extends BaseFragment {
    /**
     * Shows the chosen shop name or a generic heading. Only when enabled, which the setup gives
     * weight 2 and 3 logins, does tapping it open the shop chooser.
     */
    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Hidden in initView for logins with a positive shop id and weight 1, and shown for all
     * others.
     */
    @BindView(R.id.view_analysis_transaction)
    View mViewAnalysisTransaction;

    /**
     * Tapping settle_iv opens the second hint bubble; tapping question_iv opens the first.
     */
    @BindView(R.id.settle_iv)
    ImageView settle_iv;

    @BindView(R.id.question_iv)
    ImageView question_iv;

    //0.日期切换（查询）
    @BindView(R.id.ll_zt1)
    LinearLayout ll_zt1;
    /**
     * These rows, together with ll_zt1, are visible only while the today tab is selected. Every
     * other tab and the custom range hide them.
     */
    @BindView(R.id.ll_zt2)
    LinearLayout ll_zt2;
    @BindView(R.id.ll_zt3)
    LinearLayout ll_zt3;
    @BindView(R.id.ll_zt4)
    LinearLayout ll_zt4;
    @BindView(R.id.ll_zt5)
    LinearLayout ll_zt5;

    //1.1 消费人数
    @BindView(R.id.tv_person)
    TextView tv_person;
    //1.2 消费人数同比
    @BindView(R.id.tv_person_diff)
    TextView tv_person_diff;
    //2.1 订单数量
    @BindView(R.id.tv_order)
    TextView tv_order;
    //2.2 订单数量同比
    @BindView(R.id.tv_order_diff)
    TextView tv_order_diff;
    //3.1 评价数量
    @BindView(R.id.tv_comment_num)
    TextView tv_comment_num;
    //3.2 评价数量同比
    @BindView(R.id.tv_comment_diff)
    TextView tv_comment_diff;
    //4.1 应收总额
    @BindView(R.id.tv_receipt_amount)
    TextView tv_receipt_amount;
    //4.2 应收总额同比
    @BindView(R.id.tv_diff_receipt_amount)
    TextView tv_diff_receipt_amount;
    //5.1 实收总额
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    //5.2 实收总额同比
    @BindView(R.id.tv_diff_pay_amount)
    TextView tv_diff_pay_amount;
    //6 结算 --> 应收
    @BindView(R.id.tv_receipt)
    TextView tv_receipt;
    //7 结算 --> 退款（或赠送）
    @BindView(R.id.tv_refund_amount)
    TextView tv_refund_amount;

    //8.评价--总评价、好评率、差评率
    @BindView(R.id.tv_comment)
    TextView tv_comment;
    @BindView(R.id.tv_comment_good)
    TextView tv_comment_good;
    @BindView(R.id.tv_comment_bad)
    TextView tv_comment_bad;

    //快速筛选 - recycleview
    @BindView(R.id.rv_tag_time)
    RecyclerView rv_tag_time;
    /**
     * Anchor under which the custom-range popup drops down.
     */
    @BindView(R.id.date_rl)
    RelativeLayout date_rl;

    /**
     * Latest successful analysis response, kept after it is rendered.
     */
    private StoreAnalysisBean storeAnalysisBean;
    //点击气泡
    private PopupWindow hintPop, hint2Pop;
    //时间选择器
    private TimePickerView pvDate;
    /**
     * Built once in initDateFilterPop. Its dismiss listener clears the tab highlight, so any code
     * that dismisses it must set the highlight afterwards.
     */
    private PopupWindow datePop;

    private AnalysisTagTypeAdapter tagTypeAdapter;
    /**
     * Order matters: index 0 to 4 here matches the cases of the tab click switch in
     * initAnalysisView.
     */
    private List<String> tagTypeList = new ArrayList<>();
    /**
     * startDateStr and endDateStr mirror the text of the two date fields inside the custom-range
     * popup. They may be emptied when a pick is rejected.
     */
    private String endDateStr;
    private String startDateStr;
    /**
     * Sent as the "date" request parameter. For a custom range it holds the two field texts joined
     * by a comma.
     */
    private String dateStr; //yesterday today recent7 recent30 startDate,endDate
    /**
     * Stays null until initAnalysisView sets it to "today". onEvent uses it as a sign that the
     * view is ready, and the "more" tab uses it to prefill the range fields.
     */
    private String selectTab;

    private StoreBean store;
    /**
     * Either a single id, "0" when the host activity shows a back button, or a comma-separated id
     * list, which selects the generic title.
     */
    private String shop_id;
    private String shop_name;
    private LoginInfo loginInfo;
    /**
     * Created together with shopPop, and only for weight 2 or 3 logins. It stays null for every
     * other login path.
     */
    private List<StoreBean> shopList;
    private SelectShopPopupWindow shopPop;
    private Intent intent;
    private int shopIdI;
    /**
     * startCal and endCal bound the picker from two years ago to today, and selectedCal is its
     * initial date. defCal is rebuilt on each pick.
     */
    private Calendar defCal, startCal, endCal, selectedCal;
    /**
     * tv_startDate and tv_endDate live in the popup layout, not in the fragment layout, so they
     * stay null until initDateFilterPop has inflated it.
     */
    private TextView tv_startDate;
    private TextView tv_endDate;
    private boolean isShowBack;

    /**
     * Layout inflated by the base class; the bound views above come from it.
     */
    @Override
    public int setContentView() {
        return R.layout.fragment_store_analysis;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registering here and unregistering in onDestroy covers the whole fragment lifetime.
        // Events can therefore arrive before initView has run.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A pull-to-refresh reloads with whatever shop_id and dateStr currently hold.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                obtainData();
            }
        });
        // Integer.valueOf needs loginInfo.shop_id to be a plain integer string, or it throws
        // NumberFormatException.
        LoginInfo loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            if (Integer.valueOf(loginInfo.shop_id) > 0 && loginInfo.weight == 1) {
                mViewAnalysisTransaction.setVisibility(View.GONE);
            } else {
                mViewAnalysisTransaction.setVisibility(View.VISIBLE);
            }
        }
        // Order is needed: the tabs set the default "today" range first, and the date popup
        // creates tv_startDate, tv_endDate and the picker before the first load can use them.
        initAnalysisView();
        initDateFilterPop();
        initAnalysisData();
    }

    /**
     * Decides the shop to query. A host activity that shows back gets shop "0". A shop login with
     * weight 1 gets its own fixed shop. Weight 2 or 3 fetches a shop list and lets the user
     * choose. A login whose shop id is 0 or below queries that id directly.
     */
    private void initAnalysisData() {
        // The host activity must be a StoreHomeActivity, or this cast throws.
        isShowBack = ((StoreHomeActivity) context).isShowBack;
        if (isShowBack) {
            title_tv.setText("经营分析");
            title_tv.setEnabled(false);
            title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            shop_id = "0";
            // Shop "0" is requested with the title fixed and its drop-down arrow removed.
            obtainData();
            return;
        }
        loginInfo = UserUtil.getLoginInfo(context);
        if (null != loginInfo) {
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            // A positive shop id with a weight other than 1, 2 or 3 only sets the title. No
            // shop_id is assigned and no request is made here.
            if (shopIdI > 0) {
                title_tv.setText("经营分析");
                if (loginInfo.weight == 1) {
                    title_tv.setEnabled(false);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    shop_id = loginInfo.shop_id;
                    obtainData();
                } else if (loginInfo.weight == 2 || loginInfo.weight == 3) {
                    title_tv.setEnabled(true);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
                    // The chooser must exist before obtainStoreList, whose callback fills shopPop
                    // and shopList.
                    initShopBottomDialog();
                    obtainStoreList();
                }
            } else {
                title_tv.setEnabled(false);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                shop_id = loginInfo.shop_id;
                obtainData();
            }
        }
    }

    /**
     * Shows the refresh spinner, unless a pull gesture already started it, then requests data.
     * getShopAnalysisInfo stops the spinner on both success and failure.
     */
    private void obtainData() {
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // Handler() binds to the calling thread's looper, which is the main thread here. The
        // request therefore starts about 200 ms after the spinner appears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getShopAnalysisInfo();
            }
        }, 200);
    }

    /**
     * Loads the shop last saved under "storeInfo". Called only once the shop list has arrived.
     */
    private void initDataByShopId() {
        if (SPUtil.contains(context, "storeInfo")) {
            store = (StoreBean) SPUtil.getObject(context, "storeInfo");
            if (null != store) {
                shop_id = store.shop_id;
                shop_name = store.shop_name;
                // A comma-separated id list means several shops, so the generic heading is shown
                // instead of one shop name.
                if (StringUtil.isEmpty(shop_id) || !shop_id.contains(",")) {
                    title_tv.setText(shop_name);
                } else {
                    title_tv.setText("经营分析");
                }
            }
        }

        // If nothing was ever saved, shop_id stays null for this path and no request is made until
        // a shop is picked.
        if (!StringUtil.isEmpty(shop_id)) {
            obtainData();
        }
    }

    /**
     * Sets up the shop chooser. Dismissing it restores the dimmed background and the down arrow
     * that onClick swapped for an up arrow.
     */
    private void initShopBottomDialog() {
        shopList = new ArrayList<>();
        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shopPop.setBackgroundAlpha(1.0f);//透明度全亮
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
            }
        });
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {//条目点击事件
            @Override
            public void onItemListener(int pos) {
                shopPop.dismiss();
                // pos indexes shopList, the same list handed to the popup in obtainStoreList.
                store = shopList.get(pos);
                // Persisting before posting matters: onEvent reads "storeInfo" back instead of
                // using the event's fields.
                SPUtil.putObject(context, "storeInfo", store);
                //通知刷新切换的数据
                EventBus.getDefault().post(new MsgEvent("updateShopInfo", store.shop_id, store.shop_name));
            }
        });
    }

    /**
     * Requests the shop list with no filter parameters.
     */
    private void obtainStoreList() {
        Map<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object data) {
                if (reqCode == 200) {
                    if (data != null) {
                        shopList.clear();
                        // Unchecked cast: the callback is expected to deliver a List of StoreBean
                        // for this request.
                        shopList.addAll((List<StoreBean>) data);
                        if (shopList.size() > 0) {
                            if (shopPop != null) {
                                shopPop.setShopData(shopList);
                            }
                            // Loads data only for a non-empty list. An empty result leaves title
                            // taps showing the no-list toast.
                            initDataByShopId();
                        }
                    }
                }
            }

            // A failed list request is ignored, so shopList stays empty and no data is loaded on
            // this path.
            @Override
            public void onFailure(Object data) {
            }
        });
    }

    /**
     * Fills the quick-filter tabs and wires their clicks. Tabs 0 to 3 set a keyword range and
     * reload at once. Tab 4 opens the custom-range popup and reloads only when it is confirmed.
     */
    private void initAnalysisView() {
        tagTypeList.clear();
        tagTypeList.add("昨天");
        tagTypeList.add("今天");
        tagTypeList.add("近7天");
        tagTypeList.add("近30天");
        tagTypeList.add("更多");
        tagTypeAdapter = new AnalysisTagTypeAdapter(context);
        rv_tag_time.setNestedScrollingEnabled(false);
        rv_tag_time.setAdapter(tagTypeAdapter);
        rv_tag_time.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        tagTypeAdapter.setNewData(tagTypeList);
        tagTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                switch (position) {
                    case 0://昨日：yesterday
                        // Dismissing before setSelectPosition is needed: the popup's dismiss
                        // listener resets the highlight to -1, which would otherwise undo the new
                        // selection.
                        if (datePop != null && datePop.isShowing()) {
                            datePop.dismiss();
                        }
                        tagTypeAdapter.setSelectPosition(position);

                        ll_zt1.setVisibility(View.GONE);
                        ll_zt2.setVisibility(View.GONE);
                        ll_zt3.setVisibility(View.GONE);
                        ll_zt4.setVisibility(View.GONE);
                        ll_zt5.setVisibility(View.GONE);

                        selectTab = "yesterday";
                        dateStr = "yesterday";
                        break;
                    case 1://今日：today
                        if (datePop != null && datePop.isShowing()) {
                            datePop.dismiss();
                        }
                        tagTypeAdapter.setSelectPosition(position);

                        ll_zt1.setVisibility(View.VISIBLE);
                        ll_zt2.setVisibility(View.VISIBLE);
                        ll_zt3.setVisibility(View.VISIBLE);
                        ll_zt4.setVisibility(View.VISIBLE);
                        ll_zt5.setVisibility(View.VISIBLE);

                        selectTab = "today";
                        dateStr = "today";
                        break;
                    case 2://近7天：recent7
                        if (datePop != null && datePop.isShowing()) {
                            datePop.dismiss();
                        }
                        tagTypeAdapter.setSelectPosition(position);

                        ll_zt1.setVisibility(View.GONE);
                        ll_zt2.setVisibility(View.GONE);
                        ll_zt3.setVisibility(View.GONE);
                        ll_zt4.setVisibility(View.GONE);
                        ll_zt5.setVisibility(View.GONE);
                        selectTab = "recent7";
                        dateStr = "recent7";
                        break;
                    case 3://近30天：recent30
                        if (datePop != null && datePop.isShowing()) {
                            datePop.dismiss();
                        }
                        tagTypeAdapter.setSelectPosition(position);

                        ll_zt1.setVisibility(View.GONE);
                        ll_zt2.setVisibility(View.GONE);
                        ll_zt3.setVisibility(View.GONE);
                        ll_zt4.setVisibility(View.GONE);
                        ll_zt5.setVisibility(View.GONE);
                        selectTab = "recent30";
                        dateStr = "recent30";
                        break;
                    // Tab 4 prefills the range fields from the active keyword tab. For example,
                    // with recent7 the start is DateUtil.getPastDate(7) and the end is today. It
                    // then switches selectTab to "more" and shows the popup. dateStr keeps its old
                    // value until the confirm button is pressed.
                    case 4://更多：more
                        if ("yesterday".equals(selectTab)) {
                            tv_startDate.setText(DateUtil.getPastDate(1));
                            tv_endDate.setText(DateUtil.getPastDate(1));
                        } else if ("today".equals(selectTab)) {
                            tv_startDate.setText(DateUtil.getNowDate());
                            tv_endDate.setText(DateUtil.getNowDate());
                        } else if ("recent7".equals(selectTab)) {
                            tv_startDate.setText(DateUtil.getPastDate(7));
                            tv_endDate.setText(DateUtil.getNowDate());
                        } else if ("recent30".equals(selectTab)) {
                            tv_startDate.setText(DateUtil.getPastDate(30));
                            tv_endDate.setText(DateUtil.getNowDate());
                        } else if ("more".equals(selectTab)) {
                            if (datePop != null) {
                                if (datePop.isShowing()) {
                                    tagTypeAdapter.setSelectPosition(-1);
                                    datePop.dismiss();
                                } else {
                                    tagTypeAdapter.setSelectPosition(position);
                                    datePop.showAsDropDown(date_rl);
                                }
                            }
                            return; //直接返回
                        }
                        // Reached from any keyword tab; the range fields were just filled from
                        // that tab's range.
                        selectTab = "more";
                        tagTypeAdapter.setSelectPosition(position);
                        ll_zt1.setVisibility(View.GONE);
                        ll_zt2.setVisibility(View.GONE);
                        ll_zt3.setVisibility(View.GONE);
                        ll_zt4.setVisibility(View.GONE);
                        ll_zt5.setVisibility(View.GONE);
                        if (datePop != null) {
                            datePop.showAsDropDown(date_rl);
                        }
                        return;
                }
                // Reached only by tabs 0 to 3. The request is made directly, without obtainData's
                // spinner or delay.
                getShopAnalysisInfo();
            }
        });

        // Default state: today selected with its extra rows shown. It is set after the listener,
        // so no request fires here.
        ll_zt1.setVisibility(View.VISIBLE);
        ll_zt2.setVisibility(View.VISIBLE);
        ll_zt3.setVisibility(View.VISIBLE);
        ll_zt4.setVisibility(View.VISIBLE);
        ll_zt5.setVisibility(View.VISIBLE);
        selectTab = "today";
        dateStr = "today";
        tagTypeAdapter.setSelectPosition(1);
    }

    /**
     * Sends shop_id and dateStr as they stand at call time. A 200 response with data is rendered.
     * Any other code, or a failure, shows data as a toast.
     */
    private void getShopAnalysisInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("date", dateStr);
        StoreModelFactory.getInstance(context).getShopAnalysis(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object data) {
                // The spinner is stopped before the code is checked, so it never stays on after a
                // response.
                if (srl != null && srl.isRefreshing()) srl.setRefreshing(false);
                if (reqCode == 200) {
                    if (data != null) {
                        storeAnalysisBean = (StoreAnalysisBean) data;
                        fillShopAnalysisData(storeAnalysisBean);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (srl != null && srl.isRefreshing()) srl.setRefreshing(false);
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    /**
     * Copies the response strings into the views unchanged and applies the bundled "alternate"
     * font to each.
     */
    private void fillShopAnalysisData(StoreAnalysisBean data) {
        Typeface typeface = null;
        typeface = ResourcesCompat.getFont(context, R.font.alternate);
        tv_person.setTypeface(typeface);
        tv_person.setText(data.person);
        tv_person_diff.setTypeface(typeface);
        tv_person_diff.setText(data.diff_person);
        tv_order.setTypeface(typeface);
        tv_order.setText(data.order);
        tv_order_diff.setTypeface(typeface);
        tv_order_diff.setText(data.diff_order);
        tv_comment_num.setTypeface(typeface);
        tv_comment_num.setText(data.comment);
        tv_comment_diff.setTypeface(typeface);
        tv_comment_diff.setText(data.diff_comment);
        //4.1 应收总额
        tv_receipt_amount.setTypeface(typeface);
        tv_diff_receipt_amount.setTypeface(typeface);
        // receipt_amount, diff_receipt_amount, pay_amount and refund_amount must be non-null,
        // since contains is called on each. Either branch shows the string unchanged.
        String receipt_amount = data.receipt_amount;
        if (receipt_amount.contains(".")) {
            tv_receipt_amount.setText(receipt_amount);
        } else {
            tv_receipt_amount.setText(receipt_amount);
        }
        String diff_receipt_amount = data.diff_receipt_amount;
        if (diff_receipt_amount.contains(".")) {
            tv_diff_receipt_amount.setText(diff_receipt_amount);
        } else {
            tv_diff_receipt_amount.setText(diff_receipt_amount);
        }
        //5.1 实收总额
        tv_pay_amount.setTypeface(typeface);
        tv_diff_pay_amount.setTypeface(typeface);
        String pay_amount = data.pay_amount;
        if (pay_amount.contains(".")) {
            tv_pay_amount.setText(pay_amount);
        } else {
            tv_pay_amount.setText(pay_amount);
        }
        String diff_pay_amount = data.diff_pay_amount;
        // diff_pay_amount alone is checked with StringUtil.isEmpty before contains, so a missing
        // value here reaches setText instead of being dereferenced.
        if (!StringUtil.isEmpty(diff_pay_amount) && diff_pay_amount.contains(".")) {
            tv_diff_pay_amount.setText(diff_pay_amount);
        } else {
            tv_diff_pay_amount.setText(diff_pay_amount);
        }
        tv_receipt.setTypeface(typeface);
        tv_refund_amount.setTypeface(typeface);
        // The settlement receivable shows the same receipt_amount field as the receivable total
        // above.
        String receipt_amount1 = data.receipt_amount;
        if (receipt_amount1.contains(".")) {
            tv_receipt.setText(receipt_amount1);
        } else {
            tv_receipt.setText(receipt_amount1);
        }
        String refund_amount = data.refund_amount;
        if (refund_amount.contains(".")) {
            tv_refund_amount.setText(refund_amount);
        } else {
            tv_refund_amount.setText(refund_amount);
        }
        // The comment count field fills both the summary tile and this section.
        tv_comment.setTypeface(typeface);
        tv_comment_good.setTypeface(typeface);
        tv_comment_bad.setTypeface(typeface);
        tv_comment.setText(data.comment);
        tv_comment_good.setText(data.comment_good);
        tv_comment_bad.setText(data.comment_bad);
    }

    /**
     * Routes taps on the title, both hint icons and the ll_4 area.
     */
    @OnClick({R.id.ll_4, R.id.title_tv, R.id.settle_iv, R.id.question_iv})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.title_tv:
                // shopPop is non-null whenever shopList has items, because initShopBottomDialog
                // creates them together.
                if (shopList != null && shopList.size() > 0) {
                    if (shopPop.isShowing()) {
                        shopPop.dismiss();
                    } else {
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_blue_up, 0);
                        // The background is dimmed here and restored to 1.0 by the popup's dismiss
                        // listener.
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast("暂无商家列表");
                }
                break;

            case R.id.question_iv:
                showHintPop();
                break;

            case R.id.settle_iv:
                showHint2Pop();
                break;

            case R.id.ll_4:
                // The ll_4 area opens the comment screen.
                intent = new Intent(context, StoreCommentActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示气泡
     */
    private void showHintPop() {
        // Builds the first hint bubble on demand. It is reused while non-null and rebuilt after a
        // touch inside it clears the field.
        if (hintPop == null) {
            //气泡里面的内容
            View view = LayoutInflater.from(context).inflate(R.layout.pop_hint, null);

            // 30 dp tall and focusable, so key and outside events go to the bubble while it is
            // shown.
            hintPop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 30), true);
            //设置背景
            hintPop.setBackgroundDrawable(new BitmapDrawable());
            //添加触摸点击事件
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    // Nulling after dismiss means the next tap inflates a new bubble. Returning
                    // false leaves the touch unconsumed.
                    if (hintPop != null && hintPop.isShowing()) {
                        hintPop.dismiss();
                        hintPop = null;
                    }
                    return false;
                }
            });
        }
        // Drops down from question_iv, shifted 150 px up so it sits over the icon.
        hintPop.showAsDropDown(question_iv, 0, -150);
    }

    private void showHint2Pop() {
        // Same lifecycle as showHintPop, but anchored to settle_iv with its own layout.
        if (hint2Pop == null) {
            //气泡里面的内容
            View view = LayoutInflater.from(context).inflate(R.layout.pop_hint2, null);
            hint2Pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, DensityUtil.dip2px(context, 30), true);
            //设置背景
            hint2Pop.setBackgroundDrawable(new BitmapDrawable());
            //添加触摸点击事件
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (hint2Pop != null && hint2Pop.isShowing()) {
                        hint2Pop.dismiss();
                        hint2Pop = null;
                    }
                    return false;
                }
            });
        }
        // Shifted 600 px left and 150 px up from settle_iv.
        hint2Pop.showAsDropDown(settle_iv, -600, -150);
    }

    /**
     * 更多时间选择
     */
    private void initDateFilterPop() {
        // Builds the custom-range popup once. Its two date fields open a shared picker, reset
        // restores today, and confirm joins the two field texts into dateStr and reloads.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_analysis_filter_date, null);
        // Full width and not focusable, so the rest of the screen still receives touches while it
        // is open.
        datePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        datePop.setBackgroundDrawable(new ColorDrawable());
        datePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //关闭时取消选中
                if (tagTypeAdapter != null) {
                    tagTypeAdapter.setSelectPosition(-1);
                }
            }
        });

        // bg_iv is the popup's backdrop; tapping it closes the popup, which also clears the tab
        // highlight.
        ImageView bg_iv = view.findViewById(R.id.bg_iv);
        bg_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (datePop != null) {
                    datePop.dismiss();
                }
            }
        });
        tv_startDate = view.findViewById(R.id.tv_startDate);
        tv_endDate = view.findViewById(R.id.tv_endDate);
        // Both fields share one picker. Passing the tapped view lets onTimeSelect tell start from
        // end by its id.
        tv_startDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An open shop chooser is closed first so the two popups never overlap.
                if (shopPop != null && shopPop.isShowing()) shopPop.dismiss();
                if (pvDate != null) {
                    pvDate.setTitleText("起始时间");
                    pvDate.show(v, true);
                }
            }
        });
        tv_endDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopPop != null && shopPop.isShowing()) shopPop.dismiss();
                if (pvDate != null) {
                    pvDate.setTitleText("结束时间");
                    pvDate.show(v, true);
                }
            }
        });
        // Must run after both fields are found, because its reset writes today into them.
        initDatePicker();
        TextView reset_tv = view.findViewById(R.id.reset_tv);
        reset_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetDateData();
            }
        });
        TextView sure_tv = view.findViewById(R.id.sure_tv);
        // Validation order: an empty start is reported before an empty end, and nothing is
        // requested for either.
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开始时间
                startDateStr = tv_startDate.getText().toString().trim();
                //结束日期
                endDateStr = tv_endDate.getText().toString().trim();
                if (StringUtil.isEmpty(startDateStr)) {
                    ToastUtil.getInstanc(context).showToast("请选择开始日期");
                    return;
                }

                if (StringUtil.isEmpty(endDateStr)) {
                    ToastUtil.getInstanc(context).showToast("请选择结束日期");
                    return;
                }
                //关闭窗口
                if (datePop != null && datePop.isShowing()) {
                    datePop.dismiss();
                }
                // With a start field reading S and an end field reading E, dateStr becomes "S,E".
                // selectTab is already "more" from tab 4.
                dateStr = startDateStr + "," + endDateStr;
                getShopAnalysisInfo();
            }
        });
    }

    /**
     * 日期选择器
     */
    private void initDatePicker() {
        // Starts both fields at today, so confirming straight away queries a single day.
        resetDateData();//初始化默认日期
        startCal = Calendar.getInstance();
        startCal.add(Calendar.YEAR, -2);
        endCal = Calendar.getInstance();
        // Adding zero days leaves endCal at the current moment, making today the latest selectable
        // date.
        endCal.add(Calendar.DATE, 0);
        selectedCal = Calendar.getInstance();
        // Only year, month and day columns are shown. The picker runs as a dialog limited to
        // startCal through endCal.
        pvDate = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // v is the field passed to pvDate.show, so its id decides which end of the range
                // was picked.
                switch (v.getId()) {
                    case R.id.tv_startDate:
                        defCal = Calendar.getInstance();
                        defCal.setTime(date);
                        // The start is pinned to 00:00:00 and the end to 23:59:59. Within one day
                        // the start therefore never compares after the end, so a one-day range is
                        // accepted.
                        defCal.set(Calendar.HOUR_OF_DAY, 0);
                        defCal.set(Calendar.MINUTE, 0);
                        defCal.set(Calendar.SECOND, 0);
                        startDateStr = DateUtil.getDateStr(defCal.getTime());
                        tv_startDate.setText(startDateStr);

                        //如果开始时间大于结束时间,则清空开始时间的值
                        endDateStr = tv_endDate.getText().toString();
                        // With the end field empty, the start is kept and only a prompt is shown.
                        // Otherwise a start later than the end empties the start field.
                        if (StringUtil.isEmpty(endDateStr))
                            ToastUtil.getInstanc(context).showToast("请选择结束日期");
                        else {
                            Date ed = DateUtil.stringToDate(endDateStr);
                            if (defCal.getTime().getTime() > ed.getTime()) {
                                startDateStr = "";
                                tv_startDate.setText(startDateStr);
                                ToastUtil.getInstanc(context).showToast("开始日期必须小于结束日期");
                            }
                        }
                        break;
                    case R.id.tv_endDate:
                        defCal = Calendar.getInstance();
                        defCal.setTime(date);
                        defCal.set(Calendar.HOUR_OF_DAY, 23);
                        defCal.set(Calendar.MINUTE, 59);
                        defCal.set(Calendar.SECOND, 59);
                        endDateStr = DateUtil.getDateStr(defCal.getTime());
                        tv_endDate.setText(endDateStr);

                        //如果结束时间小于开始时间，则清空结束时间的值
                        startDateStr = tv_startDate.getText().toString();
                        // Mirror of the start check: a pick before the start date empties the end
                        // field instead.
                        if (StringUtil.isEmpty(startDateStr))
                            ToastUtil.getInstanc(context).showToast("请选择开始日期");
                        else {
                            Date sd = DateUtil.stringToDate(startDateStr);
                            if (defCal.getTime().getTime() < sd.getTime()) {
                                endDateStr = "";
                                tv_endDate.setText(endDateStr);
                                ToastUtil.getInstanc(context).showToast("结束日期必须大于开始日期");
                            }
                        }
                        break;
                }
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setTitleSize(16)
                .setSubCalSize(16)
                .setCancelColor(0xff212121)
                .setSubmitColor(0xff212121)
                .setDate(selectedCal)
                .setRangDate(startCal, endCal)
                .isCenterLabel(false)
                .isDialog(true)
                .build();

        Dialog mDialog = pvDate.getDialog();
        // When the picker runs as a dialog, its container is stretched to full width at the bottom
        // and the window slides in with a 30% dim behind it.
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvDate.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    //重置日期
    private void resetDateData() {
        // Null checks allow calls before the popup layout has been inflated.
        if (tv_startDate != null) {
            tv_startDate.setText(DateUtil.getNowDate());
        }
        if (tv_endDate != null) {
            tv_endDate.setText(DateUtil.getNowDate());
        }
    }

    /*============动态切换门店========*/
    //EventBus 接收通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        // Reads the shop from "storeInfo" rather than from the event, so it reflects whatever was
        // persisted last, including picks made here.
        if ("updateShopInfo".equals(event.getMsg())) { //切换门店
            if (SPUtil.contains(context, "storeInfo")) {
                store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                if (null != store) {
                    shop_id = store.shop_id;
                    // A comma in shop_id means several shops, so the generic heading replaces a
                    // single shop name.
                    if (!StringUtil.isEmpty(shop_id) && shop_id.contains(",")) {
                        shop_name = "经营分析";
                    } else {
                        shop_name = store.shop_name;
                    }
                    title_tv.setText(shop_name);
                    // selectTab is null until initAnalysisView runs, so events that arrive before
                    // the view is set up change fields but trigger no request.
                    if (!StringUtil.isEmpty(selectTab)) {
                        obtainData();
                    }
                }
            }
        } else {//主动刷新数据
            String data = event.getData();
            // Other events reload only when their data is one of the two amount-update markers and
            // the view is ready.
            if (("updateUserAmount".equals(data) || "updateShopAmount".equals(data)) && !StringUtil.isEmpty(selectTab)) {
                obtainData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Dismisses every popup and the picker and drops the references before the fragment goes
        // away.
        if (pvDate != null) {
            pvDate.dismiss();
            pvDate = null;
        }
        if (shopPop != null) {
            shopPop.dismiss();
            shopPop = null;
        }
        if (hintPop != null) {
            hintPop.dismiss();
            hintPop = null;
        }
        if (hint2Pop != null) {
            hint2Pop.dismiss();
            hint2Pop = null;
        }
        if (datePop != null) {
            datePop.dismiss();
            datePop = null;
        }
        super.onDestroy();
        // Unregistering ends the EventBus subscription started in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
