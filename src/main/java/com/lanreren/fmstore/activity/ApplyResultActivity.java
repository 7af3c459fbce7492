/*
 * Shows the outcome of an application based on the "status" extra. A status of 1 means submitted
 * and in progress, with a hotline note. A status of 3 means failed, with the optional "reason"
 * extra and commit_tv shown. Any other value means failed with the reason area hidden. Only
 * left_iv does anything in onClick: it closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.StringUtil;

/**
 * 申请结果
 */
public class ApplyResultActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.iv_result)
    ImageView iv_result;
    @BindView(R.id.tv_result)
    TextView tv_result;
    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;
    @BindView(R.id.tv_fail)
    TextView tv_fail;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.commit_tv)
    TextView commit_tv;
    private String reason;
    private int status;

    @Override
    public void initView() {
        title_tv.setText("申请结果");

        // A missing extra gives -1, which falls into the last branch.
        status = getIntent().getIntExtra("status", -1);

        if (getIntent().hasExtra("reason")) {
            // reason stays null when the extra is absent.
            reason = getIntent().getStringExtra("reason");
        }

        if (status == 1) {
            commit_tv.setVisibility(View.GONE);
            iv_result.setImageResource(R.mipmap.iv_success);
            tv_result.setText("提交成功，正在处理中");
            tv_fail.setVisibility(View.GONE);
            // shop_reason is used as a format string, and the hotline string is inserted into it.
            tv_reason.setText(String.format(getString(R.string.shop_reason), getString(R.string.kefu_hotline)));
            ll_reason.setVisibility(View.VISIBLE);
        } else if (status == 3) {
            iv_result.setImageResource(R.mipmap.iv_fail);
            tv_result.setText("很抱歉！您的申请失败");
            // With an empty reason, tv_reason keeps the text it already had from the layout.
            if (!StringUtil.isEmpty(reason))
                tv_reason.setText(reason);

            tv_fail.setVisibility(View.VISIBLE);
            ll_reason.setVisibility(View.VISIBLE);
            commit_tv.setVisibility(View.VISIBLE);
        } else {
            iv_result.setImageResource(R.mipmap.iv_fail);
            tv_result.setText("很抱歉！您的申请失败");
            tv_fail.setVisibility(View.GONE);
            ll_reason.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.left_iv, R.id.commit_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_apply_result;
    }
}
