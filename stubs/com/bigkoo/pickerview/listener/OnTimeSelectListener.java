// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), option and time pickers built in code; written from the app's calls, not the library source.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/**
 * Stand-in for Android-PickerView's OnTimeSelectListener: called when the user confirms a
 * TimePickerView, with the chosen date and the view passed to show(View, boolean) (null for
 * show()).
 */
public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
