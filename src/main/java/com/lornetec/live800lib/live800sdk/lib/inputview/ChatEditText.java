package com.lornetec.live800lib.live800sdk.lib.inputview;

import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

import com.lornetec.live800lib.live800sdk.lib.inputview.config.EmoticonConfig;

/**
 * The chat input field; pasted text shows its emoticon names as pictures.
 */
public class ChatEditText extends EditText {
    private EmoticonConfig emoticonConfig;

    public ChatEditText(Context context) {
        super(context);
    }

    public ChatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChatEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmoticonConfig(EmoticonConfig emoticonConfig) {
        this.emoticonConfig = emoticonConfig;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste && emoticonConfig != null) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null && clipboard.hasPrimaryClip() && clipboard.getPrimaryClip().getItemCount() > 0) {
                CharSequence pasted = clipboard.getPrimaryClip().getItemAt(0).coerceToText(getContext());
                int start = Math.max(getSelectionStart(), 0);
                int end = Math.max(getSelectionEnd(), 0);
                getText().replace(Math.min(start, end), Math.max(start, end),
                        emoticonConfig.onContent2Emoticon(pasted.toString()));
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }
}
