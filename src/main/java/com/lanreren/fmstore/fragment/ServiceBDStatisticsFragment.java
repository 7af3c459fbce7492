/*
 * A statistics dashboard with three sections. The first holds overall totals: earnings, trade
 * amount and shop counts. The second holds earnings for one chosen month. The third holds
 * transactions for one chosen month, shown as three tabs and a daily bar chart. initView sets type
 * to "BD", selects tab 0 and sets both month ranges to the current month. It then builds the month
 * picker and calls initTongjiData, which sends all three requests after a 200 ms delay. Each
 * response hides the refresh spinner and fills its own views. Picking a month or switching a tab
 * reloads only the affected section, and the chart's values and labels follow the shared fenlei
 * field.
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
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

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
 * @describe : 服务商统计页面
 */
public class ServiceBDStatisticsFragment extends BaseFragment {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.shouyi_time_tv)
    TextView shouyi_time_tv;
    @BindView(R.id.trade_money_tv)
    TextView trade_money_tv;
    @BindView(R.id.shouyi_money_tv)
    TextView shouyi_money_tv;
    @BindView(R.id.shop_num_tv)
    TextView shop_num_tv;
    @BindView(R.id.shop_addnew_tv)
    TextView shop_addnew_tv;
    @BindView(R.id.shop_noactive_tv)
    TextView shop_noactive_tv;
    @BindView(R.id.shop_loss_tv)
    TextView shop_loss_tv;
    @BindView(R.id.profit_money_tv)
    TextView profit_money_tv;
    @BindView(R.id.jjbutie_money_tv)
    TextView jjbutie_money_tv;
    @BindView(R.id.hdbutie_money_tv)
    TextView hdbutie_money_tv;
    @BindView(R.id.progress_bar)
    ProgressBar progress_bar;
    @BindView(R.id.qrcode_bili_tv)
    TextView qrcode_bili_tv;
    @BindView(R.id.face_bili_tv)
    TextView face_bili_tv;
    @BindView(R.id.jiaoyi_time_tv)
    TextView jiaoyi_time_tv;
    @BindView(R.id.jiaoyi_money_tv)
    TextView jiaoyi_money_tv;
    @BindView(R.id.jiaoyi_orders_tv)
    TextView jiaoyi_orders_tv;
    @BindView(R.id.jiaoyi_shops_tv)
    TextView jiaoyi_shops_tv;
    @BindView(R.id.view_jy_money)
    View view_jy_money;
    @BindView(R.id.view_jy_order)
    View view_jy_order;
    @BindView(R.id.view_jy_shop)
    View view_jy_shop;
    @BindView(R.id.jy_money_txt_tv)
    TextView jy_money_txt_tv;
    @BindView(R.id.jy_order_txt_tv)
    TextView jy_order_txt_tv;
    @BindView(R.id.jy_shop_txt_tv)
    TextView jy_shop_txt_tv;
    @BindView(R.id.barChart)
    BarChart barChart;

    /**
     * Single month picker shared by the earnings and transaction date labels; onTimeSelect tells
     * the two apart by the view that was passed to show().
     */
    private TimePickerView pvTime;   //时间选择器
    /**
     * Scratch Calendar reused by getCurMonthTime and the picker callback; it holds no state
     * between calls.
     */
    private Calendar calendar;
    private Intent intent;
    /**
     * Unix seconds (milliseconds divided by 1000) of the first day of the current month at
     * 00:00:00, recomputed on each refresh.
     */
    private long curMonthStartTime; //当前月的开始时间
    /**
     * Unix seconds at the moment getCurMonthTime ran, so the current month's range ends "now"
     * rather than at month end.
     */
    private long curMonthEndTime;   //当前月的结束时间
    //交易统计
    private long starttime_jy;
    /**
     * Transaction range end in Unix seconds, paired with starttime_jy. Both are set by
     * getCurMonthTime or the picker, sent as starttime/endtime with the transaction request and
     * passed to the trade details screen.
     */
    private long endtime_jy;
    private String jiaoyiTimeStr;
    private int fenlei; //0:流水 1:订单 2:门店
    /**
     * Last transaction payload; only its order_data part is kept.
     */
    private TongjiOfJiaoyiData tongjiOfJiaoyi;
    /**
     * Daily rows for the chart; the same list object is cleared and refilled on each response, and
     * the X-axis label formatter reads it.
     */
    private List<TongjiOfJiaoyiData.EverydayBean> daylist;
    //收益统计
    private long starttime_sy;
    /**
     * Earnings range end in Unix seconds, paired with starttime_sy and set the same way as the
     * transaction range.
     */
    private long endtime_sy;
    private String shouyiTimeStr;
    private TongjiOfShouyi tongjiOfShouyi;
    //新版统计
    private ShopTongjiBean shopTongjiBean;
    /**
     * Two-decimal formatter, rebuilt inside each fill method before use.
     */
    private DecimalFormat mFormat;
    //提示框
    private TextView content_tv;
    /**
     * Lazily built hint popup; it is set back to null when touched, so the next question-mark tap
     * builds a new one.
     */
    private PopupWindow hintPop;
    /**
     * Bar entries reused across loads: cleared, then refilled with one entry per day.
     */
    private ArrayList<BarEntry> yVals1;
    /**
     * Sent as the "type" parameter with every request and passed to each detail screen, so it must
     * be set before the first request.
     */
    private String type; //统计类型，本页面为BD

    @Override
    public int setContentView() {
        return R.layout.fragment_service_statistics;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy; the empty onEvent method gives this class
        // the @Subscribe method that EventBus requires in order to register it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // The refresh spinner cycles through these four system colors.
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A pull-to-refresh resets both ranges to the current month, dropping any month picked
        // earlier, and then reloads all three sections.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getCurMonthTime();
                initTongjiData();
            }
        });

        // The order matters: type and fenlei feed the request parameters, and getCurMonthTime
        // fills the ranges, before initTongjiData sends anything.
        type = "BD";
        fenlei = 0;
        setJiaoyiSwitchState(fenlei);
        getCurMonthTime();
        initTimePicker();
        initTongjiData();
    }

    /**
     * 初始化统计数据
     */
    private void initTongjiData() {
        // Shows the spinner if it is not already running. Each of the three responses stops it, so
        // it disappears when the first response arrives, not the last.
        if (srl != null){
            if (!srl.isRefreshing()) {
                srl.setRefreshing(true); //显示加载动画
            }
        }
        // The Handler binds to the calling thread's looper (the UI thread here). The three
        // requests go out 200 ms later, after the spinner has started.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getNewAnalysis();
                getShouyiTongji();
                getJiaoyiTongji();
            }
        },200);
    }

    /**
     * 新版分析统计
     */
    private void getNewAnalysis(){
        Map<String,Object> param = new HashMap<>();
        // Only a non-empty type is sent; after initView it is always "BD".
        if (!StringUtil.isEmpty(type)){
            param.put("type", type);
        }
        TongjiModelFactory.getInstance(context).getNewAnalysis(param, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (srl != null){
                    if (srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }
                }
                // Only code 200 counts as success. For any other code, object's text is shown as a
                // toast, so a non-200 reply is expected to carry a message object.
                if (code == 200){
                    if (object != null){
                        // The cast relies on the factory returning a ShopTongjiBean for this
                        // request.
                        shopTongjiBean = (ShopTongjiBean) object;
                        fillNewAnalysisData();
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null){
                    if (srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    private void fillNewAnalysisData() {
        // The number font is applied to the three headline values before they are filled.
        Typeface typeface = ResourcesCompat.getFont(context, R.font.alternate);
        shouyi_money_tv.setTypeface(typeface);
        trade_money_tv.setTypeface(typeface);
        shop_num_tv.setTypeface(typeface);
        TotalData totalData = shopTongjiBean.total_data;
        if (totalData != null){
            mFormat = new DecimalFormat("0.00");
            // Double.valueOf parses the string field and throws on null or non-numeric text. For
            // example, "12.5" parses and prints as "12.50" under the "0.00" pattern.
            double commission =  Double.valueOf(totalData.commission);
            shouyi_money_tv.setText(mFormat.format(commission));

            double pay_amount = Double.valueOf(totalData.pay_amount);
            trade_money_tv.setText(mFormat.format(pay_amount));

            // shop_count is shown exactly as received, without number formatting.
            shop_num_tv.setText(totalData.shop_count);
        }
        ShopTongjiData shopTongjiData = shopTongjiBean.shop_data;
        if (shopTongjiData != null){
            // Appending "" turns each count into a String for setText.
            shop_addnew_tv.setText(shopTongjiData.monthshop+"");
            shop_noactive_tv.setText(shopTongjiData.inactive_shop+"");
            shop_loss_tv.setText(shopTongjiData.loss_shop+"");
        }
    }

    /**
     * 获取收益统计
     */
    private void getShouyiTongji() {
        Map<String,Object> param = new HashMap<>();
        // The earnings range in Unix seconds, as set by getCurMonthTime or the picker.
        param.put("starttime",starttime_sy);
        param.put("endtime",endtime_sy);
        if (!StringUtil.isEmpty(type)){
            param.put("type", type);
        }
        TongjiModelFactory.getInstance(context).getShouyiTongji(param, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (srl != null){
                    if (srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }
                }
                if (code == 200){
                    if (object != null){
                        TongjiOfShouyiBean tongjiOfShouyiBean = (TongjiOfShouyiBean) object;
                        // Only commission_data is kept; setTongjiOfShouyiData reads everything
                        // from it.
                        tongjiOfShouyi = tongjiOfShouyiBean.commission_data;
                        setTongjiOfShouyiData();
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null){
                    if (srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * 设置收益统计
     */
    private void setTongjiOfShouyiData(){
        // With no data the method returns early, and the previous figures stay on screen.
        if (tongjiOfShouyi == null){
            return;
        }
        mFormat = new DecimalFormat("0.00");
        double monthCommission =  Double.valueOf(tongjiOfShouyi.monthCommission);
        profit_money_tv.setText(mFormat.format(monthCommission));

        double jiju = Double.valueOf(tongjiOfShouyi.jiju);
        jjbutie_money_tv.setText(mFormat.format(jiju));

        double huodong = Double.valueOf(tongjiOfShouyi.huodong);
        hdbutie_money_tv.setText(mFormat.format(huodong));

        // The path bili.total.qrcode_data is dereferenced without null checks, so the payload must
        // always contain it.
        TongjiOfShouyiBiliTotal.QrcodeDataBean qrcode_data = tongjiOfShouyi.bili.total.qrcode_data;
        double amount = Double.valueOf(qrcode_data.amount);
        // The ratio is cast to int, which truncates it. For example, amount "1234.5" with ratio
        // 33.7 displays "1234.50 (33%)".
        qrcode_bili_tv.setText(mFormat.format(amount)+" ("+(int)qrcode_data.ratio+"%)");

        TongjiOfShouyiBiliTotal.FaceDataBean face_data = tongjiOfShouyi.bili.total.face_data;
        double amount1 = Double.valueOf(face_data.amount);
        face_bili_tv.setText(mFormat.format(amount1)+" ("+(int)face_data.ratio+"%)");

        // When both ratios are 0 there is nothing to split, so the bar is drawn at the neutral
        // midpoint of 50.
        if (qrcode_data.ratio == 0 && face_data.ratio == 0){
            progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
            progress_bar.setProgress(50);
        }else {
            // Small non-zero QR shares are raised to 5 so a sliver stays visible; for example, a
            // ratio of 2.3 gives progress 5. Ratios of exactly 0 or 5 fall through to the last
            // branch.
            if ((qrcode_data.ratio > 0) && (qrcode_data.ratio < 5)){
                progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
                progress_bar.setProgress(5);
            }else if( (qrcode_data.ratio > 95) && (qrcode_data.ratio < 100)){
                progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
                progress_bar.setProgress(95);
            }else if(qrcode_data.ratio == 100){
                // A full 100% QR share switches to the second drawable, main_pb_bg_2, at full
                // progress.
                progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg_2));
                progress_bar.setProgress(100);
            }else {
                progress_bar.setProgressDrawable(getResources().getDrawable(R.drawable.main_pb_bg));
                // Any other ratio is truncated; for example, 47.8 gives progress 47.
                progress_bar.setProgress((int) qrcode_data.ratio);
            }
        }
    }

    @OnClick({R.id.shouyi_more_rl,R.id.jiaoyi_tongji_rl,R.id.shouyi_time_tv,R.id.jiaoyi_time_tv,R.id.shop_tongji_rl,
    R.id.jiaoyi_orders_rl,R.id.jiaoyi_money_rl,R.id.jiaoyi_shops_rl,R.id.shouyi_q_ll,R.id.jiaoyi_q_ll,R.id.shop_q_ll,
    R.id.loss_q_ll,R.id.noactive_q_ll})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.shouyi_more_rl:   //收益详情
                // The intent field is reused for each navigation. The detail screens receive the
                // section's current range and type.
                intent = new Intent(context, ProfitStatisticsActivity.class);
                intent.putExtra("starttime",starttime_sy);
                intent.putExtra("endtime",endtime_sy);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.jiaoyi_tongji_rl: //交易详情
                intent = new Intent(context, TradeStatisticsActivity.class);
                intent.putExtra("starttime",starttime_jy);
                intent.putExtra("endtime",endtime_jy);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.shouyi_time_tv:   //选择收益时间
                // show(v, true) passes the tapped label to the picker, which returns it as v in
                // onTimeSelect to pick which range to update.
                if (pvTime != null){
                    pvTime.setTitleText("收益统计");
                    pvTime.show(v, true);
                }
                break;
            case R.id.jiaoyi_time_tv:   //选择交易时间
                if (pvTime != null){
                    pvTime.setTitleText("交易统计");
                    pvTime.show(v, true);
                }
                break;
            case R.id.shop_tongji_rl:    //门店统计
                intent = new Intent(context, ServiceManageActivity.class);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.jiaoyi_orders_rl: //交易笔数
                // A tab reloads only when the selection changes. fenlei must be set first, because
                // getJiaoyiTongji and the chart formatters read it.
                if (fenlei != 1){
                    fenlei = 1;
                    setJiaoyiSwitchState(fenlei);
                    getJiaoyiTongji();
                }
                break;
            case R.id.jiaoyi_money_rl:  //交易流水
                if (fenlei != 0){
                    fenlei = 0;
                    setJiaoyiSwitchState(fenlei);
                    getJiaoyiTongji();
                }
                break;
            case R.id.jiaoyi_shops_rl:  //入驻门店
                if (fenlei != 2){
                    fenlei = 2;
                    setJiaoyiSwitchState(fenlei);
                    getJiaoyiTongji();
                }
                break;
            case R.id.shouyi_q_ll: //收益总额问号
                // Each question-mark icon opens the shared popup below itself with its own
                // explanation text.
                showHintPop(v,"收益总额=分润总额+机具补贴总额\n+活动补贴总额");
                break;
            case R.id.jiaoyi_q_ll: //交易金额问号
                showHintPop(v,"交易有效金额=交易金额-退款金额；\n交易金额=订单金额-优惠金额");
                break;
            case R.id.shop_q_ll: //入驻门店数量问号
                showHintPop(v,"商户进件成功的数量");
                break;
            case R.id.loss_q_ll: //流失门店数量问号
                showHintPop(v,"最近15天内未产生有效交易（交易金额\n＞1元）的商户数量");
                break;
            case R.id.noactive_q_ll:    //未激活门店数量问号
                showHintPop(v,"进件成功但未绑定设备的商户数量");
                break;
        }
    }

    /**
     * 显示提示框
     * @param v
     * @param content
     */
    private void showHintPop(View v,String content){
        // The popup is built once and reused until a touch dismisses it. The true argument makes
        // it focusable, and the background drawable lets it close on an outside touch.
        if (hintPop == null){
            View popView = LayoutInflater.from(context).inflate(R.layout.pop_hint1, null);
            hintPop = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            hintPop.setBackgroundDrawable(new BitmapDrawable());
            content_tv = popView.findViewById(R.id.content_tv);
            // Any touch on the popup's content dismisses it and drops the reference. Returning
            // false leaves the event unconsumed.
            popView.setOnTouchListener(new View.OnTouchListener() { //触摸时关闭并销毁提示框
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (hintPop != null && hintPop.isShowing()){
                        hintPop.dismiss();
                        hintPop = null;
                        return false;
                    }
                    return false;
                }
            });
        }
        content_tv.setText(content);
        // The -100 pixel y offset lifts the popup so that it overlaps the anchor instead of
        // sitting fully below it.
        hintPop.showAsDropDown(v,0,-100);
    }

    /**
     * 设置交易统计类型菜单
     * @param checkType
     */
    private void setJiaoyiSwitchState(int checkType){
        // All three tabs are first reset to the unselected look (hidden indicator, normal weight,
        // grey). Then only the chosen tab is highlighted.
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
        if (checkType == 0){
            view_jy_money.setVisibility(View.VISIBLE);
            jiaoyi_money_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jiaoyi_money_tv.setTextColor(getResources().getColor(R.color.color_212121));
            jy_money_txt_tv.setTextColor(getResources().getColor(R.color.color_212121));
        }else if (checkType == 1){
            view_jy_order.setVisibility(View.VISIBLE);
            jiaoyi_orders_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jiaoyi_orders_tv.setTextColor(getResources().getColor(R.color.color_212121));
            jy_order_txt_tv.setTextColor(getResources().getColor(R.color.color_212121));
        }else {
            view_jy_shop.setVisibility(View.VISIBLE);
            jiaoyi_shops_tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            jiaoyi_shops_tv.setTextColor(getResources().getColor(R.color.color_212121));
            jy_shop_txt_tv.setTextColor(getResources().getColor(R.color.color_212121));
        }
    }

    /**
     * 设置当前月的开始时间（月初）和结束时间（当前时刻）
     */
    private void getCurMonthTime(){
        // Moves the calendar to day 1 at 00:00:00. Milliseconds are not reset, but the division by
        // 1000 discards them. For example, a refresh at 14:05 on the 17th gives a range from
        // 00:00:00 on the 1st to 14:05 on the 17th.
        calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1); //每月的第一天
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        curMonthStartTime = calendar.getTimeInMillis()/1000;

        calendar = Calendar.getInstance();
        curMonthEndTime = calendar.getTimeInMillis()/1000;

        // Both sections share the same current-month range after this call, whichever months were
        // picked before.
        starttime_sy = curMonthStartTime;
        endtime_sy = curMonthEndTime;
        starttime_jy = curMonthStartTime;
        endtime_jy = curMonthEndTime;

        shouyiTimeStr = DateUtil.formateYMDate(starttime_sy);
        // The label views are null-checked before use, so the ranges can be computed even when no
        // view is bound.
        if (shouyi_time_tv != null){
            shouyi_time_tv.setText(shouyiTimeStr);
        }
        jiaoyiTimeStr = DateUtil.formateYMDate(starttime_jy);
        if (jiaoyi_time_tv != null){
            jiaoyi_time_tv.setText(jiaoyiTimeStr);
        }
    }

    /**
     * 初始化时间选择器
     */
    private void initTimePicker() {
        //控制时间范围
        Calendar startDate = Calendar.getInstance();
        // The picker allows the last two years up to now; setType below shows only the year and
        // month columns.
        startDate.add(Calendar.YEAR,-2);
        Calendar endDate = Calendar.getInstance();
        endDate.setTime(new Date());
        //时间选择器
        pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // v is the label that was passed to show(), which identifies the section to
                // update.
                int viewId = v.getId();
                switch (viewId){
                    case R.id.jiaoyi_time_tv:
                        // The start of the picked month is day 1 at 00:00:00, in Unix seconds.
                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.DAY_OF_MONTH, 1); //每月的第一天
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        starttime_jy = calendar.getTimeInMillis()/1000;
                        // Resets to the picked date before finding the month's end. Day clamping
                        // in add(MONTH) keeps the result right; for example, a month picked on its
                        // 31st still gives day 1 of the next month after set(DATE, 1).
                        calendar.setTime(date);
                        // For the current month the range ends now, matching getCurMonthTime.
                        if (DateUtil.isThisMonth(date.getTime())){ //选择的是本月
                            calendar = Calendar.getInstance();
                            calendar.setTime(new Date());
                            endtime_jy = calendar.getTimeInMillis()/1000;
                        }else {
                            // For a past month, moving to day 1 of the next month and stepping
                            // back one day gives its last day. For example, a 30-day month ends on
                            // day 30 at 23:59:59.
                            calendar.add(Calendar.MONTH, 1);
                            calendar.set(Calendar.DATE, 1);
                            calendar.add(Calendar.DATE, -1);
                            calendar.set(Calendar.HOUR_OF_DAY, 23);  //最后一天23点
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.SECOND, 59);
                            endtime_jy = calendar.getTimeInMillis()/1000;
                        }
                        // Only the transaction section is relabelled and reloaded; the earnings
                        // range is untouched.
                        jiaoyiTimeStr = DateUtil.getYMDate(date);
                        if (jiaoyi_time_tv != null){
                            jiaoyi_time_tv.setText(jiaoyiTimeStr);
                        }
                        getJiaoyiTongji();  //获取交易统计
                        break;
                    case R.id.shouyi_time_tv:
                        calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        calendar.set(Calendar.DAY_OF_MONTH, 1); //每月的第一天
                        calendar.set(Calendar.HOUR_OF_DAY, 0);
                        calendar.set(Calendar.MINUTE, 0);
                        calendar.set(Calendar.SECOND, 0);
                        // The earnings branch mirrors the transaction one. Here the calendar
                        // already sits on day 1, so the month-end steps start from there.
                        starttime_sy = calendar.getTimeInMillis()/1000;
                        if (DateUtil.isThisMonth(date.getTime())){ //选择的是本月
                            calendar = Calendar.getInstance();
                            calendar.setTime(new Date());
                            endtime_sy = calendar.getTimeInMillis()/1000;
                        }else {
                            calendar.add(Calendar.MONTH, 1);
                            calendar.set(Calendar.DATE, 1);
                            calendar.add(Calendar.DATE, -1);
                            calendar.set(Calendar.HOUR_OF_DAY, 23);  //最后一天23点
                            calendar.set(Calendar.MINUTE, 59);
                            calendar.set(Calendar.SECOND, 59);
                            endtime_sy = calendar.getTimeInMillis()/1000;
                        }
                        shouyiTimeStr = DateUtil.getYMDate(date);
                        if (shouyi_time_tv != null){
                            shouyi_time_tv.setText(shouyiTimeStr);
                        }
                        getShouyiTongji(); //获取收益统计
                        break;
                }
            }
        }).setType(new boolean[]{true, true, false, false, false, false})
                .setTitleSize(16)
                .setSubCalSize(14)
                .setCancelColor(0xff212121)
                .setSubmitColor(0xff4287ff)
                .setRangDate(startDate, endDate)
                .setDate(endDate)
                .isCenterLabel(false)
                .isDialog(true)//是否显示为对话框样式
                .build();
        //修改pickerview默认布局
        Dialog dialog = pvTime.getDialog();
        // A dialog exists only because isDialog(true) was set. It is restyled as a full-width
        // bottom sheet with zero side margins, a slide animation and a 0.3 dim.
        if (dialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = dialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);//设置背景遮罩透明度
            }
        }
    }

    /**
     * 获取交易统计
     */
    private void getJiaoyiTongji(){
        Map<String,Object> param = new HashMap<>();
        param.put("starttime",starttime_jy);
        param.put("endtime",endtime_jy);
        // fenlei tells the server which daily metric to return for the selected tab.
        param.put("fenlei",fenlei);
        if (!StringUtil.isEmpty(type)){
            param.put("type", type);
        }
        TongjiModelFactory.getInstance(context).getJiaoyiTongji(param, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (srl != null){
                    if (srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }
                }
                if (code == 200){
                    if (object != null){
                        TongjiOfJiaoyiDataBean tongjiOfJiaoyiDataBean = (TongjiOfJiaoyiDataBean) object;
                        // Only order_data is kept; setTongjiOfJiaoyiData reads everything from it.
                        tongjiOfJiaoyi = tongjiOfJiaoyiDataBean.order_data;
                        setTongjiOfJiaoyiData();
                    }
                }else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null){
                    if (srl.isRefreshing()){
                        srl.setRefreshing(false);
                    }
                }
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }

    /**
     * 设置交易统计数据
     */
    private void setTongjiOfJiaoyiData(){
        if (tongjiOfJiaoyi == null){
            return;
        }
        mFormat = new DecimalFormat("0.00");
        // The amount is shown with two decimals, while the order and shop counts are shown as
        // received.
        double monthamount =  Double.valueOf(tongjiOfJiaoyi.monthamount);
        jiaoyi_money_tv.setText(mFormat.format(monthamount));
        jiaoyi_orders_tv.setText(tongjiOfJiaoyi.monthOrderCount);
        jiaoyi_shops_tv.setText(tongjiOfJiaoyi.monthShopCount);

        // The same list object is reused, so the axis formatter, which holds this list, always
        // labels from the newest rows.
        if (daylist == null){
            daylist = new ArrayList<>();
        }else {
            daylist.clear();
        }
        daylist.addAll(tongjiOfJiaoyi.everyday);
        if (daylist != null){
            setBarChartData(daylist);
        }
    }

    /**
     * 初始化条形图
     */
    private void initBarChart() {
        // The whole chart is reconfigured on every data load, not once.
        barChart.setDrawBorders(false);  //是否在图表上添加边框
        barChart.setDrawBarShadow(false);
        barChart.setDrawValueAboveBar(true);  //是否绘制在柱状图上面
        barChart.getDescription().setEnabled(false);
        barChart.getLegend().setEnabled(false);
        barChart.setDrawGridBackground(false);
        barChart.setFitBars(true); // 柱子离左右两边都有一半柱子宽度的距离
        barChart.setPinchZoom(false);
        //是否禁用缩放 缩放。双指缩放禁用
        barChart.setScaleEnabled(false);
        //设置点击事件是否禁用
        barChart.setTouchEnabled(true);
        // Dragging is on while scaling is off, so the user can pan across days but not zoom.
        barChart.setDragEnabled(true);//是否可以拖拽
        barChart.setDoubleTapToZoomEnabled(false);//禁用双击放大
        barChart.setDrawValueAboveBar(true);
        // The viewport is reset to an identity matrix so that an earlier postScaleRefreshChartData
        // scale does not compound with the next one.
        barChart.setScaleMinima(1f, 1f);
        barChart.getViewPortHandler().refresh(new Matrix(), barChart, true);
    }

    /**
     * 初始化X轴
     */
    private void initXAxis() {
        barChart.getXAxis().setDrawGridLines(false);
        barChart.getXAxis().setDrawLabels(true);
        barChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        barChart.getXAxis().setDrawAxisLine(false);
        // A minimum of -0.5 leaves space left of the first bar, which sits at x = 0.
        barChart.getXAxis().setAxisMinimum(-0.5f);   //设置X轴起始偏移量

        // Both Y axes start at 0, so bar heights are true to scale.
        barChart.getAxisLeft().setAxisMinimum(0f);
        barChart.getAxisLeft().setDrawLabels(false);   //设置左侧Y坐标轴的值
        barChart.getAxisLeft().setDrawAxisLine(false); //设置左侧Y坐标轴
        barChart.getAxisLeft().setDrawGridLines(false);//y轴 (水平线)
        barChart.getAxisRight().setAxisMinimum(0f);
        barChart.getAxisRight().setEnabled(false); //是否显示右侧Y坐标轴的值
        barChart.getAxisRight().setDrawLabels(false);
        barChart.getAxisRight().setDrawAxisLine(false);
    }

    /**
     * Builds one bar per day, with the metric chosen by fenlei (0 amount, 1 orders, 2 shops). It
     * then scrolls the view to the newest day.
     */
    private void setBarChartData(final List<TongjiOfJiaoyiData.EverydayBean> daylist) {
        initBarChart();
        initXAxis();
        if (yVals1 == null){
            yVals1 = new ArrayList<>();
        }else {
            yVals1.clear();
        }
        float val = 0.0f;
        for (int i = 0; i < daylist.size(); i++) {
            // Each day's field for the current tab is parsed as a float; the entry's x is the list
            // index i, which the label formatter uses to find the date.
            if (fenlei == 0){
                val = Float.valueOf(daylist.get(i).pay_amount);
            }else if (fenlei == 1){
                val = Float.valueOf(daylist.get(i).order_count);
            }else if (fenlei == 2){
                val = Float.valueOf(daylist.get(i).num);
            }
            BarEntry barEntry = new BarEntry(i, val);
            yVals1.add(barEntry);
        }
        BarDataSet set1 = new BarDataSet(yVals1, "");
        //动态设置颜色
        int[] colors = new int[] { Color.parseColor("#9CC0FF") };
        set1.setColors(colors);
        set1.setHighLightAlpha(0);//高亮不可见
        set1.setDrawIcons(false);
        // 是否绘制数值
        set1.setDrawValues(true);
        // The formatter reads fenlei when values are drawn. Amounts get two decimals and counts
        // none; zero prints as "0" instead of "0.00".
        set1.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat mFormat;
                if (fenlei != 0){
                    mFormat = new DecimalFormat("0");
                }else {
                    mFormat = new DecimalFormat("0.00");
                }
                if (value == 0) {
                    return "0";
                }
                return mFormat.format(value);
            }
        });
        ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // Each bar is half an x unit wide, centred on its index.
        data.setBarWidth(0.5f);

        int allSize = yVals1.size();
        // At most seven axis labels are drawn; for example, a 30-day month still gets 7 labels.
        if (allSize <= 7){
            barChart.getXAxis().setLabelCount(allSize);
            barChart.setData(data);
        }else {
            barChart.getXAxis().setLabelCount(7); //控制显示的个数
            barChart.setData(data);
        }

        //设置X轴可见区间
        final float granularity = 7f;
        // Fixing both the minimum and maximum visible range to 7 x units shows about a week of
        // bars at a time.
        barChart.setVisibleXRangeMinimum(granularity);
        barChart.setVisibleXRangeMaximum(granularity);

        barChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                LogUtil.d("getFormattedValue===="+value);
                // The axis value is truncated to an index. Values past the last day get an empty
                // label, and the date text keeps what follows its first "-"; for example,
                // "YYYY-MM-DD" becomes "MM-DD".
                int dateSize = daylist.size();
                if (dateSize > 0 && (int) value <= (dateSize-1)){
                    String dateTime = daylist.get((int)value).statistics_time;
                    return dateTime.substring(dateTime.indexOf("-") + 1);
                }
                return "";
            }
        });

        // The chart is scaled by the entry count, scrolled so the last bar is in view, and then
        // animated, which also redraws it.
        postScaleRefreshChartData(allSize);
        barChart.moveViewToX(yVals1.size() - 1);
        barChart.animateXY(500, 500);
        if (barChart.getVisibility() != View.VISIBLE){
            barChart.setVisibility(View.VISIBLE);
        }
    }

    // 根据数据的数量适当缩放某一个 X 轴
    private float scaleNum(int size) {
        // The X scale factor is a tenth of the entry count; for example, 30 days give 3.0 and 7
        // days give 0.7.
        return size * 0.1f;
    }

    // 按数据数量缩放X轴并刷新图表
    private void postScaleRefreshChartData(int size) {
        // The scale is applied to a fresh matrix. The false argument skips the immediate redraw,
        // leaving it to the animation that follows.
        Matrix matrix = new Matrix();
        matrix.postScale(scaleNum(size), 1f);//在原有的基础上缩放
        barChart.getViewPortHandler().refresh(matrix, barChart, false);
    }

    @Override
    public void onDestroy(){
        // The popup and picker are dismissed and released before the fragment is destroyed, and
        // EventBus is unregistered after super.onDestroy.
        if (hintPop != null){
            hintPop.dismiss();
            hintPop = null;
        }
        if (pvTime != null){
            pvTime.dismiss();
            pvTime = null;
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles no events; it exists so the registration in onCreate has a subscriber method.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msg){
    }
}
