package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.fragment.MsgFragment;

/**
 * 消息中心: the notices of one side ("type" 1 store, 3 servicer) in a MsgFragment; "push_type"
 * picks the kind of notice, every kind (0, as the home counts them) when not given.
 */
public class StoreMsg_Activity extends DarkBaseActivity {

    @Override
    public int setContentView() {
        return R.layout.activity_store_msg;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("消息中心");
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        int type = getIntent().getIntExtra("type", 1);
        int pushType = getIntent().getIntExtra("push_type", 0);
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, MsgFragment.newInstance(type, pushType))
                .commit();
    }
}
