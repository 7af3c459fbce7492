package com.lanreren.fmstore.util;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.view.MyKeyBoardView;

/**
 * Drives the screen's amount keyboard (the MyKeyBoardView with id keyboard_view): its keys edit
 * the field it is attached to at the cursor, and its OK key calls the OnOkClick listener.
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
        int start = Math.max(editText.getSelectionStart(), 0);
        int end = Math.max(editText.getSelectionEnd(), 0);
        if (code == MyKeyBoardView.KEYCODE_DELETE) {
            if (start != end) {
                editable.delete(Math.min(start, end), Math.max(start, end));
            } else if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else {
            editable.replace(Math.min(start, end), Math.max(start, end), String.valueOf((char) code));
        }
    }

    public interface OnOkClick {
        void onOkClick();
    }
}
