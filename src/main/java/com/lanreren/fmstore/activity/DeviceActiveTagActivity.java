/*
 * Lets the user pick one device tag from a server-loaded list, add, rename or delete tags, and
 * then returns the picked tag to the caller. initView reads an optional button text and a
 * preselected tag from the intent, sets up a flow-laid-out list and requests the tags. The loaded
 * list gets one trailing placeholder entry whose tap opens the add dialog. A long press on a real
 * tag opens an edit/delete menu, and each dialog ends in a save or delete request whose success
 * updates tagList in place. tagList, selectPos and deviceTag are shared by all of these callbacks,
 * and each position passed between them is an index into tagList.
 */
package com.lanreren.fmstore.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.adapter.DeviceTagAdapter;
import com.lanreren.fmstore.base.DarkBaseActivity;
import com.lanreren.fmstore.bean.DeviceTag;
import com.lanreren.fmstore.bean.DeviceTagListBean;
import com.lanreren.fmstore.callback.OnReqResultListener;
import com.lanreren.fmstore.decoration.SpaceRoomDecoration;
import com.lanreren.fmstore.event.MsgEvent;
import com.lanreren.fmstore.net.DeviceModelFactory;
import com.lanreren.fmstore.util.DensityUtil;
import com.lanreren.fmstore.util.StringUtil;
import com.lanreren.fmstore.util.ToastUtil;
import com.library.flowlayout.FlowLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceActiveTagActivity extends DarkBaseActivity {
    @BindView(R.id.title_tv)
    TextView title_tv;
    @BindView(R.id.device_tag_rv)
    RecyclerView device_tag_rv;
    @BindView(R.id.sure_tv)
    TextView sure_tv;


    /**
     * Server tags followed by one placeholder entry. Positions from adapter clicks are used as
     * indexes into this list.
     */
    private List<DeviceTag> tagList;
    private DeviceTagAdapter tagAdapter;
    /**
     * Index of the highlighted tag. It starts at 0 and changes only on a tap or on the name match
     * after loading.
     */
    private int selectPos;
    /**
     * Tag returned on confirm. It may arrive from the intent before the list loads, so it is
     * matched to list entries by name rather than by identity.
     */
    private DeviceTag deviceTag;

    @Override
    public void initView() {
        title_tv.setText("设备标签");

        // An optional flag extra replaces the confirm button's default text.
        if (getIntent().hasExtra("flag")) {
            String flag = getIntent().getStringExtra("flag");
            sure_tv.setText(flag);
        } else {
            sure_tv.setText("确定");
        }

        if (getIntent().hasExtra("deviceTag")) {
            deviceTag = (DeviceTag) getIntent().getSerializableExtra("deviceTag");
        }

        initAdapter();

        v2DeviceTagList();
    }

    private void initAdapter() {
        // The list must exist before the request answers, because its success callback appends to
        // tagList without a null check.
        if (tagList == null) {
            tagList = new ArrayList<>();
        }
        device_tag_rv.setLayoutManager(new FlowLayoutManager());
        // Sets 10 dp horizontal and vertical gaps, converted to pixels for the screen density.
        device_tag_rv.addItemDecoration(new SpaceRoomDecoration(DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 10)));
        tagAdapter = new DeviceTagAdapter(context);
        device_tag_rv.setAdapter(tagAdapter);
        tagAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clicks are ignored until the list has loaded. For a loaded list [A, B, add],
                // position 2 opens the add dialog, while position 0 or 1 becomes selectPos and
                // deviceTag.
                if (tagList != null && tagList.size() > 0) {
                    // the last item is the "add" entry
                    if (position == tagList.size() - 1) {
                        showDeviceTagHint(-1);
                    } else {
                        selectPos = position;
                        deviceTag = tagList.get(selectPos);
                        tagAdapter.setSelectPos(selectPos);
                    }
                }
            }
        });
        tagAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // When the list is loaded the long press is consumed, even on the placeholder,
                // which gets no menu. Before loading it is left unhandled.
                if (tagList != null && tagList.size() > 0) {
                    if (position != tagList.size() - 1) {
                        showTagOperateHint(position);
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void v2DeviceTagList() {
        // The list request is sent with no parameters.
        Map<String, Object> map = new HashMap<>();
        DeviceModelFactory.getInstance(context).v2DeviceTagList(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object data) {
                // Only reqCode 200 fills the list. Any other code leaves it empty and without the
                // placeholder, so taps stay ignored.
                if (reqCode == 200) {
                    DeviceTagListBean bean = (DeviceTagListBean) data;
                    if (bean != null) {
                        if (bean.list != null) {
                            tagList.addAll(bean.list);
                        }
                    }
                    // The placeholder is added even when the server sends no tags. That gives a
                    // one-entry list whose only tap opens the add dialog.
                    DeviceTag addTag = new DeviceTag();
                    addTag.name = "添加";
                    tagList.add(addTag);

                    if (tagAdapter != null) {
                        tagAdapter.setNewData(tagList);
                        // A size greater than 1 means at least one real tag besides the
                        // placeholder, and the loop stops before the placeholder. The local
                        // deviceTag shadows the field, hence the qualified reference. For a
                        // preselected tag named B in [A, B, add], selectPos becomes 1. If no name
                        // matches, selectPos keeps its previous value, which is 0 on first load.
                        if (DeviceActiveTagActivity.this.deviceTag != null && tagList != null && tagList.size() > 1) {
                            for (int i = 0; i < tagList.size()-1; i++) {
                                DeviceTag deviceTag = tagList.get(i);
                                if (deviceTag.name.equals(DeviceActiveTagActivity.this.deviceTag.name)) {
                                    selectPos = i;
                                    break;
                                }
                            }

                            tagAdapter.setSelectPos(selectPos);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object data) {
                // Skips the toast once the activity is finishing.
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }


    /**
     * Asks for confirmation before deleting. position is the tag's index in tagList when the menu
     * was opened.
     */
    private void showDeleteDialog(int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("是否确定删除此标签？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (tagList != null && tagList.size() > 0) {
                    // The server request uses the tag's id. The local entry at position is removed
                    // only after the request succeeds.
                    DeviceTag tag = tagList.get(position);
                    if (tag != null) {
                        v2DeviceTagDel(position, tag.id);
                    }
                }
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

    /**
     * Menu shown on a long press of a real tag. Each choice first dismisses it: edit reopens the
     * add/edit dialog with this position, and delete asks for confirmation.
     */
    private void showTagOperateHint(int position) {
        View operateView = LayoutInflater.from(context).inflate(R.layout.dialog_device_operate, null);
        AlertDialog operateDialog = new AlertDialog.Builder(context).setView(operateView).create();
        // Only the cancel choice closes the menu; back and touches outside it do not.
        operateDialog.setCancelable(false);
        operateDialog.setCanceledOnTouchOutside(false);

        TextView edit_tag_tv = operateView.findViewById(R.id.edit_tag_tv);
        TextView delete_tag_tv = operateView.findViewById(R.id.delete_tag_tv);
        TextView cancel_tv = operateView.findViewById(R.id.cancel_tv);

        edit_tag_tv.setOnClickListener(view -> {
            operateDialog.dismiss();
            showDeviceTagHint(position);
        });

        delete_tag_tv.setOnClickListener(view -> {
            operateDialog.dismiss();
            showDeleteDialog(position);
        });

        cancel_tv.setOnClickListener(view -> {
            operateDialog.dismiss();
        });

        operateDialog.show();

        if (operateDialog.getWindow() != null) {
            operateDialog.getWindow().setBackgroundDrawableResource(R.color.translate);
            // Width is fixed at 300 dp converted to pixels, and height follows the content.
            operateDialog.getWindow().setLayout(DensityUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }


    /**
     * Add-or-edit dialog. A position of -1 means a new tag; any other value is the index of the
     * tag being renamed, and that tag's current name prefills the input.
     */
    private void showDeviceTagHint(int position) {
        View tagView = LayoutInflater.from(context).inflate(R.layout.dialog_device_tag_add, null);
        AlertDialog tagDialog = new AlertDialog.Builder(context).setView(tagView).create();
        tagDialog.setCancelable(false);
        tagDialog.setCanceledOnTouchOutside(false);

        TextView top_tv = tagView.findViewById(R.id.top_tv);
        if (position == -1) {
            top_tv.setText("新增设备标签");
        } else {
            top_tv.setText("编辑设备标签");
        }


        EditText device_tag_et = tagView.findViewById(R.id.device_tag_et);
        if (position != -1) {
            if (tagList != null && tagList.size() > 0) {
                DeviceTag deviceTag = tagList.get(position);
                device_tag_et.setText(deviceTag.name);
            }
        }

        TextView cancel_tv = tagView.findViewById(R.id.cancel_tv);
        TextView save_tv = tagView.findViewById(R.id.save_tv);


        cancel_tv.setOnClickListener(view -> {
            tagDialog.dismiss();
        });

        // When StringUtil.isEmpty reports the input empty, the dialog stays open and shows a hint.
        // Otherwise the dialog closes and a save is sent, with id -1 for a new tag or the existing
        // tag's server id for an edit.
        save_tv.setOnClickListener(view -> {
            String deviceTag = device_tag_et.getText().toString();
            if (StringUtil.isEmpty(deviceTag)) {
                device_tag_et.clearFocus();
                ToastUtil.getInstanc(context).showToast("请输入有效标签");
            } else {
                tagDialog.dismiss();
                // Nothing is sent before the list has loaded, since inserting a new tag relies on
                // the placeholder being present.
                if (tagList != null && tagList.size() > 0) {
                    if (position == -1) {
                        v2DeviceTagSave(position, -1, deviceTag);
                    } else {
                        DeviceTag tag = tagList.get(position);
                        v2DeviceTagSave(position, tag.id, deviceTag);
                    }
                }
            }
        });

        tagDialog.show();

        if (tagDialog.getWindow() != null) {
            tagDialog.getWindow().setBackgroundDrawableResource(R.color.translate);
            tagDialog.getWindow().setLayout(DensityUtil.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * An id of -1 leaves the id key out of the request, so the server call carries only the name.
     * Any other id names the tag being renamed.
     */
    private void v2DeviceTagSave(int position, int id, String name) {
        Map<String, Object> map = new HashMap<>();
        if (id != -1) {
            map.put("id", id);
        }
        map.put("name", name);
        DeviceModelFactory.getInstance(context).v2DeviceTagSave(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object data) {
                if (reqCode == 200) {
                    DeviceTag data1 = (DeviceTag) data;
                    if (data1 != null) {
                        if (tagList != null && tagList.size() > 0) {
                            // new tags go before the trailing "add" entry
                            if (position == -1) {
                                // For [A, B, add] with size 3, the new tag goes in at index 2,
                                // which gives [A, B, New, add].
                                tagList.add(tagList.size() - 1, data1);
                            } else {
                                // Reference check. If the edited entry is the current selection,
                                // deviceTag switches to the saved copy so that confirm returns the
                                // new name.
                                if (tagList.get(position) == deviceTag) {
                                    deviceTag = data1;
                                }
                                tagList.set(position, data1);
                            }

                            if (tagAdapter != null) {
                                tagAdapter.setNewData(tagList);
                            }
                        }
                    }


                } else {
                    // A non-200 reply is shown as a toast of data's text.
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    private void v2DeviceTagDel(int position, int tagId) {
        Map<String, Object> map = new HashMap<>();
        // Deletes by server id.
        map.put("id", tagId);
        DeviceModelFactory.getInstance(context).v2DeviceTagDel(map, new OnReqResultListener() {
            @Override
            public void onSuccess(int reqCode, Object data) {
                if (reqCode == 200) {
                    if (tagList != null && tagList.size() > 0) {
                        // Removes the entry at the index captured when the menu opened, then
                        // clears the adapter's highlighted position.
                        tagList.remove(position);
                        tagAdapter.setSelectPos(-1);
                    }
                } else {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }

            @Override
            public void onFailure(Object data) {
                if (!isFinishing()) {
                    ToastUtil.getInstanc(context).showToast(data.toString());
                }
            }
        });
    }

    /**
     * Back finishes with no result. Confirm sets RESULT_OK with deviceTag under the key deviceTag
     * when a tag is set; with no tag it just finishes, so the caller gets the activity's default
     * canceled result.
     */
    @OnClick({R.id.left_iv, R.id.sure_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.sure_tv:
                if (deviceTag != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("deviceTag", deviceTag);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MsgEvent event) {
        event.getData();
    }

    @Override
    public int setContentView() {
        return R.layout.activity_device_active_tag;
    }
}
