/*
 * Drives the "mine" tab of the store home screen: it shows the logged-in user's avatar, nickname
 * and phone, and routes taps on its rows to other screens. initView reads the saved login info and
 * cached store to decide whether the sign row shows, then requests the role list. onResume and
 * pull-to-refresh fetch user info. A role list with more than one entry builds a popup whose
 * choice is saved and can replace the host activity with another role's home. EventBus
 * registration spans onCreate to onDestroy, and an "updateShopInfo" event re-checks the sign row.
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
import android.view.ViewGroup;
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
import com.lanreren.fmstore.activity.ApplyResultActivity;
import com.lanreren.fmstore.activity.MyTeamActivity;
import com.lanreren.fmstore.activity.PersonInfoActivity;
import com.lanreren.fmstore.activity.ServiceApplyActivity;
import com.lanreren.fmstore.activity.SettingActivity;
import com.lanreren.fmstore.activity.SignInfoActivity;
import com.lanreren.fmstore.activity.StoreInfoActivity;
import com.lanreren.fmstore.activity.StoreListActivity;
import com.lanreren.fmstore.activity.StoreMsg_Activity;
import com.lanreren.fmstore.activity.StoreSettledActivity;
import com.lanreren.fmstore.activity.WebViewActivity;
import com.lanreren.fmstore.adapter.RoleSelectAdapter;
import com.lanreren.fmstore.base.BaseFragment;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.RoleBean;
import com.lanreren.fmstore.bean.StoreBean;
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

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StoreMineFragment extends BaseFragment {
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.switch_tv)
    TextView switch_tv;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.sign_rl)
    RelativeLayout sign_rl;
    @BindView(R.id.service_rl)
    RelativeLayout service_rl;
    @BindView(R.id.srl)
    SwipeRefreshLayout srl;

    /**
     * Shared by every navigation branch and by callPhone; it only ever holds the most recently
     * launched intent.
     */
    private Intent intent;
    private UserInfo userInfo;
    /**
     * Last list returned by v2IdentityList; the popup's click handler indexes it by adapter
     * position, which stays aligned because initRolePop feeds this same list to the adapter with
     * setNewData.
     */
    private List<RoleBean> roleList;
    private int roleId;
    /**
     * Re-parsed from loginInfo.shop_id on each use; shop-dependent rows act only when it is above
     * zero.
     */
    private int shopIdI;
    private String shop_id;
    /**
     * Copied from the host in initView; when true, most row clicks are ignored and the role list
     * is never requested.
     */
    private boolean isShowBack;
    private PopupWindow rolePop;
    private RecyclerView role_rv;
    private RoleSelectAdapter roleAdapter;
    private LoginInfo loginInfo;
    private StoreBean store;
    /**
     * Updated only by onHiddenChanged; onResume skips the user info request while the tab is
     * hidden.
     */
    private boolean mineHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregister in onDestroy so onEvent receives MsgEvent posts for the
        // fragment's whole life.
        EventBus.getDefault().register(this);
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_store_mine;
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
        // The cast requires the host to be StoreHomeActivity; any other host throws
        // ClassCastException here.
        isShowBack = ((StoreHomeActivity) context).isShowBack;
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo!=null){
            // Sign row rule: weight 1 hides it; for weight 2 or 3 it follows the cached store, so
            // shop_id "12,15" (several shops) hides it and "12" shows it. With no cached store or
            // a null shop_id, the layout's default visibility stays.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI>0){
                if (loginInfo.weight==1){
                    sign_rl.setVisibility(View.GONE);
                }else if (loginInfo.weight==2||loginInfo.weight==3){
                    if (SPUtil.contains(context, "storeInfo")) {
                        store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                        if (store != null) {
                            if (store.shop_id != null) {
                                shop_id = store.shop_id;
                                if (shop_id.contains(",")) {
                                    sign_rl.setVisibility(View.GONE);
                                } else {
                                    sign_rl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only the role list is requested here; user info waits for onResume.
        v2IdentityList();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mineHidden) {
            getUserInfo();
        }
    }

    /**
     * Forces the spinner on, then after 200 ms fires both requests; each callback turns the
     * spinner off, so the first reply to arrive stops it.
     */
    private void refreshMineData() {
        if (null != srl) {
            if (!srl.isRefreshing()) {
                srl.setRefreshing(true);
            }
        }
        // The Handler is bound to the calling thread's looper, which is the main thread since this
        // runs from the refresh listener.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                v2IdentityList();
                getUserInfo();
            }
        },200);
    }

    private void v2IdentityList(){
        // No request without login info or when the host sets isShowBack, so switch_tv and rolePop
        // stay untouched.
        if (loginInfo==null||isShowBack){
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        ServiceModelFactory.getInstance(context).v2IdentityList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                if (status == 200) {
                    roleList = (List<RoleBean>) obj;
                    if (roleList != null) {
                        // The popup is built only for two or more roles; with one role or a null
                        // list the switch button is hidden, and it becomes visible again only
                        // inside initRolePop when a saved or default role matches.
                        if (roleList.size()>1){
                            initRolePop();
                        }else {
                            if (switch_tv!=null){
                                switch_tv.setVisibility(View.GONE);
                            }
                        }
                    } else if (switch_tv!=null){
                        switch_tv.setVisibility(View.GONE);
                    }
                } else {
                    // On a non-200 status, obj carries the message text shown in the toast.
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (srl != null && srl.isRefreshing()) {
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    private void getUserInfo() {
        if (loginInfo==null){
            return;
        }
        UserModelFactory.getInstance(context).getUserInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object obj) {
                if (srl!=null&&srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                // The view fills only on status 200 with a non-null body. An empty mobile leaves
                // the previous phone text in place. beService 1 hides the service row and any
                // other value shows it. The result is also saved under "user_info".
                if (status== 200&&obj!=null){
                    userInfo = (UserInfo) obj;
                    GlideUtil.loadImageByHead(context,userInfo.avatar,head_iv);
                    if (StringUtil.isEmpty(userInfo.user_nickname)){
                        nickname_tv.setText("");
                    }else {
                        nickname_tv.setText(userInfo.user_nickname);
                    }
                    if (!StringUtil.isEmpty(userInfo.mobile)){
                        mobile_tv.setText(CommonUtil.settingPhone(userInfo.mobile));
                    }
                    if (userInfo.beService==1){
                        service_rl.setVisibility(View.GONE);
                    }else {
                        service_rl.setVisibility(View.VISIBLE);
                    }
                    SPUtil.putObject(context,"user_info",userInfo);
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (srl!=null&&srl.isRefreshing()){
                    srl.setRefreshing(false);
                }
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * 初始化角色Pop
     */

    private void initRolePop() {
        // Popup, list and adapter are created once; later calls only refresh the adapter data and
        // selection.
        if (rolePop == null||roleAdapter==null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
            rolePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            rolePop.setBackgroundDrawable(new ColorDrawable());
            // The bg_iv image acts as the popup's close control.
            ImageView close_iv = view.findViewById(R.id.bg_iv);
            close_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rolePop.dismiss();
                }
            });
            role_rv = (RecyclerView) view.findViewById(R.id.recycleView);
            role_rv.setLayoutManager(new LinearLayoutManager(context));
            roleAdapter = new RoleSelectAdapter(context);
            role_rv.setAdapter(roleAdapter);
            roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    //选择角色切换
                    rolePop.dismiss();
                    // The popup is dismissed before anything else. Tapping the already selected
                    // role returns with nothing saved or launched.
                    if (roleList!=null&&roleAdapter!=null){
                        if (position == roleAdapter.getSelectPosition()) {
                            return;
                        }
                        // The choice is saved under "role" plus the user's mobile, which is the
                        // key UserUtil.getRoleInfo reads back in initRolePop. Role id 1 opens
                        // ServicerActivity and id 2 opens ServicerBDActivity, finishing the host
                        // so Back does not return to it. Any other id only changes the label and
                        // the saved choice.
                        roleAdapter.setSelctPosition(position);
                        RoleBean role = roleList.get(position);
                        switch_tv.setText(role.name);
                        //保存选择的角色
                        if (loginInfo!=null){
                            SPUtil.put(context,"role"+loginInfo.mobile,role.id);
                        }
                        /**
                         * 根据角色身份切换
                         */
                        if (role.id==1){
                            intent = new Intent(context, ServicerActivity.class);
                            startActivity(intent);
                            if (getActivity()!=null){
                                getActivity().finish();
                            }
                        }else if (role.id==2){
                            intent = new Intent(context, ServicerBDActivity.class);
                            startActivity(intent);
                            if (getActivity()!=null){
                                getActivity().finish();
                            }
                        }
                    }
                }
            });
        }
        // Restores the selection. With saved roleId 2 and list ids [3, 2], position 1 is selected
        // and its name shown. With no saved role (0), the entry with id 3 is chosen. The loops do
        // not break, so a duplicate id selects the last match. If nothing matches, the selection
        // and switch_tv are left as they were.
        if (roleList!=null&&roleList.size()>0){
            roleAdapter.setNewData(roleList);
            if (loginInfo!=null){
                roleId = UserUtil.getRoleInfo(context,loginInfo.mobile);
                if (roleId!=0){
                    for (int i = 0; i <roleList.size(); i++) {
                        if (roleId==roleList.get(i).id){
                            roleAdapter.setSelctPosition(i);
                            if (null != switch_tv) {
                                switch_tv.setVisibility(View.VISIBLE);
                                switch_tv.setText(roleList.get(i).name);
                            }
                        }
                    }
                }else {
                    for (int i = 0; i <roleList.size(); i++) {
                        if (3==roleList.get(i).id){
                            roleAdapter.setSelctPosition(i);
                            if (null != switch_tv) {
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
     * Every row except switch_tv returns early while isShowBack is true.
     */
    @OnClick({R.id.person_info_rl,R.id.setting_rl,R.id.store_info_rl,
            R.id.settled_rl, R.id.msg_rl, R.id.sign_rl, R.id.store_team_rl, R.id.switch_tv,
            R.id.hotline_rl,R.id.wallet_rl,R.id.service_rl})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.person_info_rl:
                if (isShowBack){
                    return;
                }
                intent = new Intent(context,PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.setting_rl:
                if (isShowBack){
                    return;
                }
                intent = new Intent(context,SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.msg_rl:
                if (isShowBack){
                    return;
                }
                intent = new Intent(context, StoreMsg_Activity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.hotline_rl:
                if (isShowBack){
                    return;
                }
                // The hotline dialog opens only when ClickUtil.isClick(1500) returns true, the
                // same gate the wallet row uses.
                if (ClickUtil.isClick(1500)) {
                    showHotlineHint();
                }
                break;
            case R.id.sign_rl:
                if (isShowBack){
                    return;
                }
                intent = new Intent(context, SignInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.settled_rl:
                if (isShowBack){
                    return;
                }
                if (loginInfo==null){
                    return;
                }
                // Needs a shop id above zero. Weight 1 gets a "become a merchant first" hint,
                // weight 2 or 3 opens the settle-in screen, and any other weight does nothing.
                shopIdI = Integer.valueOf(loginInfo.shop_id);
                if (shopIdI>0){
                    if (loginInfo.weight==1){
                        showPermitHint("请先成为商家");
                    }else if (loginInfo.weight==2||loginInfo.weight==3){
                        intent = new Intent(context, StoreSettledActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.store_info_rl:
                if (isShowBack){
                    return;
                }
                if (loginInfo==null){
                    return;
                }
                // Weight 1 opens the single store's info, passing its shopId and weight. Weight 2
                // or 3 opens the store list instead.
                shopIdI = Integer.valueOf(loginInfo.shop_id);
                if (shopIdI>0){
                    if (loginInfo.weight==1){
                        intent = new Intent(context,StoreInfoActivity.class);
                        intent.putExtra("shopId",loginInfo.shop_id);
                        intent.putExtra("weight",loginInfo.weight);
                        startActivity(intent);
                    }else if (loginInfo.weight==2||loginInfo.weight==3){
                        intent = new Intent(context, StoreListActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.store_team_rl:
                if (isShowBack){
                    return;
                }
                intent = new Intent(context, MyTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.switch_tv:
                // rolePop is still null when fewer than two roles came back, so the tap then does
                // nothing; otherwise it toggles the popup below v_line.
                if (null != rolePop) {
                    if (rolePop.isShowing()) {
                        rolePop.dismiss();
                    } else {
                        rolePop.showAsDropDown(v_line);
                    }
                }
                break;
            case R.id.service_rl:
                if (isShowBack){
                    return;
                }
                // userInfo is null until the first successful fetch. beService 0 opens the
                // application form and 2 opens the result screen with status 1. Value 1 does
                // nothing here, and that row is hidden for it anyway.
                if (userInfo!=null){
                    if (userInfo.beService==0){
                        intent = new Intent(context, ServiceApplyActivity.class);
                        startActivity(intent);
                    }else if (userInfo.beService==2){
                        intent = new Intent(context, ApplyResultActivity.class);
                        intent.putExtra("status",1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.wallet_rl:
                if (isShowBack){
                    return;
                }
                if (loginInfo==null){
                    return;
                }
                if (!ClickUtil.isClick(1500)) {
                    return;
                }
                intent = new Intent(context, WebViewActivity.class);
                // The wallet page receives the login token and fixed source, platform and userInfo
                // markers as query parameters appended to Urls_h5.wallet_url.
                String webUrl = Urls_h5.wallet_url+"?token="+loginInfo.token
                        +"&source=app&phone=android&userInfo=user";
                // the token is left out of the log
                LogUtil.e("webUrl===="+Urls_h5.wallet_url);
                intent.putExtra("title",
                        "我的金额");
                intent.putExtra("url", webUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * 显示客服热线弹窗
     */

    private void showHotlineHint() {
        // The dialog cannot be cancelled by Back or an outside touch, so only the close icon or
        // one of the two actions dismisses it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_hotline_hint, null);
        final AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setView(view).create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView call_tv = view.findViewById(R.id.call_tv);
        call_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
        dialog.show();
        // The window's background and its 290 by 262 dp size (converted to pixels by
        // DensityUtil.dip2px) are applied after show(), when the dialog's window exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.translate);
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 290), DensityUtil.dip2px(context,262));
        }
    }

    /**
     * 拨打客服热线弹窗提示
     */
    private void showCallPhoneDialog() {
        // Asks for confirmation with the hotline number from the kefu_hotline string; only the
        // positive button proceeds to callPhone, and the negative button just closes.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定拨打客服热线" + getString(R.string.kefu_hotline) + "吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                callPhone(getString(R.string.kefu_hotline));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.show();
    }

    private void callPhone(String phoneStr) {
        // ACTION_DIAL opens the dialer with the number filled in and places no call itself, so no
        // call permission is needed.
        intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneStr);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 在线咨询
     */

    private void startConsultingUser() {
        // Hands the host activity and the current login info to ServiceHelper to start the online
        // consultation.
        ServiceHelper.getInstance().login(mActivity, loginInfo);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent msgEvent) {
        // Repeats initView's comma check on the cached store, but without the login weight test.
        // sign_rl is null-checked because the event can arrive while the fragment's views are not
        // bound.
        if ("updateShopInfo".equals(msgEvent.getMsg())){
            if (SPUtil.contains(context, "storeInfo")) {
                store = (StoreBean) SPUtil.getObject(context, "storeInfo");
                if (store != null) {
                    if (store.shop_id != null) {
                        shop_id = store.shop_id;
                        if (shop_id.contains(",")) {
                            if (null != sign_rl) {
                                sign_rl.setVisibility(View.GONE);
                            }
                        } else {
                            if (null != sign_rl) {
                                sign_rl.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only records the state; data is not refetched when the tab is shown again, only on the
        // next onResume.
        mineHidden = hidden;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the bus no longer delivers events to this destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
