/*
 * Serializable store record that can be shown as a row in an Android-PickerView picker.
 */
package com.lanreren.fmstore.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class StoreBean implements Serializable, IPickerViewData {
    public String logo;
    public String shop_id;
    public String shop_name;
    public String address;
    public int cate_id;
    public String parent_cid; // 商家类目ID 一级分类
    public String child_cid; // 商家类目ID 二级分类
    public int is_hotel;


    /**
     * Gives the picker its row text by returning shop_name unchanged, so a null shop_name is
     * returned as null.
     */
    @Override
    public String getPickerViewText() {
        return shop_name;
    }
}
