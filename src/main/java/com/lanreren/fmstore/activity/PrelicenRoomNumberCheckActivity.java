/*
 * Shows one room's type, number and price, taken from intent extras, and lets the user edit or
 * delete that room by its id. The label on right_tv is the mode state: "编辑" means the fields are
 * locked, and "保存" means they are editable and the next tap saves. Saving calls editRoomNo with
 * shop_id, room_id and the three field texts. Deleting asks for confirmation, calls delRoomNo and
 * closes the screen on code 200. shop_id comes from the stored store info when that key exists,
 * and from the login info otherwise.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class PrelicenRoomNumberCheckActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.right_tv)
    TextView right_tv;
    @BindView(R.id.tv_room_price)
    EditText et_room_price;
    @BindView(R.id.tv_room_number)
    EditText et_room_number;
    @BindView(R.id.tv_room_type)
    EditText et_room_type;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    StoreBean store;
    LoginInfo info;
    String shop_id;
    /**
     * Written by delete before the dialog opens so that the confirm listener sends the same
     * shop_id and room_id.
     */
    Map<String, Object> map;
    int id;

    @Override
    public void initView() {
        title_tv.setText("查看房间号");
        right_tv.setText("编辑");
        et_room_type.setText(getIntent().getStringExtra("type"));
        et_room_number.setText(getIntent().getStringExtra("room"));
        et_room_price.setText(getIntent().getStringExtra("price"));
        // Defaults to 0 when no "id" extra was passed.
        id = getIntent().getIntExtra("id", 0);
        if (SPUtil.contains(context, "storeInfo")) {
            store = (StoreBean) SPUtil.getObject(context, "storeInfo");
            if (store != null) {
                shop_id = store.shop_id;
            }
        } else {
            info = (LoginInfo) SPUtil.getObject(context, "login_info");
            shop_id = info.shop_id;
        }
    }

    @Override
    public int setContentView() {
        return R.layout.activity_prelicen_roomnumber_check;
    }

    @OnClick({R.id.left_iv, R.id.right_tv, R.id.ib_delete})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // The current label, not a separate flag, chooses the branch. So anything that
                // changes right_tv's text also changes what the next tap does.
                if (right_tv.getText().toString().equalsIgnoreCase("编辑")) {
                    unlock();
                    //请求获取焦点
                    et_room_type.requestFocus();
                    //将光标移至文字末尾
                    et_room_type.setSelection(et_room_type.length());
                } else {
                    // edit is sent before the fields are locked. The request is asynchronous, so a
                    // later onFailure unlock re-enables the fields that the following lines
                    // disable.
                    right_tv.setText("编辑");
                    edit();
                    // setFocusable(false) also clears focusable-in-touch-mode, which is why unlock
                    // has to set both flags again.
                    et_room_number.setFocusable(false);
                    et_room_type.setFocusable(false);
                    et_room_price.setFocusable(false);
                }
                break;
            // delete only opens the confirmation dialog. Nothing is sent until the user taps 确定.
            case R.id.ib_delete:
                delete();

        }
    }

    /**
     * The "保存" mode: the fields can be edited again.
     */
    private void unlock() {
        right_tv.setText("保存");
        et_room_number.setFocusable(true);
        et_room_type.setFocusable(true);
        et_room_price.setFocusable(true);
        //可编辑状态
        /*使能*/
        et_room_number.setFocusableInTouchMode(true);
        et_room_type.setFocusableInTouchMode(true);
        et_room_price.setFocusableInTouchMode(true);
    }

    /**
     * Sends the field text as typed. On 200 it only shows a toast and the screen stays open.
     * onFailure shows a toast and unlocks the fields again for another save.
     */
    void edit() {
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("room_id", id);
        map.put("room_no", et_room_number.getText().toString());
        map.put("room_type", et_room_type.getText().toString());
        map.put("room_price", et_room_price.getText().toString());
        PwdModelFactory.getInstance(context).editRoomNo(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object object) {
                // A non-200 reply shows the server's text, but the fields stay locked and the
                // label stays "编辑".
                if (code == 200) {
                    ToastUtil.getInstanc(context).showToast("修改成功");
                } else {
                    ToastUtil.getInstanc(context).showToast(object.toString());
                }
            }

            @Override
            public void onFailure(Object object) {
                ToastUtil.getInstanc(context).showToast("修改失败");
                unlock();
            }
        });
    }

    private void delete() {
        map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("room_id", id);
        // 取消 has an empty handler, so it only dismisses the dialog.
        new AlertDialog.Builder(context).setMessage("是否删除当前房间")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PwdModelFactory.getInstance(context).delRoomNo(map, new OnReqResultListener() {
                    @Override
                    public void onSuccess(int code, Object object) {
                        if (code == 200) {
                            // On success the toast shows the response object's text rather than a
                            // fixed message, and then the screen closes.
                            ToastUtil.getInstanc(context).showToast(object.toString());
                            finish();
                        } else {
                            ToastUtil.getInstanc(context).showToast(object.toString());
                        }
                    }

                    @Override
                    public void onFailure(Object object) {
                        ToastUtil.getInstanc(context).showToast("删除失败");
                    }
                });
            }
        }).show();
    }
}
