/*
 * Amount entry screen with a custom on-screen keyboard that leads to the payment-code screen. The
 * keyboard's OK key calls getScanPermissions. That method rejects zero or empty amounts, then
 * starts ReceivablesCodecActivity with the amount as the "money" extra once camera permission is
 * held. When permission is missing it asks for it, and onRequestPermissionsResult starts the same
 * activity if the camera was granted. afterTextChanged caps the amount at 100000, and onRestart
 * clears it so each return starts with an empty amount.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.util.KeyboardUtil;
import com.lanreren.fmstore.util.LogUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.view.AmountEditText;
import com.lanreren.fmstore.view.MyKeyBoardView;

/**
 * 收款结账
 */
public class ReceivablesActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_price)
    AmountEditText tv_price;
    @BindView(R.id.ll_price)
    LinearLayout ll_price;
    @BindView(R.id.keyboard_view)
    MyKeyBoardView keyboard_view;
    private KeyboardUtil keyboardUtil;
    private Intent intent;

    @Override
    public int setContentView() {
        return R.layout.activity_receivables;
    }

    @Override
    protected void onRestart() {
        // Clears the amount whenever the activity comes back into view, for example on returning
        // from the code screen.
        tv_price.setText("");
        super.onRestart();
    }

    @Override
    public void initView() {
        tv_title.setText("收款结账");
        tv_price.addTextChangedListener(this);
        // The custom keyboard is attached to tv_price. Its OK key is the only path into the
        // permission check and the next screen.
        keyboardUtil= new KeyboardUtil(this);
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                getScanPermissions();
            }
        });
        keyboardUtil.attachTo(tv_price);
    }

    /**
     * 校验金额并判断相机权限是否开启
     */
    private void getScanPermissions() {
        // Rejects exactly "", "0", "0.", "0.0" and "0.00". Any other text, such as "0.5", goes on
        // to the permission check.
        if (tv_price.getText().toString().equalsIgnoreCase("")||tv_price.getText().toString().equalsIgnoreCase("0")||tv_price.getText().toString().equalsIgnoreCase("0.00")||tv_price.getText().toString().equalsIgnoreCase("0.0")||tv_price.getText().toString().equalsIgnoreCase("0.")) {
            ToastUtil.getInstanc(context).showToast("输入金额不正确");
        } else {
            // Runtime camera permission exists only from Android 6.0 (API 23). Earlier versions go
            // straight to the next screen.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    intent = new Intent(context, ReceivablesCodecActivity.class);
                    intent.putExtra("money", tv_price.getText().toString());
                    startActivity(intent);
                } else {
                    // The request code 1001 is the one onRequestPermissionsResult checks before
                    // acting.
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
                }
            } else {
                intent = new Intent(context, ReceivablesCodecActivity.class);
                intent.putExtra("money", tv_price.getText().toString());
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.left_iv, R.id.tv_price})
    public void OnClick(View view) {
        // Only left_iv is handled; a click on tv_price matches no case.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        //这部分限制不能大于100000
        if (!tv_price.getText().toString().equalsIgnoreCase("")&&Double.parseDouble(tv_price.getText().toString()) > 100000){
            tv_price.setText("100000");
            ToastUtil.getInstanc(context).showToast("最大限额为100000元");
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1001) {
            boolean cameraGranted = false;
            // Checks every returned result and goes on only if CAMERA is among the granted ones. A
            // denial leaves the user on this screen with no message.
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permission=======" + permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED && permissions[i].equals(Manifest.permission.CAMERA)) {
                    cameraGranted = true;
                }
            }
            if (cameraGranted) {
                intent = new Intent(context, ReceivablesCodecActivity.class);
                intent.putExtra("money", tv_price.getText().toString());
                startActivity(intent);
            }
        }
    }
}
