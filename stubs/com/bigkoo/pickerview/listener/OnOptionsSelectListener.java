// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), option and time pickers built in code; written from the app's calls, not the library source.
package com.bigkoo.pickerview.listener;

import android.view.View;

/**
 * Stand-in for Android-PickerView's OnOptionsSelectListener: called when the user confirms an
 * OptionsPickerView, with the chosen index of each column (0 for a missing column) and the view
 * passed to show(View, boolean) (null for show()).
 */
public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
