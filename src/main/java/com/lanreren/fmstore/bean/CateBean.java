/*
 * Serializable category node whose list field holds child categories of the same type, so one
 * object can hold a tree of any depth.
 */
package com.lanreren.fmstore.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

public class CateBean implements Serializable , MultiItemEntity {
    public String id;
    public String name;
    public String icon;
    public List<CateBean> list;

    /**
     * Returned by getItemType for the multi-item adapter to pick a layout; it is 0 unless set.
     */
    public int itemType;


    @Override
    public int getItemType() {
        return itemType;
    }
}
