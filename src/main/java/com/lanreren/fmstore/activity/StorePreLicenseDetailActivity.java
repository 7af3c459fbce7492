/*
 * Shows one order's details, loaded with the shop_id and order_id passed in the launching intent,
 * and puts its checkout or deposit-return action behind an operation password. Each onResume
 * reloads the order into detailBean and, when the login info has a positive shop id, asks whether
 * the shop has a refund password set; initView fetches the user's info. Network callbacks fill the
 * shared fields detailBean, checkRefundPwd and userInfo, and a tap on sure_tv reads all three. A
 * correct password, returned under request code 4001, opens the checkout screen that matches
 * hotel_type. The room edit icon flattens the order's room groups into parallel lists for the room
 * number editor.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.CheckRefundPwdBean;
import com.lanreren.fmstore.bean.HotelOrderDetailBean;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.net.PwdModelFactory;
import com.lanreren.fmstore.net.StoreOrderModelFactory;
import com.lanreren.fmstore.net.UserModelFactory;
import com.lanreren.fmstore.util.SPUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开通证详情
 */

public class StorePreLicenseDetailActivity extends DarkBaseActivity {


    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.state_tv)
    TextView state_tv;
    @BindView(R.id.hotel_type_tv)
    TextView hotel_type_tv;
    @BindView(R.id.order_desc_tv)
    TextView order_desc_tv;
    @BindView(R.id.order_remark_tv)
    TextView order_remark_tv;
    @BindView(R.id.amount_tv)
    TextView amount_tv;
    @BindView(R.id.settle_amount_tv)
    TextView settle_amount_tv;
    @BindView(R.id.refund_amount_tv)
    TextView refund_amount_tv;
    @BindView(R.id.order_id_tv)
    TextView order_id_tv;
    @BindView(R.id.paytime_tv)
    TextView paytime_tv;
    @BindView(R.id.endtime_tv)
    TextView endtime_tv;
    @BindView(R.id.settletime_tv)
    TextView settletime_tv;
    @BindView(R.id.payway_tv)
    TextView payway_tv;
    @BindView(R.id.serial_no_tv)
    TextView serial_no_tv;
    @BindView(R.id.operater_tv)
    TextView operater_tv;
    @BindView(R.id.room_edit_iv)
    ImageView room_edit_iv;
    @BindView(R.id.remark_rl)
    RelativeLayout remark_rl;
    @BindView(R.id.complete_time_rl)
    RelativeLayout complete_time_rl;
    @BindView(R.id.sure_tv)
    TextView sure_tv;

    /**
     * Both ids come from the intent and are sent unchanged as request parameters; shop_id is also
     * passed on to the password entry screen.
     */
    private String order_id;
    private String shop_id;
    /**
     * Set only when hotel_type is 1 or 2; for any other type it keeps its earlier value, which is
     * null on the first load.
     */
    private String titleStr;
    private boolean isHideBtn;
    private boolean isHideTime;
    /**
     * Null until the first successful detail response; each later load in onResume replaces it
     * with a new object.
     */
    private HotelOrderDetailBean detailBean;
    /**
     * Parsed from the login info in onResume; it stays 0 when there is no login info, and then a
     * tap on sure_tv does nothing.
     */
    private int shopIdI;
    private LoginInfo loginInfo;
    private UserInfo userInfo;
    /**
     * Null until the refund password check succeeds; while it is null, a tap on sure_tv is
     * ignored.
     */
    private CheckRefundPwdBean checkRefundPwd;

    @Override
    public int setContentView() {
        return R.layout.activity_pre_license_detail;
    }

    @Override
    public void initView() {
        title_tv.setText("订单详情");
        shop_id = getIntent().getStringExtra("shop_id");
        order_id = getIntent().getStringExtra("order_id");
        // These flags only set the starting visibility; fillOrderDetailData later sets sure_tv
        // visibility again from the order status, so isHideBtn does not hold once the details
        // load.
        isHideBtn = getIntent().getBooleanExtra("isHideBtn", false);
        isHideTime = getIntent().getBooleanExtra("isHideTime", false);
        if (isHideBtn) {
            sure_tv.setVisibility(View.GONE);
        } else {
            sure_tv.setVisibility(View.VISIBLE);
        }

        if (isHideTime) {
            complete_time_rl.setVisibility(View.GONE);
        } else {
            complete_time_rl.setVisibility(View.VISIBLE);
        }

        // User info is fetched once per creation, and again on a tap while it is still missing.
        // Until it arrives, userInfo is null, so a tap on sure_tv by a user whose weight is not 1
        // only requests it again.
        getUserInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from checkout or room editing shows the server's
        // current data.
        hotelOrderDetail();
        loginInfo = UserUtil.getLoginInfo(context);
        if (loginInfo != null) {
            // The parsed id is cached for onClick, which needs it to be above zero before it acts.
            shopIdI = Integer.valueOf(loginInfo.shop_id);
            if (shopIdI > 0) {
                checkIsSetRefundPwd();
            }
        }
    }

    /**
     * 酒店订单详情
     */
    private void hotelOrderDetail() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        params.put("order_id", order_id);
        StoreOrderModelFactory.getInstance(context).hotelOrderDetail(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // Only code 200 counts as success; for any other code, obj is shown as the toast
                // text.
                if (code == 200) {
                    detailBean = (HotelOrderDetailBean) obj;
                    if (detailBean != null) {
                        fillOrderDetailData();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }

            @Override
            public void onFailure(Object obj) {
                // Skips the toast when the screen is already closing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                }
            }
        });
    }

    /**
     * 填充订单详情
     */

    private void fillOrderDetailData() {
        state_tv.setText(detailBean.status_text);
        hotel_type_tv.setText(detailBean.hotel_type_text);
        order_desc_tv.setText(detailBean.order_desc);
        // Remarks are joined with newlines and no trailing newline, so ["a","b"] becomes "a\nb"; a
        // null or empty list hides the whole remark row.
        List<String> order_remark = detailBean.order_remark;
        if (order_remark != null && order_remark.size() > 0) {
            remark_rl.setVisibility(View.VISIBLE);
            StringBuilder remarkStr = new StringBuilder();
            for (int i = 0; i < order_remark.size(); i++) {
                remarkStr.append(order_remark.get(i));
                if (i != order_remark.size() - 1) {
                    remarkStr.append("\n");
                }
            }
            order_remark_tv.setText(remarkStr.toString());
        } else {
            remark_rl.setVisibility(View.GONE);
        }
        // Each amount is concatenated after the yuan sign, so an amount of 12.5 shows as "¥12.5".
        amount_tv.setText("¥" + detailBean.amount);
        settle_amount_tv.setText("¥" + detailBean.settle_amount);
        refund_amount_tv.setText("¥" + detailBean.refund_amount);
        order_id_tv.setText(detailBean.id);
        paytime_tv.setText(detailBean.paytime);
        endtime_tv.setText(detailBean.endtime);
        // The settle time is always shown empty.
        settletime_tv.setText("");
        payway_tv.setText(detailBean.pay_type_text);
        // The serial number row shows the order id, the same value as order_id_tv.
        serial_no_tv.setText(detailBean.id);
        HotelOrderDetailBean.OperateUserBean operate_user = detailBean.operate_user;
        // When operate_user is null the operator text is left as it was; an empty nickname clears
        // it.
        if (operate_user != null) {
            if (StringUtil.isEmpty(operate_user.maker.user_nickname)) {
                operater_tv.setText("");
            } else {
                operater_tv.setText(operate_user.maker.user_nickname);
            }
        }
        if (detailBean.hotel_type == 1) {
            titleStr = "退房结帐";
        } else if (detailBean.hotel_type == 2) {
            titleStr = "押金返还";
        }
        sure_tv.setText(titleStr);
        // Status 2 or 3 hides both the room edit icon and the action button, and any other status
        // shows both, whatever isHideBtn asked for.
        if (detailBean.status == 2 || detailBean.status == 3) {
            room_edit_iv.setVisibility(View.GONE);
            sure_tv.setVisibility(View.GONE);
        } else {
            room_edit_iv.setVisibility(View.VISIBLE);
            sure_tv.setVisibility(View.VISIBLE);
        }

    }


    @OnClick({R.id.left_iv, R.id.room_edit_iv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sure_tv:
                // Both the positive shop id and a finished password check are needed; otherwise
                // the tap has no effect.
                if (shopIdI > 0 && checkRefundPwd != null) {
                    // A weight of 1 skips the identity verification check. If no password is set,
                    // that user gets a dialog whose only button closes the screen, while other
                    // users get one that offers to set a password.
                    if (loginInfo.weight == 1) {
                        if (checkRefundPwd.is_refund_pwd == 0) {
                            showOperatePwdDialog(false, checkRefundPwd.msg);
                        } else {
                            toInputOperatePwd();
                        }

                    } else if (userInfo == null) {
                        getUserInfo();
                    } else if (userInfo.is_verify != 1) {
                        ToastUtil.getInstanc(context).showToast("您还没有实名认证，请先认证");
                    } else {
                        if (checkRefundPwd.is_refund_pwd == 0) {
                            showOperatePwdDialog(true, checkRefundPwd.msg);
                        } else {
                            toInputOperatePwd();
                        }
                    }
                }
                break;
            case R.id.room_edit_iv:
                // Four parallel lists hold one entry per room across every group, with index i in
                // each list referring to the same room. floorsort repeats the group's room type
                // for each room, so groups of 2 and 1 rooms give [typeA, typeA, typeB].
                ArrayList<String> floor = new ArrayList<String>();
                ArrayList<Integer> floorposition = new ArrayList<Integer>();
                ArrayList<Integer> floorid = new ArrayList<Integer>();
                ArrayList<String> floorsort=new ArrayList<String>();
                for (int j = 0; j < detailBean.room_no.length; j++) {
                    for (int i = 0; i < detailBean.room_no[j].getRoom_no_list().size(); i++) {
                        floor.add(detailBean.room_no[j].getRoom_no_list().get(i).getRoom_no());
                        floorposition.add(detailBean.room_no[j].getRoom_no_list().get(i).getType_sort());
                        floorid.add(detailBean.room_no[j].getRoom_no_list().get(i).getId());
                        floorsort.add(detailBean.room_no[j].getRoom_type());
                    }
                }


                /**
                 * | floor         | string     | 房间号数组                           |
                 | floorposition | integer    | 序号                                     |
                 | title         | string     | 标题                                     |
                 | orderId       | string     | 开通证订单ID                         |
                 | floorid       | integer    | 房间ID                                   |*/
                startActivity(new Intent(context, PrelicenRoomNumberEditActivity.class)
                        .putStringArrayListExtra("floor", floor)
                        .putIntegerArrayListExtra("floorposition", floorposition)
                        .putExtra("title", "编辑房间号")
                        .putExtra("orderId", detailBean.id)
                        .putIntegerArrayListExtra("floorid", floorid)
                        .putStringArrayListExtra("floorsort", floorsort)
                );
                break;
            case R.id.left_iv:
                finish();
                break;
        }
    }

    /**
     * Reuses the shared intent field; request code 4001 is what onActivityResult matches.
     */
    private void toInputOperatePwd() {
        intent = new Intent(context, InputOperatePwdActivity.class);
        intent.putExtra("shop_id", shop_id);
        intent.putExtra("title", "输入操作密码");
        startActivityForResult(intent, 4001);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when password entry returns RESULT_OK; cancelling does nothing.
        if (requestCode == 4001 && resultCode == RESULT_OK) {
            if (detailBean != null) {
                if (detailBean.hotel_type == 1) {
                    intent = new Intent(context, RoomCheckOutActivity.class);
                    intent.putExtra("hotelOrderDetail", detailBean);
                    startActivity(intent);
                } else if (detailBean.hotel_type == 2) {
                    // Modifies detailBean in place before passing it on, so an amount of 200 is
                    // sent with settle 0 and refund 200; the next onResume reload replaces these
                    // values.
                    detailBean.settle_amount = 0.0;
                    detailBean.refund_amount = detailBean.amount;
                    intent = new Intent(context, CheckOutConfirmActivity.class);
                    intent.putExtra("hotelOrderDetail", detailBean);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {
        // On success it caches userInfo and also stores it under "user_info" through SPUtil; a
        // failure is silently ignored, and userInfo stays null.
        UserModelFactory.getInstance(context).getUserInfo(new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (code == 200 && obj != null) {
                    userInfo = (UserInfo) obj;
                    SPUtil.putObject(context, "user_info", userInfo);
                }
            }

            @Override
            public void onFailure(Object obj) {

            }
        });
    }

    /**
     * 检查店铺是否已经设置退款密码
     */
    private void checkIsSetRefundPwd() {
        Map<String, Object> params = new HashMap<>();
        params.put("shop_id", shop_id);
        PwdModelFactory.getInstance(context).checkIsSetRefundPwd(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // A success without a body leaves checkRefundPwd unchanged, so sure_tv taps remain
                // ignored.
                if (code == 200 && obj != null) {
                    checkRefundPwd = (CheckRefundPwdBean) obj;
                }
            }

            @Override
            public void onFailure(Object obj) {
                ToastUtil.getInstanc(context).showToast(obj.toString());
            }
        });
    }

    /**
     * 显示操作密码Dialog
     *
     * @param needSetPwd
     * @param message
     */
    private void showOperatePwdDialog(boolean needSetPwd, String message) {
        // With needSetPwd true, the dialog's set button opens SetOperatePwdActivity and its cancel
        // button closes this screen; with false, the single confirm button closes this screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        if (needSetPwd) {
            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    intent = new Intent(context, SetOperatePwdActivity.class);
                    startActivity(intent);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        } else {
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
        // Not cancelable, so back or an outside tap cannot dismiss it and one of the buttons must
        // be chosen.
        builder.setCancelable(false);
        builder.show();
    }
}
