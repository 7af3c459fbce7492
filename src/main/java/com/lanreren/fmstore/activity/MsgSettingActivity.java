/*
 * Shows whether the system currently lets this app post notifications, and re-reads it each time
 * the screen comes back to the front; the back arrow only closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

/**
 * 消息设置: whether the system lets this app show notifications.
 */
public class MsgSettingActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.notify_status_tv)
    TextView notify_status_tv;

    @Override
    public int setContentView() {
        return R.layout.activity_msg_setting;
    }

    @Override
    public void initView() {
        title_tv.setText("消息设置");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked in onResume rather than in initView, so the label is current after the user
        // changes the permission in system settings and returns here.
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        notify_status_tv.setText(enabled ? "已开启" : "未开启");
    }

    @OnClick({R.id.left_iv})
    public void onClick(View view) {
        finish();
    }
}
