/*
 * Lets the user edit member-card usage details. initView sets the title and the confirm label, and
 * adds a text watcher that keeps tv_number showing the typed length out of 1000; the left icon
 * finishes the activity.
 */
package com.lanreren.fmstore.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;

/**
 * 会员卡使用详情
 */
public class MemberUseDetailsActivity extends DarkBaseActivity {

    @BindView(R.id.left_iv)
    ImageView left_iv;// 标题栏左侧图标
    @BindView(R.id.title_tv)
    TextView  title_tv;// 标题栏标题
    @BindView(R.id.right_tv)
    TextView  right_tv;// 标题栏右侧文字
    @BindView(R.id.et_usedetails)
    EditText  et_usedetails;// 使用详情编辑框
    @BindView(R.id.tv_number)
    TextView  tv_number;// 字数限制

    @Override
    public int setContentView() {
        return R.layout.activity_member_usedetails;
    }

    @Override
    public void initView() {
        title_tv.setText("会员卡使用详情");
        right_tv.setText("确定");

        // The count is worked out before the edit from the pending change. With 3 characters,
        // replacing 1 with 2 gives 3 - 1 + 2 = 4, which shows "4/1000".
        et_usedetails.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                // 显示修改后的字数
                tv_number.setText(charSequence.length() - count + after + "/" + "1000");
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int before, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
    }

    @OnClick(R.id.left_iv)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }
}
