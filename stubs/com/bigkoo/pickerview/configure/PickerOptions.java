// Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), option and time pickers built in code; written from the app's calls, not the library source.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

/**
 * Stand-in for Android-PickerView's PickerOptions: the settings a builder collects and a picker
 * view reads. Colors are ARGB ints, text sizes are in sp.
 */
public class PickerOptions {

    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;

    /** Accepted for compatibility: the picker always shows in its own window. */
    public ViewGroup decorView;
    /** Color of the mask behind a non-dialog picker (0 = none). */
    public int backgroundId = 0x80000000;
    public boolean outSideCancelable = true;
    public boolean isDialog = false;

    public String textContentCancel = "取消";
    public String textContentConfirm = "确定";
    public String textContentTitle = "";
    public int textColorCancel = 0xFF057DFF;
    public int textColorConfirm = 0xFF057DFF;
    public int textSizeSubmitCancel = 17;
    public int textSizeTitle = 18;
    public int textSizeContent = 18;
    public int textColorCenter = 0xFF2A2A2A;
    /** Accepted for compatibility: NumberPicker draws its own dividers and line spacing. */
    public int dividerColor = 0xFFD5D5D5;
    public float lineSpacingMultiplier = 1.6F;
    /** Accepted for compatibility: every value shows its unit (年, 月, 日, 时, 分, 秒). */
    public boolean isCenterLabel = true;

    /** Initial indexes of the option columns. */
    public int option1;
    public int option2;
    public int option3;

    /** Which of year, month, day, hours, minutes, seconds the time picker shows. */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
