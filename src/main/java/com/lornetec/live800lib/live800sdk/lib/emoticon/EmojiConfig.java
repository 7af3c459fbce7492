package com.lornetec.live800lib.live800sdk.lib.emoticon;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.ImageView;

/**
 * Configuration of the emoticon panel: how many emoticons, the grid of a page (rows x columns,
 * one cell is the delete button), how their pictures load, and what picking or deleting one does
 * to the input field.
 */
public abstract class EmojiConfig {
    private final int emojiCount;
    private final int rows;
    private final int columns;

    public EmojiConfig(int emojiCount, int rows, int columns) {
        this.emojiCount = emojiCount;
        this.rows = rows;
        this.columns = columns;
    }

    public int getEmojiCount() {
        return emojiCount;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    public abstract void setEditText(EditText editText);

    public abstract EditText getEditText();

    public abstract void LoadDisplayFile(Context context, ImageView imageView, int index);

    public abstract SpannableString onContent2Emoticon(String content);

    public abstract void onEmotionSelected(EditText editText, int index);

    public abstract void onEmotionDelete(EditText editText);
}
