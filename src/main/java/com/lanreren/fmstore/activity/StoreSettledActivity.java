/*
 * Settlement list screen that shows one day's settlement records for the user's shop or a chosen
 * shop. initView sets the captions and refresh colours, builds the date picker (which also sets
 * the default date to yesterday), then the list adapter, and finally loads the login info. That
 * order matters, because the first request reads dateStr and fills billQueryList. Weight 1 users
 * load data directly, while weight 2 or 3 users first fetch the shop list, default to its first
 * entry and can switch shop from a popup under the title. Each shop or date change reruns the
 * settlement request with the current shop_id and dateStr.
 */
package com.lanreren.fmstore.activity;

import android.app.Dialog;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.BillQueryAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.SettlementLog;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.DateUtil;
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

/**
 * Describe ：商家端-结算单
 */
public class StoreSettledActivity extends DarkBaseActivity {
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_iv)
    ImageView right_iv;
    @BindView(R.id.settled_rl)
    RelativeLayout settled_rl;
    @BindView(R.id.empty_rl)
    RelativeLayout empty_rl;
    @BindView(R.id.empty_iv)
    ImageView empty_iv;
    @BindView(R.id.empty_tv)
    TextView empty_tv;
    @BindView(R.id.date_tv)
    TextView date_tv;
    @BindView(R.id.rv_bill)
    RecyclerView rv_bill;

    private TimePickerView pvDate;
    private Calendar startCal;
    private Calendar endCal;

    private SelectShopPopupWindow shopPop;
    private StoreBean store;
    /**
     * Sent as shop_ids. When it holds comma-separated ids, the title keeps the generic caption
     * instead of a shop name.
     */
    private String shop_id;
    private List<StoreBean> shopList;
    /**
     * Date sent with each request, formatted by DateUtil. It is set to yesterday by initDatePicker
     * and replaced by each picker selection.
     */
    private String dateStr;

    private BillQueryAdapter billQueryAdapter;
    /**
     * Backing list shared with the adapter. It is cleared and refilled on each non-empty response
     * and left unchanged when a response is empty.
     */
    private List<SettlementLog> billQueryList;
    private LoginInfo loginInfo;
    private int shopIdI;

    @Override
    public int setContentView() {
        return R.layout.activity_store_settled;
    }

    @Override
    public void initView() {
        title_tv.setText("已结算");
        right_iv.setImageResource(R.mipmap.icon_date);
        right_iv.setVisibility(View.VISIBLE);

        empty_iv.setImageResource(R.drawable.empty_content);
        empty_tv.setText("暂无结算信息~");
        date_tv.setText("昨日结算");

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // Pull-to-refresh reruns obtainData with the current shop and date.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                obtainData();
            }
        });

        initDatePicker();
        initAdapter();

        initData();

    }

    private void initAdapter() {
        // Created here only if absent, because getSettledData clears and refills it.
        if (billQueryList == null) {
            billQueryList = new ArrayList<>();
        }

        rv_bill.setLayoutManager(new LinearLayoutManager(this));
        billQueryAdapter = new BillQueryAdapter();
        rv_bill.setAdapter(billQueryAdapter);
    }

    private void initData() {
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            // shop_id is parsed as an integer only to check that it is positive. With a zero or
            // negative id, or a weight other than 1, 2 or 3, no data is requested at all.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0) {
                // Weight 1 keeps the title fixed, without the dropdown arrow, and uses the login's
                // own shop_id.
                if (loginInfo.weight == 1) {
                    title_tv.setClickable(false);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    shop_id = loginInfo.shop_id;
                    obtainData();
                } else if (loginInfo.weight == 2 || loginInfo.weight == 3) {
                    title_tv.setEnabled(true);
                    title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
                    // The popup and shopList are created before the store list request, since its
                    // callback fills shopList and passes it to the popup.
                    initShopBottomDialog();
                    obtainStoreList();
                }
            }
        }
    }

    /**
     * 商家列表-选取商家
     */
    private void initShopBottomDialog() {
        if (shopList == null) {
            shopList = new ArrayList<>();
        }
        shopPop = new SelectShopPopupWindow(context);
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shopPop.setBackgroundAlpha(1.0f);
                title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_black_down, 0);
            }
        });

        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                shopPop.dismiss();
                // position indexes shopList, the same list passed to the popup, so the tapped row
                // maps to its store.
                store = shopList.get(position);
                shop_id = store.shop_id;
                if (!StringUtil.isEmpty(shop_id) && shop_id.contains(",")){
                    title_tv.setText("已结算");
                } else {
                    title_tv.setText(store.shop_name);
                }
                // Requests directly, without obtainData's spinner and delay.
                getSettledData();
            }
        });
    }

    /**
     * 获取商家列表
     */
    private void obtainStoreList() {
        HashMap<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopListNew(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int resultCode, Object obj) {
                if (resultCode == 200) {
                    if (obj != null) {
                        // Replaces the previous list. An empty result leaves shop_id unchanged and
                        // requests no settlement data.
                        shopList.clear();
                        shopList.addAll((List<StoreBean>) obj);
                        if (shopList.size() > 0) {
                            store = shopList.get(0);
                            shop_id = store.shop_id;
                            // The title shows the shop name only when there is exactly one shop.
                            // Otherwise it keeps the generic caption until a shop is picked.
                            if (shopList.size() == 1 && title_tv != null) {
                                title_tv.setText(store.shop_name);
                            }

                            if (shopPop != null) {
                                shopPop.setShopData(shopList);
                            }

                            obtainData();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object obj) {
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }


    private void obtainData() {
        // Starts the spinner only if a pull has not already started it, then posts the request 200
        // ms later on the calling thread's looper.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSettledData();
            }
        }, 200);
    }

    private void getSettledData() {
        Map<String, Object> map = new HashMap();
        map.put("shop_ids", shop_id);
        map.put("date", dateStr);
        StoreModelFactory.getInstance(context).settlementLog(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int resultCode, Object obj) {
                // The spinner is stopped on every response, success or not, so a failed request
                // never leaves it spinning.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (resultCode == 200) {
                    if (obj != null) {
                        List<SettlementLog> list = (List<SettlementLog>) obj;
                        // An empty list switches to the empty placeholder but keeps the old rows
                        // in billQueryList.
                        if (list.size() > 0) {
                            empty_rl.setVisibility(View.GONE);
                            settled_rl.setVisibility(View.VISIBLE);

                            billQueryList.clear();
                            billQueryList.addAll(list);
                            if (billQueryAdapter != null) {
                                billQueryAdapter.setNewData(billQueryList);
                            }

                        } else {
                            settled_rl.setVisibility(View.GONE);
                            empty_rl.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // For a result code other than 200, obj's text is shown as the message.
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // The toast is skipped once the activity is finishing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }


    private void initDatePicker() {
        startCal = Calendar.getInstance();
        // The selectable range runs from two years before today up to yesterday. For example, on
        // the 10th a user may pick back to the 10th two years earlier, but not today.
        startCal.add(Calendar.YEAR, -2);
        endCal = Calendar.getInstance();
        endCal.add(Calendar.DATE, -1); // 日期选择默认为前一天
        dateStr = DateUtil.getSimpleDateStr(endCal.getTime());
        // The picker shows only year, month and day columns and opens on yesterday.
        pvDate = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(date);
                // The chosen day is moved to 23:59:59 before formatting. The label then reads
                // DateUtil.getDateStr plus the settlement suffix, and the list reloads for that
                // day.
                calendar.set(Calendar.HOUR_OF_DAY, 23);
                calendar.set(Calendar.MINUTE, 59);
                calendar.set(Calendar.SECOND, 59);
                dateStr = DateUtil.getSimpleDateStr(calendar.getTime());
                date_tv.setText(DateUtil.getDateStr(calendar.getTime()) + "日结算");

                getSettledData();
            }
        }).setType(new boolean[]{true, true, true, false, false, false}).setTitleSize(16).setSubCalSize(16).setCancelColor(0XFF212121)
                .setSubmitColor(0XFF212121).setDate(endCal).setRangDate(startCal, endCal).isCenterLabel(false).isDialog(true).build();

        // If the picker built a dialog, its content is stretched to full width and anchored with
        // its window at the bottom, sliding in behind a 0.3 dim.
        Dialog mDialog = pvDate.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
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

    @OnClick({R.id.left_iv, R.id.right_iv, R.id.title_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.title_tv:
                // shopList exists only after initShopBottomDialog, which also creates shopPop, so
                // weight 1 users always get the no-shop toast here.
                if (shopList != null && shopList.size() > 0) {
                    if (shopPop.isShowing()) {
                        shopPop.dismiss();
                    } else {
                        title_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.title_blue_up, 0);
                        shopPop.setBackgroundAlpha(0.6f);
                        shopPop.show();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast("暂无商家列表");
                }
                break;
            case R.id.right_iv:
                // An open shop popup is closed first, so the popup and the date picker are never
                // shown together.
                if (shopPop != null && shopPop.isShowing()) shopPop.dismiss();

                if (pvDate != null) {
                    pvDate.setTitleText("选择日期");
                    pvDate.show(view, true);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // The picker and the popup are both dismissed and dropped before the base class destroys
        // the activity.
        if (pvDate != null) {
            pvDate.dismiss();
            pvDate = null;
        }

        if (shopPop != null) {
            shopPop.dismiss();
            shopPop = null;
        }

        super.onDestroy();
    }
}
