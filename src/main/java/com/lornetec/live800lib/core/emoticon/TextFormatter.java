/*
 * Maps bracketed emoticon names to drawable resources through two parallel arrays, NAMES and
 * IMAGES, joined by index. convertToEmoticon scans text for bracketed candidates and replaces each
 * known name with an image span. insertEmoticon and deleteEmoticon edit an EditText a whole name
 * at a time, using convertToEmoticon or indexOf to recognise names. Resources come from the
 * context held by SessionDataManager, so rendering needs that context to be set.
 */
package com.lornetec.live800lib.core.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.EditText;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800sdk.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Emoticons in text: a name such as "[微笑]" stands for a picture. Turns names into image spans,
 * and inserts or deletes whole names in an input field.
 */
public class TextFormatter {
    private static final TextFormatter instance = new TextFormatter();
    /**
     * Matches one to four non-bracket characters inside brackets; this only finds candidates, and
     * indexOf decides whether one is a real name.
     */
    private static final Pattern NAME_PATTERN = Pattern.compile("\\[[^\\[\\]]{1,4}\\]");
    private static final String[] NAMES = {"[微笑]", "[大笑]", "[害羞]", "[眨眼]", "[可爱]", "[得意]", "[流泪]", "[大哭]",
            "[发怒]", "[惊讶]", "[疑问]", "[再见]", "[点赞]", "[握手]", "[爱心]", "[玫瑰]"};
    /**
     * Same length and order as NAMES: IMAGES[i] is the picture for NAMES[i].
     */
    private static final int[] IMAGES = {R.drawable.liv_emoji_01, R.drawable.liv_emoji_02, R.drawable.liv_emoji_03,
            R.drawable.liv_emoji_04, R.drawable.liv_emoji_05, R.drawable.liv_emoji_06, R.drawable.liv_emoji_07,
            R.drawable.liv_emoji_08, R.drawable.liv_emoji_09, R.drawable.liv_emoji_10, R.drawable.liv_emoji_11,
            R.drawable.liv_emoji_12, R.drawable.liv_emoji_13, R.drawable.liv_emoji_14, R.drawable.liv_emoji_15,
            R.drawable.liv_emoji_16};

    public static TextFormatter getInstance() {
        return instance;
    }

    /**
     * The emoticon names in panel order.
     */
    public ArrayList<String> getEmoticonList() {
        ArrayList<String> list = new ArrayList<>();
        for (String name : NAMES) {
            list.add(name);
        }
        return list;
    }

    /**
     * Name to picture, as an android.resource uri an image loader can load.
     */
    public HashMap<String, String> getEmoticonMap() {
        String packageName = SessionDataManager.getInstance().getContext().getPackageName();
        HashMap<String, String> map = new HashMap<>();
        for (int i = 0; i < NAMES.length; i++) {
            map.put(NAMES[i], "android.resource://" + packageName + "/" + IMAGES[i]);
        }
        return map;
    }

    public SpannableString convertToEmoticon(String text) {
        // Null text yields an empty spannable, and with no context the text comes back without
        // images.
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        Context context = SessionDataManager.getInstance().getContext();
        if (context == null) {
            return spannable;
        }
        Matcher matcher = NAME_PATTERN.matcher(spannable);
        while (matcher.find()) {
            int index = indexOf(matcher.group());
            if (index < 0) {
                continue;
            }
            Drawable drawable = context.getResources().getDrawable(IMAGES[index]);
            // Each picture is scaled to a 20 dp square, for example 60 px at density 3, so
            // emoticons fit a line of text.
            int size = (int) (20 * context.getResources().getDisplayMetrics().density);
            drawable.setBounds(0, 0, size, size);
            spannable.setSpan(new ImageSpan(drawable), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    public SpannableString formatEmoticon(String text) {
        return convertToEmoticon(text);
    }

    public CharSequence format(String text) {
        return convertToEmoticon(text);
    }

    /**
     * Puts the name of emoticon index at the cursor.
     */
    public void insertEmoticon(EditText editText, int index) {
        if (index < 0 || index >= NAMES.length) {
            return;
        }
        // getSelectionStart is −1 when there is no cursor, so the name then goes at the start.
        int start = Math.max(editText.getSelectionStart(), 0);
        Editable editable = editText.getText();
        editable.insert(start, NAMES[index]);
        // Resetting the whole text rebuilds every image span but moves the cursor, so the cursor
        // is put back after the new name: "ab" with the cursor at 1 becomes "a[微笑]b" with the
        // cursor at 5.
        editText.setText(convertToEmoticon(editable.toString()));
        editText.setSelection(start + NAMES[index].length());
    }

    /**
     * Deletes the emoticon name or the character before the cursor.
     */
    public void deleteEmoticon(EditText editText) {
        int end = editText.getSelectionStart();
        if (end <= 0) {
            return;
        }
        String before = editText.getText().toString().substring(0, end);
        int start = end - 1;
        // A trailing bracket counts as an emoticon only when the text from the last '[' is a known
        // name. "hi[大笑]" with the cursor at 6 loses all four characters from index 2, while an
        // unknown "[x]" loses just the ']'.
        if (before.endsWith("]")) {
            int open = before.lastIndexOf('[');
            if (open >= 0 && indexOf(before.substring(open)) >= 0) {
                start = open;
            }
        }
        editText.getText().delete(start, end);
    }

    private int indexOf(String name) {
        for (int i = 0; i < NAMES.length; i++) {
            if (NAMES[i].equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
