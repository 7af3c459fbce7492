/*
 * Shows the outcome of a coupon check from two intent extras: the boolean "isOk", and "reason" for
 * failures. initView sets the icon, headline and confirm-button label for each case, and shows the
 * reason row only when a failure reason is present. The back arrow and the right-side text both
 * just close the page. The confirm button opens StoreScanActivity and closes this page so another
 * check can start.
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
import com.lanreren.fmstore.util.StringUtil;

public class CheckCouponResultActivity extends DarkBaseActivity {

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
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    private boolean isOk;
    private Intent intent;
    private String reason;

    @Override
    public int setContentView() {
        return R.layout.activity_check_coupon_result;
    }

    @Override
    public void initView() {
        title_tv.setText("验券结果");
        right_tv.setVisibility(View.VISIBLE);
        // A missing "isOk" extra defaults to false, so the failure layout is shown.
        isOk = getIntent().getBooleanExtra("isOk", false);
        if(getIntent().hasExtra("reason")){
            reason = getIntent().getStringExtra("reason");
        }
        if (isOk) {
            iv_result.setImageResource(R.mipmap.iv_success);
            tv_result.setText("验券成功");
            // INVISIBLE rather than GONE keeps the reason row's space, so the layout does not
            // shift between outcomes.
            ll_reason.setVisibility(View.INVISIBLE);
            tv_confirm.setText("继续验券");
        } else {
            iv_result.setImageResource(R.mipmap.iv_fail);
            tv_result.setText("验券失败");
            if(StringUtil.isEmpty(reason)){
                ll_reason.setVisibility(View.INVISIBLE);
            }else {
                ll_reason.setVisibility(View.VISIBLE);
                // The literal server code "is_valid" is replaced by a fixed message; any other
                // reason text is shown exactly as received.
                if ("is_valid".equals(reason)){
                    tv_reason.setText("券已失效");
                }else {
                    tv_reason.setText(reason);
                }
            }
            tv_confirm.setText("重新验券");
        }
    }


    @OnClick({R.id.left_iv, R.id.right_tv, R.id.tv_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
            case R.id.right_tv:
                finish();
                break;
            case R.id.tv_confirm:
                // Finishing after launching the scan page means the scan page replaces this result
                // page instead of stacking on it.
                intent = new Intent(context, StoreScanActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }
}
