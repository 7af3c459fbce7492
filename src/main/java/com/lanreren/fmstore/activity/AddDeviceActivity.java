/*
 * Lets the user pick devices from grouped lists and bind them to the id passed in as "bd_info_id".
 * initView wires the buttons and builds the list before starting the fetch. The fetch flattens
 * each group and its devices into one shared list. onCommit scans that list for selected device
 * rows, joins their ids with commas and posts them with bd_id. A success response sets RESULT_OK
 * and closes the screen.
 */
package com.lanreren.fmstore.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.ShopAddDeviceAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.remote.ServceCanAppropriateResponse;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.RecyclerItemDecoration;
import com.lanreren.fmstore.net.ServiceModelFactory;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddDeviceActivity extends DarkBaseActivity implements View.OnClickListener {

    /**
     * Read once from the intent and sent as bd_id. It stays null if the extra is absent.
     */
    private String mBdId;
    private RecyclerView mViewRecycler;
    /**
     * Holds group entries followed by their device entries. It is created before the adapter and
     * handed to it. Later fetches change this same list in place and then notify the adapter,
     * rather than supplying a new list.
     */
    private List<MultiItemEntity> mDeviceList;
    private ShopAddDeviceAdapter mAdapter;

    @Override
    public int setContentView() {
        return R.layout.activity_add_device;
    }

    @Override
    public void initView() {
        mBdId = getIntent().getStringExtra("bd_info_id");
        ((TextView)findViewById(R.id.title_tv)).setText("添加设备");
        ((TextView)findViewById(R.id.right_tv)).setText("提交");
        findViewById(R.id.left_iv).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);

        mViewRecycler = findViewById(R.id.recycler_add_device_content);
        // Must run before getDeviceList, because the fetch callback writes to mDeviceList and
        // calls mAdapter.
        initRecyclerView();
        getDeviceList();
    }

    private void initRecyclerView() {
        mDeviceList = new ArrayList<>();
        mAdapter = new ShopAddDeviceAdapter(mDeviceList);
        mViewRecycler.setLayoutManager(new LinearLayoutManager(context));
        mViewRecycler.addItemDecoration(new RecyclerItemDecoration(2, 1));
        mViewRecycler.setAdapter(mAdapter);
        mAdapter.setEmptyView(R.layout.item_recycler_empty, mViewRecycler);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                // The back icon also reports RESULT_OK, so the caller gets OK whether or not
                // anything was submitted.
                setResult(Activity.RESULT_OK);
                finish();
                break;
            case R.id.right_tv:
                onCommit();
                break;
        }
    }

    private void onCommit() {
        List<String> deviceIds = new ArrayList<>();
        for (MultiItemEntity datum : mDeviceList) {
            // Only device rows can be selected; the group entries mixed into the same list are
            // skipped here.
            if (datum instanceof ServceCanAppropriateResponse.DataBean.DeviceListBean) {
                ServceCanAppropriateResponse.DataBean.DeviceListBean data = (ServceCanAppropriateResponse.DataBean.DeviceListBean) datum;
                if (data.isSelected()) {
                    deviceIds.add(data.getId() + "");
                }
            }
        }

        // With nothing selected, the user gets a toast and no request is sent.
        if (deviceIds.size() == 0) {
            ToastUtil.getInstanc(context).showToast("请选择设备");
            return;
        }


        // Builds the comma list from List.toString. For example, [12, 34] loses its spaces to
        // become [12,34], and the substring strips the brackets to give 12,34. A single id gives
        // [7], then 7.
        String s = deviceIds.toString().replaceAll(" ", "");
        String substring = s.substring(1, s.length() - 1);

        Map<String, Object> params = new HashMap<>();
        params.put("device_id", substring);
        params.put("bd_id", mBdId);

        ServiceModelFactory.getInstance(context).v2ServeDeviceToBd(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object result) {
                // A 200 status closes the screen only when result is non-null. Any other status
                // toasts the result's text.
                if (status == 200) {
                    if (result != null) {
                        ToastUtil.getInstanc(context).showToast("绑定成功");
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                // Toasts only a non-empty message, but result itself is dereferenced without a
                // null check.
                if (!StringUtil.isEmpty(result.toString())) {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }

    private void getDeviceList() {
        // The request carries no parameters.
        HashMap<String, Object> params = new HashMap<>();
        ServiceModelFactory.getInstance(context).v2ServeCanAppropriate(params, new OnReqResultListener() {
            @Override
            public void onSuccess(int status, Object result) {
                // The cast happens before the status is checked; it only goes through the list
                // code on status 200.
                List<ServceCanAppropriateResponse.DataBean> deviceList = (List<ServceCanAppropriateResponse.DataBean>) result;
                if (status == 200) {
                    // A null or empty response leaves the previous contents in place, though the
                    // adapter is still notified.
                    if (deviceList != null && deviceList.size() > 0) {
                        mDeviceList.clear();
                        for (int i = 0; i < deviceList.size(); i++) {
                            // Flattens groups in order. Groups A with devices a1 and a2, and B
                            // with b1, give A, a1, a2, B, b1.
                            mDeviceList.add(deviceList.get(i));
                            mDeviceList.addAll(deviceList.get(i).getDevice_list());
                        }
                    }
                    mAdapter.notifyDataSetChanged();
                } else {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }

            @Override
            public void onFailure(Object result) {
                if (!StringUtil.isEmpty(result.toString())) {
                    ToastUtil.getInstanc(context).showToast(result.toString());
                }
            }
        });
    }
}
