/*
 * Two-string record that can be listed in an Android-PickerView picker, where getPickerViewText
 * supplies lbnkNm as the row text.
 */
package com.lanreren.fmstore.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.io.Serializable;

public class SubBank implements Serializable, IPickerViewData {
    public String lbnkNo;
    public String lbnkNm;

    @Override
    public String getPickerViewText() {
        return lbnkNm;
    }
}
