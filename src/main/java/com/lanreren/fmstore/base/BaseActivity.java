package com.lanreren.fmstore.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.net.retrofit.AppVersionResponse;
import com.lanreren.fmstore.util.AppUtil;
import com.lanreren.fmstore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base of the app's screens. onCreate sets the layout that setContentView() names, binds the
 * ButterKnife fields, registers the screen on EventBus and then calls initView(). It also offers
 * the loading box, keyboard helpers, the permission hint and the app update check.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * The screen itself, for code that needs a Context.
     */
    public Context context;
    public Intent intent;

    private Unbinder unbinder;
    private ProgressDialog loadingDialog;
    /**
     * When the last "showLogin" event was handled; every open screen receives it, one acts.
     */
    private static long showLoginTime;

    /**
     * Returns the layout of the screen.
     */
    public abstract int setContentView();

    /**
     * Fills the screen; runs once the views are bound.
     */
    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        ActivityManager.getInstance().addActivity(this);
        setContentView(setContentView());
        unbinder = ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        hideLoading();
        EventBus.getDefault().unregister(this);
        ActivityManager.getInstance().removeActivity(this);
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    /**
     * Screens override this to react to the app's events. Here only "showLogin" (posted by
     * LoginInterceptor when the server answers 10001) is handled: every screen closes and the
     * login screen opens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        if ("showLogin".equals(event.getData())) {
            long now = System.currentTimeMillis();
            if (now - showLoginTime < 2000) {
                return;
            }
            showLoginTime = now;
            ToastUtil.getInstanc(context).showToast("登录已失效，请重新登录");
            // Named rather than referenced, so the base screens build apart from the login screen.
            Intent loginIntent = new Intent().setClassName(getPackageName(), "com.lanreren.fmstore.LoginActivity");
            loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(loginIntent);
            ActivityManager.getInstance().finishAllActivity();
        }
    }

    public void showLoading() {
        showLoadingText("加载中...");
    }

    /**
     * Loading box shown while the server host is switched.
     */
    public void showLoading1() {
        showLoadingText("切换中...");
    }

    /**
     * Loading box shown while a refund is sent.
     */
    public void showtkLoading() {
        showLoadingText("退款中...");
    }

    /**
     * Loading box shown while rooms are saved.
     */
    public void RoomLoading() {
        showLoadingText("提交中...");
    }

    /**
     * Shows the loading box with the given text; may be called from any thread.
     */
    private void showLoadingText(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new ProgressDialog(BaseActivity.this);
                    loadingDialog.setCanceledOnTouchOutside(false);
                }
                loadingDialog.setMessage(text);
                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    /**
     * Hides the loading box; may be called from any thread.
     */
    public void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    public void closeInputMethod(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showInputMethod(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /**
     * Dims the screen behind a popup: 1 is normal, lower is darker.
     */
    public void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Tells that the camera permission is missing; 确定 opens the app's settings.
     */
    public void showCameraDialog() {
        new AlertDialog.Builder(this)
                .setTitle("相机权限提示")
                .setMessage("当前应用缺少相机权限，该功能暂时无法使用。如若需要，请单击【确定】进行权限授权。")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent settings = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settings.setData(Uri.fromParts("package", getPackageName(), null));
                        startActivity(settings);
                    }
                })
                .show();
    }

    /**
     * Asks the server for the latest app version; when it is newer than this one, offers to
     * download it (a forced update can't be put off).
     */
    public void diyUpdate() {
        UserModelFactory.getInstance(context).merchantAppVersion(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code != 200 || !(data instanceof AppVersionResponse.AppVersion) || isFinishing()) {
                    return;
                }
                final AppVersionResponse.AppVersion version = (AppVersionResponse.AppVersion) data;
                if (version.getVersionCode() <= AppUtil.getVersionCode(context)) {
                    return;
                }
                boolean force = version.getIsForce() == 1;
                AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this)
                        .setTitle("发现新版本 V" + version.getVersionName())
                        .setMessage(version.getDesc())
                        .setCancelable(!force)
                        .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (!TextUtils.isEmpty(version.getDownloadUrl())) {
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getDownloadUrl())));
                                }
                            }
                        });
                if (!force) {
                    builder.setNegativeButton("以后再说", null);
                }
                builder.show();
            }

            @Override
            public void onFailure(Object data) {
            }
        });
    }
}
