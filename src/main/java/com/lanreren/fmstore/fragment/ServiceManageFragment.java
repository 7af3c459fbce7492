/*
 * Loads one analysis record from the network and shows it as totals plus today, yesterday, week
 * and month figures for shops, orders and commission, with pull-to-refresh to reload it. initView
 * caches the login info and calls initAnalysisData, which checks connectivity, shows the spinner
 * and posts v2Analysis 200 ms later. v2Analysis stores the ShopAnalysis reply in a field, and
 * fillServiceAnalysisData copies it into the bound text views. onClick opens either web chart
 * pages whose URL carries the login token or three native statistics screens. The fragment
 * registers with EventBus in onCreate and unregisters in onDestroy.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.activity.ProfitDetailActivity;
import com.lanreren.fmstore.activity.ProfitStatisticsActivity;
import com.lanreren.fmstore.activity.TradeStatisticsActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShopAnalysis;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.tamic.novate.util.NetworkUtil;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceManageFragment extends BaseFragment {



    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.shop_num_tv)
    TextView shop_num_tv;

    @BindView(R.id.total_trade_tv)
    TextView total_trade_tv;

    @BindView(R.id.my_profit_tv)
    TextView my_profit_tv;

    @BindView(R.id.today_shop_tv)
    TextView today_shop_tv;

    @BindView(R.id.yesterday_shop_tv)
    TextView yesterday_shop_tv;

    @BindView(R.id.week_shop_tv)
    TextView week_shop_tv;

    @BindView(R.id.month_shop_tv)
    TextView month_shop_tv;


    @BindView(R.id.today_busi_tv)
    TextView today_busi_tv;

    @BindView(R.id.yesterday_busi_tv)
    TextView yesterday_busi_tv;

    @BindView(R.id.week_busi_tv)
    TextView week_busi_tv;

    @BindView(R.id.month_busi_tv)
    TextView month_busi_tv;


    @BindView(R.id.today_profit_tv)
    TextView today_profit_tv;

    @BindView(R.id.yesterday_profit_tv)
    TextView yesterday_profit_tv;

    @BindView(R.id.week_profit_tv)
    TextView week_profit_tv;

    @BindView(R.id.month_profit_tv)
    TextView month_profit_tv;

    /**
     * Reused by every branch of onClick, so it only ever holds the most recently launched intent.
     */
    private Intent intent;
    /**
     * Read once in initView; when it is null the three web chart branches of onClick open nothing,
     * while the three native screens still open.
     */
    private LoginInfo loginInfo;

    /**
     * Last successful reply, replaced on each 200 response with non-null data and read only by
     * fillServiceAnalysisData.
     */
    private ShopAnalysis shopAnalysis;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy, so registration happens once per fragment
        // instance and is undone when it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // Pull-to-refresh calls v2Analysis directly, so it skips both the connectivity check and
        // the 200 ms delay that initAnalysisData applies; the spinner is already showing because
        // the gesture started it.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                v2Analysis();
            }
        });

        // Loaded before the first request so that onClick can build the tokenised chart URLs.
        loginInfo = UserUtil.getLoginInfo(context);

        initAnalysisData();
    }


    private void initAnalysisData() {

        // With no network it only shows a toast and returns before touching the spinner, so no
        // request is sent and nothing is left spinning.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        // Starts the spinner only if it is not already running, which avoids re-triggering an
        // active refresh.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // new Handler() uses the calling thread's looper, so v2Analysis runs on that thread 200 ms
        // later, after the spinner has been shown.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v2Analysis();
            }
        }, 200);
    }


    private void v2Analysis() {
        // The map is sent empty, so this request adds no parameters of its own.
        HashMap<String, Object> map = new HashMap<>();
        ServiceModelFactory.getInstance(context).v2Analysis(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Both callbacks stop the spinner first, so it ends whether the call succeeds,
                // returns another code or fails.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Only code 200 with non-null data updates the screen; 200 with null data leaves
                // the previous figures in place, and any other code shows data's text as a toast.
                if (code == 200) {
                    if (data != null) {
                        shopAnalysis = (ShopAnalysis) data;
                        fillServiceAnalysisData();
                    }

                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // On failure the previously shown figures stay untouched and only a toast reports
                // the error.
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });
    }


    private void fillServiceAnalysisData() {

        // The font is loaded once per fill and applied to every value view. Each of the four
        // sections below is filled only when its sub-object is non-null, so a missing section
        // keeps whatever that group showed before.
        Typeface fontType = ResourcesCompat.getFont(context, R.font.alternate);

        //商户总数
        //总交易额
        //总分润
        if (shopAnalysis.total_data != null) {
            shop_num_tv.setTypeface(fontType);
            // The shop count is shown as received, with no decimal handling.
            shop_num_tv.setText(shopAnalysis.total_data.shop_count);

            total_trade_tv.setTypeface(fontType);
            String pay_amount = shopAnalysis.total_data.pay_amount;//总交易额
            // Amounts with a decimal point go through StringUtil.changTVsize as a SpannableString:
            // "1280.50" takes that path, while "1280" is set as plain text. The same rule applies
            // to commission and to the four commission rows.
            if (pay_amount.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(pay_amount);
                total_trade_tv.setText(ss);
            } else {
                total_trade_tv.setText(pay_amount);
            }

            my_profit_tv.setTypeface(fontType);
            String commission = shopAnalysis.total_data.commission;//总分润
            if (commission.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(commission);
                my_profit_tv.setText(ss);
            } else {
                my_profit_tv.setText(commission);
            }

        }


        //商户数据统计
        if (shopAnalysis.shop_data != null) {
            today_shop_tv.setTypeface(fontType);
            // Shop and order counts are copied straight into the views without the decimal-point
            // check used for money values.
            today_shop_tv.setText(shopAnalysis.shop_data.today);
            yesterday_shop_tv.setTypeface(fontType);
            yesterday_shop_tv.setText(shopAnalysis.shop_data.yesterday);
            week_shop_tv.setTypeface(fontType);
            week_shop_tv.setText(shopAnalysis.shop_data.week);
            month_shop_tv.setTypeface(fontType);
            month_shop_tv.setText(shopAnalysis.shop_data.month);
        }


        //交易数据统计
        if (shopAnalysis.order_data != null) {
            today_busi_tv.setTypeface(fontType);
            today_busi_tv.setText(shopAnalysis.order_data.today);
            yesterday_busi_tv.setTypeface(fontType);
            yesterday_busi_tv.setText(shopAnalysis.order_data.yesterday);
            week_busi_tv.setTypeface(fontType);
            week_busi_tv.setText(shopAnalysis.order_data.week);
            month_busi_tv.setTypeface(fontType);
            month_busi_tv.setText(shopAnalysis.order_data.month);
        }


        //分润统计
        if (shopAnalysis.commission_data != null) {
            today_profit_tv.setTypeface(fontType);
            String today = shopAnalysis.commission_data.today;
            // Each commission period uses the same decimal-point split as the totals, checked
            // separately, so one row can be spanned while another is plain.
            if (today.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(today);
                today_profit_tv.setText(ss);
            } else {
                today_profit_tv.setText(today);
            }

            yesterday_profit_tv.setTypeface(fontType);
            String yesterday = shopAnalysis.commission_data.yesterday;
            if (yesterday.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(yesterday);
                yesterday_profit_tv.setText(ss);
            } else {
                yesterday_profit_tv.setText(yesterday);
            }

            week_profit_tv.setTypeface(fontType);
            String week = shopAnalysis.commission_data.week;
            if (week.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(week);
                week_profit_tv.setText(ss);
            } else {
                week_profit_tv.setText(week);
            }

            month_profit_tv.setTypeface(fontType);
            String month = shopAnalysis.commission_data.month;
            if (month.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(month);
                month_profit_tv.setText(ss);
            } else {
                month_profit_tv.setText(month);
            }
        }
    }


    @OnClick({R.id.shop_rl, R.id.shop_ll, R.id.busi_rl, R.id.busi_ll,
            R.id.profit_rl, R.id.profit_ll,R.id.shop_num_rl,R.id.profit_detail_rl,R.id.busi_tj_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_rl:
            case R.id.shop_ll://商户数据统计
                // When ClickUtil.isClick(1500) returns false the click ends with nothing opened;
                // only the three web chart pairs make this check.
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                if (loginInfo != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    // The URL is the base chart address plus "?token=" with the login token, then
                    // "&source=app&phone=android". The log line prints only the base address.
                    String webUrl = Urls_h5.serviceStoreEchart + "?token=" + loginInfo.token + "&source=app&phone=android";
                    LogUtil.e("webUrl====" + Urls_h5.serviceStoreEchart);
                    intent.putExtra("title", "商户数据统计");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
                break;
            // Same flow as the shop pair, with the deal chart address and its own title.
            case R.id.busi_rl:
            case R.id.busi_ll:
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                if (loginInfo != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    String webUrl = Urls_h5.serviceDealEchart + "?token=" + loginInfo.token + "&source=app&phone=android";
                    LogUtil.e("webUrl====" + Urls_h5.serviceDealEchart);
                    intent.putExtra("title", "交易数据统计");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
                break;
            // Same flow again, with the profit chart address.
            case R.id.profit_rl:
            case R.id.profit_ll:
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                if (loginInfo != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    String webUrl = Urls_h5.serviceProfitEchart + "?token=" + loginInfo.token + "&source=app&phone=android";
                    LogUtil.e("webUrl====" + Urls_h5.serviceProfitEchart);
                    intent.putExtra("title", "分润数据统计");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }
                break;
            // The three native screens open with no click guard, no login check and no extras.
            case R.id.shop_num_rl://商户分润统计
                intent = new Intent(context, ProfitStatisticsActivity.class);
                startActivity(intent);
                break;
            case R.id.profit_detail_rl://分润明细
                intent = new Intent(context, ProfitDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.busi_tj_rl://交易统计
                intent = new Intent(context, TradeStatisticsActivity.class);
                startActivity(intent);
                break;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
    }

    @Override
    public int setContentView() {
        // Layout resource that holds every id bound by ServiceManageFragment_ViewBinding.
        return R.layout.fragment_service_manage;
    }
}
