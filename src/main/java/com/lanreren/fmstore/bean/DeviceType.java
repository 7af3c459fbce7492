/*
 * Serializable device type that the pickerview library can list directly, using name as each row's
 * label.
 */
package com.lanreren.fmstore.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class DeviceType implements Serializable, IPickerViewData {


    public String name;
    public int type;

    @Override
    public String getPickerViewText() {
        return name;
    }
}
