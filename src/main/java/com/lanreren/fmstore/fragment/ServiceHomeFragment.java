/*
 * Runs a service-provider home screen that fills a scrolling headline ticker from the v2Slider
 * request and sets a title and three red-dot badges from the v2GetMessage request. initView
 * configures the views and starts the first slider load, which runs through initHomeData.
 * Pull-to-refresh repeats only the slider request, and onResume repeats only the message request,
 * so badges are re-read each time the screen returns. noticeList holds the headline titles shown
 * in the ticker, and serviceNoticeList holds the matching items in the same order, so a tapped
 * ticker position indexes its own item. Clicks on the menu rows open other activities or a web
 * page.
 */
package com.lanreren.fmstore.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.activity.DeviceManageActivity;
import com.lanreren.fmstore.activity.ServiceManageActivity;
import com.lanreren.fmstore.activity.ServiceNoticeActivity;
import com.lanreren.fmstore.activity.ServiceOperateActivity;
import com.lanreren.fmstore.activity.ShopAddActivity;
import com.lanreren.fmstore.activity.ShopHelpActivity;
import com.lanreren.fmstore.activity.ShopPartnerActivity;
import com.lanreren.fmstore.activity.ShopVerifyActivity;
import com.lanreren.fmstore.activity.ShopWarnActivity;
import com.lanreren.fmstore.activity.StoreMsg_Activity;
import com.lanreren.fmstore.activity.WebViewShowActivity;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ServiceHomeBean;
import com.lanreren.fmstore.bean.ServiceMessage;
import com.lanreren.fmstore.bean.ServiceNotice;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.view.GlideImageLoader;
import com.superluo.textbannerlibrary.ITextBannerItemClickListener;
import com.superluo.textbannerlibrary.TextBannerView;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceHomeFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.verify_red_iv)
    ImageView verify_red_iv;
    @BindView(R.id.warn_red_iv)
    ImageView warn_red_iv;
    @BindView(R.id.help_red_iv)
    ImageView help_red_iv;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.notice_tv)
    TextBannerView notice_tv;
    /**
     * Holds the last non-empty announce list from a slider response. A response without
     * announcements leaves this list, and the ticker data, unchanged.
     */
    private List<ServiceNotice> serviceNoticeList;

    @Override
    public int setContentView() {
        return R.layout.fragment_service_home;
    }

    /**
     * One Intent field is shared by every navigation path and is overwritten on each click before
     * it is started.
     */
    private Intent intent;
    /**
     * Read once in initView. toServiceQuestion does nothing while it is null.
     */
    private LoginInfo loginInfo;
    private ServiceHomeBean serviceHomeBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so EventBus can deliver MsgEvent to
        // onEvent for the fragment's whole lifetime rather than only while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {
        // While the spinner is visible, it cycles through these four colours in this order.
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The ticker is stopped before reloading. v2Slider restarts it only when the new
                // response carries at least one announcement, so after an empty response the
                // ticker stays stopped.
                if (notice_tv != null){
                    notice_tv.stopViewAnimator();
                }
                v2Slider();
            }
        });
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        // Slides change every 3000 ms and advance on their own.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        notice_tv.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override public void onItemClick(String dataSource, int position) {
                if (!ClickUtil.isClick(1500)){
                    return;
                }
                // The ticker shows noticeList, which is built from serviceNoticeList in the same
                // order, so position selects the matching ServiceNotice and its url.
                if (serviceNoticeList != null && serviceNoticeList.size()>0){
                    ServiceNotice serviceNotice = serviceNoticeList.get(position);
                    if (serviceNotice != null){
                        intent = new Intent(context, WebViewShowActivity.class);
                        intent.putExtra("title", "纷米头条");
                        intent.putExtra("url", serviceNotice.url);
                        startActivity(intent);
                    }
                }
            }

        });
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null){
            // Stores the value 1 under a key made of "role" followed by the user's mobile number,
            // so each logged-in account gets its own entry.
            SPUtil.put(context, "role"+loginInfo.mobile, 1);
        }
        initHomeData();
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    List<String> noticeList;

    @Override public void onResume() {
        super.onResume();
        // Restarts the ticker that onPause stopped, reusing cached titles without a new request.
        // It is skipped until the first slider response has filled noticeList.
        if (noticeList != null && noticeList.size()>0){
            if (notice_tv != null){
                notice_tv.setDatas(noticeList);
                notice_tv.startViewAnimator();
            }
        }
        // Runs on every resume, including the first, so the title and badges reflect the server
        // state whenever the screen comes back.
        v2GetMessage();
    }

    @Override public void onPause() {
        super.onPause();
        if (notice_tv != null){
            notice_tv.stopViewAnimator();
        }
    }

    private void initHomeData() {
        // The spinner is switched on only if it is not already showing, for example when a pull
        // gesture started it.
        if (srl != null && !srl.isRefreshing()){
            srl.setRefreshing(true);
        }
        // The slider request starts 200 ms after the spinner appears. The Handler posts to the
        // looper of the calling thread.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                v2Slider();
            }
        }, 200);
    }

    //服务商首页轮播
    private void v2Slider() {
        // An empty parameter map is sent, so the request carries no extra fields from this screen.
        HashMap<String, Object> map = new HashMap<>();
        ServiceModelFactory.getInstance(context).v2Slider(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // The spinner is stopped before the code is checked, so it clears on success and
                // on server errors alike.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (data != null) {
                        serviceHomeBean = (ServiceHomeBean) data;
                        List<ServiceNotice> announce = serviceHomeBean.announce;
                        // Only a non-empty list replaces the cache. noticeList is cleared before
                        // it is refilled so titles do not pile up across refreshes; for example,
                        // three announcements produce exactly three ticker lines.
                        if (announce != null && announce.size()>0){
                            serviceNoticeList = announce;
                            if (noticeList == null){
                                noticeList = new ArrayList<>();
                            }
                            noticeList.clear();
                            for (ServiceNotice serviceNotice : serviceNoticeList){
                                noticeList.add(serviceNotice.title);
                            }
                            if (notice_tv != null && noticeList.size()>0) {
                                notice_tv.setDatas(noticeList);
                                notice_tv.startViewAnimator();
                            }
                        }
                    }
                } else {
                    // For a non-200 code, the data object's text is shown as the error message.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // Any failure text is shown, even if it is empty.
                ToastUtil.getInstanc(context).showToast(error.toString());
            }
        });

    }
    //服务商消息
    private void v2GetMessage() {

        HashMap<String, Object> map = new HashMap<>();
        ServiceModelFactory.getInstance(context).v2GetMessage(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // Both requests stop the same spinner, so whichever response arrives first ends
                // it.
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    if (data != null) {
                        ServiceMessage serviceMessage = (ServiceMessage) data;
                        if (title_tv != null){
                            title_tv.setText(serviceMessage.servicer_name);
                        }
                        // Each flag shows its dot only when it equals 1; any other value, such as
                        // 0 or 2, hides the dot.
                        if (serviceMessage.shop_verify==1){
                            verify_red_iv.setVisibility(View.VISIBLE);
                        }else {
                            verify_red_iv.setVisibility(View.GONE);
                        }
                        if (serviceMessage.warn_shop == 1){
                            warn_red_iv.setVisibility(View.VISIBLE);
                        }else {
                            warn_red_iv.setVisibility(View.GONE);
                        }
                        if (serviceMessage.servicer_incom == 1){
                            help_red_iv.setVisibility(View.VISIBLE);
                        }else {
                            help_red_iv.setVisibility(View.GONE);
                        }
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
                // Unlike the slider request, an empty failure message is not shown here.
                if (!StringUtil.isEmpty(error.toString())) {
                    ToastUtil.getInstanc(context).showToast(error.toString());
                }
            }
        });
    }

    /**
     * Each listed id is wired to this method by the binding class, which passes the clicked view
     * in.
     */
    @OnClick({R.id.msg_iv,R.id.rl_partner,R.id.rl_device,R.id.rl_learn,R.id.rl_operate,R.id.rl_shop_manage,R.id.rl_shop_reject,R.id.rl_shop_help,R.id.rl_shop_warn,R.id.rl_problem,R.id.rl_fmad,R.id.rl_shop_add,R.id.notice_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_rl:
                intent = new Intent(context, ServiceNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.msg_iv:
                intent = new Intent(context, StoreMsg_Activity.class);
                // Passes type 3 to the message screen.
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.rl_shop_add:
                intent = new Intent(context, ShopAddActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_operate:
                intent = new Intent(context, ServiceOperateActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_shop_manage:
                intent = new Intent(context, ServiceManageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_shop_reject:
                intent = new Intent(context, ShopVerifyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_shop_warn:
                intent = new Intent(context, ShopWarnActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_shop_help:
                intent = new Intent(context, ShopHelpActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_partner:
                intent = new Intent(context, ShopPartnerActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_device:
                intent = new Intent(context, DeviceManageActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_learn:
                intent = new Intent(context, StoreHomeActivity.class);
                // Opens the store home screen with isShowBack set to true.
                intent.putExtra("isShowBack",true);
                startActivity(intent);
                break;
            case R.id.rl_problem:
                toServiceQuestion();
                break;
            case R.id.rl_fmad:
                // This row has no destination yet and only shows a fixed toast.
                ToastUtil.getInstanc(context).showToast("敬请期待...");
                break;
            default:
                break;
        }
    }

    private void toServiceQuestion() {
        if (loginInfo != null){
            // The URL is Urls_h5.askedQuestion followed by "?token=" plus the login token, then
            // "&source=app&phone=android". The session token is therefore sent in the query
            // string.
            String url = Urls_h5.askedQuestion + "?token=" + loginInfo.token + "&source=app&phone=android";
            intent = new Intent(context, WebViewShowActivity.class);
            intent.putExtra("title", "常见问题");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
    }
}
