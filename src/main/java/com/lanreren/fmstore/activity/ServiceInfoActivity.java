/*
 * Shows the account page of a logged-in service user, with profile, role switching, hotline help,
 * wallet web page and logout. initView sets the title and, when a stored login exists, asks the
 * server for the user's identities. onResume reloads the profile each time the screen returns,
 * shows it and caches it. When more than one identity comes back, a popup list is built once,
 * preselects the stored role or id 2, and switch_tv toggles it. Picking another role stores it
 * and, for some ids, closes every activity and opens that role's home screen. Logout goes through
 * a confirm dialog and a server call, then clears the cached session and opens the login screen.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.ServicerActivity;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.adapter.RoleSelectAdapter;
import com.lanreren.fmstore.base.ActivityManager;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.RoleBean;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.CommonUtil;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.GlideUtil;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.lanreren.fmstore.util.netease7yu.ServiceHelper;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.HashMap;
import java.util.List;

public class ServiceInfoActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.head_iv)
    ImageView head_iv;
    @BindView(R.id.v_line)
    View v_line;
    @BindView(R.id.nickname_tv)
    TextView nickname_tv;
    @BindView(R.id.mobile_tv)
    TextView mobile_tv;
    @BindView(R.id.switch_tv)
    TextView switch_tv;
    /**
     * Last profile fetched in getUserInfo; stays null until a successful response.
     */
    private UserInfo userInfo;
    private PopupWindow rolePop;
    /**
     * Identity list from the server; positions match the rows of roleAdapter, so an item click
     * indexes straight into it.
     */
    private List<RoleBean> roleList;
    private RecyclerView role_rv;
    private RoleSelectAdapter roleAdapter;
    /**
     * Role id read from preferences; 0 means no role has been stored for this mobile.
     */
    private int roleId;
    private LoginInfo loginInfo;
    /**
     * One Intent field is reused for every navigation from this screen.
     */
    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.activity_service_info;
    }

    @Override
    public void initView() {
        title_tv.setText("我的");

        // When no login is stored, no identity request is made, rolePop stays null and taps on
        // switch_tv do nothing.
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            v2IdentityList();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetched here rather than in initView so the shown profile is refreshed each time the
        // screen comes to the front.
        getUserInfo();
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        UserModelFactory.getInstance(context).getUserInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // A non-200 code or a null object is ignored without a message; only onFailure
                // shows a toast.
                if (code == 200 && object != null) {
                    userInfo = (UserInfo) object;
                    GlideUtil.loadImageByHead(context, userInfo.avatar, head_iv);
                    // An empty nickname clears the text instead of leaving an earlier value on
                    // screen.
                    if (StringUtil.isEmpty(userInfo.user_nickname)) {
                        nickname_tv.setText("");
                    } else {
                        nickname_tv.setText(userInfo.user_nickname);
                    }

                    // When mobile is empty the previous text is kept; otherwise it is shown in the
                    // form CommonUtil.settingPhone returns.
                    if (!StringUtil.isEmpty(userInfo.mobile)) {
                        mobile_tv.setText(CommonUtil.settingPhone(userInfo.mobile));
                    }

                    // Cached under "user_info", the same key logout removes.
                    SPUtil.putObject(context, "user_info", userInfo);
                }
            }

            @Override
            public void onFailure(Object obj) {
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * 获取身份
     */
    private void v2IdentityList() {
        // The request is sent with no parameters.
        HashMap<String, Object> map = new HashMap<>();
        ServiceModelFactory.getInstance(context).v2IdentityList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                if (code == 200) {
                    roleList = (List<RoleBean>) object;
                    // The popup is only worth building with two or more roles; with none, one or a
                    // null list, switch_tv is hidden instead.
                    if (roleList != null && roleList.size() > 1) {
                        initRolePop();
                    } else {
                        if (switch_tv != null) {
                            switch_tv.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // On a non-200 code the returned object's text is shown as the toast.
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * 初始化切换身份弹框
     */
    private void initRolePop() {
        // The popup, list and adapter are built only once; later calls reuse them and only refresh
        // the data and the selection below.
        if (rolePop == null || roleAdapter == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_shop, null);
            rolePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            rolePop.setBackgroundDrawable(new ColorDrawable());
            // Tapping the background image closes the popup without choosing a role.
            ImageView bg_iv = view.findViewById(R.id.bg_iv);
            bg_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    rolePop.dismiss();
                }
            });
            role_rv = view.findViewById(R.id.recycleView);
            role_rv.setLayoutManager(new LinearLayoutManager(context));
            roleAdapter = new RoleSelectAdapter(context);
            role_rv.setAdapter(roleAdapter);
            roleAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Dismissed first so the popup closes even when the tap is ignored below.
                    rolePop.dismiss();

                    if (roleList == null || roleAdapter == null) {
                        return;
                    }

                    // Tapping the role already selected does nothing, avoiding a needless restart
                    // of the app's screens.
                    if (position == roleAdapter.getSelectPosition()) {
                        return;
                    }
                    roleAdapter.setSelctPosition(position);
                    RoleBean bean = roleList.get(position);
                    switch_tv.setText(bean.name);
                    if (loginInfo != null) {
                        // Saved under "role" plus the mobile number, so each account keeps its own
                        // choice across logins.
                        SPUtil.put(context, "role" + loginInfo.mobile, bean.id);
                    }

                    // Id 1 leads to ServicerActivity and ids 3 or 4 to StoreHomeActivity, each
                    // after finishing all open activities; any other id, such as 2, only updates
                    // the label and the stored choice and stays on this screen.
                    if (bean.id == 1) {//切换服务商
                        ActivityManager.getInstance().finishAllActivity();
                        intent = new Intent(context, ServicerActivity.class);
                        startActivity(intent);
                    } else if (bean.id == 3 || bean.id == 4) {//切换商家
                        ActivityManager.getInstance().finishAllActivity();
                        intent = new Intent(context, StoreHomeActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }

        if (roleList != null && roleList.size() > 0) {
            roleAdapter.setNewData(roleList);

            if (loginInfo != null) {
                roleId = UserUtil.getRoleInfo(context, loginInfo.mobile);
                // The loop does not stop at the first match, so if several entries share the
                // stored id the last one is selected; for ids [2, 1, 3] and stored 3, position 2
                // is selected and switch_tv shows its name.
                if (roleId != 0) {//存在默认角色，选中默认角色
                    for (int i = 0; i < roleList.size(); i++) {
                        if (roleId==roleList.get(i).id) {
                            roleAdapter.setSelctPosition(i);

                            if (switch_tv != null) {
                                switch_tv.setVisibility(View.VISIBLE);
                                switch_tv.setText(roleList.get(i).name);
                            }
                        }
                    }
                } else {//无默认角色时选中id为2的角色
                    // With no stored role, the entry with id 2 is selected; if no entry has id 2,
                    // nothing is selected and switch_tv is not made visible here.
                    for (int i = 0; i < roleList.size(); i++) {
                        if (2==roleList.get(i).id) {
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
     * One handler serves all listed ids and branches on the tapped view's id.
     */
    @OnClick({R.id.logout_tv, R.id.hotline_rl, R.id.left_iv, R.id.wallet_rl, R.id.service_info_rl,
            R.id.store_team_rl, R.id.setting_rl, R.id.msg_rl, R.id.switch_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.hotline_rl:
                showHotlineHint();
                break;
            case R.id.logout_tv:
                showLogoutDialog();
                break;
            case R.id.setting_rl:
                intent = new Intent(context, SettingActivity.class);
                startActivity(intent);
                break;
            case R.id.msg_rl:
                intent = new Intent(context, StoreMsg_Activity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                break;
            case R.id.wallet_rl:
                // Without a stored login the tap does nothing, since the wallet URL needs its
                // token.
                if (loginInfo != null) {
                    intent=new Intent(context,WebViewActivity.class);
                    // The page is opened with the token and fixed query values appended to the
                    // wallet base URL.
                    String webUrl= Urls_h5.wallet_url+"?token="+loginInfo.token+"&source=app&phone=android&userInfo=service";
                    LogUtil.e("webUrl===="+Urls_h5.wallet_url);
                    intent.putExtra("title","我的金额");
                    intent.putExtra("url",webUrl);
                    startActivity(intent);
                }
                break;
            case R.id.service_info_rl://基本资料
                intent=new Intent(context,PersonInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.store_team_rl://我的团队
                intent=new Intent(context,MyTeamActivity.class);
                startActivity(intent);
                break;
            case R.id.switch_tv:
                // rolePop is null when the user is not logged in or has fewer than two roles, so
                // the tap is ignored; otherwise each tap toggles the popup, shown below v_line.
                if (rolePop != null) {
                    if (rolePop.isShowing()) {
                        rolePop.dismiss();
                    } else {
                        rolePop.showAsDropDown(v_line);
                    }
                }
                break;

        }
    }


    /***********************************************电话框*****************************************************************/
    /**
     * 客服热线提示框
     */
    private void showHotlineHint() {
        // Offers dialing the hotline or chatting with customer service; back and outside touches
        // are disabled, so only the three buttons close it.
        View view = LayoutInflater.from(context).inflate(R.layout.view_hotline_hint, null);
        AlertDialog dialog = new AlertDialog.Builder(context).setView(view).create();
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
        // Sized after show() so the 290 by 262 dp size, converted to pixels, applies to the shown
        // window, with a transparent background behind the custom view.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.color.translate);
            dialog.getWindow().setLayout(DensityUtil.dip2px(context, 290.0F), DensityUtil.dip2px(context, 262.0F));
        }
    }

    /**
     * 开始咨询用户
     */
    private void startConsultingUser() {
        // Passes this activity and the stored login to ServiceHelper, which starts the consulting
        // session.
        ServiceHelper.getInstance().login(this, loginInfo);
    }

    /**
     * 拨号确认框
     */
    private void showCallPhoneDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The hotline number comes from a string resource, used both in the message and in the
        // dial request.
        builder.setMessage("确定拨打客服热线" + getString(R.string.kefu_hotline) + "吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                callPhone(getString(R.string.kefu_hotline));
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }


    /**
     * 退出登录提示框
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    /**
     * 拨打电话
     */
    private void callPhone(String phone) {
        // ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
        // call.
        intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivity(intent);
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The loading view stays up until one of the two callbacks hides it.
        showLoading();
        UserModelFactory.getInstance(context).logout(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // Skipped once the activity is finishing, so no loading view is touched on a
                // closing screen.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {
                    //网易七鱼登出
                    Unicorn.logout();

                    //极光别名推送
                    if (loginInfo != null) {
                    // Builds a delete action for the push tags derived from the user id; the
                    // shared sequence is increased first so this request gets a new number, and
                    // isAliasAction false makes it act on tags rather than the alias.
                    TagAliasBean tagAliasBean = new TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                    TagAliasOperatorHelper.sequence++;
                    tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
                    tagAliasBean.alias = loginInfo.id;
                    tagAliasBean.isAliasAction = false;
                    TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
                    }

                    // Removes the cached store, user and login data; the per-mobile role key
                    // stays, so the role choice survives the next login.
                    SPUtil.remove(context, "storeInfo");
                    SPUtil.remove(context, "user_info");
                    SPUtil.remove(context, "login_info");

                    // All open activities are finished before the login screen starts, so back
                    // cannot return to a logged-out page.
                    ActivityManager.getInstance().finishAllActivity();
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // On a non-200 code the user stays logged in and sees the returned text.
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // A failed request only hides the loading view; no message is shown and the
                // session stays.
                if (!isFinishing()) {
                    hideLoading();
                }
            }
        });

    }

}
