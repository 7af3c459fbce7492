/*
 * A chat input bar, inflated from one layout, made of an edit field, three buttons, an emoticon
 * panel, a multi-function panel and an auto-FAQ suggestion list. setConfig must run before any
 * interaction, because it stores the InputViewConfig and attaches every listener that reads it.
 * Each text change goes through textChange, which swaps the third button between a 25dp icon and a
 * "send" button; isInputViewEmpty tracks which one shows, and robot mode pins it to send. showType
 * records which panel is open, and setViewVisibilityForType switches panels, hiding the keyboard
 * first and posting the change to run later. onClickViewForPosition remembers which button was
 * tapped last, so closing the emoticon panel can restore the first icon.
 */
package com.lornetec.live800lib.live800sdk.lib.inputview;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornetec.live800lib.core.theme.ThemeConfig;
import com.lornetec.live800lib.util.DensityUtil;
import com.lornetec.live800lib.live800sdk.lib.emoticon.EmoticonView;
import com.lornetec.live800lib.live800sdk.lib.imessage.util.DrawableCompatUtil;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.EmoticonConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.IconConfig;
import com.lornetec.live800lib.live800sdk.lib.inputview.config.InputViewConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.AbstractMultiPanelConfig;
import com.lornetec.live800lib.live800sdk.lib.multipanel.MultiPanelView;
import com.lornetec.live800sdk.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Extends RelativeLayout so the inflated layout attaches directly under this view; every
 * constructor calls initView, so all child views exist before setConfig is called.
 */
public class InputView1 extends RelativeLayout {

    /**
     * 配置 SAAS 游客
     */
    public static final int INPUT_VIEW_CONFIG_SAAS_VISITOR = 1;
    /**
     * 配置 SAAS 消息 游客
     */
    public static final int INPUT_VIEW_CONFIG_SAAS_IM_VISITOR = 2;

    /**
     * 配置 SDK_CHAT
     */
    public static final int INPUT_VIEW_CONFIG_SDK_CHAT = 3;


    /**
     * 配置 SDK 机器人
     */
    public static final int INPUT_VIEW_CONFIG_SDK_ROBOT = 4;


    /**
     * Source-retention marker for the INPUT_VIEW_CONFIG_* values; it declares no members, so it
     * documents intent only and is gone after compilation.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface InputViewConfigType {

    }


    /**
     * 默认类型
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * 表情类型
     */
    public static final int EMOTION_TYPE = 1;

    /**
     * 更多类型
     */
    public static final int MORE_TYPE = 2;


    /**
     * 编辑模式  文字类型
     */
    public static final int EDIT_TYPE = 3;


    /**
     * 编辑模式  语音类型
     */
    public static final int EDIT_VOICE = 4;


    /**
     * Sent by the second button's click; its branch in setViewVisibilityForType closes any panel,
     * clears isVoice and shows the edit field again.
     */
    public static final int EDIT_NOVICE_VOICE = 5;


    /**
     * Source-retention marker for the show-type constants above; like InputViewConfigType it
     * declares no members and checks nothing.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface inputViewShowType {

    }


    /**
     * Becomes true only in the EDIT_VOICE branch; the second button's ACTION_UP reads it to choose
     * between the normal and select icons.
     */
    boolean isVoice = false;


    ChatEditText inputEt;

    TextView inputButton;

    ImageView firstView;

    ImageView secondView;

    Button thirdView;

    MultiPanelView multiPanelView;

    EmoticonView emoticonView;

    InputViewConfig config;

    IconConfig firstIconConfig;

    RelativeLayout autoFaqRl;

    private ListView autoFaqRv;

    private FaqSpinnerAdapter faqSpinnerAdapter;

    ArrayList<String> faqSpinnerList;

    /**
     * True while the third button shows the "more" icon; textChange calls setSendView only when
     * this flips to false, not on every keystroke.
     */
    private boolean isInputViewEmpty = true;


    /**
     * While true, textChange returns early, so the third button stays in send mode whatever the
     * text is.
     */
    boolean isRobot = false;

    /**
     * Only DEFAULT_TYPE, EMOTION_TYPE or MORE_TYPE are ever assigned here; the edit and voice
     * types are requests, not stored states.
     */
    int showType = DEFAULT_TYPE;


    /**
     * Set to 1, 2 or 3 by the first, second or third button's click; it stays 0 until a button is
     * clicked.
     */
    int onClickViewForPosition = 0;

