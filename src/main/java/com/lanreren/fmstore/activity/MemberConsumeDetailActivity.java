package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.TextView;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.MemberModelFactory;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 会员消费详情, from the consumption list's total. The caller passes no extras, so the detail is
 * asked for with an empty map; the factory only logs the reply, so the page stays empty.
 */
public class MemberConsumeDetailActivity extends DarkBaseActivity {

    @Override
    public int setContentView() {
        return R.layout.activity_member_consume_detail;
    }

    @Override
    public void initView() {
        ((TextView) findViewById(R.id.title_tv)).setText("会员消费详情");
        findViewById(R.id.left_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        consumeDetail();
    }

    /**
     * 消费详情
     */
    private void consumeDetail() {
        Map<String, Object> params = new HashMap<>();
        MemberModelFactory.getInstance(context).consumeDetail(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (code != 200) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                if (isFinishing()) return;
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }
}
