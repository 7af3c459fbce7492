/*
 * Shows the member settings screen: initView sets the title and the right title-bar text, and
 * tapping the left icon finishes the activity.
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
 * 会员设置
 */
public class MemberSetActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;// 标题栏左侧图标
    @BindView(R.id.title_tv)
    TextView  title_tv;// 标题栏标题
    @BindView(R.id.right_tv)
    TextView  right_tv;// 标题栏右侧文字

    @Override
    public int setContentView() {
        return R.layout.activity_member_set;
    }

    @Override
    public void initView() {
        title_tv.setText("会员设置");
        right_tv.setText("保存");
    }

    @OnClick(R.id.left_iv)
    public void onClick(View view) {
        // Only the left icon is routed to this method, so the switch has a single case.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
