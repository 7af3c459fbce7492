/*
 * Shows a fixed-title screen whose only behavior is closing itself from the back icon; the rest of
 * its content comes from the layout.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

public class MemberConsumptionActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.title_tv)
    TextView title_tv;

    @Override
    public int setContentView() {
        return R.layout.activity_memberset_consumption;
    }

    @Override
    public void initView() {
        title_tv.setText("消费送活动");
    }

    /**
     * The switch handles left_iv only, the single id bound to this method.
     */
    @OnClick({R.id.left_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
