/*
 * Edits one employee passed in the launching Intent under the key "emloyee". The screen shows the
 * employee's name, mobile number and shop, and lets the user rename them, pick another shop from a
 * popup, save, or remove them. initView builds the shop popup, requests the shop list and fills
 * the fields; the shop-list callback and the popup selection both update the shop ids that
 * v3EditEmployee sends. Saving and removing each show a loading state and call the employee
 * request factory. On code 200 they post an "updateStaffManage" MsgEvent, show the returned text
 * and close the screen; other codes show a dialog and failures show a toast.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.lanreren.fmstore.bean.EmloyeeBean;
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

public class StaffEditActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    @BindView(R.id.shop_name_tv)
    TextView shop_name_tv;
    @BindView(R.id.shop_rl)
    RelativeLayout shop_rl;
    /**
     * Shop picker built in initShopDialog; onDestroy sets it to null, so a late shop-list callback
     * or a click on the shop row skips it.
     */
    private SelectShopPopupWindow shopPop;
    /**
     * Filled by the getShopList callback; its indexes match the popup positions passed to
     * onItemListener.
     */
    private List<StoreBean> shopList;
    private EmloyeeBean emloyee;
    /**
     * shop_id starts as the employee's shop and is replaced by the only shop when the list has
     * exactly one entry; edit_shop_id starts as the employee's shop and changes only when the user
     * picks from the popup. Save sends both, remove sends shop_id, and name is set only during
     * save validation.
     */
    private String name, shop_id,edit_shop_id, employee_id;

    @Override
    public int setContentView() {
        return R.layout.activity_staff_edit;
    }

    @Override
    public void initView() {
        title_tv.setText("编辑员工");

        // initShopDialog must run before getShopList because the callback calls shopList.clear()
        // and checks shopPop; a still-null shopList would throw there.
        initShopDialog();
        getShopList();

        // Without this extra every id stays null, so save stops at the shop check unless the shop
        // list has exactly one entry.
        emloyee = (EmloyeeBean) this.getIntent().getSerializableExtra("emloyee");

        if (emloyee != null) {
            shop_id = emloyee.shop_id;
            edit_shop_id = emloyee.shop_id;
            employee_id = emloyee.employee_id;
            // The old name is both hint and prefilled text, so clearing the field still shows it
            // greyed out.
            et_name.setHint(emloyee.name);
            et_name.setText(emloyee.name);
            if (!StringUtil.isEmpty(emloyee.mobile)) {
                tv_mobile.setText(emloyee.mobile);
            }
            if (!StringUtil.isEmpty(emloyee.shop_name)) {
                shop_name_tv.setText(emloyee.shop_name);
            }
        }
    }

    /*
     * 获取门店列表
     * */
    private void getShopList() {
        HashMap<String, Object> map = new HashMap<>();
        StoreModelFactory.getInstance(context).getShopList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // Any other code or a null result leaves the list and popup as they were;
                // onFailure does nothing either.
                if (code == 200 && obj != null) {
                    shopList.clear();
                    shopList.addAll((List<StoreBean>) obj);
                    // With zero shops nothing changes, and the shop row keeps its layout defaults.
                    if (shopPop != null && shopList.size() > 0) {
                        // Exactly one shop disables the row, removes the arrow and forces that
                        // shop into shop_id; e.g. a list [A] sets shop_id to A's id whatever the
                        // employee's shop was.
                        if (shopList.size() == 1) {
                            shop_rl.setEnabled(false);
                            shop_id = shopList.get(0).shop_id;
                            shop_name_tv.setText(shopList.get(0).shop_name);
                            shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                        } else {
                            shop_rl.setEnabled(true);
                            shop_name_tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.gray_down, 0);
                            shopPop.setShopData(shopList);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object msg) {

            }
        });
    }

    @OnClick({R.id.left_iv, R.id.tv_save, R.id.tv_remove, R.id.shop_rl})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.tv_save:
                // Focus is cleared and the keyboard closed before validation, so the keyboard is
                // down before any toast or request.
                clearFocus();
                closeInputMethod(view);
                // Trims, then strips every plain space inside, so " Li Ming " becomes "LiMing";
                // other whitespace characters inside the name stay.
                name = et_name.getText().toString().trim().replaceAll(" ", "");
                if (StringUtil.isEmpty(name)) {
                    ToastUtil.getInstanc(context).showToast("请输入员工真实姓名");
                    return;
                }
                // Only shop_id is checked here, not edit_shop_id.
                if (StringUtil.isEmpty(shop_id)) {
                    ToastUtil.getInstanc(context).showToast("请选择所属门店");
                    return;
                }
                v3EditEmployee();
                break;
            case R.id.tv_remove:
                clearFocus();
                closeInputMethod(view);
                showRemoveStaffDialog();
                break;
            case R.id.shop_rl:
                clearFocus();
                closeInputMethod(view);
                // shopPop is null only after onDestroy.
                if (shopPop == null) {
                    return;
                }
                // The list is still empty while the shop request has not answered, or after it
                // failed or returned no shops.
                if (shopList == null || shopList.size() == 0) {
                    ToastUtil.getInstanc(context).showToast("暂无门店");
                    return;
                }
                // Tapping the row while the popup is open closes it.
                if (shopPop.isShowing()) {
                    shopPop.dismiss();
                } else {
                    // Dims the background; the dismiss listener set in initShopDialog restores
                    // 1.0.
                    shopPop.setBackgroundAlpha(0.6f);
                    shopPop.show();
                }
                break;

        }
    }

    private void clearFocus(){
        if (et_name != null) {
            et_name.clearFocus();
        }


    }

    /*
     * 删除员工
     * */
    private void showRemoveStaffDialog() {
        // Removal runs only after confirmation; the cancel button just closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否移除该员工？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                removeEmployee();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /**
     * 校验错误
     * */
    private void showStateDialog(String msg) {
        // Single-button dialog used to show the response text when a request returns a code other
        // than 200.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        builder.show();
    }

    /*
     * 编辑员工
     * */
    private void v3EditEmployee() {
        // Edit request body; employee_id is null when the screen was opened without an employee.
        Map<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("shop_id", shop_id);
        map.put("employee_id", employee_id);
        map.put("edit_shop_id", edit_shop_id);
        showLoading();
        EmployeeModelFactory.getInstance(context).v3EditEmployee(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                // The callback can arrive after the screen started closing, so the loading view is
                // hidden only while it is still active.
                if (!isFinishing()){
                    hideLoading();
                }
                // On success the default EventBus receives "updateStaffManage" before this screen
                // closes; any other code shows the response text in a dialog.
                if (code == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateStaffManage"));
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                    finish();
                }else if (!isFinishing()) {
                    showStateDialog(obj.toString());
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (!isFinishing()){
                    hideLoading();
                }
                if (!isFinishing()){
                    ToastUtil.getInstanc(context).showToast(msg.toString());

                }
            }
        });
    }

    /*
     * 删除员工
     * */
    private void removeEmployee() {
        // Remove sends only shop_id and employee_id; shop_id may hold the single-shop override set
        // in getShopList.
        Map<String, Object> map = new HashMap<>();
        map.put("shop_id", shop_id);
        map.put("employee_id", employee_id);
        showLoading();
        EmployeeModelFactory.getInstance(context).removeEmployee(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object obj) {
                if (!isFinishing()){
                    hideLoading();
                }
                // Same result handling as v3EditEmployee: event, toast and finish on 200, a dialog
                // otherwise.
                if (code == 200) {
                    EventBus.getDefault().post(new MsgEvent("updateStaffManage"));
                    ToastUtil.getInstanc(context).showToast(obj.toString());
                    finish();
                }else if (!isFinishing()) {
                    showStateDialog(obj.toString());
                }
            }

            @Override
            public void onFailure(Object msg) {
                if (!isFinishing()){
                    hideLoading();
                }
                if (!isFinishing()){
                    ToastUtil.getInstanc(context).showToast(msg.toString());

                }
            }
        });
    }

    private void initShopDialog() {
        // Created here, before getShopList runs, so the shop callback always has a list to clear.
        shopList = new ArrayList<>();
        shopPop = new SelectShopPopupWindow(context);
        shopPop.setTitle("所属门店");
        shopPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Undoes the 0.6 dimming applied when the popup was shown.
                shopPop.setBackgroundAlpha(1.0f);
            }
        });
        shopPop.setOnItemListener(new SelectShopPopupWindow.OnBottomListListener() {
            @Override
            public void onItemListener(int position) {
                // position indexes shopList, the same list handed to the popup in getShopList.
                // Only edit_shop_id and the label change; shop_id keeps its value.
                shopPop.dismiss();
                edit_shop_id = shopList.get(position).shop_id;
                shop_name_tv.setText(shopList.get(position).shop_name);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the popup before the window goes away and nulls it, so late callbacks and clicks
        // skip it.
        if (shopPop != null) {
            shopPop.dismiss();
            shopPop = null;
        }
        super.onDestroy();
    }
}
