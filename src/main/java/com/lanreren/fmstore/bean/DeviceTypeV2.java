/*
 * Picker-ready device type. Unlike DeviceType, its label comes from the string type field, and it
 * carries an int id.
 */
package com.lanreren.fmstore.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class DeviceTypeV2 implements Serializable, IPickerViewData {

    public int id;
    public String type;

    @Override
    public String getPickerViewText() {
        return type;
    }
}
