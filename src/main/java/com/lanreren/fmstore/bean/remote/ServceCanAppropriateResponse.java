package com.lanreren.fmstore.bean.remote;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Devices the servicer can hand out, grouped by shop. The shop rows and their device rows are
 * shown together in one flat list, so both are MultiItemEntity.
 */
public class ServceCanAppropriateResponse {
    /**
     * Item types; they equal ShopAddDeviceAdapter's TYPE_ADD_DEVICE_TITLE and
     * TYPE_ADD_DEVICE_UNBIND, the layouts the adapter registers.
     */
    private static final int TYPE_TITLE = 1001;
    private static final int TYPE_DEVICE = 1002;

    /**
     * One shop with its devices. shop_id 0 groups devices that belong to no shop.
     */
    public static class DataBean implements MultiItemEntity {
        private int shop_id;
        private String shop_name;
        private List<DeviceListBean> device_list;

        public int getShop_id() {
            return shop_id;
        }

        public String getShop_name() {
            return shop_name;
        }

        public List<DeviceListBean> getDevice_list() {
            return device_list;
        }

        public int getItemType() {
            return TYPE_TITLE;
        }

        /**
         * One device. selected is local state of the pick list, not sent by the server.
         */
        public static class DeviceListBean implements MultiItemEntity {
            private int id;
            private int shop_id;
            private String device_name;
            private String device_sn;
            private boolean selected;

            public int getId() {
                return id;
            }

            public int getShop_id() {
                return shop_id;
            }

            public String getDevice_name() {
                return device_name;
            }

            public String getDevice_sn() {
                return device_sn;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            public int getItemType() {
                return TYPE_DEVICE;
            }
        }
    }
}
