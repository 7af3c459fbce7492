// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), option and time pickers built in code; written from the app's calls, not the library source.
package com.bigkoo.pickerview.view;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;
import java.util.Locale;

/**
 * Stand-in for Android-PickerView's TimePickerView: a wheel for each of year, month, day, hours,
 * minutes, seconds that the type flags turn on, starting at the set date (default now) and kept
 * inside the range date (default years 1900 to 2100). Fields without a wheel keep the start
 * date's value. On confirm the listener gets the chosen Date.
 */
public class TimePickerView extends BasePickerView {

    private static final int YEAR = 0;
    private static final int MONTH = 1;
    private static final int DAY = 2;
    private static final String[] LABELS = new String[]{"年", "月", "日", "时", "分", "秒"};

    private final NumberPicker[] wheels = new NumberPicker[6];
    /** year, month (1-12), day, hour, minute, second */
    private final int[] values;
    private final int[] start;
    private final int[] end;

    public TimePickerView(PickerOptions options) {
        super(options);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        values = fields(date);
        start = options.startDate != null ? fields(options.startDate) : null;
        end = options.endDate != null ? fields(options.endDate) : null;
        boolean[] type = options.type;
        for (int i = 0; i < 6; i++) {
            if (type == null || type.length <= i || !type[i]) {
                continue;
            }
            final int field = i;
            final String label = LABELS[i];
            NumberPicker wheel = newWheel();
            wheel.setFormatter(new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return (field == YEAR ? String.valueOf(value) : String.format(Locale.US, "%02d", value)) + label;
                }
            });
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    values[field] = newVal;
                    refresh(field + 1);
                }
            });
            wheels[i] = wheel;
            wheelsLayout.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        refresh(YEAR);
    }

    @Override
    protected void returnData() {
        for (int field = 0; field < 6; field++) {
            if (wheels[field] != null) {
                values[field] = wheels[field].getValue();
                refresh(field + 1);
            }
        }
        if (mPickerOptions.timeSelectListener != null) {
            Calendar calendar = Calendar.getInstance();
            calendar.clear();
            calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
            mPickerOptions.timeSelectListener.onTimeSelect(calendar.getTime(), clickView);
        }
    }

    /**
     * Recomputes the allowed range of each field from `from` on (it depends on the fields before
     * it and on the range date), clamps the values and updates the wheels.
     */
    private void refresh(int from) {
        for (int field = from; field < 6; field++) {
            int min = naturalMin(field);
            int max = naturalMax(field);
            if (start != null && samePrefix(start, field)) {
                min = Math.max(min, start[field]);
            }
            if (end != null && samePrefix(end, field)) {
                max = Math.min(max, end[field]);
            }
            if (max < min) {
                max = min;
            }
            values[field] = Math.max(min, Math.min(values[field], max));
            if (wheels[field] != null) {
                setRange(wheels[field], min, max, values[field]);
            }
        }
    }

    /** True when every field before `field` equals the bound's. */
    private boolean samePrefix(int[] bound, int field) {
        for (int i = 0; i < field; i++) {
            if (values[i] != bound[i]) {
                return false;
            }
        }
        return true;
    }

    private int naturalMin(int field) {
        switch (field) {
            case YEAR:
                return start != null ? start[YEAR] : 1900;
            case MONTH:
            case DAY:
                return 1;
            default:
                return 0;
        }
    }

    private int naturalMax(int field) {
        switch (field) {
            case YEAR:
                return end != null ? end[YEAR] : 2100;
            case MONTH:
                return 12;
            case DAY:
                Calendar calendar = Calendar.getInstance();
                calendar.clear();
                calendar.set(values[YEAR], values[MONTH] - 1, 1);
                return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private static int[] fields(Calendar calendar) {
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }
}
