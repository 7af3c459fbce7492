package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

/**
 * 会员卡设置, from the member dashboard. Like the other member settings pages it is a static page
 * with only a back button; no request backs it.
 */
public class MemberCardSetActivity extends DarkBaseActivity {

    @Override
    public int setContentView() {
        return R.layout.activity_member_card_set;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("会员卡设置");
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
