/*
 * Shows the activity_membercard_bank layout with the title "会员开卡". The only click handler in this
 * class is the back icon, which finishes the activity.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

public class MemberBankActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    public int setContentView() {
        return R.layout.activity_membercard_bank;
    }

    @Override
    public void initView() {
        title_tv.setText("会员开卡");
    }

    @OnClick({R.id.left_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
