/*
 * Shows a frameless dialog with a text box, a character counter and an optional title line and
 * trailing field, and returns the entered text to a callback. Callers set the title, end, text,
 * hint, length limits and listeners through setters, then call showDialog. Those values reach the
 * views through initDisplay, which runs in onCreateView and again in showDialog once views exist.
 * On send the content length is checked against minLen, the dialog is dismissed, and the fields
 * are joined and passed to onHandlerMsg. Each dismissal also reports onDisMiss.
 */
package com.lanreren.fmstore.fragment;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanreren.fmstore.R;
import com.lanreren.fmstore.util.ToastUtil;

public class InputDialogFragment extends DialogFragment{

    private Context mContext;
    private OnHandlerMsgListener listener;
    /**
     * When true, ed_end is shown and the sent message joins the title, content and end text.
     */
    private boolean hasExtra = false;//是否需要多出的两个输入框 默认只有一个
    /**
     * Only shown in the counter text as the denominator; the code here does not stop typing past
     * it.
     */
    private int maxLen = 150;
    /**
     * Send is refused with a toast while the content is shorter than this; the default 0 accepts
     * empty input.
     */
    private int minLen = 0;
    private String title;
    private String end;
    private String text;
    private String hint;
    /**
     * Receives the full content string after every edit.
     */
    private MyTextWatcher watcher;

    public int getMaxLen() {
        return maxLen;
    }

    public void setMaxLen(int maxLen) {
        this.maxLen = maxLen;
    }

    public int getMinLen() {
        return minLen;
    }

    public void setMinLen(int minLen) {
        this.minLen = minLen;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getEnd() {
        return end;
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getHint() {
        return hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public OnHandlerMsgListener getListener() {
        return listener;
    }

    public void setListener(OnHandlerMsgListener listener) {
        this.listener = listener;
    }

    public MyTextWatcher getWatcher() {
        return watcher;
    }

    public void setWatcher(MyTextWatcher watcher) {
        this.watcher = watcher;
    }

    public boolean isHasExtra() {
        return hasExtra;
    }

    public void setHasExtra(boolean hasExtra) {
        this.hasExtra = hasExtra;
    }

    /**
     * Caches the inflated views; the holder field stays null until onCreateView first runs.
     */
    private class ViewHolder {
        EditText edContent;
        TextView tv_send;
        ImageView close_iv;
        TextView textView;
        TextView tv_user;
        EditText ed_end;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Stored for building the minimum-length toast.
        this.mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialog_fragment);
    }

    /**
     * Null before the first onCreateView, so showDialog's initDisplay call does nothing on a first
     * show and onDismiss would fail if called before the views exist.
     */
    private ViewHolder holder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置状态栏透明  (fragment被 状态栏遮挡 解决方案)
        setTranslucentStatus();
        View view = inflater.inflate(R.layout.pop_input_edit, container);
        holder = new ViewHolder();
        holder.close_iv = view.findViewById(R.id.close_iv);
        holder.edContent = (EditText) view.findViewById(R.id.ed_content);
        holder.tv_send = (TextView) view.findViewById(R.id.tv_send);
        holder.textView = (TextView) view.findViewById(R.id.text);
        holder.tv_user = (TextView) view.findViewById(R.id.tv_user);
        holder.ed_end = (EditText) view.findViewById(R.id.ed_end);
        holder.close_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // A touch makes the title line focusable in touch mode; returning false lets normal touch
        // handling continue. onDismiss turns focusability back off.
        holder.tv_user.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                            holder.tv_user.setFocusableInTouchMode(true);
                return false;
            }
        });
        holder.edContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // For example, 12 characters with the default maxLen of 150 shows "12/150".
                int len = editable.length();
                holder.textView.setText(len + "/" + maxLen);
                if (watcher != null) {
                    watcher.onTextChange(editable.toString());
                }
            }
        });
        holder.tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with minLen 5 and three characters typed, the toast asks for at least 5
                // characters and the dialog stays open.
                if (holder.edContent.getText().length() < minLen) {
                    ToastUtil.getInstanc(mContext).showToast("请最少输入" + minLen + "个字");
                } else {
                    dismiss();
                    StringBuilder builder = new StringBuilder();
                    // With title "A", content "B" and end "C" the message is "A\nB\nC"; without
                    // the extra field it is just "B".
                    if (hasExtra) {
                        builder.append(holder.tv_user.getText().toString());
                        builder.append("\n");
                        builder.append(holder.edContent.getText().toString());
                        builder.append("\n");
                        builder.append(holder.ed_end.getText().toString());
                    } else {
                        builder.append(holder.edContent.getText().toString());
                    }

                    if (listener != null) {
                        listener.onHandlerMsg(builder.toString());
                    }
                    // Content is cleared after sending, but a non-empty text setting is written
                    // back by the next initDisplay.
                    holder.edContent.setText("");
                }
            }
        });
        initDisplay(holder);
        // ADJUST_RESIZE lets the window shrink when the soft keyboard opens, keeping the input and
        // send button visible.
        if (getDialog().getWindow() != null) {
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return view;
    }

    /**
     * Empty or null settings leave the views untouched, so clearing a setting does not erase text
     * already shown from an earlier value.
     */
    private void initDisplay(ViewHolder holder) {
        if (holder != null) {
            if (!TextUtils.isEmpty(title)) {
                holder.tv_user.setText(title);
            }
            if (!TextUtils.isEmpty(end)) {
                holder.ed_end.setText(end);
            }
            if (!TextUtils.isEmpty(text)) {
                holder.edContent.setText(text);
            }
            if (!TextUtils.isEmpty(hint)) {
                holder.edContent.setHint(hint);
            }
            if (hasExtra) {
                holder.ed_end.setVisibility(View.VISIBLE);
            } else {
                holder.ed_end.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reapplies current settings to views from an earlier show, then shows under the fixed tag
     * "tag".
     */
    public void showDialog(FragmentManager fm) {
        initDisplay(holder);
        show(fm, "tag");
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Assumes onCreateView has already filled holder.
        holder.tv_user.setFocusableInTouchMode(false);
        if (listener != null) {
            listener.onDisMiss();
        }
    }

    /**
     * onHandlerMsg gets the joined text on a valid send; onDisMiss runs on every dismissal,
     * whether from send, close or otherwise.
     */
    public interface OnHandlerMsgListener {
        void onHandlerMsg(String msg);

        void onDisMiss();
    }

    public interface MyTextWatcher {
        void onTextChange(String text);
    }

    /**
     * On API 21 and above the content is laid out behind a transparent status bar; below that, the
     * translucent-status flag is used instead.
     */
    private void setTranslucentStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //21表示5.0
            Window window = getDialog().getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (getDialog().getWindow() != null) {
            getDialog().getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
