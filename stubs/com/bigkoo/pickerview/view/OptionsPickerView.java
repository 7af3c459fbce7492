// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), option and time pickers built in code; written from the app's calls, not the library source.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * Stand-in for Android-PickerView's OptionsPickerView: one to three independent wheels of options
 * (IPickerViewData items show getPickerViewText(), others String.valueOf). On confirm the
 * listener gets the chosen index of each wheel (0 for a wheel that is not there).
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final NumberPicker[] wheels = new NumberPicker[3];
    /** Indexes the wheels start at (builder setSelectOptions / setSelectOptions). */
    private final int[] selected = new int[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        selected[0] = options.option1;
        selected[1] = options.option2;
        selected[2] = options.option3;
    }

    /**
     * One wheel with these options.
     */
    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /**
     * Up to three independent wheels (a null list leaves its wheel out).
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        wheelsLayout.removeAllViews();
        List<?>[] lists = new List<?>[]{options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i] = null;
            if (lists[i] == null) {
                continue;
            }
            NumberPicker wheel = newWheel();
            fill(wheel, lists[i], selected[i]);
            wheels[i] = wheel;
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }

    /**
     * Moves the wheels to these indexes.
     */
    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = new int[]{option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            selected[i] = options[i];
            if (wheels[i] != null) {
                wheels[i].setValue(Math.max(wheels[i].getMinValue(), Math.min(options[i], wheels[i].getMaxValue())));
            }
        }
    }

    @Override
    protected void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(
                    wheels[0] != null ? wheels[0].getValue() : 0,
                    wheels[1] != null ? wheels[1].getValue() : 0,
                    wheels[2] != null ? wheels[2].getValue() : 0,
                    clickView);
        }
    }

    private static void fill(NumberPicker wheel, List<?> items, int value) {
        String[] texts = new String[Math.max(1, items.size())];
        texts[0] = "";
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        int max = texts.length - 1;
        setRange(wheel, 0, max, Math.max(0, Math.min(value, max)));
        wheel.setDisplayedValues(texts);
        wheel.setEnabled(!items.isEmpty());
    }
}
