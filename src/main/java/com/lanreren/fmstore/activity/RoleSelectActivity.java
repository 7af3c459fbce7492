/*
 * Shows three choices: opening ServicerActivity, opening an operations-center web page, or logging
 * out. initView caches the stored LoginInfo; center_tv uses its token and logout uses its id.
 * Logout asks for confirmation and checks the network before calling the server. Only a 200 reply
 * signs out the Unicorn session, queues a push-tag deletion, removes three stored keys, finishes
 * every activity and opens LoginActivity.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.ServicerActivity;
import com.lanreren.fmstore.base.ActivityManager;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.tamic.novate.util.NetworkUtil;

public class RoleSelectActivity extends DarkBaseActivity {
    
    private Intent intent;
    /**
     * Read once in initView. The web URL and the logout cleanup both dereference it.
     */
    private LoginInfo loginInfo;
    private String webUrl;

    @Override
    public int setContentView() {
        return R.layout.activity_role_select;
    }

    @Override
    public void initView() {
        loginInfo = UserUtil.getLoginInfo(context);
    }

    @OnClick({R.id.logout_tv, R.id.service_tv, R.id.center_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.logout_tv:
                showLogoutDialog();
                break;
            case R.id.service_tv:
                intent = new Intent(context, ServicerActivity.class);
                startActivity(intent);
                // finish() after startActivity removes this screen, so back from the next page
                // does not return here.
                finish();
                break;
            case R.id.center_tv:
                intent = new Intent(context, WebViewActivity.class);
                // The URL is operate_url with query parameters token (from the cached login),
                // need=true and phone=android. Only the base URL is logged on the next line.
                webUrl = Urls_h5.operate_url + "?token=" + loginInfo.token + "&need=true&phone=android";
                LogUtil.e("webUrl====" + Urls_h5.operate_url);
                intent.putExtra("title", "运营中心");
                intent.putExtra("url", webUrl);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 显示退出登录对话框
     */
    private void showLogoutDialog() {
        // Only the positive button calls logout; the negative one just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//确定
                logout();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {//取消

            }
        });
        builder.show();
    }

    /**
     * 退出登录操作
     */
    private void logout() {
        // Without a network connection a toast is shown and no request or loading view starts.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }
        showLoading();
        UserModelFactory.getInstance(context).logout(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {//退出成功
                    //七鱼客服注销
                    Unicorn.logout();
                    //交给 TagAliasOperatorHelper 处理极光推送的标签
                    TagAliasBean tagAliasBean = new TagAliasBean();
                    // The sequence counter is increased before handleAction, so each call passes a
                    // new number. The tags come from JPushHelper.addTagByDevEnv with the user id,
                    // and the action is ACTION_DELETE.
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                    TagAliasOperatorHelper.sequence++;
                    tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
                    tagAliasBean.alias = loginInfo.id;
                    tagAliasBean.isAliasAction = false;
                    TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);
                    //清空本地存储信息
                    SPUtil.remove(context, "storeInfo");
                    SPUtil.remove(context, "user_info");
                    SPUtil.remove(context, "login_info");
                    // All activities are finished before LoginActivity starts, so the login page
                    // is left as the only screen.
                    ActivityManager.getInstance().finishAllActivity();//结束全部页面
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (!isFinishing()) {
                    hideLoading();
                }
            }
        });
    }
}
