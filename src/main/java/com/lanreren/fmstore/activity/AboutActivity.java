/*
 * Shows the about screen, with the installed version name and links to the user and privacy
 * agreements opened in WebViewShowActivity. initView fills the labels and then asks the server for
 * the latest merchant app version. Its asynchronous reply decides whether the version row shows an
 * update prompt and stays tappable. Taps are wired by AboutActivity_ViewBinding into onClick, and
 * the version row leads to diyUpdate.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.net.retrofit.AppVersionResponse;
import com.lanreren.fmstore.util.AppUtil;
import com.lanreren.fmstore.util.ClickUtil;

public class AboutActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.version_tv)
    TextView version_tv;
    @BindView(R.id.version_new_tv)
    TextView version_new_tv;
    @BindView(R.id.verson_rl)
    RelativeLayout verson_rl;

    private Intent intent;

    /**
     * Last version record from the server; it is set only when checkVersion gets code 200 and
     * stays null until then.
     */
    private AppVersionResponse.AppVersion version;

    @Override
    public int setContentView() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        title_tv.setText("关于我们");
        // The installed version name follows the fixed prefix, so version name 1.2.0 ends the
        // label with V1.2.0.
        version_tv.setText("纷米商家V" + AppUtil.getVersionName(context));
        checkVersion();
    }

    /**
     * Every branch except back first checks ClickUtil.isClick() and acts only when it returns
     * true; the back arrow finishes without that check.
     */
    @OnClick({R.id.left_iv, R.id.user_rl, R.id.privacy_rl, R.id.verson_rl})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.privacy_rl:
                if (ClickUtil.isClick()) {
                    // The parameter is joined with '?', so a base URL ending in /privacy becomes
                    // /privacy?source=app.
                    String url = Urls_h5.protocol_privacy_url + "?source=app";
                    intent = new Intent(context, WebViewShowActivity.class);
                    intent.putExtra("title", "隐私协议");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.user_rl:
                if (ClickUtil.isClick()) {
                    String url = Urls_h5.protocol_user_url + "?source=app";
                    intent = new Intent(context, WebViewShowActivity.class);
                    intent.putExtra("title", "用户协议");
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                break;
            case R.id.verson_rl:
                // Reached only while the row is clickable, and checkVersion turns clicks off when
                // no newer version exists.
                if (ClickUtil.isClick()) {
                    diyUpdate();
                }
                break;
        }
    }

    private void checkVersion() {
        UserModelFactory.getInstance(context).merchantAppVersion(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object response) {
                // A reply with any other code, like onFailure, leaves the row tappable and its
                // label unchanged.
                if (code == 200) {
                    version = (AppVersionResponse.AppVersion) response;
                    // Compares integer version codes: a server code of 12 against an installed 11
                    // shows the update prompt, while 11 against 11 disables the row.
                    if (version.getVersionCode() > AppUtil.getVersionCode(context)) {
                        verson_rl.setClickable(true);
                        version_new_tv.setText("亲，有版本更新哟~");
                    } else {
                        verson_rl.setClickable(false);
                        version_new_tv.setText("好赞,当前已经是最新版本");
                    }
                }
            }

            @Override
            public void onFailure(Object response) {
            }
        });

    }

}
