/*
 * Drives a profile screen inside a host activity: it shows the user's avatar, nickname and
 * formatted phone, supports pull to refresh, and opens other screens from a set of tap targets.
 * Two requests feed it, a role list and the user profile. The role list decides whether the role
 * switcher is shown; with more than one entry, a popup built on first use lists the roles and a
 * guide overlay points at the switcher. Picking a different role saves its id under a key built
 * from the login mobile, starts the matching home activity and finishes the host. loginInfo is
 * read once in initView and shared by the role, wallet and support-chat paths.
 */
package com.lanreren.fmstore.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.ServicerActivity;
import com.lanreren.fmstore.ServicerBDActivity;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.activity.MyTeamActivity;
import com.lanreren.fmstore.activity.PersonInfoActivity;
import com.lanreren.fmstore.activity.SettingActivity;
import com.lanreren.fmstore.activity.StoreMsg_Activity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.adapter.RoleSelectAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.RoleBean;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.util.netease7yu.ServiceHelper;
import com.lanreren.fmstore.view.GuideView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotated view fields are filled in by the companion binding class and set to null on
 * unbind, so several callbacks check srl and switch_tv for null before touching them.
 */
public class ServiceMineFragment extends BaseFragment {
    @BindView(R.id.switch_tv)
    TextView switch_tv;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;

    /**
     * Shared by every navigation branch; each use overwrites it before startActivity, so it
     * carries nothing from one click to the next.
     */
    private Intent intent;
    private RecyclerView role_rv;
    private PopupWindow rolePop;
    private RoleSelectAdapter roleAdapter;

