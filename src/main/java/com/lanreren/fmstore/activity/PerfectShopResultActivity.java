/*
 * Shows the outcome of a shop onboarding submission from intent extras and offers to resubmit or
 * close. initView maps the status extra to one of three layouts. "0" or "2" shows in-progress with
 * a hotline hint, "1" shows approved, and any other value shows rejected with the reason and a
 * visible resubmit button. Closing through back or done posts an updateWebView MsgEvent on the
 * EventBus before finishing, while resubmit opens JoinStepActivity with verifyId, reJoin=1 and
 * type.
 */
package com.lanreren.fmstore.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class PerfectShopResultActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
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
    @BindView(R.id.confirm_tv)
    TextView confirm_tv;
    private String reason;
    private String verifyId;
    private String type;
    private Intent intent;

    @Override
    public void initView() {
        title_tv.setText("入驻详情");
        confirm_tv.setText("重新入驻");
        right_tv.setText("完成");
        right_tv.setVisibility(View.VISIBLE);
        if (getIntent().hasExtra("type")) {
            type = getIntent().getStringExtra("type");
        }
        // Without a status extra, none of the result views change from their layout defaults.
        if (getIntent().hasExtra("status")) {
            String status = getIntent().getStringExtra("status");
            if (getIntent().hasExtra("verifyId")) {
                verifyId = getIntent().getStringExtra("verifyId");
            }

            if (getIntent().hasExtra("reason")) {
                reason = getIntent().getStringExtra("reason");
            }
            if ("0".equals(status) || "2".equals(status)) {//正在处理
                confirm_tv.setVisibility(View.GONE);
                iv_result.setImageResource(R.mipmap.iv_success);
                tv_result.setText("提交成功，正在处理中");
                tv_fail.setVisibility(View.GONE);
                // The hotline string is substituted into the shop_reason format.
                tv_reason.setText(String.format(getString(R.string.shop_reason), getString(R.string.kefu_hotline)));
                ll_reason.setVisibility(View.VISIBLE);
            } else if ("1".equals(status)) {//审核通过
                confirm_tv.setVisibility(View.GONE);
                iv_result.setImageResource(R.mipmap.iv_success);
                tv_result.setText("审核通过");
                tv_fail.setVisibility(View.GONE);
                ll_reason.setVisibility(View.GONE);
            } else {//审核被拒绝
                iv_result.setImageResource(R.mipmap.iv_fail);
                tv_result.setText("审核被拒绝");
                tv_fail.setVisibility(View.VISIBLE);
                // reason stays null when the extra is absent, and TextView shows null as empty
                // text.
                tv_reason.setText(reason);
                ll_reason.setVisibility(View.VISIBLE);
                confirm_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_perfect_shop_result;
    }

    @OnClick({R.id.left_iv, R.id.confirm_tv, R.id.right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
            case R.id.right_tv:
                // Back and done behave the same: subscribers are notified before the screen
                // closes.
                EventBus.getDefault().post(new MsgEvent("updateWebView"));
                finish();
                break;
            case R.id.confirm_tv://重新入驻
                // A verifyId of "0" counts as missing, just like an empty one.
                if (StringUtil.isEmpty(verifyId) || "0".equals(verifyId)) {
                    ToastUtil.getInstanc(context).showToast("verifyId参数为空");
                    return;
                }
                intent = new Intent(context, JoinStepActivity.class);
                intent.putExtra("verifyId", verifyId);
                intent.putExtra("reJoin", 1); //1 重新入驻
                intent.putExtra("type", type);
                startActivity(intent);
                // Finishing here means returning from JoinStepActivity does not land back on this
                // result screen.
                finish();
                break;
            default:
                break;
        }
    }
}
