/*
 * Shows a statistics dashboard in three sections: a shop overview, earnings for a chosen month,
 * and transactions for a chosen month with a per-day bar chart. initView sets up pull-to-refresh,
 * selects the transaction-amount tab, computes the current month's range, builds the month picker
 * and then starts all three requests through TongjiModelFactory. Each request callback stops the
 * refresh spinner, keeps the response in a field and fills the views from it. The earnings and
 * transaction sections each keep their own start and end timestamps in seconds, so picking a month
 * reloads only that section. The tab field fenlei is sent with the transaction request and also
 * chooses which daily value the chart plots.
 */
package com.lanreren.fmstore.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ProfitStatisticsActivity;
import com.lanreren.fmstore.activity.ServiceManageActivity;
import com.lanreren.fmstore.activity.TradeStatisticsActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.bean.ShopTongjiBean;
import com.lanreren.fmstore.bean.ShopTongjiData;
import com.lanreren.fmstore.bean.TongjiOfJiaoyiData;
import com.lanreren.fmstore.bean.TongjiOfJiaoyiDataBean;
import com.lanreren.fmstore.bean.TongjiOfShouyi;
import com.lanreren.fmstore.bean.TongjiOfShouyiBean;
import com.lanreren.fmstore.bean.TongjiOfShouyiBiliTotal;
import com.lanreren.fmstore.bean.TotalData;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.TongjiModelFactory;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.math.RoundingMode;
import java.text.DecimalFormat;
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
 * 数据统计
 */
public class ServiceStatisticsFragment extends BaseFragment {
    /**
     * ButterKnife fills these view fields from the layout by id; the code below reads them from
     * initView onward.
     */
    @BindView(R.id.shop_addnew_tv)
    TextView shop_addnew_tv;// 新增
    @BindView(R.id.shop_noactive_tv)
    TextView shop_noactive_tv;// 未激活
    @BindView(R.id.shop_loss_tv)
    TextView shop_loss_tv;// 流失
    @BindView(R.id.shouyi_time_tv)
    TextView shouyi_time_tv;// 时间
    @BindView(R.id.shouyi_money_tv)
    TextView shouyi_money_tv;// 我的收益
    @BindView(R.id.profit_money_tv)
    TextView profit_money_tv;// 店铺收益
    @BindView(R.id.jjbutie_money_tv)
    TextView jjbutie_money_tv;// 机具补贴
    @BindView(R.id.hdbutie_money_tv)
    TextView hdbutie_money_tv;// 活动补贴
    @BindView(R.id.trade_money_tv)
    TextView trade_money_tv;// 我的交易额
    @BindView(R.id.shop_num_tv)
    TextView shop_num_tv;// 店铺数量
    /**
     * Caption views under the three transaction tab values; setJiaoyiSwitchState recolors them
     * together with their values.
     */
    @BindView(R.id.jy_money_txt_tv)
    TextView jy_money_txt_tv;
    @BindView(R.id.jy_order_txt_tv)
    TextView jy_order_txt_tv;
    @BindView(R.id.jy_shop_txt_tv)
    TextView jy_shop_txt_tv;
    @BindView(R.id.jiaoyi_money_tv)
    TextView jiaoyi_money_tv;// 交易金额
    @BindView(R.id.jiaoyi_orders_tv)
    TextView jiaoyi_orders_tv;// 有效订单数
    @BindView(R.id.jiaoyi_shops_tv)
    TextView jiaoyi_shops_tv;// 有效商户数
    @BindView(R.id.jiaoyi_time_tv)
    TextView jiaoyi_time_tv;// 交易统计时间
    /**
     * Face and QR-code earnings shares, each shown as a two-decimal amount followed by a
     * whole-number percent.
     */
    @BindView(R.id.face_bili_tv)
    TextView face_bili_tv;
    @BindView(R.id.qrcode_bili_tv)
    TextView qrcode_bili_tv;
    /**
     * Underline indicators for the three transaction tabs; setJiaoyiSwitchState leaves only the
     * selected one visible.
     */
    @BindView(R.id.view_jy_money)
    View view_jy_money;
    @BindView(R.id.view_jy_order)
    View view_jy_order;
    @BindView(R.id.view_jy_shop)
    View view_jy_shop;
    /**
     * Daily transaction chart; setBarChartData reconfigures it and loads new data after each
     * transaction response.
     */
    @BindView(R.id.barChart)
    BarChart barChart;
    /**
     * Shows the QR-code share of earnings, with small and large ratios clamped to 5 and 95 so both
     * sides stay visible.
     */
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    /**
     * Its spinner is switched on in initTongjiData and switched off by whichever of the three
     * request callbacks returns first.
     */
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Set to empty in initView; each request adds a "type" entry only when this is non-empty.
     */
    private String type;
    /**
     * Last successful response of each of the three requests, read by the matching fill method.
     */
    private ShopTongjiBean shopTongjiBean;
    private TongjiOfShouyi tongjiOfShouyi;
    private TongjiOfJiaoyiData tongjiOfJiaoyi;
    /**
     * Two-decimal pattern with DecimalFormat's default half-even rounding and trailing zeros kept,
     * so 3.5 prints as "3.50".
     */
    private DecimalFormat mFormat = new DecimalFormat("0.00");
    /**
     * Also picks the per-day field the chart plots and the number format of its bar labels.
     */
    private int fenlei;// 交易分类 0-交易金额 1-有效订单数2-有效商户数
    /**
     * Reused list that is cleared and refilled in place, so the x-axis label formatter holding
     * this same list sees the new days.
     */
    private List<TongjiOfJiaoyiData.EverydayBean> daylist;
    private ArrayList<BarEntry> yVals1;// barchart
    private Intent intent;
    /**
     * All range fields are Unix seconds (milliseconds divided by 1000); the _sy pair drives
     * earnings and the _jy pair drives transactions.
     */
    private long curMonthStartTime;
    private long curMonthEndTime;
    private long starttime_sy;
    private long endtime_sy;
    private long starttime_jy;
    private long endtime_jy;
    /**
     * Scratch calendar reassigned by getCurMonthTime and by the picker callback; no value is kept
     * in it between calls.
     */
    private Calendar calendar;
    /**
     * Created lazily by showHintPop and set back to null when dismissed; content_tv is the text
     * view inside it.
     */
    private PopupWindow hintPop;
    private TextView content_tv;
    private String shouyiTimeStr;
    private String jiaoyiTimeStr;

