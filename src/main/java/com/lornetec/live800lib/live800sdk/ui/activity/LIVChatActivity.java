/*
 * Runs the customer-service chat screen, with the ChattingPresenter built in the constructor doing
 * the session work and calling back through the IChattingView methods to update the message list,
 * dialogs, input view and action bar. At start-up the activity parses the user info from the
 * intent, saves the account and loads stored history into uIMessageList, which backs IMAdapter. It
 * then asks for storage permission and connects through the presenter. Pull-to-refresh prepends
 * older stored messages. Camera, album and video results come back through onActivityResult, and
 * images are compressed before the presenter sends them. The receiver service runs between
 * onResume and onStop, and both back paths show a close dialog when the service status is "2".
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lornetec.live800lib.richtext.handler.RichTextClickHandler;
import com.lornetec.live800lib.core.theme.ThemeConfig;
import com.lornetec.live800lib.core.manager.CameraStateManager;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.core.emoticon.TextFormatter;
import com.lornetec.live800lib.message.convert.MessageFactory;
import com.lornetec.live800lib.util.AsyncCallback;
import com.lornetec.live800lib.util.AsyncExecutor;
import com.lornetec.live800lib.util.CameraFileHelper;
import com.lornetec.live800lib.util.KeyboardPopupListener;
import com.lornetec.live800lib.util.KeyboardPopupUtil;
import com.lornetec.live800lib.util.LogUtils;
import com.lornetec.live800lib.util.permission.PermissionCallback;
import com.lornetec.live800lib.util.permission.PermissionManager;
import com.lornetec.live800lib.util.permission.PermissionUtils;
import com.lornetec.live800lib.live800sdk.db.bean.Account;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.MessageSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.listener.LIVCloseChattingListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.lib.imessage.adapter.IMAdapter;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.lib.inputview.InputView1;
import com.lornetec.live800lib.live800sdk.lib.inputview.KeyboardUtils;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatStatusMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVCSRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.request.LIVRobotBeginRequest.RobotInfoBean.QaListBean;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.sdk.TakeAlbumListener;
import com.lornetec.live800lib.live800sdk.ui.view.VoiceInfoView;
import com.lornetec.live800lib.live800sdk.ui.view.actionbar.ActionbarView;
import com.lornetec.live800lib.live800sdk.ui.view.closeviewdialog.CloseViewDialog;
import com.lornetec.live800lib.live800sdk.ui.view.loadingdialog.LoadingDialog;
import com.lornetec.live800sdk.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lornetec.third.luban.Luban;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LIVChatActivity extends BaseActivity implements IChattingView {
    public static final int LIV_CHAT_ACTIVITY = 1;
    public static final int LIV_MEID_ACTIVITY = 2;

    private static final String TAG = "LIVChatActivity";
    /**
     * Request code for the album, used whether the host's TakeAlbumListener or AlbumActivity picks
     * the photos; onActivityResult matches it together with RESULT_OK.
     */
    public static final int REQUEST_CODE_CHOOSE = 0x65;
    /**
     * Camera and microphone are requested together, and recordVideo opens MediaActivity only when
     * both are granted.
     */
    private static final String[] MANDATORY_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission
            .RECORD_AUDIO};
    /**
     * Storage permissions requested in onCreate and again before each album opening.
     */
    private static final String[] STATE_FILE = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest
            .permission
            .WRITE_EXTERNAL_STORAGE};

    private LinearLayout chatView = null;
    private ActionbarView actionbarView = null;
     ListView chatListView = null;
    /**
     * Loading dialog created by showLoadingDialog and dismissed by closeDialog() or onDestroy.
     */
    Dialog connectDialog = null;
    private Dialog reConnectDialog = null;
    /**
     * Assigned each time createCloseView runs; onClose dismisses it before deciding whether to
     * finish or to open evaluation.
     */
    Dialog closeDialog = null;
    private Dialog locationDialog = null;
    private LIVUserInfo userInfo = null;
    private ArrayList<QaListBean> qaList = new ArrayList<>();
    IMAdapter adapter = null;
    /**
     * Messages in display order with the oldest at index 0; history is inserted at the head, and
     * new or live messages are appended or replaced by position; each change is followed by
     * notifyDataSetChanged on the adapter.
     */
    ArrayList<IMessage> uIMessageList = new ArrayList<IMessage>();
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * activity; the refresh delay uses it.
     */
    Handler handler = new Handler();
    SwipeRefreshLayout swipeLy;
    ChattingPresenter chattingPresenter;
    /**
     * Photo file path handed to the camera app; it is saved in onSaveInstanceState and restored in
     * onCreate, so a result delivered to a recreated activity still finds the file.
     */
    private String cameraPath;
    private Toast mToast;
    private VoiceInfoView voiceInfoView;
    private KeyboardPopupUtil mKeyboardPopupUtil;
    InputView1 inputView;
    Button newMessageBtn;
    /**
     * Paths picked in the album, filled in onActivityResult and then compressed one by one.
     */
    List<String> mSelected;
    private int firstViewTopPosition;
    private int firstViewPosition;
    private RichTextClickHandler richTextClickHandler;//message的图文混排中点击事件

    private ArrayList<String> emoticonList;
    private HashMap<String, String> emoticonMap;

    /**
     * Built here rather than in onCreate, so the presenter exists before any lifecycle callback;
     * it receives this activity as its IChattingView.
     */
    public LIVChatActivity() {
        chattingPresenter = new ChattingPresenter(this);
    }


    /**
     * Builds and shows the close dialog; onClose starts closing the chat through LIVManager, and
     * onFinish only finishes the activity.
     */
    final void createCloseView() {
        closeDialog = LoadingDialog.createCloseViewDialog(LIVChatActivity.this, new CloseViewDialog.CloseViewDialogListener() {
            @Override
            public void onClose() {
                LIVManager.getInstance().closeChatting(new LIVCloseChattingListener() {
                    @Override
                    public void onCloseChattingError(LIVError error) {
                    }

                    @Override
                    public void onCloseChattingSuccess() {
                        // The success toast uses the context held by SessionDataManager, not this
                        // activity.
                        Toast.makeText(SessionDataManager.getInstance().getContext(),
                                getString(R.string
                                        .end_chat_successfully), Toast.LENGTH_SHORT).show();
                    }
                });
                if (closeDialog != null && closeDialog.isShowing()) {
                    closeDialog.dismiss();

                }
                LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
                Conversation conversation = SQLModule.getInstance().getConversationForDB();
                // Evaluation is considered only while the service status is "2" and the stored
                // conversation has not been evaluated yet.
                if (connectResponse != null && "2".equals(connectResponse.getContent()
                        .getCurrentServiceStatus()) && conversation != null && !conversation.getHasEvaluated()) {
                    // The evaluation page opens only if the user sent a message and the
                    // conversation has a msgId; the activity is then left running under it, and in
                    // every other branch it finishes.
                    if (conversation.getHasSendMsg() && !TextUtils.isEmpty(conversation.getMsgId())) {

                        Intent intent = new Intent();
                        intent.setClass(LIVChatActivity.this,
                                EvaluateWebActivity.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    } else {
                        finish();
                    }
                } else {
                    finish();
                }
            }

            @Override
            public void onFinish() {
                finish();
            }
        });
        closeDialog.show();
    }

    /**
     * Stores the new path in cameraPath before returning the File, because onActivityResult reads
     * the photo back from that field, not from the result Intent.
     */
    private File createTakePhotoFile() {
        cameraPath = CameraFileHelper.getInstance().createImagePath();
        return new File(cameraPath);
    }

    /**
     * Hides the soft keyboard and collapses any open input panel when the user drags the list so
     * that its first visible index goes down, toward older messages.
     */
    private void handleListViewScrollUp(ListView listView) {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int oldVisibleItem = -1;
            // Set only while a finger drag is in progress; onScroll checks it before comparing
            // positions.
            private boolean scrollFlag = false;// 标记是否滑动


            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // TOUCH_SCROLL returns early and keeps the flag true, while FLING sets it and then
                // breaks to the reset below; in effect only a finger drag leaves scrollFlag true,
                // and a fling or idle state clears it.
                switch (scrollState) {
                    case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL://滑动
                        scrollFlag = true;
                        return;
                    case OnScrollListener.SCROLL_STATE_FLING://抛动
                        scrollFlag = true;
                        break;

                }
                scrollFlag = false;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 向上滚动
                if (scrollFlag) {
                    // Example: while dragging, the first visible item goes from 12 to 10; 10 < 12,
                    // so the keyboard is hidden and the input falls back to DEFAULT_TYPE if
                    // another panel was showing.
                    if (firstVisibleItem < oldVisibleItem) {
                        KeyboardUtils.hideSoftInput(inputView.getInputEditView(), LIVChatActivity.this);
                        if (inputView.getShowType() != InputView1.DEFAULT_TYPE){
                            inputView.setViewVisibilityForType(InputView1.DEFAULT_TYPE);
                        }

                    }

                }
                // Updated on every onScroll, dragging or not, so the next comparison is always
                // against the last reported position, starting from -1.
                oldVisibleItem = firstVisibleItem;

            }
        });
    }

    /**
     * Wires the input view: voice, emoticon, "more" and multi-panel configs plus an emoji config
     * are bundled into InputViewConfigImpl, and the voice button gets a touch handler that sends
     * the recorded file and duration to the presenter.
     */
    private void initInputView() {
        inputView = (InputView1) findViewById(R.id.input_view);
        VoiceIconConfigImpl voiceIconConfig = new VoiceIconConfigImpl(this);//语音库中的接口实现类
        EmoticonIconConfigImpl emoticonIconConfig = new EmoticonIconConfigImpl(this);
        MoreIconConfigImpl moreIconConfig = new MoreIconConfigImpl(this,chattingPresenter);
        MultiPanelConfigImpl multiPanelConfig = new MultiPanelConfigImpl(this);
        TextFormatter textFormatter = TextFormatter.getInstance();
        emoticonList = textFormatter.getEmoticonList();
        emoticonMap = textFormatter.getEmoticonMap();
        // The emoji config receives the emoticon count from TextFormatter together with the list
        // and map it came from.
        int emojisRemoteInts = emoticonList.size();
        EmojiConfigImpl emoticonsConfig = new EmojiConfigImpl(emoticonList, emoticonMap,
                emojisRemoteInts, this);
        // The emoji config writes into the same edit view that the input view exposes, so chosen
        // emoticons land in the text being typed.
        emoticonsConfig.setEditText(inputView.getInputEditView());
        InputViewConfigImpl inputViewConfig = new InputViewConfigImpl(this, voiceIconConfig, emoticonIconConfig, moreIconConfig, multiPanelConfig,
                emoticonsConfig,this);
        inputView.setConfig(inputViewConfig);
        // VoiceTouch receives voiceInfoView when it is built, so onCreate looks that view up
        // before calling this method.
        inputView.getInputButton().setOnTouchListener(new VoiceTouch(this, voiceInfoView,
                new VoiceTouch.SendMessageVoiceListener() {
                    @Override
                    public void sendVoiceMessage(File path, int mTime) {
                        chattingPresenter.sendVoiceMessageOrConnect(path, mTime);
                    }
                }));
    }

    /**
     * 保存登录用户名
     */
    private long saveUserAccount(String userAccount, String token) {
        // Stores the user id with the given token (viewInit passes an empty token) and returns
        // what saveData returns; the only caller ignores that value.
        Account userAccountEntity = new Account();
        userAccountEntity.setUserAccount(userAccount);
        userAccountEntity.setToken(token);
        return SQLModule.getInstance().getAccountSQLModule().saveData(userAccountEntity);
    }

    /**
     * Fills uIMessageList with stored messages for the current conversation, up to 20, by passing
     * -1 as the id; onRefresh makes the same call with the id of the oldest message shown. Nothing
     * is loaded when no conversation is stored.
     */
    private void showMessage() {
        MessageSQLModule messageSQL = SQLModule.getInstance().getMessageSQLModule();
        Conversation conversation = SQLModule.getInstance().getConversationForDB();
        if (conversation == null) {
            return;
        }

        List<Message> messages = messageSQL.query20MessagesById(-1,
                conversation.getId(), 20);

        if (messages != null && messages.size() > 0) {
            int count = 0;
            for (int i = 0; i < messages.size(); i++) {
                Message message = messages.get(i);
                // An outgoing message (direction 1) still marked as uploading when history loads
                // is shown with the send-error status; an incoming one (direction 2) whose sent
                // status is 1 gets the received-error status.
                if (message.getDirection() == 1 && message.getSentStatus() == IMessage.SEND_STATUS_UPLOAD) {
                    message.setSentStatus(IMessage.SEND_STATUS_ERROR);
                } else if (message.getDirection() == 2 && message.getSentStatus() == 1) {
                    message.setReceivedStatus(IMessage.RECEIVED_STATUS_ERROR);
                }
                IMessage uiMessage;
                uiMessage = MessageFactory.toIMessage(message);
                if (uiMessage != null) {
                    // Inserting at a running index keeps the query's order at the head of the
                    // list; for example, results [a, b, c] go to positions 0, 1 and 2, ahead of
                    // anything already there. Messages that MessageFactory cannot convert are
                    // skipped and only logged.
                    uIMessageList.add(count, uiMessage);
                    count++;
                }else{
                    Log.d(TAG, "有不对的地方");
                }


            }

        }
    }

    /**
     * Expects a "userInfo" string extra holding LIVUserInfo as JSON; the parsed object is saved as
     * an account and shared through SessionDataManager before any view is set up.
     */
    private void viewInit() {
        String userInfoStr = getIntent().getStringExtra("userInfo");
        this.userInfo = new Gson().fromJson(userInfoStr, LIVUserInfo.class);
        saveUserAccount(userInfo.getUserId(), "");
        SessionDataManager.getInstance().setUserInfo(this.userInfo);
        this.chatView = (LinearLayout) findViewById(R.id.liv_chat_view);
        this.actionbarView = new ActionbarView(this);
        String bannerText = getResources().getString(R.string.liv_chat_title);
        if (TextUtils.isEmpty(bannerText)) {
            bannerText = getString(R.string.liv_chat_title);
        }
        actionbarView.titleTv.setText(bannerText);
        actionbarView.userBtn.setVisibility(View.GONE);
        actionbarView.setListener(new BackClick());
        // Switching asks the presenter to transfer to a human agent (with null) and hides the
        // auto-FAQ suggestion panel.
        actionbarView.setSwitchListener(new ActionbarView.SwitchListener() {
            @Override
            public void onSwitch() {
                chattingPresenter.transferOfArtificialService(null);
                inputView.setAutoFaqRlGone();

            }
        });
        // Index 0 puts the action bar above every other child of the chat layout.
        this.chatView.addView(this.actionbarView, 0);
        chatListView = (ListView) findViewById(R.id.liv_chat_lv);

        newMessageBtn = (Button) findViewById(R.id.liv_chat_lv_new_message_button);
        String textColor = ThemeConfig.getTextColor();
        newMessageBtn.setTextColor(Color.parseColor(textColor));
        newMessageBtn.setBackground(ThemeConfig.getNewMessageBackground());
        // Tapping the new-message button hides it and scrolls smoothly to the last item, if there
        // is one.
        newMessageBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newMessageBtn.setVisibility(View.GONE);
                int itemCount = adapter.getCount();
                if (itemCount > 0) {

                    chatListView.smoothScrollToPosition(itemCount - 1);
                }
            }
        });

        // History must be in uIMessageList before the adapter is built so the first layout shows
        // it; the last item is then selected at once.
        showMessage();
        Drawable leftBubble = ThemeConfig.getLeftBubble();
        Drawable rightBubble = ThemeConfig.getRightBubble();
        Drawable leftPressed = ThemeConfig.getLeftPressedBubble();
        Drawable rightPressed = ThemeConfig.getRightPressedBubble();

        EvaluationListenerImpl evaluationListener = new EvaluationListenerImpl(this);
        richTextClickHandler = new RichTextClickHandler(chattingPresenter);
        MessageListConfigImpl messageListConfig = new MessageListConfigImpl(LIVChatActivity.this,
                textColor, leftBubble, rightBubble
                , leftPressed, rightPressed, evaluationListener, richTextClickHandler,chattingPresenter,this);
        adapter = new IMAdapter(this, uIMessageList, messageListConfig);
        chatListView.setAdapter(adapter);
        int count = adapter.getCount();
        if (count > 0) {
            chatListView.setSelection(count - 1);
        }
        // The input view's second button is hidden when the session disables it;
        // setInputViewVisibility applies the same rule later.
        if (!SessionDataManager.getInstance().isSecondViewEnabled()) {
            if (inputView.getSecondView() != null) {
                inputView.getSecondView().setVisibility(View.GONE);
            }
        }

       
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cameraPath is restored first, so a camera result delivered to a recreated activity can
        // still be processed.
        if (savedInstanceState != null) {
            cameraPath = savedInstanceState.getString("cameraPath");
        }
        // requestWindowFeature has to come before setContentView, or Android rejects it once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.liv_activity_live800_chat);
        // Whenever the keyboard pops up, the list jumps to its last message.
        mKeyboardPopupUtil = new KeyboardPopupUtil(this, new KeyboardPopupListener() {
            @Override
            public void onKeyboardPopup() {
                smoothScrollToEnd();
            }
        });
        voiceInfoView = (VoiceInfoView) findViewById(R.id.voiceInfoView);

        // initInputView must run before viewInit, which reads inputView.getSecondView().
        initInputView();
        swipeLy = (SwipeRefreshLayout) findViewById(R.id.swipe_ly);
        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            swipeLy.setProgressBackgroundColorSchemeResource(R.color.white);
        }

        if (getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            swipeLy.setColorSchemeResources(R.color.colorPrimary,
                    R.color.colorPrimary,
                    R.color.colorPrimary);
        }

        swipeLy.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is shown at once and the stored query runs one second later on
                // handler; setRefreshing(false) at the end always clears it.
                swipeLy.setRefreshing(true);
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // The query anchors on the id of the oldest shown message, or on -1 when
                        // the list is empty or that id is negative; for example, an oldest id of
                        // 57 asks for up to 20 messages relative to 57, and they are inserted at
                        // positions 0 to n-1 above it.
                        int messageId = -1;
                        if (uIMessageList.size() > 0 && uIMessageList.get(0) != null &&
                                uIMessageList.get(0).getId() >= 0) {
                            messageId = (int) uIMessageList.get(0).getId();
                        } else {
                            Log.d(TAG, "没有获取到id");
                        }
                        Conversation conversation = SQLModule.getInstance().getConversationForDB();
                        if (conversation != null) {
                            List<Message> messages = SQLModule.getInstance().getMessageSQLModule().query20MessagesById
                                    (messageId, conversation.getId(), 20);
                            if (messages != null && messages.size() > 0) {
                                int count = 0;
                                for (int i = 0; i < messages.size(); i++) {
                                    Message message = messages.get(i);
                                    // Unlike showMessage, older pages mark every message as sent
                                    // or received successfully, whatever status is stored.
                                    if (message.getDirection() == 1) {
                                        message.setSentStatus(IMessage.SEND_STATUS_SUCCESS);
                                    } else {
                                        message.setReceivedStatus(IMessage.RECEIVED_STATUS_SUCCESS);
                                    }
                                    IMessage uiMessage = MessageFactory.toIMessage(message);
                                    if (uiMessage != null) {
                                        uIMessageList.add(count, uiMessage);
                                        count++;
                                    }
                                }
                                adapter.notifyDataSetChanged();
                                // After a page is prepended the view scrolls to the top, where the
                                // new rows sit.
                                chatListView.smoothScrollToPosition(0);
                            }

                        }
                        swipeLy.setRefreshing(false);
                    }
                }, 1000);
            }
        });
        viewInit();

        // hasPermission does nothing; on denial, a set isAll flag shows the permission dialog and
        // any other denial finishes the activity.
        PermissionManager.with(this).permissions(STATE_FILE).request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {

            }

            @Override
            public void noPermission(List<String> denied, List<String> quick, boolean isAll) {
                if (isAll) {
                    PermissionUtils.showPermissionDialog(LIVChatActivity.this, true);
                } else {
                    finish();

                }
            }
        });
        // Connecting needs the userInfo that viewInit parsed above, so it has to come after it.
        chattingPresenter.connect(userInfo, null);
        handleListViewScrollUp(chatListView);

    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }


    /**
     * Stops the receiver service, detaches the presenter's receiver listener and dismisses each
     * dialog still showing; a dialog is cleared to null only if it was showing.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mKeyboardPopupUtil.release();
        LIVManager.getInstance().stopReceiverService();
        Log.d(TAG, "停止轮训");
        chattingPresenter.removeReceiverListener();
        if (connectDialog != null && connectDialog.isShowing()) {
            connectDialog.dismiss();
            connectDialog = null;
        }
        if (reConnectDialog != null && reConnectDialog.isShowing()) {
            reConnectDialog.dismiss();
            reConnectDialog = null;
        }
        if (closeDialog != null && closeDialog.isShowing()) {
            closeDialog.dismiss();
            closeDialog = null;
        }
        if (locationDialog != null && locationDialog.isShowing()) {
            locationDialog.dismiss();
            locationDialog = null;

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed; it follows the same rule as BackClick, showing the
        // close dialog when the status is "2" and the conversation has a msgId, and finishing
        // otherwise.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
            Conversation conversation = SQLModule.getInstance().getConversationForDB();
            if (connectResponse != null && connectResponse.getContent() != null && "2".equals(connectResponse
                    .getContent().getCurrentServiceStatus())
                    && conversation != null && !TextUtils.isEmpty(conversation.getMsgId())) {
                createCloseView();
            } else {
                finish();

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending photo path across recreation while the camera app is in front.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The receiver service starts only when the connect response reports status "2"; onStop
        // stops it again.
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
        if (connectResponse != null && connectResponse.getContent() != null && "2".equals(connectResponse
                .getContent()
                .getCurrentServiceStatus())) {
            LIVManager.getInstance().startReceiverService();
        }
        //标记页面打开
        LIVManager.getInstance().setShowChatActivity(true);
        inputView.concealKeyboard();

        // If an evaluation is pending in CameraStateManager, the flag is cleared and
        // EvaluateWebActivity (type 1) opens after one second. This local Handler hides the field
        // of the same name.
        if (CameraStateManager.getInstance().isEvaluatePending()) {
            // 延迟打开评价页面
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    CameraStateManager.getInstance().setEvaluatePending(false);
                    Intent intent = new Intent(LIVChatActivity.this, EvaluateWebActivity.class);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                }
            }, 1000L);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Marks the chat as not showing, stops the receiver service and sends a LIVChatStatusMessage
     * to the server; the outcome is only logged.
     */
    @Override
    public void onStop() {
        super.onStop();
        LIVManager.getInstance().setShowChatActivity(false);
        LIVManager.getInstance().stopReceiverService();
        Message liveMessage = MessageFactory.buildMessage(new LIVChatStatusMessage(), IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), "");
        LIVManager.getInstance().sendMessage(liveMessage, new LIVSendMessageListener() {
            @Override
            public void onSendMessageStart(Message liveMessage) {
            }

            @Override
            public void onSendMessageSuccess(Message message) {
                Log.d(TAG, "通知服务器成功");
            }

            @Override
            public void onSendMessageError(Message message, LIVError error) {
                Log.d(TAG, "通知服务器失败");
            }
        });
    }

    /**
     * Every result first clears the camera state, whichever screen returned it. Request code
     * LIV_CHAT_ACTIVITY is shared by the system camera and MediaActivity, so the result code tells
     * them apart: RESULT_OK means a photo was written to cameraPath, and LIV_MEID_ACTIVITY means a
     * recorded video whose details come back as extras.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        CameraStateManager.getInstance().clearCameraState();
        if (requestCode == LIV_CHAT_ACTIVITY && resultCode == RESULT_OK && !TextUtils.isEmpty(cameraPath)) {
            String fileName = cameraPath;
            if (!TextUtils.isEmpty(fileName)) {
                photoProcessing(fileName);
            }
        }

        // Album paths come from the host's TakeAlbumListener when one is registered, or else from
        // a JSON string list in the "SendPhotoManager" extra; each path is compressed and sent as
        // its own image message.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            TakeAlbumListener takeAlbumListener = SessionDataManager.getInstance().getTakeAlbumListener();
            if (takeAlbumListener != null) {
                mSelected = takeAlbumListener.getPhotoPathList(data);
            } else {
                String jsonStr = data.getStringExtra("SendPhotoManager");
                Gson gson = new Gson();
                mSelected = gson.fromJson(jsonStr, new TypeToken<ArrayList<String>>() {
                }.getType());
            }

            int arraySize = mSelected.size();
            for (int i = 0; i < arraySize; i++) {
                photoProcessing(mSelected.get(i));
            }
        }

        if (requestCode == LIV_CHAT_ACTIVITY && resultCode == LIV_MEID_ACTIVITY && data != null) {

            String mediaUrl = data.getStringExtra("SendVideoManager");
            String thumbnailUrl = data.getStringExtra("SendVideoManagerThumbnail");
            String duration = data.getStringExtra("SendVideoManagerTime");
            // Missing thumbnail width or height extras default to 0.
            int thumbnailWith = data.getIntExtra("thumbnail_photo_width", 0);
            int thumbnailHeight = data.getIntExtra("thumbnail_photo_height", 0);
            // A video is sent only when its URL, thumbnail and duration extras are all non-empty;
            // otherwise the result is dropped without notice.
            if (!TextUtils.isEmpty(mediaUrl) && !TextUtils.isEmpty(thumbnailUrl) &&
                    !TextUtils.isEmpty(duration)) {
                chattingPresenter.sendVideoMessageOrConnect(mediaUrl, thumbnailUrl,
                        duration, thumbnailWith, thumbnailHeight);
            }
        }

    }

    /**
     * Compresses the image at path with Luban inside AsyncExecutor's run() and hands the first
     * output file to onComplete, which sends it through the presenter or shows the file_error
     * toast when no file came back.
     */
    public void photoProcessing(final String path) {
        AsyncExecutor.getInstance().execute(new AsyncCallback<File>() {
            @Override
            public void onComplete(File file) {
                if (file != null) {
                    chattingPresenter.sendImageMessageOrConnect(file);
                } else {
                    Toast.makeText(LIVChatActivity.this, R.string.file_error, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public File run() {
                File resultFile = null;
                try {
                    List<File> fileList = Luban.with(LIVChatActivity.this)
                                    .load(new File(path))
                            .get();
                    resultFile = fileList.get(0);
                } catch (IOException e) {
                    // An IOException is logged and leaves resultFile null, which onComplete turns
                    // into the error toast.
                    LogUtils.error(TAG, "Luban error.", e);
                }
                return resultFile;
            }
        });
    }

    @Override
    public boolean isVoice() {
        return inputView.isVoice();
    }

    @Override
    public void setContentByInputView(String text) {
        inputView.setContent(text);
    }

    @Override
    public Context getContext() {
        return this;
    }


    /**
     * A visibility of View.VISIBLE turns robot mode off on the input view, and any other value
     * turns it on.
     */
    @Override
    public void setInputViewVisibility(int visibility) {
        // Robot mode is passed first so the input view knows its mode before the buttons change
        // visibility.
        inputView.setRobot(visibility == View.VISIBLE ? false : true);
        ImageView secondView = inputView.getSecondView();
        ImageView firstView = inputView.getFirstView();
        if (firstView != null) {
            firstView.setVisibility(visibility);
        }
        if (secondView != null) {
            // The second view stays GONE while the session disables it, whatever visibility is
            // requested.
            if (!SessionDataManager.getInstance().isSecondViewEnabled()) {
                secondView.setVisibility(View.GONE);
            } else {
                secondView.setVisibility(visibility);
            }
        }
    }

    @Override
    public void setUIByVoiceStatus() {
        inputView.setViewVisibilityForType(InputView1.EDIT_NOVICE_VOICE);
    }

    @Override
    public void setUIByDefaultStatus() {
        inputView.setViewVisibilityForType(InputView1.DEFAULT_TYPE);
    }

    @Override
    public void setViewVisibilityForType(int type) {
        inputView.setViewVisibilityForType(type);
    }

    @Override
    public void closeDialog() {
        // Posted to the UI thread so the presenter can call it from any thread; only connectDialog
        // is dismissed, and its reference is kept.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (connectDialog != null && connectDialog.isShowing()) {
                    connectDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void setInputViewStatus(int type) {
        inputView.setViewVisibilityForType(type);
    }

    @Override
    public void setActionbarView(int type) {
        actionbarView.setLivInfoVisible(type);
    }

    @Override
    public void openAlbum(){
        PermissionManager.with(this).permissions(STATE_FILE).request(new PermissionCallback() {
            @Override
            public void hasPermission(List<String> granted, boolean isAll) {
                // The album opens only when every storage permission is granted; a registered
                // TakeAlbumListener takes precedence over AlbumActivity, and both use
                // REQUEST_CODE_CHOOSE.
                if (isAll) {
                    TakeAlbumListener takeAlbumListener = SessionDataManager.getInstance().getTakeAlbumListener();
                    if (takeAlbumListener != null) {
                        takeAlbumListener.openAlbum(LIVChatActivity.this, REQUEST_CODE_CHOOSE);
                    } else {
                        Intent intent = new Intent(LIVChatActivity.this, AlbumActivity.class);
                        startActivityForResult(intent, REQUEST_CODE_CHOOSE);
                    }
                }
            }

            @Override
            public void noPermission(List<String> denied, List<String> quick, boolean isAll) {
                if (isAll) {
                    PermissionUtils.showPermissionDialog(LIVChatActivity.this, false);
                }
            }
        });
    }

    @Override
    public void openCamera() {
        // From Marshmallow on, camera permission is requested at runtime; on older releases
        // PermissionUtils is only asked whether the app has it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionManager.with(this).permissions(Manifest.permission.CAMERA)
                    .request(new PermissionCallback() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                takePhoto();
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, List<String> quick, boolean isAll) {
                            if (isAll) {
                                PermissionUtils.showPermissionDialog(LIVChatActivity.this, false);
                            }
                        }
                    });
        } else {
            if (PermissionUtils.hasCameraPermission()) {
                takePhoto();
            } else {
                PermissionUtils.showPermissionDialog(this, false);
            }
        }
    }

    /**
     * Does nothing if no app handles ACTION_IMAGE_CAPTURE; otherwise it creates the photo file,
     * shares it through FileProvider and starts the camera with LIV_CHAT_ACTIVITY as the request
     * code.
     */
    public void takePhoto() {
        String authority = CameraStateManager.getInstance().getFileProviderAuthority();

        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (capture.resolveActivity(getPackageManager()) != null) {
            Uri fileUri = FileProvider.getUriForFile(this, authority,
                    createTakePhotoFile());
            List<ResolveInfo> resInfoList = getPackageManager().queryIntentActivities(capture, PackageManager
                    .MATCH_DEFAULT_ONLY);
            // Write access to the URI is granted to every package that can handle the capture
            // intent, because the camera app writes the photo through that URI.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                grantUriPermission(packageName, fileUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
            capture.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(capture, LIV_CHAT_ACTIVITY);
            // The launch is recorded in CameraStateManager, and onActivityResult clears that state
            // whatever result comes back.
            CameraStateManager.getInstance().markCameraLaunched();
        }

    }


    @Override
    public void recordVideo() {
        // Before Marshmallow, both camera and audio must already be held; from Marshmallow on,
        // both are requested together through MANDATORY_PERMISSIONS.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            if (PermissionUtils.hasCameraPermission() && PermissionUtils.hasAudioPermission()) {
                Intent captureMedia = new Intent(LIVChatActivity.this, MediaActivity.class);
                startActivityForResult(captureMedia, LIV_CHAT_ACTIVITY);
            } else {
                PermissionUtils.showPermissionDialog(this, false);
            }

        } else {
            PermissionManager.with(this).permissions(MANDATORY_PERMISSIONS).request(new PermissionCallback() {

                @Override
                public void hasPermission(List<String> granted, boolean isAll) {
                    if (isAll) {
                        //权限允许了
                        Intent captureMedia = new Intent(LIVChatActivity.this, MediaActivity.class);
                        startActivityForResult(captureMedia, LIV_CHAT_ACTIVITY);
                    }
                }

                @Override
                public void noPermission(List<String> denied, List<String> quick, boolean isAll) {
                    if (isAll) {
                        PermissionUtils.showPermissionDialog(LIVChatActivity.this, false);
                    }
                }
            });
        }
    }

    @Override
    public void reductionFirstViewPosition(int firstViewPosition) {
    }

    @Override
    public void saveFirstViewPosition() {
        // Records how far the first visible row's top sits from the list's top; the value is left
        // unchanged when the list has no children.
        View itemFist = chatListView.getChildAt(0);
        if (itemFist != null) {
            //第一个子视图相对列表顶部的距离
            firstViewTopPosition = itemFist.getTop();
        }
    }

    @Override
    public void smoothScrollToEnd() {
        // Jumps without animation, and only when there are at least two items; for example, with
        // one item no selection is made. The offset is saved after the list has laid out.
        int itemCount = adapter.getCount();
        if (itemCount > 1) {
            chatListView.setSelection(itemCount - 1);
        }
        chatListView.post(new Runnable() {
            @Override
            public void run() {
                saveFirstViewPosition();
            }
        });

    }


    @Override
    public int getMessageListSize() {
        return uIMessageList.size();
    }

    @Override
    public void deleteMessageAndNotifyDataSetChanged(IMessage message) {

        if (message == null) {
            return;
        }
        // Removes by list equality, so only the first matching entry goes.
        uIMessageList.remove(message);
        adapter.notifyDataSetChanged();
    }


    @Override
    public void notifyDataSetChangedByUiMessage(final IMessage uiMessage, final int position) {
        if (uiMessage == null) {
            return;
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (position < 0) {
                    uIMessageList.add(uiMessage);
                    adapter.notifyDataSetChanged();
                    chatListView.smoothScrollToPosition(adapter.getCount() - 1);
                } else {
                    uIMessageList.set(position, uiMessage);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }


    @Override
    public void getAutoFaqMessage(String mText) {
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
        // Suggestions are fetched only when the service status is "1", the text is non-empty and
        // the connect response has isOpenSuggest set to "1".
        if (connectResponse != null && "1".equals(connectResponse.getContent().getCurrentServiceStatus())
                && !TextUtils.isEmpty(mText)) {
            if (!TextUtils.isEmpty(connectResponse.getContent().getIsOpenSuggest())
                    && connectResponse.getContent().getIsOpenSuggest().equals("1")) {
                Message openSearchMessage = MessageFactory.buildMessage(new LIVRobotPredictionMessage(mText), IMessage.RECEIVED_STATUS_SUCCESS
                        , System.currentTimeMillis(), "");
                // The typed text goes out as a robot prediction request; start and error callbacks
                // are ignored.
                LIVManager.getInstance().sendRobotMessage(openSearchMessage, new LIVSendRobotMessageListener() {
                    @Override
                    public void onSendMessageStart(Message message) {
                    }

                    @Override
                    public void onSendMessageError(Message message, LIVError error) {
                    }

                    @Override
                    public void onSendMessageSuccess(final Message requestMessage, Message responseMessage) {
                        if (responseMessage != null) {

                            LIVMessageContent liveMessageContent = responseMessage.getMessageContent();
                            if (liveMessageContent instanceof LIVCSRobotPredictionMessage) {
                                final ArrayList<String> predictions = ((LIVCSRobotPredictionMessage)
                                        liveMessageContent).getPredictions();
                                if (predictions != null) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            LIVMessageContent messageContent = requestMessage
                                                    .getMessageContent();
                                            String keywords = ((LIVRobotPredictionMessage) messageContent)
                                                    .getKeywords();
                                            // Predictions are shown only if the input still
                                            // matches the keywords they were requested for; for
                                            // example, if the user typed "ab" and then "abc", the
                                            // answer for "ab" is dropped.
                                            if (!TextUtils.isEmpty(inputView.getInputViewContent())
                                                    && keywords.equals(inputView.getInputViewContent())) {
                                                inputView.openAutoFaq(predictions,keywords );
                                            }

                                        }
                                    });
                                }
                            }
                        }
                    }
                });
            }
        }

        // Empty text always hides the suggestion panel, whatever the status.
        if (TextUtils.isEmpty(mText)) {
            inputView.setAutoFaqRlGone();
        }
    }

    @Override
    public void closeSearchPanel() {
        inputView.setAutoFaqRlGone();
    }

    @Override
    public String getContentByInputView() {
        return inputView.getInputViewContent();
    }

    @Override
    public void showLoadingDialog() {
        // Each call creates and shows a new loading dialog and stores it in connectDialog.
        connectDialog = LoadingDialog.createLoadingDialog(this, getString(R.string.waiting_to_loading));
        connectDialog.show();
    }

    @Override
    public void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Any toast held in mToast is cancelled before the default back handling runs.
        cancelToast();
        super.onBackPressed();
    }


    /**
     * Handles the action bar's back button with the same status "2" and msgId rule as the back key
     * in onKeyDown.
     */
    class BackClick implements ActionbarView.BackListener {
        @Override
        public void onBack() {

            LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
            Conversation conversation = SQLModule.getInstance().getConversationForDB();
            if (connectResponse != null && connectResponse.getContent() != null && "2".equals(connectResponse
                    .getContent().getCurrentServiceStatus())
                    && conversation != null && !TextUtils.isEmpty(conversation.getMsgId())) {
                createCloseView();

            } else {
                finish();

            }
        }
    }


}
