/*
 * Lets the user edit a nickname and hands the confirmed value back to the caller as an activity
 * result. initView fills the field from the incoming "nickName" extra and keeps the clear icon in
 * step with the text. The done button trims and checks the input, then opens a confirmation
 * dialog. Only the dialog's positive button reaches toResult, which returns the value under the
 * same "nickName" key and closes the screen. The back icon closes without calling setResult, so
 * the caller gets no new name.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

/**
 * @description :修改昵称
 */
public class UpdateNameActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;

    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.right_tv)
    TextView right_tv;

    @BindView(R.id.nick_et)
    EditText nick_et;

    @BindView(R.id.delete_iv)
    ImageView delete_iv;

    /**
     * Holds the incoming nickname first, then the trimmed text taken when done is pressed;
     * toResult sends whatever this field holds when the user confirms.
     */
    private String nickName;

    @Override
    public void initView() {
        title_tv.setText("修改昵称");
        right_tv.setText("完成");
        right_tv.setVisibility(View.VISIBLE);
        // The watcher is attached before the field is prefilled, so the setText calls below also
        // fire afterTextChanged and set the clear icon for the initial text.
        nick_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the clear icon only while there is text; an empty field hides it,
                // including right after the clear icon itself empties the field.
                if (editable.length()>0){
                    delete_iv.setVisibility(View.VISIBLE);
                }else{
                    delete_iv.setVisibility(View.GONE);
                }
            }
        });
        nickName = getIntent().getStringExtra("nickName");
        if (StringUtil.isEmpty(nickName)){
            nick_et.setText("");
        }else{
            nick_et.setText(nickName);
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_update_name;
    }

    @OnClick({R.id.left_iv, R.id.right_tv ,R.id.delete_iv})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                nick_et.clearFocus();
                closeInputMethod(view);
                // Trimming makes input of only spaces count as empty: "  Tom " is kept as "Tom",
                // while "   " becomes "" and triggers the prompt below.
                nickName = nick_et.getText().toString().trim();
                if (TextUtils.isEmpty(nickName)){
                    ToastUtil.getInstanc(context).showToast("请输入昵称");
                    return;
                }
                // Nothing is returned yet; the value is sent only if the dialog is confirmed.
                showConfirmDialog();
                break;
            case R.id.delete_iv:
                nick_et.setText("");
                break;
        }
    }

    private void showConfirmDialog(){
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        dialog.setMessage("是否确定修改？");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                toResult();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancelling leaves the screen open with the edited text, so the user can change
                // it and press done again.
                dialog.cancel();
            }
        });
        dialog.show();
    }

    private void toResult(){
        Bundle bundle = new Bundle();
        bundle.putString("nickName",nickName);
        Intent intent = new Intent();
        intent.putExtras(bundle);
        // RESULT_OK with the bundle is how the calling screen receives the new nickname; finishing
        // right after delivers it.
        setResult(RESULT_OK,intent);
        finish();
    }
}
