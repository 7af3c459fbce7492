/*
 * Shows the recharge bonus event screen, which only sets its title and closes when the back icon
 * is tapped.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

/**
 * 充值送活动
 */

public class MemberRechargeActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;


    @Override
    public int setContentView() {
        return R.layout.activity_memberset_recharge;
    }

    @Override
    public void initView() {
        title_tv.setText("充值送活动");
    }

    @OnClick({R.id.left_iv})
    public void onClick(View v) {
        // Only the back icon is bound to this handler, so any other id is ignored.
        if (v.getId() == R.id.left_iv) {
            finish();
        }
    }
}
