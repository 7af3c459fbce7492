/*
 * Binds a flat list of shop title rows and device rows so devices can be picked per shop, with
 * each row's layout chosen by its view type. Title rows are cast to DataBean and device rows to
 * DeviceListBean by that type, so the data list must pair each type with the matching bean. A
 * title checkbox writes the selection flag into every device in mData that has the same shop_id,
 * then redraws all rows, while a device checkbox writes only its own bean's flag. Selection lives
 * in the beans rather than the views, so recycled rows read it back on every bind.
 */
package com.lanreren.fmstore.adapter;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanreren.fmstore.R;
import com.lanreren.fmstore.bean.remote.ServceCanAppropriateResponse;

import java.util.List;

public class ShopAddDeviceAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * These ids are matched against getItemViewType in convert; the constructor registers layouts
     * only for the title and unbind ids.
     */
    public static final int TYPE_ADD_DEVICE_TITLE = 1001;
    public static final int TYPE_ADD_DEVICE_UNBIND = 1002;
    public static final int TYPE_ADD_DEVICE_BINDED = 1003;

    public ShopAddDeviceAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_ADD_DEVICE_TITLE, R.layout.item_add_device_title);
        addItemType(TYPE_ADD_DEVICE_UNBIND, R.layout.item_add_device_unbind);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_ADD_DEVICE_TITLE:
                final ServceCanAppropriateResponse.DataBean titleBean = (ServceCanAppropriateResponse.DataBean) item;

                helper.setText(R.id.text_item_add_device_title_shop_name, "商户:" + titleBean.getShop_name());

                // A shop_id of 0 hides the title checkbox and ends binding for that row, so it
                // gets no tick and no listener.
                if (titleBean.getShop_id() == 0) {
                    helper.setVisible(R.id.cb_item_add_device_title_selected, false);
                    break;
                } else {
                    helper.setVisible(R.id.cb_item_add_device_title_selected, true);
                }
                CheckBox checkBox = helper.getView(R.id.cb_item_add_device_title_selected);

                // The position at bind time is kept as the tag so the listener can check that the
                // view still belongs to the same row.
                checkBox.setTag(helper.getAdapterPosition());
                // A reused row keeps the tick of the shop it showed before, so the tick is bound
                // here: it shows whether every device of this shop is selected.
                boolean allSelected = titleBean.getDevice_list().size() > 0;
                // Example: devices flagged true, true, false give false; an empty device list
                // starts as false, so the box stays unticked.
                for (ServceCanAppropriateResponse.DataBean.DeviceListBean device : titleBean.getDevice_list()) {
                    allSelected &= device.isSelected();
                }
                // The old listener is removed first so restoring the tick does not fire it and
                // overwrite device flags.
                checkBox.setOnCheckedChangeListener(null);
                checkBox.setChecked(allSelected);
                checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Acts only while the holder's current position equals the tagged one;
                        // after the view is reused or moved, the event is ignored.
                        if (helper.getAdapterPosition() == (int) buttonView.getTag()) {
                            for (MultiItemEntity item : mData) {
                                if (item instanceof ServceCanAppropriateResponse.DataBean.DeviceListBean) {
                                    // Devices are matched to this title by shop_id, not by where
                                    // they sit after the title row.
                                    if (titleBean.getShop_id() == ((ServceCanAppropriateResponse.DataBean.DeviceListBean) item).getShop_id()) {
                                        ((ServceCanAppropriateResponse.DataBean.DeviceListBean) item).setSelected(isChecked);
                                    }
                                }
                            }
                            // A full refresh redraws the device boxes with their new flags and
                            // recomputes this title's tick.
                            notifyDataSetChanged();
                        }

                    }
                });
                break;
            case TYPE_ADD_DEVICE_UNBIND:
                final ServceCanAppropriateResponse.DataBean.DeviceListBean contentBean = (ServceCanAppropriateResponse.DataBean.DeviceListBean) item;
                helper.setText(R.id.text_item_add_device_type, contentBean.getDevice_name())
                        .setText(R.id.text_item_add_device_sn, contentBean.getDevice_sn());
                CheckBox checkBox2 = helper.getView(R.id.cb_item_add_device_selected);

                checkBox2.setTag(helper.getAdapterPosition());
                // Cleared before setChecked for the same reason as the title box: restoring state
                // must not reach the listener of the row this view showed before.
                checkBox2.setOnCheckedChangeListener(null);
                checkBox2.setChecked(contentBean.isSelected());

                // Devices with shop_id 0 are editable here; any other shop_id gets a disabled box
                // with no listener, so its flag changes only through that shop's title checkbox.
                if (contentBean.getShop_id() == 0) {
                    checkBox2.setButtonDrawable(R.drawable.selector_checked);
                    checkBox2.setEnabled(true);
                    checkBox2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            if (helper.getAdapterPosition() == (int) buttonView.getTag()) {
                                contentBean.setSelected(isChecked);
                            }
                        }
                    });
                } else {
                    checkBox2.setButtonDrawable(R.drawable.selector_checked_disable);
                    checkBox2.setEnabled(false);
                    checkBox2.setOnCheckedChangeListener(null);
                }
                break;
        }

    }
}
