/*
 * Shows the outcome of a submission according to the "status" intent extra, with the screen title
 * taken from the "title" extra. Status 1 shows success-in-progress and a message formatted from
 * string resources. Status 3 shows failure with an optional reason and a button that reopens
 * StoreVerifyActivity. Any other value shows a bare failure. Back and the right-hand button simply
 * finish.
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

public class SubmitResultActivity extends DarkBaseActivity {
    private Intent intent;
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
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;


    private String title;
    private String reason;
    private int status;

    @Override
    public int setContentView() {
        return R.layout.activity_submit_result;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        title_tv.setText(title);
        right_tv.setText("确定");
        right_tv.setVisibility(View.VISIBLE);

        // Defaults to -1 when the extra is absent, which falls through to the plain failure
        // branch.
        status = getIntent().getIntExtra("status", -1);
        if (getIntent().hasExtra("reason"))
            reason = getIntent().getStringExtra("reason");

        if (status==1) { //申请中
            tv_confirm.setVisibility(View.GONE);
            iv_result.setImageResource(R.mipmap.iv_success);
            tv_result.setText("提交成功，正在处理中");
            tv_fail.setVisibility(View.GONE);
            // The shop_reason resource is used as a format string, with the kefu_hotline resource
            // inserted as its argument.
            tv_reason.setText(String.format(getString(R.string.shop_reason),getString(R.string.kefu_hotline)));
            ll_reason.setVisibility(View.VISIBLE);
        } else if (status==3) { //申请失败
            iv_result.setImageResource(R.mipmap.iv_fail);
            tv_result.setText("申请失败");
            // With no reason, or an empty one, tv_reason keeps whatever text the layout gives it.
            if(!StringUtil.isEmpty(reason))
                tv_reason.setText(reason);
            tv_fail.setVisibility(View.VISIBLE);
            ll_reason.setVisibility(View.VISIBLE);
            tv_confirm.setVisibility(View.VISIBLE);
        } else {
            iv_result.setImageResource(R.mipmap.iv_fail);
            tv_result.setText("申请失败");
            tv_fail.setVisibility(View.GONE);
            ll_reason.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.left_iv, R.id.right_tv,R.id.tv_confirm}) public void onClick(View view){
        switch (view.getId()) {
            case R.id.left_iv:
            case R.id.right_tv:
                finish();
                break;
            // Only reachable for status 3, since tv_confirm is otherwise hidden. Finishing after
            // the launch keeps this result screen out of the back stack.
            case R.id.tv_confirm:
                intent=new Intent(context,StoreVerifyActivity.class);
                intent.putExtra("is_verify",3);//重新填写
                startActivity(intent);
                finish();
                break;

        }
    }
}
