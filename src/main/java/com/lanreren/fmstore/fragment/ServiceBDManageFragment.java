/*
 * Fetches sales statistics of type "BD" from the network and shows store counts, payment amounts
 * and commission totals in text views. Tapping a section opens a web chart page. initView sets up
 * pull-to-refresh, fixes type, reads the login info and calls initAnalysisData. That method checks
 * the network, shows the spinner and, after 200 ms, calls v2Analysis. A successful result is kept
 * in shopAnalysis and written to the views by fillServiceAnalysisData. The fragment is registered
 * with EventBus from onCreate to onDestroy.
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
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceBDManageFragment extends BaseFragment {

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
     * Reused for each chart click; a new Intent is assigned every time, so no extras carry over
     * between clicks.
     */
    private Intent intent;
    /**
     * Set to "BD" in initView, sent as the request's "type" parameter, and appended to every chart
     * URL when not empty.
     */
    private String type;
    /**
     * Read once in initView; while it is null, chart clicks do nothing.
     */
    private LoginInfo loginInfo;
    /**
     * Last result with cmd 200 and a non-null body; fillServiceAnalysisData reads only this field.
     */
    private ShopAnalysis shopAnalysis;

    @Override
    public int setContentView() {
        return R.layout.fragment_service_manage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy; EventBus accepts the registration because onEvent
        // is annotated with @Subscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A pull calls v2Analysis directly, with no network check and no delay; the spinner it
        // shows is cleared in either request callback.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                v2Analysis();
            }
        });

        // Must be assigned before initAnalysisData, because the delayed v2Analysis puts it into
        // the request map.
        type = "BD";
        loginInfo = UserUtil.getLoginInfo(context);
        initAnalysisData();

    }

    /**
     * 交易统计数据
     */
    private void initAnalysisData() {
        // When offline it returns before the spinner starts, so nothing loads until the user pulls
        // to refresh.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }

        // The guard skips the call when a pull has already started the spinner.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // The Handler is bound to the calling thread's looper, so v2Analysis runs on the same
        // thread 200 ms later.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v2Analysis();
            }
        }, 200);
    }

    /**
     * Sends a single parameter, {"type": type}, and routes the reply by cmd.
     */
    private void v2Analysis() {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        ServiceModelFactory.getInstance(context).v2Analysis(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int cmd, Object result) {
                // Stopped here and in onFailure, so the spinner ends on every reply.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // With cmd 200 the result is cast to ShopAnalysis; any other cmd shows the
                // result's text as a toast. A null body with 200 leaves the views unchanged.
                if (cmd == 200) {
                    if (result != null) {
                        shopAnalysis = (ShopAnalysis) result;
                        fillServiceAnalysisData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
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
     * Each of the four sections is filled only when its sub-object is non-null; a missing section
     * keeps the text from the previous fill. Money values containing "." are passed through
     * StringUtil.changTVsize and set as a SpannableString; whole values are set as plain text.
     */
    private void fillServiceAnalysisData() {
        // Loaded once per fill and shared by every value view.
        Typeface typeFace = ResourcesCompat.getFont(context, R.font.alternate);

        if (shopAnalysis.total_data != null) {
            shop_num_tv.setTypeface(typeFace);
            shop_num_tv.setText(shopAnalysis.total_data.shop_count);

            total_trade_tv.setTypeface(typeFace);
            String pay_amount = shopAnalysis.total_data.pay_amount;
            // For example, "1250.80" goes through changTVsize, while "1250" is set unchanged.
            if (pay_amount.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(pay_amount);
                total_trade_tv.setText(ss);
            } else {
                total_trade_tv.setText(pay_amount);
            }
            my_profit_tv.setTypeface(typeFace);
            String commission = shopAnalysis.total_data.commission;
            if (commission.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(commission);
                my_profit_tv.setText(ss);
            } else {
                my_profit_tv.setText(commission);
            }
        }

        // Store and order counts are set as plain text, with no decimal check.
        if (shopAnalysis.shop_data != null) {
            today_shop_tv.setTypeface(typeFace);
            today_shop_tv.setText(shopAnalysis.shop_data.today);

            yesterday_shop_tv.setTypeface(typeFace);
            yesterday_shop_tv.setText(shopAnalysis.shop_data.yesterday);

            week_shop_tv.setTypeface(typeFace);
            week_shop_tv.setText(shopAnalysis.shop_data.week);

            month_shop_tv.setTypeface(typeFace);
            month_shop_tv.setText(shopAnalysis.shop_data.month);
        }
        if (shopAnalysis.order_data != null) {
            today_busi_tv.setTypeface(typeFace);
            today_busi_tv.setText(shopAnalysis.order_data.today);

            yesterday_busi_tv.setTypeface(typeFace);
            yesterday_busi_tv.setText(shopAnalysis.order_data.yesterday);

            week_busi_tv.setTypeface(typeFace);
            week_busi_tv.setText(shopAnalysis.order_data.week);

            month_busi_tv.setTypeface(typeFace);
            month_busi_tv.setText(shopAnalysis.order_data.month);
        }

        // Each period's commission gets the same decimal test as the totals above.
        if (shopAnalysis.commission_data != null) {
            today_profit_tv.setTypeface(typeFace);
            String today = shopAnalysis.commission_data.today;
            if (today.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(today);
                today_profit_tv.setText(ss);
            } else {
                today_profit_tv.setText(today);
            }

            yesterday_profit_tv.setTypeface(typeFace);
            String yesterday = shopAnalysis.commission_data.yesterday;
            if (yesterday.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(yesterday);
                yesterday_profit_tv.setText(ss);
            } else {
                yesterday_profit_tv.setText(yesterday);
            }

            week_profit_tv.setTypeface(typeFace);
            String week = shopAnalysis.commission_data.week;
            if (week.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(week);
                week_profit_tv.setText(ss);
            } else {
                week_profit_tv.setText(week);
            }

            month_profit_tv.setTypeface(typeFace);
            String month = shopAnalysis.commission_data.month;
            if (month.contains(".")) {
                SpannableString ss = StringUtil.changTVsize(month);
                month_profit_tv.setText(ss);
            } else {
                month_profit_tv.setText(month);
            }
        }

    }

    /**
     * Two views per chart (an _rl and an _ll) share one case, so either one opens the same page.
     */
    @OnClick({R.id.shop_rl, R.id.shop_ll, R.id.busi_rl, R.id.busi_ll, R.id.profit_rl, R.id.profit_ll})
    public void onClick(View v) {
        String url;
        switch (v.getId()) {
            case R.id.shop_rl:
            case R.id.shop_ll:
                //商户图表统计
                if (!ClickUtil.isClick(1500)) {
                    break;
                }
                if (loginInfo != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    // The URL is the base plus "?token=…&source=app&phone=android", then
                    // "&type=BD" while type is "BD".
                    url = Urls_h5.serviceStoreEchart + "?token=" + loginInfo.token + "&source=app&phone=android";
                    if (!StringUtil.isEmpty(type)) {
                        url += "&type=" + type;
                    }
                    // the token is left out of the log
                    LogUtil.e("webUrl====" + Urls_h5.serviceStoreEchart);
                    // The page title and the built URL are passed as the extras "title" and "url".
                    intent.putExtra("title", "商户数据统计");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.busi_rl:
            case R.id.busi_ll:
               //交易图表统计
                if (!ClickUtil.isClick(1500)) {
                    break;
                }
                if (loginInfo != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    url = Urls_h5.serviceDealEchart + "?token=" + loginInfo.token + "&source=app&phone=android";
                    if (!StringUtil.isEmpty(type)) {
                        url += "&type=" + type;
                    }
                    // the token is left out of the log
                    LogUtil.e("webUrl====" + Urls_h5.serviceDealEchart);
                    intent.putExtra("title", "交易数据统计");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.profit_rl:
            case R.id.profit_ll:
                //分润图表统计
                if (!ClickUtil.isClick(1500)) {
                    break;
                }
                if (loginInfo != null) {
                    intent = new Intent(context, WebViewActivity.class);
                    url = Urls_h5.serviceProfitEchart + "?token=" + loginInfo.token + "&source=app&phone=android";
                    if (!StringUtil.isEmpty(type)) {
                        url += "&type=" + type;
                    }
                    // the token is left out of the log
                    LogUtil.e("webUrl====" + Urls_h5.serviceProfitEchart);
                    intent.putExtra("title", "分润数据统计");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
        }
    }

    /** 事件接受 **/
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        event.getMsg();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the bus stops delivering to the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }

}
