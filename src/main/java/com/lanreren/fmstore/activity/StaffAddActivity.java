/*
 * Shows a form for adding a staff member with a name, a mobile number and the store they belong
 * to, and submits it to the employee service. initView registers the text watcher, disables the
 * confirm button, builds the store picker and then requests the store list. The list response
 * fills shopList and either picks the only store or hands the list to the picker. shop_id is
 * shared state, set by that response or by a picker selection and read when the form is validated.
 * A successful submit posts a refresh event and closes the page.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.EmployeeModelFactory;
import com.lanreren.fmstore.net.StoreModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.widget.SelectShopPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加员工页面
 */
public class StaffAddActivity extends DarkBaseActivity implements TextWatcher {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;

    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_mobile)
    EditText et_mobile;
    @BindView(R.id.tv_sure)
    TextView tv_sure;

    @BindView(R.id.shop_name_tv)
    TextView shop_name_tv;
    @BindView(R.id.shop_rl)
    RelativeLayout shop_rl;

    /**
     * Values validated and sent on submit; shop_id stays null until a store is chosen or
     * auto-selected.
     */
    private String name, mobile, shop_id;

    private SelectShopPopupWindow shopPop;
    /**
     * Backing list for the picker; item positions reported by the picker index into this same
     * list.
     */
    private List<StoreBean> shopList;

    @Override
    public int setContentView() {
        return R.layout.activity_staff_add;
    }

    @Override
    public void initView() {

        title_tv.setText("添加员工");

        et_name.addTextChangedListener(this);
        et_mobile.addTextChangedListener(this);
        // Starts disabled; afterTextChanged enables it only once both inputs hold text.
        tv_sure.setEnabled(false);

        // Must run before getShopList, because the list callback clears shopList and shopList is
        // only created in initShopDialog.
        initShopDialog();
        getShopList();
    }

    private void getShopList() {
        Map<String, Object> params = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopList(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object response) {
                // Only a 200 response with a body changes anything; failures are ignored, so the
                // store row keeps its initial state.
                if (code == 200) {
                    if (response != null) {

                        shopList.clear();
                        List<StoreBean> data = (List<StoreBean>) response;
                        shopList.addAll(data);

                        // An empty list leaves shop_id null, so a later submit stops at the
                        // "select store" toast.
                        if (shopPop != null && shopList.size() > 0) {
                            // With exactly one store it is chosen automatically, the row stops
                            // reacting to taps and the dropdown arrow is removed; with several,
                            // the label is cleared and the arrow shown.
                            if (shopList.size() == 1) {
                                shop_rl.setEnabled(false);
                                shop_id = shopList.get(0).shop_id;
                                shop_name_tv.setText(shopList.get(0).shop_name);
                                shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                            } else {
                                shop_rl.setEnabled(true);
                                shop_name_tv.setText("");
                                shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.gray_down,0);
                                shopPop.setShopData(shopList);
                            }
                        }
                    }

                }
            }

            @Override
            public void onFailure(Object msg) {
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.tv_sure, R.id.shop_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.left_iv:
                finish();
                break;
            case R.id.shop_rl:
                // Drops focus and hides the keyboard before the picker opens so it is not covered.
                clearFocus();
                closeInputMethod(view);
                if (shopPop == null) {
                    return;
                }
                if (shopList == null || shopList.size() == 0) {
                    ToastUtil.getInstanc(context).showToast("暂无门店");
                    return;
                }

                // Tapping the row toggles the picker; the background is dimmed to 0.6 while open
                // and restored by the dismiss listener.
                if (shopPop.isShowing()) {
                    shopPop.dismiss();
                } else {
                    shopPop.setBackgroundAlpha(0.6f);
                    shopPop.show();
                }
                break;

            case R.id.tv_sure:
                clearFocus();
                closeInputMethod(view);

                // Inputs are trimmed before checking, so a name of only spaces counts as empty;
                // checks run name, mobile, store, and the first failure shows its toast and stops
                // the submit.
                name = et_name.getText().toString().trim();
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.getInstanc(context).showToast("请输入员工真实姓名");
                    return;
                }
                mobile = et_mobile.getText().toString().trim();
                if (StringUtil.isEmpty(mobile)) {
                    ToastUtil.getInstanc(context).showToast("请输入员工手机号码");
                    return;
                }
                if (StringUtil.isEmpty(shop_id)) {
                    ToastUtil.getInstanc(context).showToast("请选择所属门店");
                    return;
                }

                v3AddEmployee();
                break;
        }
    }

    private void clearFocus() {
        et_name.clearFocus();
        et_mobile.clearFocus();
    }

    /**
     * Both buttons only close the dialog; it exists to show the server's rejection message.
     */
    private void showStaffAddDialog(String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    private void v3AddEmployee() {

        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("mobile", mobile);
        params.put("shop_id", shop_id);

        // The loading indicator is hidden in both callbacks; the isFinishing checks keep UI calls
        // away from a closing activity.
        showLoading();

        EmployeeModelFactory.getInstance(context).v3AddEmployee(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object response) {

                if (!isFinishing()) {
                    hideLoading();
                }

                if (code == 200) {
                    // Tells any subscriber to this event name, such as the staff list, to reload
                    // before this page closes.
                    EventBus.getDefault().post(new MsgEvent("updateStaffManage"));

                    ToastUtil.getInstanc(context).showToast(response.toString());
                    finish();
                } else if (!isFinishing()) {
                    showStaffAddDialog(response.toString());
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (!isFinishing()) {
                    hideLoading();
                }

                // Network or request errors are shown only as a toast, and the form stays filled
                // for a retry.
                if (!isFinishing()) {
                    //底部提醒提示
                    ToastUtil.getInstanc(context).showToast(msg.toString());
                }
            }
        });
    }

    /**
     * 初始化门店列表Dialog
     */
    private void initShopDialog() {
        shopList = new ArrayList<>();

        shopPop = new SelectShopPopupWindow(context);
        shopPop.setTitle("所属门店");
        // Dismissing the picker by any path, including an item tap, restores full background
        // brightness.
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                shopPop.setBackgroundAlpha(1f);
            }
        });

        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                // The dismiss comes first, so the dimming is undone before the chosen store is
                // applied.
                shopPop.dismiss();

                shop_id = shopList.get(position).shop_id;
                shop_name_tv.setText(shopList.get(position).shop_name);
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-checks both inputs on every edit to either one, so clearing either field disables the
        // button again.
        if (et_name.length() > 0 && et_mobile.length() > 0 && tv_sure.length() > 0) {
            tv_sure.setEnabled(true);
        } else {
            tv_sure.setEnabled(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the picker before the activity is destroyed so its window does not outlive the
        // activity, and the null makes a late store-list response skip updating it.
        if (shopPop != null) {
            shopPop.dismiss();
            shopPop = null;
        }

        super.onDestroy();
    }
}
