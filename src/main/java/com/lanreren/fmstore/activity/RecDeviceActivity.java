/*
 * Lets the user choose which device tags apply to a shop's payment devices, using two tag lists
 * shown in flow layouts. initAdapter must run first because the request callbacks fill tagList and
 * selectedTagList and refresh both adapters. getUserSelectTag loads the chosen tags behind a fixed
 * "手机" entry at index 0. getShiftDeviceTag loads the tags still on offer. Tapping a tag moves it
 * from one list to the other, and the confirm button joins the chosen tag ids and submits them
 * through setShiftDevice.
 */
package com.lanreren.fmstore.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.RecDeviceTagAdapter;
import com.lanreren.fmstore.adapter.RecDeviceTagedAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.DeviceTag;
import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.ShiftDeviceTagBean;
import com.lanreren.fmstore.bean.ShiftSelectTagBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceRoomDecoration;
import com.lanreren.fmstore.net.ShiftModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.lanreren.fmstore.util.UserUtil;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecDeviceActivity extends DarkBaseActivity {

    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.left_iv)
    ImageView left_iv;
    @BindView(R.id.def_device_iv)
    ImageView def_device_iv;
    @BindView(R.id.select_device_iv)
    ImageView select_device_iv;
    @BindView(R.id.selected_tag_rv)
    RecyclerView selected_tag_rv;
    @BindView(R.id.select_tag_rv)
    RecyclerView select_tag_rv;
    @BindView(R.id.sure_tv)
    TextView sure_tv;

    /**
     * Comma-joined tag ids built in onClick for sure_tv and sent as "device_tag" by
     * setShiftDevice; empty when only the fixed entry is chosen.
     */
    private String device_tag;
    private LoginInfo loginInfo;
    private String shop_id;
    private RecDeviceTagAdapter tagAdapter;
    private RecDeviceTagedAdapter tagedAdapter;
    private BaseQuickAdapter.OnItemClickListener tagAdapterOnItemClickListener;
    private BaseQuickAdapter.OnItemClickListener tagedAdapterOnItemClickListener;
    /**
     * Tags that can still be chosen; filled by getShiftDeviceTag and shown by tagAdapter.
     */
    private List<DeviceTag> tagList;
    /**
     * Chosen tags shown by tagedAdapter; once getUserSelectTag succeeds, index 0 holds the fixed
     * "手机" entry with an empty tag_id.
     */
    private List<DeviceTag> selectedTagList;

    @Override
    public int setContentView() {
        return R.layout.activity_rec_device;
    }

    @Override
    public void initView() {
        title_tv.setText("收款设备设置");
        loginInfo = UserUtil.getLoginInfo(context);
        // The "shopId" extra takes priority. Only when it is null or empty is the login's shop_id
        // used, and only if it parses as a positive integer. For example, login "15" gives "15",
        // while "0" or "abc" leaves shop_id null or empty.
        shop_id = getIntent().getStringExtra("shopId");
        if (TextUtils.isEmpty(shop_id)) {
            if (loginInfo != null) {
                try {
                    if (Integer.valueOf(loginInfo.shop_id) > 0) {
                        shop_id = loginInfo.shop_id;
                    }
                } catch (NumberFormatException e) {
                    // Not a positive integer, so shop_id keeps the extra's value.
                }
            }
        }
        // Must run before both requests, since their callbacks use the lists and adapters created
        // here.
        initAdapter();
        getUserSelectTag();
        getShiftDeviceTag();
    }

    /**
     * Lists are created only when null, so a repeat call keeps the tags already loaded.
     */
    private void initAdapter() {
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        if (selectedTagList == null) {
            selectedTagList = new ArrayList<>();
        }

        //已选
        selected_tag_rv.setLayoutManager(new FlowLayoutManager());
        // Adds 10 dp of spacing, converted to pixels for this screen, for both decoration
        // arguments.
        selected_tag_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10)));
        tagedAdapter = new RecDeviceTagedAdapter(context);
        selected_tag_rv.setAdapter(tagedAdapter);
        tagedAdapter.setNewData(selectedTagList);
        tagedAdapterOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 0 is the fixed "手机" entry, so it can never be moved back to the
                // available list.
                if (position == 0) {
                    return;
                }
                if (selectedTagList.size() > 0) {
                    // The tag is read before remove(position) so the same index names it. It is
                    // added to the available list first and then dropped from the chosen list.
                    DeviceTag deviceTag = selectedTagList.get(position);
                    tagList.add(deviceTag);
                    tagAdapter.notifyDataSetChanged();
                    selectedTagList.remove(position);
                    tagedAdapter.notifyDataSetChanged();
                }
            }
        };

        //可选
        select_tag_rv.setLayoutManager(new FlowLayoutManager());
        select_tag_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10)));
        tagAdapter = new RecDeviceTagAdapter(context);
        select_tag_rv.setAdapter(tagAdapter);
        tagAdapterOnItemClickListener = new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a tap arriving while the available list is still empty.
                if (tagList != null && tagList.size() > 0) {
                    DeviceTag deviceTag = tagList.get(position);
                    selectedTagList.add(deviceTag);
                    tagedAdapter.notifyDataSetChanged();
                    tagList.remove(position);
                    tagAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * 获取已选设备标签
     */
    private void getUserSelectTag() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("shop_id", shop_id);
        ShiftModelFactory.getInstance(context).getUserSelectTag(objectMap, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    ShiftSelectTagBean bean = (ShiftSelectTagBean) data;
                    if (bean != null) {
                        if (bean.res != null) {
                            // Click listeners are attached only here, so taps on either list do
                            // nothing until this request returns code 200 with a non-null res.
                            tagAdapter.setOnItemClickListener(tagAdapterOnItemClickListener);
                            tagedAdapter.setOnItemClickListener(tagedAdapterOnItemClickListener);
                            // Rebuilds the list from scratch with the fixed entry first and the
                            // server's tags after it. For example, server tags A and B give [手机,
                            // A, B].
                            selectedTagList.clear();
                            DeviceTag deviceTag = new DeviceTag();
                            deviceTag.tag_id = "";
                            deviceTag.name = "手机";
                            selectedTagList.add(deviceTag);
                            if (bean.res.tags != null) {
                                selectedTagList.addAll(bean.res.tags);
                            }
                            if (tagedAdapter != null) {
                                tagedAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object failed) {
                ToastUtil.getInstanc(context).showToast(failed.toString());
            }
        });
    }

    /**
     * 获取设备标签列表
     */
    private void getShiftDeviceTag() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("shop_id", shop_id);
        ShiftModelFactory.getInstance(context).getShiftDeviceTag(objectMap, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                if (code == 200) {
                    ShiftDeviceTagBean bean = (ShiftDeviceTagBean) data;
                    if (bean != null) {
                        if (bean.tags != null) {
                            // The available list is replaced only when the response carries tags.
                            // A code 200 without them keeps the old contents but still resets the
                            // adapter data.
                            tagList.clear();
                            tagList.addAll(bean.tags);
                        }
                    }
                    if (tagAdapter != null) {
                        tagAdapter.setNewData(tagList);
                    }
                }
            }

            @Override
            public void onFailure(Object failed) {
                ToastUtil.getInstanc(context).showToast(failed.toString());
            }
        });
    }

    @OnClick({R.id.left_iv, R.id.def_device_iv, R.id.select_device_iv, R.id.sure_tv})
    public void onClick(View view) {
        // Clicks on def_device_iv and select_device_iv also arrive here but match no case, so they
        // change nothing.
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.sure_tv:
                // Reset on every submit, so a selection holding only the fixed entry sends an
                // empty string.
                device_tag = "";
                if (selectedTagList.size() > 1) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // Starts at 1 to skip the fixed entry. Ids "3" and "7" build "3,7,", and the
                    // trailing comma is cut to give "3,7".
                    for (int i = 1; i < selectedTagList.size(); i++) {
                        stringBuilder.append(selectedTagList.get(i).tag_id);
                        stringBuilder.append(",");
                    }
                    device_tag = stringBuilder.substring(0, stringBuilder.length() - 1);
                }
                setShiftDevice();
                break;
        }
    }

    /**
     * 提交设备标签
     */
    private void setShiftDevice() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("shop_id", shop_id);
        objectMap.put("set_model", "2");
        objectMap.put("device_tag", device_tag);
        ShiftModelFactory.getInstance(context).setShiftDevice(objectMap, new OnReqResultListener() {
            @Override
            public void onSuccess(int code, Object data) {
                // With code 200 the screen shows the returned message and closes. Any other code
                // shows the message and leaves the selection open for another try.
                if (code == 200) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                    finish();
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object failed) {
                ToastUtil.getInstanc(context).showToast(failed.toString());
            }
        });
    }
}