    @Override
    public int setContentView() {
        return R.layout.fragment_service_statistics;
    }

    /**
     * Registers with EventBus here; onDestroy unregisters, so the two calls stay paired over the
     * fragment's lifetime.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
    }

    @Override
    public void initView() {
        // A pull-to-refresh resets both sections to the current month, discarding any picked
        // month, and then reloads everything.
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light, android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCurMonthTime();
                initTongjiData();
            }
        });
        // Order matters: the tab state must match fenlei before the first request, and the month
        // range must exist before initTongjiData reads it.
        type = "";
        fenlei = 0;
        setJiaoyiSwitchState(fenlei);
        getCurMonthTime();
        initTimePicker();
        initTongjiData();
    }

    /**
     * Posts the transaction request and the overview plus earnings requests 200 ms later, using a
     * Handler tied to the calling thread's looper; the spinner is switched on at once so the user
     * sees loading during the delay.
     */
    private void initTongjiData() {
        // 交易
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getJiaoyiTongji();
            }
        }, 200);
        // 数据概览
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewAnalysis();
                getShouyiTongji();
            }
        }, 200);
    }

    /**
     * Requests the shop overview; on code 200 with a result it stores the bean and fills the
     * overview, otherwise it toasts the text of the returned object.
     */
    private void getNewAnalysis() {
        Map<String, Object> map = new HashMap<>();
        if (!StringUtil.isEmpty(type)) {
            map.put("type", type);
        }
        TongjiModelFactory.getInstance(context).getNewAnalysis(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object success) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (success != null) {
                        shopTongjiBean = (ShopTongjiBean) success;
                        fillNewAnalysisData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(success.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Truncates toward negative infinity to at most two decimals, with no thousands separators and
     * no trailing zeros: 1234567.899 gives "1234567.89", 5.10 gives "5.1" and -1.231 gives
     * "-1.24".
     */
    public static String formatDecimal(double value) {
        DecimalFormat df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        df.setGroupingSize(0);
        df.setRoundingMode(RoundingMode.FLOOR);
        return df.format(value);
    }

    /**
     * Shows cumulative commission, cumulative trade amount and shop count in the alternate font,
     * parsing the two money strings with Double.valueOf before formatFormatting them with
     * formatDecimal.
     */
    private void fillNewAnalysisData() {
        Typeface alternate = ResourcesCompat.getFont(context, R.font.alternate);
        shouyi_money_tv.setTypeface(alternate);
        trade_money_tv.setTypeface(alternate);
        shop_num_tv.setTypeface(alternate);
        TotalData total_data = shopTongjiBean.total_data;
        if (total_data != null) {
            shouyi_money_tv.setText(formatDecimal(Double.valueOf(total_data.commission)));// 累计分润
            trade_money_tv.setText(formatDecimal(Double.valueOf(total_data.pay_amount)));// 商户累计交易
            shop_num_tv.setText((total_data.shop_count));// 商户总数量
        }
        ShopTongjiData shop_data = shopTongjiBean.shop_data;// 近n天商户概况
        if (shop_data != null) {
            // Prefixing "" turns each value into a String, so setText shows it as text whatever
            // its type; an int passed on its own would be read as a string resource id.
            shop_addnew_tv.setText("" + shop_data.monthshop);
            shop_noactive_tv.setText("" + shop_data.inactive_shop);
            shop_loss_tv.setText("" + shop_data.loss_shop);
        }
    }

    /**
     * 获取个人收益数统计
     */
    private void getShouyiTongji() {
        Map<String, Object> map = new HashMap<>();
        map.put("starttime", starttime_sy);
        map.put("endtime", endtime_sy);
        if (!StringUtil.isEmpty(type)) {
            map.put("type", type);
        }
        TongjiModelFactory.getInstance(context).getShouyiTongji(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object success) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (success != null) {
                        TongjiOfShouyiBean tongjiOfShouyiBean = (TongjiOfShouyiBean) success;
                        tongjiOfShouyi = tongjiOfShouyiBean.commission_data;
                        setTongjiOfShouyiData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(success.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Any exception in this block, such as a missing bili object or an unparsable amount, is
     * printed and ignored, and views already set before the failure keep their new values.
     */
    private void setTongjiOfShouyiData() {
        try {
            if (tongjiOfShouyi != null) {
                profit_money_tv.setText(formatDecimal(Double.valueOf(tongjiOfShouyi.monthCommission)));
                jjbutie_money_tv.setText(formatDecimal(Double.valueOf(tongjiOfShouyi.jiju)));
                hdbutie_money_tv.setText(formatDecimal(Double.valueOf(tongjiOfShouyi.huodong)));
                TongjiOfShouyiBiliTotal.QrcodeDataBean qrcode_data = tongjiOfShouyi.bili.total.qrcode_data;
                double qrcodeAmount = Double.valueOf(qrcode_data.amount);
                // The cast drops the fraction of the ratio, so 33.9 is shown as "33%".
                qrcode_bili_tv.setText(mFormat.format(qrcodeAmount) + " (" + (int) (qrcode_data.ratio) + "%)");
                TongjiOfShouyiBiliTotal.FaceDataBean face_data = tongjiOfShouyi.bili.total.face_data;
                double faceAmount = Double.valueOf(face_data.amount);
                face_bili_tv.setText(mFormat.format(faceAmount) + " (" + (int) (face_data.ratio) + "%)");
                // Maps the QR-code ratio to the bar: both ratios 0 gives 50, 0 to 5 exclusive
                // gives 5, 95 to 100 exclusive gives 95, exactly 100 gives a full bar with the
                // second drawable, and anything else gives the truncated ratio, so 3.2 becomes 5,
                // 97 becomes 95 and 42.7 becomes 42.
                if (qrcode_data.ratio == 0 && face_data.ratio == 0) {
                    progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
                    progress_bar.setProgress(50);
                } else if (qrcode_data.ratio > 0 && qrcode_data.ratio < 5) {
                    progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
                    progress_bar.setProgress(5);
                } else if (qrcode_data.ratio > 95 && qrcode_data.ratio < 100) {
                    progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
                    progress_bar.setProgress(95);
                } else if (qrcode_data.ratio == 100) {
                    progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg_2));
                    progress_bar.setProgress(100);
                } else {
                    progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
                    progress_bar.setProgress((int) qrcode_data.ratio);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Click dispatch: the detail screens receive the section's current range as long extras in
     * seconds, the tabs reload only when the selection changes, and the question-mark views show
     * an explanatory popup.
     */
    @OnClick({R.id.jiaoyi_money_rl, R.id.jiaoyi_tongji_rl, R.id.jiaoyi_orders_rl, R.id.jiaoyi_shops_rl, R.id.shop_tongji_rl, R.id.noactive_q_ll,
            R.id.loss_q_ll, R.id.shop_q_ll, R.id.shouyi_time_tv, R.id.shouyi_q_ll, R.id.shouyi_more_rl, R.id.jiaoyi_q_ll, R.id.jiaoyi_time_tv})
    public void onClick(View pv) {
        switch (pv.getId()) {
            case R.id.shouyi_more_rl:// 更多收益
                intent = new Intent(context, ProfitStatisticsActivity.class);
                intent.putExtra("starttime", starttime_sy);
                intent.putExtra("endtime", endtime_sy);
                startActivity(intent);
                break;
            case R.id.shop_tongji_rl:// 商户统计
                intent = new Intent(context, ServiceManageActivity.class);
                startActivity(intent);
                break;
            case R.id.jiaoyi_tongji_rl:// 交易统计
                intent = new Intent(context, TradeStatisticsActivity.class);
                intent.putExtra("starttime", starttime_jy);
                intent.putExtra("endtime", endtime_jy);
                startActivity(intent);
                break;
            case R.id.jiaoyi_money_rl:// 我的交易额
                if (fenlei != 0) {
                    fenlei = 0;
                    setJiaoyiSwitchState(fenlei);
                    getJiaoyiTongji();
                }
                break;
            case R.id.jiaoyi_orders_rl:// 有效订单数
                if (fenlei != 1) {
                    fenlei = 1;
                    setJiaoyiSwitchState(fenlei);
                    getJiaoyiTongji();
                }
                break;
            case R.id.jiaoyi_shops_rl:// 有效商户数
                if (fenlei != 2) {
                    fenlei = 2;
                    setJiaoyiSwitchState(fenlei);
                    getJiaoyiTongji();
                }
                break;
            case R.id.shouyi_q_ll:
                showHintPop(pv, "收益总额=分润总额+机具补贴总额\n+活动补贴总额");
                break;
            case R.id.jiaoyi_q_ll:
                showHintPop(pv, "交易有效金额=交易金额-退款金额；\n交易金额=订单金额-优惠金额");
                break;
            case R.id.shouyi_time_tv:
                // The clicked view is passed to show so that onTimeSelect gets it back and can
                // tell by its id which section to update; the one picker is shared by both
                // sections, so its title is set on every open.
                if (pvTime != null) {
                    pvTime.setTitleText("收益统计");
                    pvTime.show(pv, true);
                }
                break;
            case R.id.jiaoyi_time_tv:
                if (pvTime != null) {
                    pvTime.setTitleText("交易统计");
                    pvTime.show(pv, true);
                }
                break;
            case R.id.shop_q_ll:
                showHintPop(pv, "商户进件成功的数量");
                break;
            case R.id.noactive_q_ll:
                showHintPop(pv, "进件成功但未绑定设备的商户数量");
                break;
            case R.id.loss_q_ll:
                showHintPop(pv, "最近15天内未产生有效交易（交易金额\n＞1元）的商户数量");
                break;
            default:
                break;
        }
    }

    /**
     * Inflates the popup on first use and reuses it afterwards; a background drawable is set so
     * that touches outside can dismiss a focusable PopupWindow, and a touch on the popup itself
     * dismisses it and clears the field, so the next call inflates a fresh one.
     */
    private void showHintPop(View view, String hint) {
        if (hintPop == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.pop_hint1, null);
            hintPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            hintPop.setBackgroundDrawable(new BitmapDrawable());
            content_tv = popView.findViewById(R.id.content_tv);
            popView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (hintPop != null) {
                        if (hintPop.isShowing()) {
                            hintPop.dismiss();
                            hintPop = null;
                        }
                    }
                    return false;
                }
            });
        }
        content_tv.setText(hint);
        // A y offset of -100 pixels moves the popup up so that it overlaps its anchor instead of
        // sitting fully below it.
        hintPop.showAsDropDown(view, 0, -100);
    }

    /**
     * 交易切换状态
     *
     * @param fenlei
     */
    private void setJiaoyiSwitchState(int fenlei) {
        view_jy_money.setVisibility(View.INVISIBLE);
        view_jy_order.setVisibility(View.INVISIBLE);
        view_jy_shop.setVisibility(View.INVISIBLE);
        jiaoyi_money_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        jiaoyi_orders_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        jiaoyi_shops_tv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        jiaoyi_money_tv.setTextColor(getResources().getColor(R.color.color_989898));
        jiaoyi_orders_tv.setTextColor(getResources().getColor(R.color.color_989898));
        jiaoyi_shops_tv.setTextColor(getResources().getColor(R.color.color_989898));

        jy_money_txt_tv.setTextColor(getResources().getColor(R.color.color_989898));
        jy_order_txt_tv.setTextColor(getResources().getColor(R.color.color_989898));
        jy_shop_txt_tv.setTextColor(getResources().getColor(R.color.color_989898));

        if (fenlei == 0) {
            view_jy_money.setVisibility(View.VISIBLE);
            jiaoyi_money_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jiaoyi_money_tv.setTextColor(getResources().getColor(R.color.color_212121));
            jy_money_txt_tv.setTextColor(getResources().getColor(R.color.color_212121));
        } else if (fenlei == 1) {
            view_jy_order.setVisibility(View.VISIBLE);
            jiaoyi_orders_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jiaoyi_orders_tv.setTextColor(getResources().getColor(R.color.color_212121));
            jy_order_txt_tv.setTextColor(getResources().getColor(R.color.color_212121));
        } else {
            view_jy_shop.setVisibility(View.VISIBLE);
            jiaoyi_shops_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jiaoyi_shops_tv.setTextColor(getResources().getColor(R.color.color_212121));
            jy_shop_txt_tv.setTextColor(getResources().getColor(R.color.color_212121));
        }
    }

    /**
     * 当月
     */
    private void getCurMonthTime() {
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号
        calendar.set(Calendar.HOUR_OF_DAY, 00);// 时
        calendar.set(Calendar.MINUTE, 00);// 分
        calendar.set(Calendar.SECOND, 00);// 秒
        curMonthStartTime = calendar.getTimeInMillis() / 1000;// 获得时间戳
        calendar = Calendar.getInstance();
        curMonthEndTime = calendar.getTimeInMillis() / 1000;// 获得时间戳
        // 当月
        starttime_jy = starttime_sy = curMonthStartTime;
        endtime_jy = endtime_sy = curMonthEndTime;
        shouyiTimeStr = DateUtil.formateYMDate(starttime_sy);
        if (shouyi_time_tv != null) {
            shouyi_time_tv.setText(shouyiTimeStr);
        }
        jiaoyiTimeStr = DateUtil.formateYMDate(starttime_jy);
        if (jiaoyi_time_tv != null) {
            jiaoyi_time_tv.setText(jiaoyiTimeStr);
        }
    }

    /**
     * Built once in initTimePicker and shared by both sections; onDestroy dismisses it and clears
     * the field.
     */
    private TimePickerView pvTime;

    /**
     * 时间选择器
     */
    private void initTimePicker() {// Dialog 模式下，在底部弹出
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.add(Calendar.YEAR, -2);
        Calendar endTime = Calendar.getInstance();// 结束日期
        endTime.setTime(new Date());
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // For the current month the end is now; for a past month the end is the last day
                // at 23:59:59, found by adding a month, setting day 1 and stepping back one day,
                // so a 30-day month ends on day 30 and a 31-day month on day 31.
                switch (v.getId()) {
                    case R.id.shouyi_time_tv:
                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号
                        calendar.set(Calendar.HOUR_OF_DAY, 00);// 时
                        calendar.set(Calendar.MINUTE, 00);// 分
                        calendar.set(Calendar.SECOND, 00);// 秒
                        starttime_sy = calendar.getTimeInMillis() / 1000;// 获得时间戳
                        if (DateUtil.isThisMonth(date.getTime())) {
                            calendar = Calendar.getInstance();
                            calendar.setTime(new Date());
                            endtime_sy = calendar.getTimeInMillis() / 1000;// 获得时间戳
                        } else {
                            // Day 1 is set after the month is added, so even a picked day 31 gives
                            // the next month's first day and never overflows into a later month.
                            calendar.add(Calendar.MONTH, 1);    //加1个月
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.add(Calendar.DATE, -1); //减一天
                            calendar.set(Calendar.HOUR_OF_DAY, 23);// 时
                            calendar.set(Calendar.MINUTE, 59);// 分
                            calendar.set(Calendar.SECOND, 59);// 秒
                            endtime_sy = calendar.getTimeInMillis() / 1000;// 获得时间戳
                        }
                        shouyiTimeStr = DateUtil.getYMDate(date);
                        if (shouyi_time_tv != null) {
                            shouyi_time_tv.setText(shouyiTimeStr);
                        }
                        getShouyiTongji();
                        break;
                    case R.id.jiaoyi_time_tv:
                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.DAY_OF_MONTH, 1);// 设置为1号
                        calendar.set(Calendar.HOUR_OF_DAY, 00);// 时
                        calendar.set(Calendar.MINUTE, 00);// 分
                        calendar.set(Calendar.SECOND, 00);// 秒
                        starttime_jy = calendar.getTimeInMillis() / 1000;// 获得时间戳
                        // Resetting to the picked date undoes the day-1 and midnight changes, but
                        // the end calculation below sets the day and time again, so the result
                        // matches the earnings branch.
                        calendar.setTime(date);
                        if (DateUtil.isThisMonth(date.getTime())) {
                            calendar = Calendar.getInstance();
                            calendar.setTime(new Date());
                            endtime_jy = calendar.getTimeInMillis() / 1000;// 获得时间戳
                        } else {
                            calendar.add(Calendar.MONTH, 1);    //加1个月
                            calendar.set(Calendar.DAY_OF_MONTH, 1);
                            calendar.add(Calendar.DATE, -1); //减一天
                            calendar.set(Calendar.HOUR_OF_DAY, 23);// 时
                            calendar.set(Calendar.MINUTE, 59);// 分
                            calendar.set(Calendar.SECOND, 59);// 秒
                            endtime_jy = calendar.getTimeInMillis() / 1000;// 获得时间戳
                        }
                        jiaoyiTimeStr = DateUtil.getYMDate(date);
                        if (jiaoyi_time_tv != null) {
                            jiaoyi_time_tv.setText(jiaoyiTimeStr);
                        }
                        getJiaoyiTongji();
                        break;
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})// 年月日时分秒 的显示与否，不设置则默认全部显示
                .setTitleSize(16)//标题文字大小
                .setSubCalSize(14)//确定和取消文字大小
                .setCancelColor(0XFF212121)//取消按钮文字颜色
                .setSubmitColor(0XFF4287FF)//确定按钮文字颜色
                .setRangDate(selectedDate, endTime)//起始终止年月日
                .setDate(endTime)//如果不设置的话，默认是系统时间
                .isCenterLabel(false) //是否只显示中间选中项的label
                .isDialog(true)//是否显示为对话框样式
                .build();
        // Stretches the picker container to full width at the bottom, slides it in with a custom
        // animation and dims the screen behind it to 30 percent.
        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//改变dialog对话框的背景色
            }
        }
    }

    /**
     * 获取交易数统计数据
     */
    private void getJiaoyiTongji() {
        Map<String, Object> map = new HashMap<>();
        map.put("starttime", starttime_jy);
        map.put("endtime", endtime_jy);
        map.put("fenlei", fenlei);
        if (!StringUtil.isEmpty(type)) {
            map.put("type", type);
        }
        TongjiModelFactory.getInstance(context).getJiaoyiTongji(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object success) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (success != null) {
                        TongjiOfJiaoyiDataBean tongjiOfJiaoyiBean = (TongjiOfJiaoyiDataBean) success;
                        tongjiOfJiaoyi = tongjiOfJiaoyiBean.order_data;
                        setTongjiOfJiaoyiData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(success.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * Shows the three totals, copies the daily entries into the reused daylist and redraws the
     * chart from it.
     */
    private void setTongjiOfJiaoyiData() {
        if (tongjiOfJiaoyi != null) {
            mFormat = new DecimalFormat("0.00");
            double allAmount = Double.valueOf(tongjiOfJiaoyi.monthamount);
            jiaoyi_money_tv.setText(mFormat.format(allAmount));
            jiaoyi_orders_tv.setText(tongjiOfJiaoyi.monthOrderCount);
            jiaoyi_shops_tv.setText(tongjiOfJiaoyi.monthShopCount);
            if (daylist == null) {
                daylist = new ArrayList<>();
            } else {
                daylist.clear();
            }
            daylist.addAll(tongjiOfJiaoyi.everyday);
            if (daylist != null) {
                setBarChartData(daylist);
            }
        }
    }

    /**
     * Runs before every redraw; refreshing the viewport with an identity matrix drops the previous
     * horizontal scale, so postScaleRefreshChartData starts again from an unscaled view.
     */
    private void initBarChart() {
        barChart.setDrawBorders(false);// 设置边框
        barChart.setDrawBarShadow(false);// 设置每个条形背后的灰色区域是否显示
        barChart.setDrawValueAboveBar(true);// 点上方显示值
        barChart.getDescription().setEnabled(false);// 描述
        barChart.getLegend().setEnabled(false);// 不显示图例
        barChart.setDrawGridBackground(false);// 在绘图区后如果是否应绘制表格背景。表格将包含所有绘图区。
        barChart.setFitBars(true);// 使左右轴范围向柱状条扩大一半的条宽，避免左右两侧的柱状条只显示一半
        barChart.setPinchZoom(false);// 如果设置为true，缩放是在x轴和y轴上同时执行。然而，如果禁用了,x轴和y轴可以分开缩放。默认值：禁用
        barChart.setScaleEnabled(false);// 设置为false以禁用所有放大缩小
        barChart.setTouchEnabled(true);// 设置图表上的所有触摸手势，默认为true
        barChart.setDragEnabled(true);// 启用图表拖动
        barChart.setDoubleTapToZoomEnabled(false);// 启用/禁用双击缩放
        barChart.setDrawValueAboveBar(true);//点上方显示值
        // 最小缩放比例
        barChart.setScaleMinima(1f, 1f);
        Matrix scaleMatrix = new Matrix();
        barChart.getViewPortHandler().refresh(scaleMatrix, barChart, true);
    }

    /**
     * An x minimum of -0.5 keeps the first bar, centred at x 0 with width 0.5, from being clipped;
     * both y axes start at 0 so bar heights are measured from zero.
     */
    private void initXAxis() {
        barChart.getXAxis().setDrawGridLines(false);// 设置表格是否显示，默认显示
        barChart.getXAxis().setDrawLabels(true);// 设置X轴数值显示
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);// 设置轴位置显示
        barChart.getXAxis().setDrawAxisLine(false);//是否绘制轴线
        barChart.getXAxis().setAxisMinimum(-0.5f);
        // y轴—左边
        barChart.getAxisLeft().setAxisMinimum(0.0f);
        barChart.getAxisLeft().setDrawLabels(false);// 绘制Y轴数值显示
        barChart.getAxisLeft().setDrawAxisLine(false);//是否绘制轴线
        barChart.getAxisLeft().setDrawGridLines(false);// 从图表中绘制水平网格线。
        // y轴—右边
        barChart.getAxisRight().setAxisMinimum(0.0f);
        barChart.getAxisRight().setEnabled(false);
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisRight().setDrawAxisLine(false);//是否绘制轴线
    }

    /**
     * Builds one entry per day with x as the list index and y as the field chosen by fenlei,
     * parsed with Float.valueOf, then shows seven bars at a time scrolled to the latest day.
     */
    private void setBarChartData(List<TongjiOfJiaoyiData.EverydayBean> daylist) {
        initBarChart();
        initXAxis();
        if (yVals1 == null) {
            yVals1 = new ArrayList<>();
        } else {
            yVals1.clear();
        }
        float everday = 0;
        for (int i = 0; i < daylist.size(); i++) {
            switch (fenlei) {
                case 0:
                    everday = Float.valueOf(daylist.get(i).pay_amount);
                    break;
                case 1:
                    everday = Float.valueOf(daylist.get(i).order_count);
                    break;
                case 2:
                    everday = Float.valueOf(daylist.get(i).num);
                    break;
            }
            yVals1.add(new BarEntry(i, everday));
        }
        // 每一个BarDataSet代表一类柱状图
        BarDataSet barDataSet1 = new BarDataSet(yVals1, "");
        barDataSet1.setColors(new int[]{Color.parseColor("#9CC0FF")});
        barDataSet1.setHighLightAlpha(0);// 设置点击某个条形后的条形透明度
        barDataSet1.setDrawIcons(false);// 设置是否在柱体上绘制图标
        barDataSet1.setDrawValues(true);// 设置是否开启绘制柱体上的值
        // Amount bars are labelled with two decimals and count bars as whole numbers; a zero value
        // always prints "0" and not "0.00".
        barDataSet1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat = fenlei == 0 ? new DecimalFormat("0.00") : new DecimalFormat("0");
                if (value == 0) {
                    return 0 + "";
                } else {
                    return mFormat.format(value);
                }
            }
        });
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet1);
        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10);
        // 每个条形的宽度
        barData.setBarWidth(0.5f);
        // Up to seven x labels are shown, never more than there are entries.
        final int maxSize = yVals1.size();
        if (maxSize <= 7) {
            barChart.getXAxis().setLabelCount(maxSize);
            barChart.setData(barData);
        } else {
            barChart.getXAxis().setLabelCount(7);
            barChart.setData(barData);
        }
        // Fixing both the minimum and the maximum visible range to 7 keeps seven bars on screen
        // and makes longer data scroll horizontally.
        barChart.setVisibleXRangeMinimum(7);//最小的显示7条
        barChart.setVisibleXRangeMaximum(7);//最大的显示7条
        // Turns a bar index into the part of that day's statistics_time after the first "-", so
        // year-month-day text becomes month-day; an index past the end gives an empty label.
        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int size = daylist.size();
                if (size > 0 && (int) value <= size - 1) {
                    String dayStr = daylist.get((int) value).statistics_time;
                    int i = dayStr.indexOf("-");
                    return dayStr.substring(i + 1);
                } else {
                    return "";
                }
            }
        });
        // Scale is applied after setData and before moveViewToX so that the scroll to the last bar
        // uses the new scale.
        postScaleRefreshChartData(maxSize);
        barChart.moveViewToX(yVals1.size() - 1);
        //动画效果
        barChart.animateXY(500, 500);
        // The chart becomes visible on the first successful data load.
        if (barChart.getVisibility() != View.VISIBLE) {
            barChart.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Replaces the viewport matrix with a horizontal scale of size times 0.1, for example 3.0 for
     * 30 days; false skips the immediate redraw, and the animation that follows redraws the chart.
     */
    private void postScaleRefreshChartData(int size) {
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum(size), 1f);
        barChart.getViewPortHandler().refresh(matrix, barChart, false);
    }

    private float scaleNum(int size) {
        return size * 0.1f;
    }

    /**
     * Dismisses the popup and the picker dialog so no window stays attached after the fragment is
     * gone, then unregisters from EventBus to match onCreate.
     */
    @Override
    public void onDestroy() {
        if (hintPop != null) {
            hintPop.dismiss();
            hintPop = null;
        }
        if (pvTime != null) {
            pvTime.dismiss();
            pvTime = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
