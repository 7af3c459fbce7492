/*
 * Drives the home screen for the "BD" role. View setup configures the pull-to-refresh spinner, the
 * image carousel and the scrolling announcement ticker, saves the role for the logged-in mobile,
 * then fetches announcements through v2Slider after a 200 ms delay. Each resume replays cached
 * ticker titles and calls v2GetMessage, which sets the title text and shows or hides two red dots;
 * pause stops the ticker. Both requests end the refresh spinner on success and on failure, and one
 * click handler routes every tile to its screen, mostly passing type. EventBus registration in
 * onCreate is paired with unregistering in onDestroy.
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
import com.tamic.novate.util.NetworkUtil;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceBDHomeFragment extends BaseFragment {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    @BindView(R.id.banner)
    Banner banner;

    @BindView(R.id.notice_tv)
    TextBannerView notice_tv;    //banner公告

    @BindView(R.id.verify_red_iv)
    ImageView verify_red_iv;

    @BindView(R.id.warn_red_iv)
    ImageView warn_red_iv;

    /**
     * Ticker titles, built one per entry of serviceNoticeList in the same order, so a ticker
     * position is also an index into serviceNoticeList.
     */
    private List<String> noticeList;
    private List<ServiceNotice> serviceNoticeList;  //获取滚动的公告
    private ServiceHomeBean serviceHomeBean;   //首页相关参数
    private LoginInfo loginInfo;   // 登录人信息

    /**
     * Set to "BD" in initView; sent as the "type" request parameter by v2GetMessage and as the
     * "type" extra to five of the opened screens.
     */
    private String type;   //角色
    /**
     * Shared by every navigation path; each path overwrites it before calling startActivity.
     */
    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.fragment_service_bd_home;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy, or the bus keeps a reference to this
        // fragment after it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initView() {

        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        // A pull reloads only the announcements; the name and red dots are refreshed by
        // v2GetMessage, which runs only from onResume.
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (notice_tv != null) {
                    // Stopped first so the old titles do not keep cycling while v2Slider replaces
                    // them; v2Slider restarts the ticker only when titles arrive.
                    notice_tv.stopViewAnimator();
                }
                v2Slider();  //获取首页公告
            }
        });

        //设置banner样式
        banner.setImageLoader(new GlideImageLoader());
        //设置轮播动画效果
        banner.setBannerAnimation(Transformer.ZoomOutSlide);
        //设置图片跳转时间
        banner.setDelayTime(3000);
        //是否自动轮播
        banner.isAutoPlay(true);

        //通向公告点击跳转
        notice_tv.setItemOnClickListener(new ITextBannerItemClickListener() {
            @Override
            public void onItemClick(String text, int position) {
                // Taps are dropped whenever ClickUtil.isClick(1500) returns false.
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                if (serviceNoticeList != null && serviceNoticeList.size() > 0) {
                    // Relies on position matching the order of noticeList, which v2Slider builds
                    // from this same list.
                    ServiceNotice serviceNotice = serviceNoticeList.get(position);
                    if (serviceNotice != null) {
                        intent = new Intent(context, WebViewShowActivity.class);
                        intent.putExtra("title", "纷米头条");
                        intent.putExtra("url", serviceNotice.url);
                        startActivity(intent);
                    }
                }
            }
        });

        //角色
        type = "BD";
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            // Stores the integer 2 under "role" followed by the mobile number; nothing is stored
            // when no login info is available.
            SPUtil.put(context, "role" + loginInfo.mobile, 2);   //保存当前角色
        }

        // Runs after type and loginInfo are set, so later requests and taps can use them.
        initHomeData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // noticeList is still null on the first resume, so the ticker stays empty until v2Slider
        // returns; later resumes restart what onPause stopped.
        if (noticeList != null && noticeList.size() > 0) {
            if (notice_tv != null) {
                notice_tv.setDatas(noticeList);
                notice_tv.startViewAnimator();
            }
        }
        // Runs on every resume, so the name and red dots update whenever the user comes back from
        // an opened screen.
        v2GetMessage();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (notice_tv != null) {
            notice_tv.stopViewAnimator();
        }
    }

    /**
     * banner初始化数据
     */
    private void initHomeData() {
        if (srl != null) {
            // Shows the spinner for the first load as if the user had pulled; v2Slider's callbacks
            // turn it off again.
            if (!srl.isRefreshing()) {
                srl.setRefreshing(true);
            }
        }
        // The first announcement request is posted 200 ms later on this Handler's thread instead
        // of running inside initView.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v2Slider();
            }
        }, 200);
    }

    /**
     * 获取首页公告
     */
    private void v2Slider() {
        Map<String, Object> params = new HashMap<>();
        ServiceModelFactory.getInstance(context).v2Slider(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                // Cleared before the response code is checked, so the spinner stops whatever the
                // outcome.
                if (srl != null) {
                    if (srl.isRefreshing()) {
                        srl.setRefreshing(false);
                    }
                }
                // Only 200 counts as success; for any other code o is treated as a message and its
                // text is shown as a toast.
                if (code == 200) {
                    if (o != null) {
                        serviceHomeBean = (ServiceHomeBean) o;
                        // Replaced even when announce is null or empty. noticeList and the ticker
                        // are emptied too, so no earlier title stays on show.
                        serviceNoticeList = serviceHomeBean.announce;
                        if (noticeList != null) {
                            noticeList.clear();
                        }
                        if (serviceNoticeList != null && serviceNoticeList.size() > 0) {
                            if (noticeList == null) {
                                noticeList = new ArrayList<>();
                            }
                            noticeList.clear();
                            for (ServiceNotice ser : serviceNoticeList) {
                                noticeList.add(ser.title);
                            }
                            if (notice_tv != null) {
                                if (noticeList.size() > 0) {
                                    notice_tv.setDatas(noticeList);
                                    notice_tv.startViewAnimator();
                                }
                            }

                        } else if (notice_tv != null) {
                            // Reached when announce is null or empty; noticeList is then either
                            // null, if titles never arrived, or just cleared.
                            notice_tv.setDatas(noticeList);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                if (srl != null) {
                    if (srl.isRefreshing()) {
                        srl.setRefreshing(false);
                    }
                }
                // The failure text is shown even when it is empty, unlike v2GetMessage's failure
                // path.
                ToastUtil.getInstanc(context).showToast(o.toString());
            }
        });
    }

    // 获取用户消息
    private void v2GetMessage() {
        // 网络连接判断
        boolean networkAvailable = NetworkUtil.isNetworkAvailable(context);
        // When offline, a toast is shown and no request is made, so the name and red dots keep
        // their last values.
        if (!networkAvailable) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        ServiceModelFactory.getInstance(context).v2GetMessage(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object o) {
                // This also ends a spinner started by a pull, so whichever of the two requests
                // returns first stops it.
                if (srl != null) {
                    if (srl.isRefreshing()) {
                        srl.setRefreshing(false);
                    }
                }
                if (code == 200) {
                    if (o != null) {
                        ServiceMessage serviceMessage = (ServiceMessage) o;
                        if (title_tv != null) {
                            title_tv.setText(serviceMessage.servicer_name);
                        }
                        // A flag of 1 shows the dot; any other value, 0 included, hides it.
                        if (serviceMessage.shop_verify == 1) {
                            verify_red_iv.setVisibility(View.VISIBLE);
                        } else {
                            verify_red_iv.setVisibility(View.GONE);
                        }
                        if (serviceMessage.warn_shop == 1) {
                            warn_red_iv.setVisibility(View.VISIBLE);
                        } else {
                            warn_red_iv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }

            @Override
            public void onFailure(Object o) {
                if (srl != null) {
                    if (srl.isRefreshing()) {
                        srl.setRefreshing(false);
                    }
                }
                // Empty failure text is suppressed rather than shown as a blank toast.
                if (!StringUtil.isEmpty(o.toString())) {
                    ToastUtil.getInstanc(context).showToast(o.toString());
                }
            }
        });
    }

    //首页常用点击事件
    @OnClick({R.id.msg_iv, R.id.rl_shop_add, R.id.rl_operate, R.id.rl_shop_manage, R.id.rl_shop_reject, R.id.rl_shop_warn, R.id.rl_learn, R.id.rl_problem, R.id.rl_fmad, R.id.notice_rl, R.id.rl_device})
    public void onClick(View view) {
        // Ten of the eleven ids open a screen; rl_fmad only shows a toast.
        switch (view.getId()) {
            case R.id.msg_iv:
                intent = new Intent(context, StoreMsg_Activity.class);
                // Passes the integer 3, not the role string, as "type".
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.notice_rl:        //公告
                intent = new Intent(context, ServiceNoticeActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_shop_add:   //商家录入
                intent = new Intent(context, ShopAddActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.rl_operate:   //运营
                intent = new Intent(context, ServiceOperateActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.rl_shop_manage:   //商户管理
                intent = new Intent(context, ServiceManageActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.rl_shop_reject:    //审核驳回
                intent = new Intent(context, ShopVerifyActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.rl_shop_warn:   //商家预警
                intent = new Intent(context, ShopWarnActivity.class);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.rl_learn:   //我要学习
                intent = new Intent(context, StoreHomeActivity.class);
                intent.putExtra("isShowBack", true);
                startActivity(intent);
                break;
            case R.id.rl_problem:   //常见问题
                toServiceQuestion();
                break;
            case R.id.rl_fmad:  //广告
                ToastUtil.getInstanc(context).showToast("敬请期待");
                break;
            case R.id.rl_device:   //设备管理
                intent = new Intent(context, DeviceManageActivity.class);
                intent.putExtra("is_from_bd", true);
                startActivity(intent);
                break;
        }
    }

    //h5常见问题
    private void toServiceQuestion() {
        // Without login info the tap does nothing, since the page needs the token.
        if (loginInfo != null) {
            // Builds askedQuestion?token=<token>&source=app&phone=android; the token is appended
            // as is, with no encoding.
            String url = Urls_h5.askedQuestion + "?" + "token=" + loginInfo.token + "&" + "source=app&phone=android";
            intent = new Intent(context, WebViewShowActivity.class);
            intent.putExtra("title", "常见问题");
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
    }
}