    public InputView1(Context context) {
        super(context);
        initView(context);

    }

    public InputView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public InputView1(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * 输入框内容为空时，按钮要恢复默认值
     */
    final void editIsEmpty() {
        // Reverts what setSendView changes: 25x25dp size, empty text, the more-icon background and
        // a 19dp right margin on the second button. It reads config, so setConfig must have run
        // first.
        isInputViewEmpty = true;
        ViewGroup.LayoutParams layoutParams = thirdView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(25);
        layoutParams.height = DensityUtil.dp2px(25);
        thirdView.setText("");
        thirdView.setBackgroundResource(config.getMoreIconConfig().getNormalRes());
        thirdView.requestLayout();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) secondView.getLayoutParams();
        lp.setMargins(0, 0, DensityUtil.dp2px(19), DensityUtil.dp2px(11));
        secondView.requestLayout();
    }

    /**
     * 初始化编辑输入框
     */
    private void initEditView() {
        // Every change, including programmatic setText from a FAQ pick or setContent, reaches
        // textChange and then config.onTextChange; a null sequence is passed on as "".
        inputEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String textContent = "";
                if (s != null && s.length() > 0) {
                    textContent = s.toString();
                }
                textChange(textContent);
                config.onTextChange(s != null ? s.toString() : "");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Returning false lets the edit text still take focus and raise the keyboard; EDIT_TYPE
        // closes any open panel synchronously, so it is not left behind the keyboard.
        inputEt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                setViewVisibilityForType(EDIT_TYPE);
                config.onInputViewGetFocus();
                return false;
            }
        });
    }


    /**
     * 关联表情区域
     *
     * @param config
     */
    private void initEmoticonView(InputViewConfig config) {
        emoticonView.setConfig(config.getEmojiConfig());
    }

    /**
     * 关联第一个按钮
     */
    private void initFirstView() {
        // Kept in a field because viewForGone and setViewVisibilityForType later reset this button
        // to its normal icon.
        firstIconConfig = config.getEmoticonIconConfig();
        firstView.setBackgroundResource(firstIconConfig.getNormalRes());

        firstView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                }
                return false;
            }
        });

        // The click only records position 1 and delegates to the icon config; this listener itself
        // opens no panel.
        firstView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickViewForPosition = 1;
                firstIconConfig.onClick();
            }
        });
    }


    /**
     * 初始化更多区域
     */
    private void initMultiPanelView(InputViewConfig config) {
        AbstractMultiPanelConfig abstractMultiPanelConfig = config.getAbstractMultiPanelConfig();
        multiPanelView.setConfig(abstractMultiPanelConfig);
    }


    /**
     * 关联第二个按钮 语音
     */
    private void initSecondView() {
        // Final so the anonymous listeners below can capture it.
        final IconConfig voiceIconConfig = config.getVoiceIconConfig();
        secondView.setBackgroundResource(voiceIconConfig.getNormalRes());

        secondView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // ACTION_DOWN shows the highlight icon; ACTION_UP shows the select icon when not
                // in voice mode and the normal icon when in voice mode. Returning false lets the
                // click listener still fire.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        secondView.setBackgroundResource(voiceIconConfig.getHighlightRes());
                        break;
                    case MotionEvent.ACTION_UP:
                        int iconColor = isVoice ? voiceIconConfig.getNormalRes() : voiceIconConfig.getSelectRes();

                        secondView.setBackgroundResource(iconColor);
                }
                return false;
            }
        });
        secondView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch to EDIT_NOVICE_VOICE is posted, so voiceIconConfig.onClick runs
                // before the view change takes effect.
                onClickViewForPosition = 2;
                setViewVisibilityForType(EDIT_NOVICE_VOICE);
                voiceIconConfig.onClick();
            }
        });
    }

    /**
     * 关联第三个按钮
     */
    private void initThirdView() {
        final IconConfig moreIconConfig = config.getMoreIconConfig();
        thirdView.setBackgroundResource(moreIconConfig.getNormalRes());

        thirdView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // With text present the button is in send mode, so press feedback is skipped to
                // keep the send background; robot mode skips it as well.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (!TextUtils.isEmpty(getInputViewContent())) {
                            return false;
                        }

                        if (isRobot) {
                            break;
                        }
                        thirdView.setBackgroundResource(moreIconConfig.getHighlightRes());
                        break;
                    case MotionEvent.ACTION_UP:

                        if (!TextUtils.isEmpty(getInputViewContent())) {
                            return false;
                        }

                        if (isRobot) {
                            break;
                        }

                        // After release the select icon is used only if the config supports a
                        // select state, otherwise the normal icon.
                        int iconRes = (moreIconConfig.isHaveSelectStatus() ? moreIconConfig.getSelectRes() : moreIconConfig.getNormalRes());

                        thirdView.setBackgroundResource(iconRes);
                }
                return false;
            }
        });

        thirdView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Fires whether the button shows "send" or "more"; moreIconConfig.onClick receives
                // both cases, and this listener does not tell them apart.
                onClickViewForPosition = 3;
                moreIconConfig.onClick();

                if (moreIconConfig.isHaveSelectStatus()) {
                    thirdView.setBackgroundResource(moreIconConfig.getSelectRes());
                }
            }
        });
    }


    /**
     * 初始化控件
     *
     * @param context
     */
    private void initView(Context context) {
        // Inflating with this as root attaches the layout's children to this view, so the returned
        // view is this layout itself.
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.liv_view_input_view1, this);

        firstView = (ImageView) view.findViewById(R.id.first_iv);
        secondView = (ImageView) view.findViewById(R.id.second_iv);
        thirdView = (Button) view.findViewById(R.id.third_iv);
        inputEt = (ChatEditText) view.findViewById(R.id.input_et);
        inputButton = (TextView) view.findViewById(R.id.input_button);
        emoticonView = (EmoticonView) view.findViewById(R.id.emoticon_view);
        multiPanelView = (MultiPanelView) view.findViewById(R.id.multi_panel_view);
        autoFaqRl = (RelativeLayout) view.findViewById(R.id.rl);
        autoFaqRv = (ListView) view.findViewById(R.id.rl1);

        // The adapter holds this same list; openAutoFaq refills it in place and notifies the
        // adapter instead of replacing it.
        faqSpinnerList = new ArrayList<>();
        faqSpinnerAdapter = new FaqSpinnerAdapter(context, faqSpinnerList);
        autoFaqRv.setAdapter(faqSpinnerAdapter);
        autoFaqRv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each setText fires the text watcher. The cursor moves to the end and the list
                // hides only when the picked text is non-empty.
                inputEt.setText("");
                String text = faqSpinnerList.get(position);
                inputEt.setText(text);
                if (!TextUtils.isEmpty(text)) {
                    setSelection(text.length());
                    autoFaqRl.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * 发送模式
     */
    private void setSendView() {
        // Defaults are 42dp wide with an 8dp margin on the second button; when the default
        // language is "en" they become 45dp and 5dp, for example.
        String language = Locale.getDefault().getLanguage();
        int firstPadding = 8;
        int width = 42;

        if (Locale.ENGLISH.getLanguage().equals(language)) {
            firstPadding = 5;
            width = 45;
        }
        ViewGroup.LayoutParams layoutParams = thirdView.getLayoutParams();
        layoutParams.width = DensityUtil.dp2px(width);
        layoutParams.height = DensityUtil.dp2px(27);
        // setPadding takes raw pixels, so this is 5px on each side, unlike the dp-converted sizes
        // around it.
        thirdView.setPadding(5, 5, 5, 5);
        thirdView.setText(getResources().getString(R.string.lib_input_send));
        String themcolor = ThemeConfig.getThemeColor();
        thirdView.setBackgroundResource(R.drawable.liv_shape_corners_button);
        // The rounded background is tinted with the theme color only when one is configured;
        // otherwise the drawable's own color stays.
        if (!TextUtils.isEmpty(themcolor)) {
            DrawableCompatUtil.tintColor(thirdView.getBackground(), themcolor).mutate();
        }
        thirdView.requestLayout();
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) secondView.getLayoutParams();
        lp.setMargins(0, 0, DensityUtil.dp2px(firstPadding), DensityUtil.dp2px(11));
        secondView.requestLayout();
    }


    /**
     * 只有发送显示时才需要判断输入框是否是空的
     *
     * @param textContent
     */
    final void textChange(String textContent) {
        // In robot mode setRobot has already applied the send view, so text changes must not
        // revert it.
        if (isRobot) {
            return;
        }
        if (TextUtils.isEmpty(textContent)) {
            editIsEmpty();
        } else {
            // Example: typing "a" into an empty field flips the flag and applies the send view;
            // typing "b" next does nothing; deleting back to "" calls editIsEmpty, which sets the
            // flag again.
            if (isInputViewEmpty) {
                isInputViewEmpty = false;
                setSendView();
            }
        }
    }


    /**
     * 隐藏 显示区域
     */
    final void viewForGone() {

        // Hides only the panel that showType names; callers must update showType themselves
        // afterwards.
        if (showType == EMOTION_TYPE) {
            emoticonView.setVisibility(View.GONE);
            //表情位置点击事件重置  配置的是否有选中状态
            if (onClickViewForPosition == 1 && firstIconConfig.isHaveSelectStatus()) {
                firstView.setBackgroundResource(firstIconConfig.getNormalRes());
            }
        } else if (showType == MORE_TYPE) {
            multiPanelView.setVisibility(View.GONE);
        }
    }

    /**
     * 关闭键盘
     */
    public void concealKeyboard() {
        // Requires the view's context to be an Activity, otherwise this cast throws; if the window
        // has no decor view yet, nothing is hidden.
        Activity activity = (Activity) getContext();
        View view = activity.getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputManager == null) {
                return;
            }
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    /*****************
     * 外露接口方法
     **************************************************************************/

    public ImageView getFirstView() {
        return firstView;
    }

    public TextView getInputButton() {
        return inputButton;
    }

    /**
     * 获取输入框
     *
     * @return
     */
    public EditText getInputEditView() {
        return inputEt;
    }

    /**
     * Returns "" instead of null, so callers can test the result with isEmpty directly.
     */
    public String getInputViewContent() {
        String ret;
        Editable editable = inputEt.getText();
        if (editable == null) {
            ret = "";
        } else {
            ret = editable.toString();
        }
        return ret;
    }

    public ImageView getSecondView() {
        return secondView;
    }

    public int getShowType() {
        return showType;
    }

    public Button getThirdView() {
        return thirdView;
    }


    public void hideSoftInput(Activity activity) {
        KeyboardUtils.hideSoftInput(inputEt, activity);
    }

    public boolean isRobot() {
        return isRobot;
    }

    public boolean isVoice() {
        return isVoice;
    }


    public void openAutoFaq(ArrayList<String> arrayList, String key) {

        // A null or empty list hides the suggestions and leaves the previous entries in the
        // adapter untouched.
        if (arrayList == null || arrayList.size() <= 0) {
            autoFaqRl.setVisibility(GONE);
            return;
        }
        faqSpinnerList.clear();
        faqSpinnerList.addAll(arrayList);
        faqSpinnerAdapter.setKey(key);
        faqSpinnerAdapter.notifyDataSetChanged();
        ViewGroup.LayoutParams params = autoFaqRl.getLayoutParams();
        // 38dp per row, capped at three rows: 1 item gives 38dp, 2 give 76dp, and 3 or more give
        // 114dp, with the rest scrolling.
        params.height = DensityUtil.dp2px(arrayList.size() == 1 ? 38 : arrayList.size() == 2 ? 76 : 114);
        autoFaqRl.setLayoutParams(params);
        autoFaqRl.setVisibility(VISIBLE);
    }


    public void openKeyboard() {
        KeyboardUtils.openKeyboard(inputEt, getContext());
    }

    public void setAutoFaqRlGone() {
        autoFaqRl.setVisibility(GONE);
    }

    /**
     * The init calls must follow the assignment, because each one reads this.config.
     */
    public void setConfig(final InputViewConfig config) {
        this.config = config;
        initFirstView();
        initSecondView();
        initThirdView();
        initEditView();
        initMultiPanelView(config);
        initEmoticonView(config);
        // The emoji config is fetched from config on every conversion, not captured once.
        inputEt.setEmoticonConfig(new EmoticonConfig() {
            @Override
            public SpannableString onContent2Emoticon(String editContent) {
                return config.getEmojiConfig().onContent2Emoticon(editContent);
            }
        });
    }

    public void setContent(SpannableString spannableString) {
        inputEt.setText(spannableString);
    }

    public void setContent(String str) {
        inputEt.setText(str);
    }

    /**
     * true forces send mode regardless of text; false re-runs textChange on the current text, so
     * an empty field returns to the more icon.
     */
    public void setRobot(boolean robot) {
        isRobot = robot;
        if (robot) {
            setSendView();
        } else {
            Editable text = inputEt.getText();
            String str = "";
            if (text != null) {
                str = text.toString();
            }
            textChange(str);
        }
    }

    public void setSelection(int index) {
        inputEt.setSelection(index);
    }

    /**
     * @param type 对显示的控件进行更改
     */
    public void setViewVisibilityForType(final int type) {
        // Focusing the edit field runs synchronously: an open panel is closed and showType reset,
        // and the keyboard is left as it is.
        if (type == EDIT_TYPE) {
            if (showType != DEFAULT_TYPE) {
                viewForGone();
                showType = DEFAULT_TYPE;
            }
        } else {
            // Every other type first asks to hide the keyboard, then posts the panel change with
            // zero delay, so it runs on a later message-loop pass after that request.
            concealKeyboard();
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    // DEFAULT_TYPE closes any panel and also hides the FAQ suggestion list.
                    if (type == DEFAULT_TYPE) {
                        viewForGone();
                        showType = DEFAULT_TYPE;
                        setAutoFaqRlGone();
                    }
                    // Toggles the emoticon panel: from DEFAULT it opens, from EMOTION it closes,
                    // and from MORE it closes the more panel and opens the emoticon one. Any voice
                    // mode is left in each case.
                    if (type == EMOTION_TYPE) {
                        isVoice = false;
                        firstView.setBackgroundResource(firstIconConfig.getNormalRes());

                        inputButton.setVisibility(View.GONE);
                        inputEt.setVisibility(View.VISIBLE);
                        secondView.setBackgroundResource(config.getVoiceIconConfig().getNormalRes());

                        if (showType != DEFAULT_TYPE) {
                            if (showType == EMOTION_TYPE) {
                                emoticonView.setVisibility(View.GONE);
                                if (onClickViewForPosition == 1 && firstIconConfig.isHaveSelectStatus()) {
                                    firstView.setBackgroundResource(firstIconConfig.getNormalRes());
                                }
                                showType = DEFAULT_TYPE;
                            } else {
                                viewForGone();
                                emoticonView.setVisibility(View.VISIBLE);
                                showType = EMOTION_TYPE;
                            }
                        } else {
                            emoticonView.setVisibility(View.VISIBLE);
                            showType = EMOTION_TYPE;
                        }
                    }

                    // Same toggle for the more panel: open from DEFAULT, close from MORE, and swap
                    // from EMOTION.
                    if (type == MORE_TYPE) {
                        isVoice = false;
                        firstView.setBackgroundResource(firstIconConfig.getNormalRes());

                        inputButton.setVisibility(View.GONE);
                        inputEt.setVisibility(View.VISIBLE);
                        secondView.setBackgroundResource(config.getVoiceIconConfig().getNormalRes());
                        if (showType != DEFAULT_TYPE) {
                            if (showType == MORE_TYPE) {
                                multiPanelView.setVisibility(View.GONE);
                                showType = DEFAULT_TYPE;
                            } else {
                                viewForGone();
                                multiPanelView.setVisibility(View.VISIBLE);
                                showType = MORE_TYPE;
                            }
                        } else {
                            multiPanelView.setVisibility(VISIBLE);
                            showType = MORE_TYPE;
                        }
                    }
                    // Voice mode replaces the edit field with inputButton but leaves showType and
                    // any open panel unchanged; editIsEmpty puts back the more icon even though
                    // the hidden field may still hold text.
                    if (type == EDIT_VOICE) {
                        isVoice = true;
                        firstView.setBackgroundResource(firstIconConfig.getSelectRes());
                        inputButton.setVisibility(View.VISIBLE);
                        inputEt.setVisibility(View.GONE);
                        concealKeyboard();
                        editIsEmpty();
                    }
                    // Back to text input: the panel closes, and textChange recomputes the third
                    // button from whatever text the field kept.
                    if (type == EDIT_NOVICE_VOICE) {
                        viewForGone();
                        showType = DEFAULT_TYPE;
                        isVoice = false;
                        firstView.setBackgroundResource(firstIconConfig.getNormalRes());
                        inputButton.setVisibility(View.GONE);
                        inputEt.setVisibility(View.VISIBLE);
                        Editable editable = inputEt.getText();
                        String textStr = "";
                        if (editable != null && !TextUtils.isEmpty(editable.toString())) {
                            textStr = editable.toString();
                        }
                        textChange(textStr);
                    }

                }
            }, 0);

        }
    }
}
