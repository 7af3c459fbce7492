/*
 * Shows the partner-management screen with two entries. One entry opens the add-partner screen.
 * The other opens a web view on the partner profit page, with the user's login token and a
 * timestamp in the query string. Login info is read once in initView and reused on every profit
 * click. The binding class looks up the views and sends all three clicks to onClick, which picks
 * the action by view id.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.base.Urls_h5;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.util.DateUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.UserUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：门店-合伙人管理
 */
public class ShopPartnerActivity extends DarkBaseActivity {
    /**
     * Shared by both navigation branches; each click replaces it with a fresh intent.
     */
    private Intent intent;

    @BindView(R.id.title_tv)
    TextView title_tv;

    private LoginInfo loginInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_shop_partner;
    }

    @Override
    public void initView() {
        title_tv.setText("合伙人管理");

        // Can be null, and then the profit entry stays inert for the life of this screen.
        loginInfo = UserUtil.getLoginInfo(context);
    }

    /**
     * Subscribed on the main thread, but every message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEvent(MsgEvent msgEvent) {
    }

    @OnClick({R.id.left_iv,R.id.my_partner_rl,R.id.partner_profit_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.my_partner_rl:
                intent = new Intent(context,ShopAddPartnerActivity.class);
                startActivity(intent);
                break;
            case R.id.partner_profit_rl:
                // With no login info there is no token to send, so the click does nothing.
                if(loginInfo != null) {
                    intent = new Intent(context,WebViewActivity.class);

                    long ts = DateUtil.getCurTimeStamp();
                    // Example: token "abc" and ts 1700 give partnerProfit +
                    // "?token=abc&source=app&phone=android&timestamp=1700".
                    String webUrl = Urls_h5.partnerProfit + "?token=" + loginInfo.token +
                            "&source=app" +
                            "&phone=android" +
                            "&timestamp=" + ts ;
                    // the token stays out of the log
                    LogUtil.e("webUrl====" + Urls_h5.partnerProfit);
                    intent.putExtra("title","合伙人分润");
                    // The title and full URL go under the keys "title" and "url", which the web
                    // view screen reads.
                    intent.putExtra("url",webUrl);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }
}
