/*
 * Serializable bank entry that the pickerview library can list directly, because getPickerViewText
 * returns bank_name as each row's label.
 */
package com.lanreren.fmstore.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class Bank implements Serializable, IPickerViewData {
    public String bank_code;
    public String id;
    public String bank_name;

    @Override
    public String getPickerViewText() {
        return bank_name;
    }
}
