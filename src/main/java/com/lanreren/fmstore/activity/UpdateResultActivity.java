/*
 * Shows a result screen whose title and message come from the "title" and "content" extras. The
 * back icon and the "完成" text both close it. When the "flag" extra equals "drawCash", they first
 * open WebViewActivity on the wallet page with the logged-in user's token.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.UserUtil;

//修改提现密码成功／兑现成功
public class UpdateResultActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.hint_tv)
    TextView hint_tv;

    private Intent intent;
    private String flag; //用于判断关闭页面时是否跳转到WebView页面

    /**
     * Loaded only when a flag extra is present, which is also the only case where onClick reads
     * it.
     */
    private LoginInfo loginInfo;


    @Override
    public int setContentView() {
        return R.layout.activity_update_result;
    }

    @Override
    public void initView() {
        // The right-hand text is shown here because this screen uses it as a second close button.
        right_tv.setText("完成");
        right_tv.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        String content = getIntent().getStringExtra("content");
        hint_tv.setText(content);

        // Launches without a flag leave both flag and loginInfo null, so closing just finishes.
        if (getIntent().hasExtra("flag")) {
            flag = getIntent().getStringExtra("flag");
            loginInfo = UserUtil.getLoginInfo(context);
        }


    }

    @OnClick({R.id.left_iv,R.id.right_tv})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.left_iv:
            case R.id.right_tv:
                // Both close buttons share one path: only flag "drawCash" adds the wallet
                // redirect, and every other value, or none, finishes directly.
                if (!StringUtil.isEmpty(flag) && "drawCash".equals(flag)) {
                    intent = new Intent(context, WebViewActivity.class);
                    // The wallet address gets the token and fixed source, phone and userInfo
                    // parameters appended as a query string.
                    String webUrl = Urls_h5.wallet_url + "?token=" + loginInfo.token + "&source=app&phone=android&userInfo=user";
                    LogUtil.e("webUrl====" + Urls_h5.wallet_url);
                    intent.putExtra("title", "我的金额");
                    intent.putExtra("url", webUrl);
                    startActivity(intent);
                }

                // The activity finishes in every case, also after starting the wallet page.
                finish();

                break;

            default:
                break;
        }

    }


}
