/*
 * Lets a logged-in user pick the role they want to register as, sends each choice to the matching
 * screen, and turns the back button into a logout prompt. For the shop choice it asks
 * StoreModelFactory for the current shop application and branches on its status. For the service
 * choice it branches on the beService value of the LoginInfo held in a field. That field is
 * refreshed in onResume, and logout also reads its id to delete the push tag, so it must be loaded
 * before either path runs. A successful logout clears Unicorn and push state, removes three saved
 * keys, finishes every activity tracked by ActivityManager and starts LoginActivity.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.ActivityManager;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.ApplyShopInfo;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.ClickUtil;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.qiyukf.unicorn.api.Unicorn;
import com.tamic.novate.util.NetworkUtil;

/**
 * 说明：用户角色选择页
 */
public class RoleSelectUserActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    /**
     * Shared by every navigation branch; each branch overwrites it just before calling
     * startActivity.
     */
    private Intent intent;
    private LoginInfo loginInfo;

    @Override
    public int setContentView() {
        return R.layout.activity_role_select_user;
    }

    @Override
    public void initView() {
        title_tv.setText("请选择您要入驻的身份");
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetched on every resume rather than once in initView, so coming back from another
        // screen, such as the service application that sets beService to 2, sees whatever UserUtil
        // now returns.
        loginInfo = UserUtil.getLoginInfo(context);
    }


    @OnClick({R.id.be_shop_tv, R.id.be_service_tv, R.id.back_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Proceeds only when ClickUtil.isClick() returns true; the decision itself happens
            // later, in the asynchronous callback of applyShopInfo.
            case R.id.be_shop_tv:
                if (ClickUtil.isClick()) {
                    applyShopInfo();
                }
                break;
            case R.id.be_service_tv:
                // A null loginInfo makes this tap do nothing, as does any beService other than 0
                // or 2.
                if (loginInfo != null) {
                    // 0 opens the service application form; 2 opens the result screen with status
                    // 1, the same extra ServiceApplyActivity sends after a successful submission.
                    if (loginInfo.beService == 0) {
                        intent = new Intent(context, ServiceApplyActivity.class);
                        startActivity(intent);
                    } else if (loginInfo.beService == 2) {
                        intent = new Intent(context, ApplyResultActivity.class);
                        intent.putExtra("status", 1);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.back_iv:
                // Back does not close this screen; it asks whether to log out instead.
                showLogoutDialog();
                break;
        }
    }

    //商户信息状态
    private void applyShopInfo() {

        // Both outcomes navigate away without finishing this screen, so it stays on the stack
        // under the next one.
        StoreModelFactory.getInstance(context).applyShopInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    if (data != null) {
                        ApplyShopInfo applyShopInfo = (ApplyShopInfo) data;

                        // Status 0 shows the existing application in ShopEnterResultActivity with
                        // the bean as an extra; any other status opens the application form.
                        if (applyShopInfo.status == 0) {
                            intent = new Intent(context, ShopEnterResultActivity.class);
                            intent.putExtra("applyShopInfo", applyShopInfo);
                            startActivity(intent);
                        } else {
                            intent = new Intent(context, ShopApplyActivity.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // For non-200 codes, data carries the message, which is shown as a toast.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        });

    }

    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确定退出登录吗？");
        // Only the positive button triggers logout; AlertDialog buttons dismiss the dialog
        // themselves, so the empty negative listener just closes it.
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    private void logout() {

        // Checked before showLoading, so an offline tap never leaves the loading view showing.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.getInstanc(context).showToast(R.string.network_is_enable);
            return;
        }

        showLoading();
        UserModelFactory.getInstance(context).logout(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // The guard avoids touching the loading view once the activity is finishing.
                if (!isFinishing()) {
                    hideLoading();
                }
                if (code == 200) {

                    Unicorn.logout();

                    //极光删除标签
                    TagAliasBean tagAliasBean = new TagAliasBean();
                    tagAliasBean.action = TagAliasOperatorHelper.ACTION_DELETE;
                    // The shared static counter is incremented before use, so this delete request
                    // gets its own sequence number in handleAction.
                    TagAliasOperatorHelper.sequence++;
                    // Reads loginInfo.id, so the field loaded in onResume must still hold the
                    // logged-in user here; the saved keys are removed only afterwards.
                    tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
                    tagAliasBean.alias = loginInfo.id;
                    tagAliasBean.isAliasAction = false;
                    TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence, tagAliasBean);

                    SPUtil.remove(context, "storeInfo");
                    SPUtil.remove(context, "user_info");
                    SPUtil.remove(context, "login_info");

                    // Every tracked activity is finished first and then LoginActivity is started,
                    // so back from the login screen cannot return into the logged-out session.
                    ActivityManager.getInstance().finishAllActivity();
                    intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object error) {

                if (!isFinishing()) {
                    hideLoading();
                }
            }
        });


    }
}
