// Stand-in for Android-PickerView 4.x (com.contrarywind), option and time pickers built in code; written from the app's calls, not the library source.
package com.contrarywind.interfaces;

/**
 * Stand-in for Android-PickerView's IPickerViewData: an option that gives its own text for
 * OptionsPickerView (other options show String.valueOf(option)).
 */
public interface IPickerViewData {

    String getPickerViewText();
}
