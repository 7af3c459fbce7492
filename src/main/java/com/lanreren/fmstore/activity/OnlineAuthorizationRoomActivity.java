/*
 * Collects rooms and an amount for an online or deposit pre-authorization, then opens
 * ReceivablesCodecActivity with them once camera permission is held. Tapping the room row starts
 * PrelicenRoomNumberEditActivity with request code 100. The returned room list is kept in list,
 * and its prices are summed into the amount field and a summary line. The amount field takes input
 * only from the custom keyboard, whose OK key rejects empty or zero amounts and picks a title and
 * hint by preType before getScanPermissions runs. When permission has to be requested,
 * onRequestPermissionsResult starts the same screen using the room, title1 and hint saved earlier.
 */
package com.lanreren.fmstore.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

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

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class OnlineAuthorizationRoomActivity extends DarkBaseActivity implements TextWatcher {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_select_room)
    TextView tv_select_room;
    @BindView(R.id.keyboard_view)
    MyKeyBoardView keyboard_view;
    /**
     * Selected rooms as maps read by their "id" and "price" keys; null until the room screen
     * returns a list.
     */
    List<Map<String, Object>> list;
    private KeyboardUtil keyboardUtil;
    @BindView(R.id.tv_price)
    AmountEditText tv_price;
    private String title;
    private String preType;
    String title1;
    String hint;
    /**
     * Comma-joined room ids with a trailing comma, rebuilt on each getScanPermissions call.
     */
    String room="";
    /**
     * 获取摄像头拍照权限
     */
    private void getScanPermissions(String title1, String hint) {

        // Saved in fields because onRequestPermissionsResult needs them later and gets no such
        // arguments.
        this.title1=title1;
        this.hint=hint;
        if(list!=null) {
            room="";
            // For example, ids 101 and 102 build "101,102,", and the substring below sends
            // "101,102" as the room extra.
            for(int i=0;i<list.size();i++){
                room+=list.get(i).get("id")+",";
            }
        }else{
            ToastUtil.getInstanc(context).showToast("请选择房间号");
            return;
        }
        // An empty list leaves room empty and is rejected like a null one, so the substring that
        // drops the trailing comma always has text to cut.
        if(room.equalsIgnoreCase("")){
            ToastUtil.getInstanc(context).showToast("请选择房间号");
            return;
        }
        // Below API 23 camera permission is granted at install, so the scan screen opens directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
            // Request code 1001 is the one onRequestPermissionsResult checks for.
            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1001);
        } else {
            intent = new Intent(context, ReceivablesCodecActivity.class);
            intent.putExtra("room",room.substring(0,room.length()-1));
            intent.putExtra("money", tv_price.getText().toString());
            intent.putExtra("title", title1);
            intent.putExtra("hint", hint);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The room list is read only for request 100 returning RESULT_CANCELED; other results
        // leave list and the amount unchanged.
        if (requestCode==100&&resultCode==RESULT_CANCELED){
            // Prices are added through BigDecimal so decimal amounts sum exactly; for example, 0.1
            // plus 0.2 gives 0.3, not 0.30000000000000004 as plain double addition would.
            double count=0.00;
            if (data!=null){
                if (data.getSerializableExtra("list")!=null){
                     list= (List<Map<String, Object>>) data.getSerializableExtra("list");
                    for (int i=0;i<list.size();i++){
                        Object o1= list.get(i).get("price");
                        // A room without a price adds nothing; a price that is not numeric makes
                        // parseDouble throw.
                        if (o1!=null){
                            double o= Double.parseDouble(o1.toString());
                            count=BigDecimal.valueOf(count).add(BigDecimal.valueOf(o)).doubleValue();
                        }
                    }
                    // Setting the text fires afterTextChanged, so a total above 100000 is capped
                    // there.
                    tv_price.setText(count+"");
                    tv_select_room.setText("已选房间"+list.size()+"间,预计"+count+"元");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int setContentView() {
        return R.layout.activityonlineauthorization;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        preType=getIntent().getStringExtra("preType");
        // TYPE_NULL keeps the system keyboard from editing the field, leaving KeyboardUtil as the
        // only input.
        tv_price.setInputType(InputType.TYPE_NULL);
        tv_price.addTextChangedListener(this);

        keyboardUtil = new KeyboardUtil(this);
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                // Rejects exactly "", "0", "0.", "0.0" and "0.00"; other zero spellings such as
                // "00" pass.
                if (tv_price.getText().toString().equalsIgnoreCase("") || tv_price.getText().toString().equalsIgnoreCase("0") ||
                        tv_price.getText().toString().equalsIgnoreCase("0.00") || tv_price.getText().toString().equalsIgnoreCase("0.0")
                        || tv_price.getText().toString().equalsIgnoreCase("0.")
                ) {
                    ToastUtil.getInstanc(context).showToast("输入金额不正确");
                    return;
                }
                // Any preType other than "online" or "deposit" makes OK do nothing.
                if ("online".equals(preType)) {
                    getScanPermissions("在线预授","在线预授支付成功");

                } else if ("deposit".equals(preType)) {
                    getScanPermissions("押金预授","押金预授支付成功");
                }
            }
        });
        keyboardUtil.attachTo(tv_price);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            boolean isPermission = false;
            // grantResults is paired with permissions by index; camera being granted is enough.
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("=======permission=======" + permissions[i]);
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {

                    if (permissions[i].equals(Manifest.permission.CAMERA)) {
                        isPermission = true;
                    }
                }
            }
            // If the camera is denied, nothing further happens and the screen stays open.
            if (isPermission) {

                intent = new Intent(context, ReceivablesCodecActivity.class);
                intent.putExtra("room",room.substring(0,room.length()-1));
                intent.putExtra("money", tv_price.getText().toString());
                intent.putExtra("title", title1);
                intent.putExtra("hint", hint);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Clicks arrive here for every listed id, but only left_iv and rl_select_room are acted on.
     */
    @OnClick({R.id.left_iv, 2131363848, 2131362540, 2131363245})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.rl_select_room:
                Intent intent = new Intent(context, PrelicenRoomNumberEditActivity.class);
                // The current selection, possibly null, is passed along with preType.
                intent.putExtra("list", (Serializable) list);
                intent.putExtra("preType",preType);
                intent.putExtra("title","选择房间号");
                startActivityForResult(intent, 100);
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
        // Caps the amount: typing 123456 sets the text to "100000" and shows a toast. That setText
        // calls this method again, but 100000 is not above the limit, so it stops there.
        if(!tv_price.getText().toString().equalsIgnoreCase("")){
            if(Double.parseDouble(tv_price.getText().toString())>100000){
                tv_price.setText("100000");
                ToastUtil.getInstanc(context).showToast("最大限额为100000元");
            }
        }
    }
}