    private GuideView guideView;
    private ImageView mine_iv;
    /**
     * Holds the last role list from a 200 response. The item-click handler indexes it by adapter
     * position, so it must stay in the same order as the adapter data set in initRolePop.
     */
    private List<RoleBean> roleList;
    private UserInfo userInfo;
    private LoginInfo loginInfo;
    /**
     * Mirrors the last onHiddenChanged value so that onResume can skip the profile request while
     * the host keeps this fragment hidden.
     */
    private boolean mineHidden;
    /**
     * Role id that UserUtil.getRoleInfo returns for the login mobile in initRolePop; 0 means none
     * is recorded.
     */
    private int roleId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy makes the pair span the whole fragment
        // lifetime. EventBus rejects a subscriber with no @Subscribe method, and the empty handler
        // at the end of the class supplies one.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_service_mine;
    }

    @Override
    public void initView() {
        srl.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_red_light, android.R.color.holo_orange_light);
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshMineData();
            }
        });
        // Must be read before the role request, because v2IdentityList returns without making a
        // call when loginInfo is null.
        loginInfo = UserUtil.getLoginInfo(context);
        v2IdentityList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The role list is fetched only in initView and on refresh, while the profile is fetched
        // on every resume that happens while the fragment is visible.
        if (!mineHidden) {
            getUserInfo();
        }
    }

    /**
     * 刷新
     */
    private void refreshMineData() {
        // Forces the spinner on if the swipe has not already done so; each request callback turns
        // it off again.
        if (srl != null && !srl.isRefreshing()) {
            srl.setRefreshing(true);
        }
        // Both requests start after 200 ms. Whichever callback returns first stops the spinner:
        // for example, if the profile returns at 300 ms and the roles at 800 ms, the spinner stops
        // at 300 ms while the role list is still loading.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v2IdentityList();
                getUserInfo();
            }
        }, 200);
    }
    /**
     * 获取角色列表
     */
    private void v2IdentityList() {
        // With no login data no request is made, so the switcher keeps its layout default
        // visibility and no popup is built.
        if (loginInfo == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        // The request is sent with an empty parameter map.
        ServiceModelFactory.getInstance(context).v2IdentityList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (code == 200) {
                    // Unchecked cast: the listener hands back an Object that is taken here to be a
                    // list of RoleBean.
                    roleList = (List<RoleBean>) data;
                    // Two or more roles show the guide and build or refresh the popup. Zero or one
                    // role hides switch_tv, so the popup cannot be opened.
                    if (roleList != null && roleList.size() > 1) {
                        setMineGuideView();
                        initRolePop();
                    } else {
                        if (switch_tv != null) {
                            switch_tv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // A non-200 result shows data's toString as a toast.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });

    }
    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        UserModelFactory.getInstance(context).getUserInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                // A null profile or a non-200 code leaves the views unchanged and shows no
                // message.
                if (code == 200 && data != null) {
                    userInfo = (UserInfo) data;
                    GlideUtil.loadImageByHead(context, userInfo.avatar, head_iv);
                    if (StringUtil.isEmpty(userInfo.user_nickname)) {
                        // The nickname is set to empty text rather than left alone, so the
                        // previous text does not stay on screen.
                        nickname_tv.setText("");
                    } else {
                        nickname_tv.setText(userInfo.user_nickname);
                    }
                    // An empty mobile leaves mobile_tv unchanged; a non-empty one is passed
                    // through CommonUtil.settingPhone before it is displayed.
                    if (!StringUtil.isEmpty(userInfo.mobile)) {
                        mobile_tv.setText(CommonUtil.settingPhone(userInfo.mobile));
                    }
                    // The profile is stored under the key user_info after the views are updated.
                    SPUtil.putObject(context, "user_info", userInfo);
                }
            }

            @Override
            public void onFailure(Object data) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(data.toString());
            }
        });
    }

    private void initRolePop() {
        // The popup is built only once. Later calls fall through to the data block below, which
        // only refreshes the list and the selection.
        if (rolePop == null || roleAdapter == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
            // The false argument makes the popup non-focusable.
            rolePop = new PopupWindow(popView, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, false);
            rolePop.setBackgroundDrawable(new ColorDrawable());
            // Tapping bg_iv in the popup layout closes the popup.
            ImageView bg_iv = popView.findViewById(R.id.bg_iv);
            bg_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rolePop.dismiss();
                }
            });
            role_rv = popView.findViewById(R.id.recycleView);
            role_rv.setLayoutManager(new LinearLayoutManager(context));
            roleAdapter = new RoleSelectAdapter(context);
            role_rv.setAdapter(roleAdapter);

            roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The popup is dismissed first, so even a tap on the already selected row
                    // closes it.
                    rolePop.dismiss();
                    if (roleList == null || roleAdapter == null) {
                        return;
                    }
                    // Tapping the current role does nothing more: nothing is saved and no screen
                    // is opened.
                    if (position == roleAdapter.getSelectPosition()) {
                        return;
                    }
                    roleAdapter.setSelctPosition(position);
                    RoleBean roleBean = roleList.get(position);
                    switch_tv.setText(roleBean.name);
                    if (loginInfo != null) {
                        // The id is saved per login mobile, so each account keeps its own role.
                        // When loginInfo is null nothing is saved, but navigation below still
                        // happens.
                        SPUtil.put(context, "role" + loginInfo.mobile, roleBean.id);
                    }

                    // Ids 1 and 2 each open their own home activity, while 3 and 4 share one. The
                    // host is finished after starting it, so back does not return here. Any other
                    // id only updates the label and the saved value.
                    if (roleBean.id == 1) {
                        intent = new Intent(context, ServicerActivity.class);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else if (roleBean.id == 2) {
                        intent = new Intent(context, ServicerBDActivity.class);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    } else if (roleBean.id == 3 || roleBean.id == 4) {
                        intent = new Intent(context, StoreHomeActivity.class);
                        startActivity(intent);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }
            });
        }

        // A null or empty list leaves the adapter as it was.
        if (roleList != null && roleList.size() > 0) {
            roleAdapter.setNewData(roleList);
            if (loginInfo != null) {
                // A result of 0 falls back to preselecting the entry whose id is 1.
                roleId = UserUtil.getRoleInfo(context, loginInfo.mobile);
                if (roleId != 0) {
                    // The loop has no break, so if two entries share the id the last one is
                    // selected. If none match, nothing is selected and switch_tv keeps its earlier
                    // visibility and text.
                    for (int i = 0; i < roleList.size(); i++) {
                        if (roleId == roleList.get(i).id) {
                            roleAdapter.setSelctPosition(i);
                            if (switch_tv != null) {
                                switch_tv.setVisibility(View.VISIBLE);
                                switch_tv.setText(roleList.get(i).name);
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < roleList.size(); i++) {
                        if (1 == roleList.get(i).id) {
                            roleAdapter.setSelctPosition(i);
                            if (switch_tv != null) {
                                switch_tv.setVisibility(View.VISIBLE);
                                switch_tv.setText(roleList.get(i).name);
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * The companion binding class routes clicks from all seven ids here.
     */
    @OnClick({R.id.person_info_rl, R.id.store_team_rl, R.id.wallet_rl, R.id.msg_rl, R.id.setting_rl,
            R.id.hotline_rl, R.id.switch_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.switch_tv:
                // rolePop stays null until a role response with more than one entry arrives, so a
                // tap before then does nothing.
                if (rolePop != null) {
                    if (rolePop.isShowing()) {
                        rolePop.dismiss();
                    } else {
                        // Anchored to v_line, so the list drops down just below it.
                        rolePop.showAsDropDown(v_line);
                    }
                }
                break;
            case R.id.person_info_rl:
                intent = new Intent(context, PersonInfoActivity.class);
                intent.putExtra("type","service");
                startActivity(intent);
                break;
            case R.id.store_team_rl:
                intent = new Intent(context, MyTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.wallet_rl:
                // The wallet link needs loginInfo for its token.
                if (loginInfo == null) {
                    return;
                }
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                String webUrl = "";
                // is_bd equal to 1 wins over beService, and the two URLs differ only in the
                // userInfo value. If neither flag is 1, webUrl stays empty and WebViewActivity is
                // still started with it.
                if (loginInfo.is_bd == 1) {
                    webUrl = Urls_h5.wallet_url + "?token=" + loginInfo.token + "&source=app" + "&phone=android" + "&userInfo=" + "user";
                } else if (loginInfo.beService == 1) {
                    webUrl = Urls_h5.wallet_url + "?token=" + loginInfo.token + "&source=app" + "&phone=android" + "&userInfo=" + "service";
                }
                LogUtil.e("webUrl====" + Urls_h5.wallet_url);
                intent.putExtra("title", "我的金额");
                intent.putExtra("url", webUrl);
                startActivity(intent);
                break;
            case R.id.msg_rl:
                intent = new Intent(context, StoreMsg_Activity.class);
                // Passes type as the int 3, whereas PersonInfoActivity receives type as a string.
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.setting_rl:
                intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.hotline_rl:
                // The hint opens only when ClickUtil.isClick(1500) returns true.
                if (ClickUtil.isClick(1500)) {
                    showHotlineHint();
                }
                break;
        }
    }

    /**
     * 热线提示
     */
    private void showHotlineHint() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hotline_hint, null);
        AlertDialog dialog = new AlertDialog.Builder(getContext()).setView(view).create();
        // Neither back nor an outside tap closes it; only the three views wired below do.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView call_tv = view.findViewById(R.id.call_tv);
        call_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each button dismisses the hint before acting, so the hint and the call prompt
                // are never shown together.
                dialog.dismiss();
                showCallPhoneDialog();
            }
        });
        TextView kefu_tv = view.findViewById(R.id.kefu_tv);
        kefu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                startConsultingUser();
            }
        });
        ImageView close_iv = view.findViewById(R.id.close_iv);
        close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The background and size are set after show(), because the dialog window takes its own
        // layout when shown and would override values set earlier. The size is 290 by 262 dp
        // converted to pixels.
        dialog.show();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.translate);
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 290), DensityUtil.dip2px(context, 262));
        }
    }
    /**
     * 显示电话对话框
     */
    private void showCallPhoneDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The number comes from the kefu_hotline string resource and is used both in the prompt
        // and for the dial.
        dialog.setMessage("确定拨打客服热线" + getString(R.string.kefu_hotline) + "吗？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callPhone(getString(R.string.kefu_hotline));
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.show();
    }
    /**
     * 跳转拨号
     */
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in and leaves placing the call to
        // the user, so no call permission is needed.
        intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 开始咨询链接
     */
    private void startConsultingUser() {
        // Passes the host activity and the loginInfo read in initView to ServiceHelper.
        ServiceHelper.getInstance().login(mActivity, loginInfo);
    }

    private void setMineGuideView() {
        // The arrow view and the guide are created on first use and reused on later role
        // responses, so refreshing does not create new overlays.
        if (mine_iv == null) {
            mine_iv = new ImageView(context);
            mine_iv.setImageResource(R.mipmap.mine_arrow);
            RelativeLayout.LayoutParams laParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mine_iv.setLayoutParams(laParams);
        }
        if (guideView == null) {
            // Targets switch_tv and places the arrow to its lower left, with offset 100 by 30 and
            // a 30 dp corner radius; tapping the guide hides it.
            guideView = GuideView.Builder.newInstance(context)
                    .setTargetView(switch_tv)
                    .setCustomGuideView(mine_iv)
                    .setDirction(GuideView.Direction.LEFT_BOTTOM)
                    .setShape(GuideView.MyShape.RECTANGULAR)
                    .setOffset(100, 30)
                    .setRadius(DensityUtil.dip2px(context, 30))
                    .setBgColor(getResources().getColor(R.color.shadow))
                    .setOnclickListener(new GuideView.OnClickCallback() {
                        @Override
                        public void onClickedGuideView() {
                            guideView.hide();
                        }
                    })
                    .build();
        }
        // Called after every role response with two or more entries; how often the guide actually
        // appears is up to GuideView.showOnce.
        guideView.showOnce();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The value is only recorded here. The profile reloads on the next onResume, not when the
        // fragment becomes visible.
        mineHidden = hidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Empty handler: MsgEvent posts are delivered on the main thread and ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {

    }
}
