package com.lanreren.fmstore.util;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.MyKeyBoardView;

/**
 * Drives the screen's amount keyboard (the MyKeyBoardView with id keyboard_view): its keys edit
 * the end of the field it is attached to (wherever code that set the amount left the cursor), and
 * its OK key calls the OnOkClick listener.
 */
public class KeyboardUtil {

    private final MyKeyBoardView keyboardView;
    private EditText editText;
    private OnOkClick onOkClick;

    public KeyboardUtil(Activity activity) {
        keyboardView = (MyKeyBoardView) activity.findViewById(R.id.keyboard_view);
        keyboardView.setOnKeyPressListener(new MyKeyBoardView.OnKeyPressListener() {
            @Override
            public void onKeyPress(int code) {
                onKey(code);
            }
        });
    }

    public void setOnOkClick(OnOkClick onOkClick) {
        this.onOkClick = onOkClick;
    }

    /**
     * Makes the keyboard type into editText and shows it.
     */
    public void attachTo(EditText editText) {
        this.editText = editText;
        editText.requestFocus();
        editText.setSelection(editText.getText().length());
        keyboardView.setVisibility(View.VISIBLE);
    }

    private void onKey(int code) {
        if (code == MyKeyBoardView.KEYCODE_DONE) {
            if (onOkClick != null) {
                onOkClick.onOkClick();
            }
            return;
        }
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        if (code == MyKeyBoardView.KEYCODE_DELETE) {
            if (editable.length() > 0) {
                editable.delete(editable.length() - 1, editable.length());
            }
        } else {
            editable.append(String.valueOf((char) code));
        }
    }

    public interface OnOkClick {
        void onOkClick();
    }
}
