/*
 * Configures the emoji panel: it loads each emoticon cell's image and passes text conversion,
 * insertion and deletion to the TextFormatter singleton. The constructor passes the page count and
 * two fixed values to EmojiConfig. The stored emoticon list and map link a cell index to an image
 * URL.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.content.Context;
import android.text.SpannableString;
import android.widget.EditText;
import android.widget.ImageView;

import com.lornetec.live800lib.core.emoticon.TextFormatter;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.lib.emoticon.EmojiConfig;
import com.lornetec.live800lib.live800sdk.sdk.ImageLoaderListener;
import com.lornetec.third.glide.Glide;

import java.util.List;
import java.util.Map;

public class EmojiConfigImpl extends EmojiConfig {
    private List<String> emoticonList;
    private Map<String, String> emoticonMap;
    private EditText editText;
    private IChattingView iChattingView;

    public EmojiConfigImpl(List<String> emoticonList, Map<String, String> emoticonMap, int emoticonPageCount, IChattingView iChattingView) {
        // The 3 and 6 are fixed here, not taken from the caller.
        super(emoticonPageCount, 3, 6);
        this.emoticonList = emoticonList;
        this.emoticonMap = emoticonMap;
        this.iChattingView = iChattingView;
    }

    @Override
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    @Override
    public EditText getEditText() {
        return this.editText;
    }

    @Override
    public void LoadDisplayFile(Context mContext, ImageView mImageView, int index) {
        ImageLoaderListener imageLoaderListener = SessionDataManager.getInstance().getImageLoaderListener();
        // Uses the image loader supplied through SessionDataManager when one is set, and falls
        // back to the bundled Glide otherwise.
        if (imageLoaderListener != null) {
            imageLoaderListener.loadImage(mContext, mImageView, emoticonMap.get(emoticonList.get(index)), -1);
        } else {
            Glide.with(mContext)
                    .load(emoticonMap.get(emoticonList.get(index)))
                    .into(mImageView);
        }
    }

    @Override
    public SpannableString onContent2Emoticon(String content) {
        return TextFormatter.getInstance().convertToEmoticon(content);
    }

    @Override
    public void onEmotionSelected(EditText editText, int index) {
        TextFormatter.getInstance().insertEmoticon(editText, index);
    }

    @Override
    public void onEmotionDelete(EditText editText) {
        TextFormatter.getInstance().deleteEmoticon(editText);
    }
}
