/*
 * Launch screen that decides where the user lands after startup. onCreate requests storage,
 * phone-state and location permissions, or skips that step below Android 6, and each permission
 * path that succeeds calls toJump. toJump sends users without a saved login to LoginActivity and
 * otherwise fetches the profile. getUserInfo merges the server profile into the stored login,
 * registers push tags and an alias, and calls toMain. toMain keeps the splash up for at least two
 * seconds, then picks a home screen from is_center, is_bd, beService, weight and the stored role.
 * An ad countdown run by obtainAdv and mHandler also ends in toJump.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.lanreren.fmstore.LoginActivity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.ServicerActivity;
import com.lanreren.fmstore.ServicerBDActivity;
import com.lanreren.fmstore.StoreHomeActivity;
import com.lanreren.fmstore.base.ActivityManager;
import com.lanreren.fmstore.base.FmApplication;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.BannerBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.jpush.TagAliasBean;
import com.lanreren.fmstore.jpush.TagAliasOperatorHelper;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.AppUtil;
import com.lanreren.fmstore.util.JPushHelper;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.List;

/**
 * 闪屏界面
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * The same field is reused for every navigation target.
     */
    private Intent intent;
    private Context context;
    /**
     * Filled only by obtainAdv, and read by the ADV_COUNT countdown.
     */
    private List<BannerBean> bannerBeanList;
    private LoginInfo loginInfo;
    private UserInfo userInfo;
    private int shopIdI;
    private TextView skip_tv;
    /**
     * Number of ads left in the countdown. obtainAdv sets it to the list size, and each ADV_COUNT
     * message lowers it by one.
     */
    private int skip_positon = 0;
    private int GET_PERMISSION_REQUEST = 1;
    /**
     * What codes for mHandler: ADV_COUNT advances the ad countdown, and ENTER_HOME calls toJump.
     */
    private final int ADV_COUNT = 8720;
    private final int ENTER_HOME = 8721;
    /**
     * Set when the profile request starts, and read by toMain to measure how long the splash has
     * been shown.
     */
    private long startTime = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // When this activity is not the root of its task, it closes at once, so permissions, the
        // ad countdown and the login check run only for a fresh task.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        skip_tv = findViewById(R.id.skip_tv);
        skip_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toJump();
            }
        });
        // Permission handling starts the flow. Nothing navigates until permissions are granted,
        // are already held, or the device is below Android 6.
        getPermissions();
    }


    /**
     * The saved login alone decides the route: no stored login goes to the login screen, and a
     * stored one is first checked against the server.
     */
    private void toJump(){
        loginInfo = UserUtil.getLoginInfo(context);
        if(loginInfo!=null){
            if (JPushInterface.isPushStopped(getApplicationContext())) {//极光推送已停止则恢复
                JPushInterface.resumePush(getApplicationContext());
            }
            getUserInfo();
        }else{
            toLogin();
        }
    }
    //获取个人信息
    private void getUserInfo() {
        // Timing starts before the request, so network time counts toward toMain's two-second
        // minimum.
        startTime = System.currentTimeMillis();
        UserModelFactory.getInstance(context).getUserInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object obj) {
                // A 200 with a null body, or any other type, goes to login.
                if(type==200){
                    if(obj!=null){
                        if (JPushInterface.isPushStopped(getApplicationContext())) {//极光推送已停止则恢复
                            JPushInterface.resumePush(getApplicationContext());
                        }
                        userInfo = (UserInfo) obj;
                        TagAliasBean tagAliasBean = new TagAliasBean();
                        tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
                        // The shared sequence is raised before use, so each tag and alias request
                        // gets a new number.
                        TagAliasOperatorHelper.sequence++;
                        // Tags come from the id saved at login. This reads it before the merge
                        // below overwrites it with the server id.
                        tagAliasBean.tags = JPushHelper.addTagByDevEnv(loginInfo.id);
                        tagAliasBean.alias =userInfo.id;//别名设为用户id
                        tagAliasBean.isAliasAction = false;
                        TagAliasOperatorHelper.getInstance().handleAction(context, TagAliasOperatorHelper.sequence,tagAliasBean);
                        // The server's current role fields replace the stored ones. The merged
                        // login is saved under "login_info" for later launches, and the shop id is
                        // also saved under its own key.
                        if (loginInfo != null) {
                            loginInfo.id = userInfo.id;
                            loginInfo.mobile = userInfo.mobile;
                            loginInfo.shop_id = userInfo.shop_id;
                            loginInfo.weight = userInfo.weight;
                            loginInfo.is_bd = userInfo.is_bd;
                            loginInfo.is_verify = userInfo.is_verify;
                            loginInfo.is_center = userInfo.is_center;
                            loginInfo.beService = userInfo.beService;
                            loginInfo.app_version = AppUtil.getVersionName(context);
                            SPUtil.put(context, "shopId", loginInfo.shop_id);
                            SPUtil.putObject(context,"login_info",loginInfo);
                        }
                        toMain();
                    }else{
                        toLogin();
                    }
                }else{
                    toLogin();
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Any request failure sends the user to login, and the failure object's text is
                // shown as a toast.
                toLogin();
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });

    }
    private void toLogin(){
        intent = new Intent(context, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    private void toMain() {
        long currentTime = System.currentTimeMillis();
        // The splash is held until two seconds have passed since getUserInfo started. For example,
        // a reply after 500 ms sleeps for the remaining 1500 ms, and a reply after 2500 ms does
        // not wait.
        long diff = currentTime - startTime;
        if (diff < 2000)
            try {
                Thread.sleep(2000 - diff);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        //判断登录角色
        int startAct =-1;
        // A center user without a shop goes to role selection if also a service user. Otherwise
        // the user opens the operations-center web page, with the login token in the URL.
        if (loginInfo.is_center == 1 && TextUtils.isEmpty(loginInfo.shop_id)) {
            if (loginInfo.beService == 1) {
                intent = new Intent(context, RoleSelectActivity.class);
                startAct = startAct(intent);
            } else {
                intent = new Intent(context, WebViewActivity.class);
                String webUrl = Urls_h5.operate_url + "?token=" + loginInfo.token + "&need=true&phone=android";
                LogUtil.e("webUrl====" + webUrl);
                intent.putExtra("title", "运营中心");
                intent.putExtra("url", webUrl);
                startAct = startAct(intent);
            }
        } else if (loginInfo.is_bd == 1) {//如果是BD中心
            // shop_id is parsed as an int, and zero or below means the user has no shop.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI <= 0) {
                intent = new Intent(context, ServicerBDActivity.class);
                startAct = startAct(intent);
            } else {
                // With a shop, the role stored for this mobile decides the screen: 1 goes to the
                // servicer screen, 2 to the BD screen, and 0 or 3 to the store home.
                int roleInfo = UserUtil.getRoleInfo(context, loginInfo.mobile);
                if (roleInfo == 1) {
                    intent = new Intent(context, ServicerActivity.class);
                    startAct = startAct(intent);
                } else if (roleInfo == 2) {
                    intent = new Intent(context, ServicerBDActivity.class);
                    startAct = startAct(intent);
                } else if (roleInfo == 0 || roleInfo == 3) {
                    intent = new Intent(context, StoreHomeActivity.class);
                    startAct = startAct(intent);
                }
            }
        } else if (loginInfo.beService == 1) {
            //加入服务商
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI <= 0) {
                intent = new Intent(context, ServicerActivity.class);
                startAct = startAct(intent);
            } else {
                int roleInfo = UserUtil.getRoleInfo(context, loginInfo.mobile);
                if (roleInfo == 1) {
                    intent = new Intent(context, ServicerActivity.class);
                    startAct = startAct(intent);
                } else if (roleInfo == 2) {
                    intent = new Intent(context, ServicerBDActivity.class);
                    startAct = startAct(intent);
                } else if (roleInfo == 0 || roleInfo == 3) {
                    intent = new Intent(context, StoreHomeActivity.class);
                    startAct = startAct(intent);
                }
            }
        } else if (loginInfo.weight == 1) {
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0) {
                intent = new Intent(context, StoreHomeActivity.class);
                startAct = startAct(intent);
            } else {
                intent = new Intent(context, RoleSelectUserActivity.class);
                startAct = startAct(intent);
            }
        } else if (loginInfo.weight == 2) {
            intent = new Intent(context, StoreHomeActivity.class);
            startAct = startAct(intent);
        } else if (loginInfo.weight == 3) {//服务商
            intent = new Intent(context, ServicerActivity.class);
            startAct = startAct(intent);
        }
        if(startAct==-1){
            ToastUtil.getInstanc(context).showToast("该账户身份异常，请更换帐号");
            onlogout();
        }
    }
    /**
     * Clears the three stored session keys, closes every activity tracked by ActivityManager, then
     * opens the login screen.
     */
    private void onlogout(){
        SPUtil.remove(context,"storeInfo");
        SPUtil.remove(context,"user_info");
        SPUtil.remove(context,"login_info");
        ActivityManager.getInstance().finishAllActivity();
        intent = new Intent(context,LoginActivity.class);
        startActivity(intent);
    }
    /**
     * Finishes the splash after launching, so Back does not return to it. It always returns 1,
     * which marks to toMain that a screen was started.
     */
    private int startAct(Intent intent) {
        startActivity(intent);
        finish();
        return 1;
    }

    /**
     * Traced countdown for three ads: skip_positon starts at 3. The first ADV_COUNT, after 1500
     * ms, lowers it to 2, and 2 is below the list size, so the next step is posted at once. That
     * step lowers it to 1 and posts ENTER_HOME after 1500 ms.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ADV_COUNT:
                    // With one ad, skip_positon is already 1 on the first message, so it goes
                    // straight to ENTER_HOME without lowering the count.
                    if (skip_positon == 1) {
                        mHandler.sendEmptyMessageDelayed(ENTER_HOME, 1500);
                        return;
                    }
                    skip_positon--;
                    skip_tv.setText("跳过广告"+skip_positon);
                    // The step runs only while the count is between 1 and the list size minus one.
                    // When the count equals the list size, nothing further is posted.
                    if(skip_positon>0&&skip_positon<bannerBeanList.size()){
                        String imgUrl = bannerBeanList.get(skip_positon - 1).img;
                        if(skip_positon==1){
                            mHandler.sendEmptyMessageDelayed(ENTER_HOME, 1500);
                        }else{
                            mHandler.sendEmptyMessage(ADV_COUNT);
                        }

                    }
                    break;
                case ENTER_HOME:
                    toJump();
                    break;
            }
        }
    };

    /**
     * Loads the "splash" ads. A non-empty list shows the skip label and starts the countdown. An
     * empty list, a non-200 type, a non-list result or a failure hides the label and calls toJump
     * at once.
     */
    private void obtainAdv(){
        UserModelFactory.getInstance(context).getAdv("splash", new OnReqResultListener() {
            @Override
            public void onSuccess(int type, Object obj) {
                if (type == 200 && obj instanceof List) {                //成功
                    bannerBeanList = (List<BannerBean>) obj;
                    if (bannerBeanList.size()>0) {
                        skip_positon = bannerBeanList.size();
                        skip_tv.setVisibility(View.VISIBLE);
                        skip_tv.setText("跳过广告"+skip_positon);
                        //开始广告倒计时
                        mHandler.sendEmptyMessageDelayed(ADV_COUNT,1500);
                    } else {
                        //没有图片
                        skip_tv.setVisibility(View.GONE);
                        LogUtil.e("========goHome====3========");
                        toJump();
                    }

                } else {
                    skip_tv.setVisibility(View.GONE);
                    toJump();
                }
            }

            @Override
            public void onFailure(Object obj) {
                skip_tv.setVisibility(View.GONE);
                toJump();
            }
        });
    }

    private void getPermissions() {
        // Runtime permissions exist only from Android 6. Older devices, whose permissions were
        // granted at install, go straight to toJump.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断是否授权
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //已获得存储权限，再检查其余权限
                if(ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED
                        &&ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(this,Manifest.permission.ACCESS_COARSE_LOCATION)==PackageManager.PERMISSION_GRANTED){
                    // All four permissions are already held, so no prompt is needed; speech
                    // synthesis starts here as it does once storage is granted.
                    if(FmApplication.synthesizer==null){
                        FmApplication.getApplication().initialTts();
                    }
                    toJump();
                }else{
                    //请求权限
                    ActivityCompat.requestPermissions(this,  new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
                }
            } else {
                //申请所需权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, GET_PERMISSION_REQUEST);
            }
        } else {
            toJump();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The request code tells this request apart from others the activity may receive.
        if (requestCode == GET_PERMISSION_REQUEST) {//判断是否是自己的请求
            boolean isStorageOk = false;
            boolean isLocationOk =false;
            for (int i = 0; i < grantResults.length; i++) {//因为是多权限，所以需要一个循环获取每个权限的获取情况
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    // Only the storage and fine-location grants are tracked. Phone-state and
                    // coarse-location grants are logged but do not stop the flow.
                    if(permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                        isStorageOk = true;
                    }
                    if(permissions[i].equals(Manifest.permission.ACCESS_FINE_LOCATION)){
                        isLocationOk = true;
                    }
                    LogUtil.e("============permissions======"+permissions[i]);
                }
            }
            LogUtil.e("===========isStorageOk=============="+isStorageOk);
            // A missing storage grant shows a dialog and stops here, before speech synthesis
            // starts or location is checked.
            if(!isStorageOk){
                showDialogTip("存储权限提示","当前应用缺少存储必要权限，该功能暂时无法使用。如若需要，请单击【确定】进行权限授权。");
                return;
            }else{
                // The null check keeps speech synthesis from being set up twice when the request
                // is repeated.
                if(FmApplication.synthesizer==null){
                    FmApplication.getApplication().initialTts();
                }
            }
            if(!isLocationOk){
                showDialogTip("位置权限提示","当前应用缺少位置必要权限，该功能暂时无法使用。如若需要，请单击【确定】进行权限授权。");
                return;
            }
            // Navigation continues only when both storage and fine location were granted.
            toJump();
        }
    }

    private void showDialogTip(String title,String message){

        // Cancel closes the splash. OK runs getPermissions again, which requests the permissions
        // again because storage is still missing.
        new AlertDialog.Builder(this).setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }) .setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getPermissions();
            }
        })
                .show();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press, not a repeat, is ignored.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0){
            return false;//不执行父类点击事件
        }
        return super.onKeyDown(keyCode, event);//继续执行父类其他点击事件
    }
}
