/*
 * Serializable id and name pair that pickerview can show directly, using name as the label.
 */
package com.lanreren.fmstore.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class FastPW implements Serializable , IPickerViewData {

    public int id;
    public String name;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
