/*
 * Runs a customer-service chat screen on top of an IChattingView. The cached connect response's
 * current service status decides whether user input is refused, goes to a robot, or goes to a live
 * agent. Each outgoing message is first appended as a ready row, then replaced at a remembered
 * list index when its send reports start, success or error; incoming media rows are updated the
 * same way while they download. connect() adds a one-time product link row, opens the session, and
 * sets the screen up for either live chat (receiver listener registered) or robot mode (welcome
 * row). Robot question/answer pairs collect in qaList and travel with the handover request, which
 * on success switches the status to "2" and starts receiving.
 */
package com.lornetec.live800lib.live800sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lornetec.live800lib.message.convert.MessageFactory;
import com.lornetec.live800lib.core.data.EvaluationState;
import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.util.AppHelper;
import com.lornetec.live800lib.util.ImageSize;
import com.lornetec.live800lib.util.ImageUtils;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.mudole.MessageSQLModule;
import com.lornetec.live800lib.live800sdk.db.mudole.SQLModule;
import com.lornetec.live800lib.live800sdk.error.LIVError;
import com.lornetec.live800lib.live800sdk.lib.imessage.message.IMessage;
import com.lornetec.live800lib.live800sdk.listener.LIVConnectListener;
import com.lornetec.live800lib.live800sdk.listener.LIVMediaFileListener;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMediaMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendMessageListener;
import com.lornetec.live800lib.live800sdk.listener.LIVSendRobotMessageListener;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotBeginMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotSwitchToOperatorMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;
import com.lornetec.live800lib.live800sdk.request.LIVRobotBeginRequest;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;
import com.lornetec.live800lib.live800sdk.request.RoutingInfo;
import com.lornetec.live800lib.live800sdk.response.LIVConnectResponse;
import com.lornetec.live800lib.live800sdk.sdk.LIVManager;
import com.lornetec.live800lib.live800sdk.util.LIVMediaUtil;
import com.lornetec.live800sdk.R;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;

/**
 * Presenter that holds per-screen chat state. View updates go through iChattingView, and the
 * cached connect response is read from SessionDataManager on each call rather than stored here.
 */
public class ChattingPresenter {
    /**
     * Receiver listener built most recently by setReceiverListener; removeReceiverListener hands
     * exactly this instance back to LIVManager.
     */
    private LIVReceiverListener listener;
    /**
     * Robot session start in epoch milliseconds, set when connect reports the robot code or
     * through setStartTime. The handover request sends it as the chat start time; it stays 0 if
     * neither has run.
     */
    long startTime;

    /**
     * Robot-mode length gate: sendTextMessage rejects text whose length is 200 or more, so 199
     * characters is the longest robot question accepted. Only the robot branch checks this limit.
     */
    public static final int MAX_LENGTH = 200;
    /**
     * Question/answer pairs from the robot conversation, appended by saveRobotMessageForList and
     * cleared after a successful handover or when a chat-end message arrives.
     */
    ArrayList<LIVRobotBeginRequest.RobotInfoBean.QaListBean> qaList = new ArrayList<>();
    /**
     * Makes connect add the product link row only on its first call for this presenter; the flag
     * is flipped inside the UI-thread runnable.
     */
    boolean isFirstConnect = true;
    IChattingView iChattingView;

    public ChattingPresenter(IChattingView iChattingView) {
        this.iChattingView = iChattingView;
    }

    /**
     * True when no connect response is cached yet or its current service status is "0". The
     * ...OrConnect methods use it to decide whether to reconnect before sending.
     */
    private boolean isNoService() {
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
        return connectResponse == null || "0".equals(connectResponse.getContent().getCurrentServiceStatus());
    }

    /**
     * Records one exchange only when both the sent content and the reply content are robot text
     * messages; any other pairing adds nothing. The stored timestamp is the time of recording, not
     * of either message.
     */
    final void saveRobotMessageForList(Message fromMessage, Message toMessage) {
        LIVMessageContent messageContent = fromMessage.getMessageContent();
        LIVMessageContent messageContent2 = toMessage.getMessageContent();
        if (messageContent instanceof LIVRobotTextMessage && messageContent2 instanceof LIVRobotTextMessage) {
            String question = ((LIVRobotTextMessage) messageContent).getContent();
            String answer = ((LIVRobotTextMessage) messageContent2).getContent();
            qaList.add(new LIVRobotBeginRequest.RobotInfoBean.QaListBean(question, answer, Long.toString(System.currentTimeMillis())));
        }
    }

    /**
     * Builds a display-only system row marked received-success, with an empty final argument.
     * Callers append it, and nothing is written to the database.
     */
    private IMessage getSystemIMessage(String text) {
        LIVChatSystemMessage systemMessage = new LIVChatSystemMessage(text);
        Message message = MessageFactory.buildMessage(systemMessage, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), "");
        return MessageFactory.toIMessage(message);
    }

    /**
     * Chooses by current service status. "0" or no response adds a no-service notice, "1" adds the
     * robot-mode media notice, and "2" uploads the image; any other status value does nothing.
     */
    final void sendImage(File file) {
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
        LIVMessageContent messageContent;
        // A null response counts as no service, the same test isNoService applies.
        if (connectResponse == null || "0".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            messageContent = new LIVChatSystemMessage(iChattingView.getContext().getString(R.string.no_service_cannot_send_messages));
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.buildMessage(messageContent, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else if ("1".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            messageContent = new LIVChatSystemMessage(iChattingView.getContext().getString(R.string.robot_service_cannot_send_pictures));
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.buildMessage(messageContent, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else if ("2".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            LIVChatImageMessage imageMessage = new LIVChatImageMessage(file.getAbsolutePath());
            // The size is read from the file before anything is shown, so an unreadable image
            // never creates a row.
            ImageSize imageSize = ImageUtils.getImageSize(file.getAbsolutePath());

            // When the size cannot be read, a long toast is posted to the main thread and the
            // method returns without sending.
            if (imageSize == null) {
                AppHelper.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(iChattingView.getContext(), "Read image failed.", Toast.LENGTH_LONG).show();
                    }
                });
                return;
            }
            // The decoded dimensions become the thumbnail width and height carried with the
            // message.
            imageMessage.setThumbnailWidth(imageSize.getWidth());
            imageMessage.setThumbnailHeight(imageSize.getHeight());

            final Message message = MessageFactory.buildMessage(imageMessage, IMessage.SEND_STATUS_READY,
                    System.currentTimeMillis(), "");

            IMessage iMessage = MessageFactory.toIMessage(message);
            // The ready row is appended first (index -1), so it is visible before the upload
            // reports anything.
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
            // This is the index of the row just appended. With 5 rows before the send, the list
            // now has 6, so position is 5. Every callback below replaces that row, which stays
            // correct as long as later rows are only appended.
            final int position = iChattingView.getMessageListSize() - 1;

            LIVManager.getInstance().sendMediaMessage(message, new LIVSendMediaMessageListener() {
                @Override
                public void onSendMessageStart(Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageSuccess(Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                // Upload progress is ignored; the row changes only on start, success and error.
                @Override
                public void onSendMessageProgress(Message message, int progress) {

                }

                @Override
                public void onSendMessageError(Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }
            });
        }
    }

    /**
     * Same status gate as sendImage. Status "1" sends robot text through sendRobotMessage, which
     * returns a reply, and "2" sends live-chat text through sendMessage; any other status value
     * does nothing.
     */
    final void sendTextMessage(String text) {
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
        LIVMessageContent messageContent;

        if (connectResponse == null || "0".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            messageContent = new LIVChatSystemMessage(iChattingView.getContext().getString(R.string.no_service_cannot_send_messages));
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.buildMessage(messageContent, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else if ("1".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            // Too-long robot text is answered with a local tip row and never sent; the user's own
            // text is not shown.
            if (text.length() >= MAX_LENGTH) {
                setTextMaxLengthTips();
                return;
            }
            messageContent = new LIVRobotTextMessage(text);
            final Message message = MessageFactory.buildMessage(messageContent, IMessage.SEND_STATUS_READY, System.currentTimeMillis(), "");

            IMessage iMessage = MessageFactory.toIMessage(message);
            // The size is read before appending, so it equals the index of the row the next line
            // adds. With 5 existing rows it is 5, the same row the media paths reach with size
            // minus one.
            final int messageListSize = iChattingView.getMessageListSize();
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);

            // The robot send delivers the request and the robot's reply together in one success
            // callback.
            LIVManager.getInstance().sendRobotMessage(message, new LIVSendRobotMessageListener() {
                @Override
                public void onSendMessageStart(Message message) {
                }

                @Override
                public void onSendMessageSuccess(final Message requestMessage, Message replyMessage) {
                    IMessage iMessageSend = MessageFactory.toIMessage(requestMessage);
                    // The user's row is refreshed in place with the sent status before the reply
                    // is handled.
                    iChattingView.notifyDataSetChangedByUiMessage(iMessageSend, messageListSize);

                    // A success without a reply only updates the user's row; nothing is appended
                    // or recorded.
                    if (replyMessage == null) {
                        return;
                    }
                    //如果是转人工的消息
                    final LIVMessageContent messageContentReceiver = replyMessage.getMessageContent();
                    // A switch-to-operator reply is not shown as a row. Its routing info starts
                    // the handover, and the search panel is closed.
                    if (messageContentReceiver instanceof LIVRobotSwitchToOperatorMessage) {
                        RoutingInfo routingInfo = ((LIVRobotSwitchToOperatorMessage) messageContentReceiver).getRoutingInfoBean();
                        transferOfArtificialService(routingInfo);
                        iChattingView.closeSearchPanel();
                    } else {
                        IMessage iMessageReceiver = MessageFactory.toIMessage(replyMessage);
                        // A reply that cannot be turned into a row is dropped and is not recorded
                        // in qaList either.
                        if (iMessageReceiver == null) {
                            return;
                        }

                        iChattingView.notifyDataSetChangedByUiMessage(iMessageReceiver, -1);
                        // Only replies that were shown reach the QA list, and only when both sides
                        // are robot text.
                        saveRobotMessageForList(requestMessage, replyMessage);
                    }
                }

                @Override
                public void onSendMessageError(final Message message, LIVError error) {
                    IMessage errorMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(errorMessage, messageListSize);
                }
            });
        } else if ("2".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            // Live-chat text goes through the plain send path, whose success callback carries no
            // reply.
            messageContent = new LIVChatTextMessage(text);
            final Message message = MessageFactory.buildMessage(messageContent, IMessage.SEND_STATUS_READY, System.currentTimeMillis(), "");

            IMessage iMessage = MessageFactory.toIMessage(message);
            final int messageListSize = iChattingView.getMessageListSize();
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
            LIVManager.getInstance().sendMessage(message, new LIVSendMessageListener() {
                @Override
                public void onSendMessageStart(Message message) {
                }

                @Override
                public void onSendMessageSuccess(Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, messageListSize);
                }

                @Override
                public void onSendMessageError(Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, messageListSize);
                }
            });
        }
    }

    /**
     * Same status gate as sendImage, reusing the robot media notice for status "1". For "2", the
     * caller supplies the duration, size and capture path; none of them is read from the file
     * here.
     */
    final void sendVideoMessage(String path, String capturePath, String duration, int videoWidth, int videoHeight) {
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();

        LIVMessageContent messageContent;
        if (connectResponse == null || "0".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            messageContent = new LIVChatSystemMessage(iChattingView.getContext().getString(R.string.no_service_cannot_send_messages));
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.buildMessage(messageContent, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else if ("1".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            messageContent = new LIVChatSystemMessage(iChattingView.getContext().getString(R.string.robot_service_cannot_send_pictures));
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.buildMessage(messageContent, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else if ("2".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            LIVChatVideoMessage videoMessage = new LIVChatVideoMessage(path, capturePath);
            videoMessage.setDuration(duration);
            videoMessage.setWidth(videoWidth);
            videoMessage.setHeight(videoHeight);
            final Message message = MessageFactory.buildMessage(videoMessage, IMessage.SEND_STATUS_READY, System.currentTimeMillis(), "");

            IMessage iMessage = MessageFactory.toIMessage(message);
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);

            // The position is taken after appending, as in sendImage, so all three callbacks
            // update the same row.
            final int position = iChattingView.getMessageListSize() - 1;
            LIVManager.getInstance().sendMediaMessage(message, new LIVSendMediaMessageListener() {
                @Override
                public void onSendMessageStart(Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageSuccess(Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageProgress(Message message, int progress) {

                }

                @Override
                public void onSendMessageError(Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }
            });
        }
    }

    /**
     * Voice notes follow the video path: the file path and the caller's duration go into the
     * message unchanged, and only status "2" uploads.
     */
    final void sendVoiceMessage(File file, int duration) {
        LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();

        LIVMessageContent messageContent;
        if (connectResponse == null || "0".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            messageContent = new LIVChatSystemMessage(iChattingView.getContext().getString(R.string.no_service_cannot_send_messages));
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.buildMessage(messageContent, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else if ("1".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            messageContent = new LIVChatSystemMessage(iChattingView.getContext().getString(R.string.robot_service_cannot_send_pictures));
            IMessage iMessage = MessageFactory.toIMessage(MessageFactory.buildMessage(messageContent, IMessage.RECEIVED_STATUS_SUCCESS, System.currentTimeMillis(), ""));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        } else if ("2".equals(connectResponse.getContent().getCurrentServiceStatus())) {
            LIVChatVoiceMessage voiceMessage = new LIVChatVoiceMessage(file.getAbsolutePath(), duration);
            final Message message = MessageFactory.buildMessage(voiceMessage, IMessage.SEND_STATUS_READY,
                    System.currentTimeMillis(), "");

            IMessage iMessage = MessageFactory.toIMessage(message);
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);

            final int position = iChattingView.getMessageListSize() - 1;
            LIVManager.getInstance().sendMediaMessage(message, new LIVSendMediaMessageListener() {
                @Override
                public void onSendMessageStart(Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageSuccess(Message message) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }

                @Override
                public void onSendMessageProgress(Message message, int progress) {

                }

                @Override
                public void onSendMessageError(Message message, LIVError error) {
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);
                }
            });
        }
    }

    /**
     * The tip is built as a robot text message marked received-ready. It is appended for display
     * only and is not saved to the database.
     */
    private void setTextMaxLengthTips() {
        String sysMessage = iChattingView.getContext().getString(R.string.robot_message_exceeds_the_maximum_limit);
        LIVRobotTextMessage textMessage = new LIVRobotTextMessage(sysMessage);
        IMessage message = MessageFactory.toIMessage(MessageFactory.buildMessage(textMessage, IMessage.RECEIVED_STATUS_READY,
                System.currentTimeMillis(), ""));
        iChattingView.notifyDataSetChangedByUiMessage(message, -1);
    }

    /**
     * Adds the product info link as a persisted web row, but only when a connect response with
     * content and a non-empty URL is already cached; otherwise it does nothing.
     */
    final void showWebMessage() {
        LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response == null) {
            return;
        }
        LIVConnectResponse.ContentBean content = response.getContent();
        if (content == null) {
            return;
        }

        String url = content.getProductInfoUrl();
        if (!TextUtils.isEmpty(url)) {
            LIVChatWebMessage webMessage = new LIVChatWebMessage(url);
            Message message = MessageFactory.buildMessage(webMessage, IMessage.RECEIVED_STATUS_SUCCESS,
                    System.currentTimeMillis(), "");
            IMessage iMessage = MessageFactory.toIMessage(message);
            // The row is saved before display, so the link is kept in the database as well as
            // shown.
            SQLModule.getInstance().getMessageSQLModule().saveData(message);
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        }
    }

    /**
     * Both UI steps are posted with runOnUiThread, so the view's context must be an Activity or
     * the cast throws ClassCastException. On error the dialog closes, the error text is toasted,
     * and the pending send listener never runs.
     */
    public void connect(final LIVUserInfo userInfo, final ReMessageLivManagerInitListener listener) {
        ((Activity) iChattingView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the first call the link comes from whatever connect response is already
                // cached. Before any connect has finished, showWebMessage may find none and add
                // nothing, yet the flag is still cleared.
                if (isFirstConnect) {
                    showWebMessage();
                    isFirstConnect = false;
                }
            }
        });

        ((Activity) iChattingView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                iChattingView.showLoadingDialog();
            }
        });

        // The result code decides the mode. Codes other than CHAT and ROBOT change no views but
        // still run the pending listener.
        LIVManager.getInstance().connect(userInfo, new LIVConnectListener() {
            @Override
            public void onConnectError(final LIVError error) {
                ((Activity) iChattingView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iChattingView.closeDialog();
                        Toast.makeText(iChattingView.getContext(), error.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onConnectSuccess(final int code) {
                ((Activity) iChattingView.getContext()).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iChattingView.closeDialog();

                        // Live chat starts the receiver service before registering the listener,
                        // hides the action bar view and shows the input view.
                        if (code == LIVManager.CHAT) {
                            LIVManager.getInstance().startReceiverService();
                            setReceiverListener();
                            iChattingView.setActionbarView(View.GONE);
                            iChattingView.setInputViewVisibility(View.VISIBLE);
                        } else if (code == LIVManager.ROBOT) {
                            // Robot mode hides the input view and stamps startTime, which the
                            // handover request later sends as the chat start.
                            iChattingView.setInputViewVisibility(View.GONE);
                            startTime = System.currentTimeMillis();

                            final LIVConnectResponse embedConnectResponse = SessionDataManager.getInstance().getConnectResponse();

                            String switchHumanButton = embedConnectResponse.getContent().getSwitchHumanButton();
                            // A switch-human-button value of "0" hides the action bar view; any
                            // other value, including null, shows it.
                            if ("0".equals(switchHumanButton)) {
                                iChattingView.setActionbarView(View.GONE);
                            } else {
                                iChattingView.setActionbarView(View.VISIBLE);
                            }

                            // Every #userName# in the welcome text is replaced with the cached
                            // user's name, or with nothing. For example, "Hi #userName#" becomes
                            // "Hi Ann" for the name Ann, or "Hi " when there is no name or no user
                            // info.
                            String robotWelcome = embedConnectResponse.getContent().getRobotWelcome();
                            if (!TextUtils.isEmpty(robotWelcome)) {
                                LIVUserInfo liveUserInfo = SessionDataManager.getInstance().getUserInfo();

                                String userName = "";
                                if (liveUserInfo != null) {
                                    userName = liveUserInfo.getName();
                                }
                                if (!TextUtils.isEmpty(userName)) {
                                    robotWelcome = robotWelcome.replace("#userName#", userName);
                                } else {
                                    robotWelcome = robotWelcome.replace("#userName#", "");
                                }
                                LIVRobotTextMessage robotTextMessage = new LIVRobotTextMessage(robotWelcome);
                                Message message = MessageFactory.buildMessage(robotTextMessage, IMessage.RECEIVED_STATUS_SUCCESS,
                                        System.currentTimeMillis(), "");
                                // The welcome row is persisted before it is shown, like the
                                // product link row.
                                SQLModule.getInstance().getMessageSQLModule().saveData(message);
                                IMessage iMessage = MessageFactory.toIMessage(message);
                                iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
                            }
                        }
                        // Here, listener is the connect argument, which shadows the
                        // receiver-listener field. It runs after either mode is set up, so a
                        // queued send reads the fresh connect response.
                        if (listener != null) {
                            listener.onSuccess();
                        }
                    }
                });
            }
        });
    }

    /**
     * Unregisters the listener last created by setReceiverListener; if none was created, the null
     * field is passed as is.
     */
    public void removeReceiverListener() {
        LIVManager.getInstance().removeReceiverListener(listener);
    }

    /**
     * With no service, connect runs first with the cached user info, and the image is sent from
     * its success callback; otherwise the image is sent at once. If the reconnected status is
     * still "0", sendImage only adds the no-service notice.
     */
    public void sendImageMessageOrConnect(final File file) {
        if (isNoService()) {
            connect(SessionDataManager.getInstance().getUserInfo(), new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendImage(file);
                }
            });
        } else {
            sendImage(file);
        }
    }

    /**
     * Same reconnect-then-send order as the image path, applied to text.
     */
    public void sendTextMessageOrConnect(final String text) {
        if (isNoService()) {
            connect(SessionDataManager.getInstance().getUserInfo(), new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendTextMessage(text);
                }
            });
        } else {
            sendTextMessage(text);
        }
    }

    /**
     * Here, missing cached user info is a hard error: a RuntimeException is thrown before any
     * connect is tried.
     */
    public void sendVideoMessageOrConnect(final String path, final String capturePath, final String duration, final int videoWidth, final int videoHeight) {
        if (isNoService()) {
            LIVUserInfo userInfo = SessionDataManager.getInstance().getUserInfo();
            if (userInfo == null) {
                throw new RuntimeException("LIVUserInfo cache is null.");
            }
            connect(userInfo, new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendVideoMessage(path, capturePath, duration, videoWidth, videoHeight);
                }
            });
        } else {
            sendVideoMessage(path, capturePath, duration, videoWidth, videoHeight);
        }
    }

    /**
     * Voice counterpart of the video method, with the same null user check and the same
     * reconnect-then-send order.
     */
    public void sendVoiceMessageOrConnect(final File file, final int duration) {
        if (isNoService()) {
            LIVUserInfo userInfo = SessionDataManager.getInstance().getUserInfo();
            if (userInfo == null) {
                throw new RuntimeException("LIVUserInfo cache is null.");
            }
            connect(userInfo, new ReMessageLivManagerInitListener() {
                @Override
                public void onSuccess() {
                    sendVoiceMessage(file, duration);
                }
            });
        } else {
            sendVoiceMessage(file, duration);
        }
    }

    /**
     * Builds a new receiver listener on each call and registers it with LIVManager; the field
     * keeps only the latest one.
     */
    public void setReceiverListener() {
        listener = new LIVReceiverListener() {
            @Override
            public void onReceiver(Message message) {
                // Null messages, and messages without parsed content, are ignored.
                if (message == null || message.getMessageContent() == null) {
                    return;
                }
                LIVMessageContent messageContent = message.getMessageContent();
                //如果是文字类型的消息、系统消息和文件消息
                if (messageContent instanceof LIVChatTextMessage || messageContent instanceof LIVChatSystemMessage
                        || messageContent instanceof LIVChatFileMessage) {
                    // These types need no download, so they are appended as they arrive and the
                    // method returns.
                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
                    return;
                } else if (messageContent instanceof LIVChatImageMessage || messageContent instanceof LIVChatVoiceMessage
                        || messageContent instanceof LIVChatVideoMessage) {

                    // One Gson instance serves all the download callbacks for this message.
                    final Gson gson = new Gson();

                    IMessage iMessage = MessageFactory.toIMessage(message);
                    iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);

                    final MessageSQLModule messageSQLModule = SQLModule.getInstance().getMessageSQLModule();
                    // Index of the row just appended for the incoming media, reused by every
                    // download callback, as in the send paths.
                    final int position = iChattingView.getMessageListSize() - 1;

                    // Each download callback replaces the row, writes the content back into the
                    // message as JSON, and saves it, so the stored record follows the download
                    // state. Download progress is ignored.
                    LIVMediaUtil.getMediaFile(message, new LIVMediaFileListener() {
                        @Override
                        public void onDownloadFileStart(Message message) {
                            IMessage iMessage = MessageFactory.toIMessage(message);
                            iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);

                            message.setContent(gson.toJson(message.getMessageContent()));
                            messageSQLModule.saveData(message);
                        }

                        @Override
                        public void onDownloadFileSuccess(Message message) {

                            IMessage iMessage = MessageFactory.toIMessage(message);
                            iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);

                            message.setContent(gson.toJson(message.getMessageContent()));
                            messageSQLModule.saveData(message);
                        }

                        @Override
                        public void onDownloadFileProgress(Message message, int progress) {

                        }

                        @Override
                        public void onDownloadFileError(Message message, LIVError error) {
                            IMessage iMessage = MessageFactory.toIMessage(message);
                            iChattingView.notifyDataSetChangedByUiMessage(iMessage, position);

                            message.setContent(gson.toJson(message.getMessageContent()));
                            messageSQLModule.saveData(message);
                        }
                    });
                } else if (messageContent instanceof LIVChatEndMessage) {
                    // A chat-end message discards the robot QA history, may open the web
                    // evaluation, resets the current status from the service status, and finally
                    // stops receiving.
                    qaList.clear();
                    LIVConnectResponse connectResponse = SessionDataManager.getInstance().getConnectResponse();
                    Conversation conversation = SQLModule.getInstance().getConversationForDB();
                    if (connectResponse != null) {

                        if ("2".equals(connectResponse.getContent().getCurrentServiceStatus())) {
                            // Evaluation opens only when all of these hold: the current status is
                            // "2"; a stored conversation exists that is not yet evaluated, in
                            // which the user sent a message and which has a message id; and web
                            // evaluation is enabled.
                            if (conversation != null && !conversation.getHasEvaluated()) {
                                if (conversation.getHasSendMsg()) {
                                    if (!TextUtils.isEmpty(conversation.getMsgId())) {
                                        Intent intent = new Intent();
                                        if (LIVManager.getInstance().isWebEvaluate()) {
                                            intent.setClass(iChattingView.getContext(), EvaluateWebActivity.class);
                                            intent.putExtra("type", 2);
                                            iChattingView.getContext().startActivity(intent);
                                        }
                                    }

                                }
                            }
                        }

                        // This variable holds the general service status, not the current one. "3"
                        // or "1" returns the screen to robot mode ("1"); anything else, including
                        // null, marks no service ("0").
                        String currentServiceStatus = connectResponse.getContent().getServiceStatus();
                        if ("3".equals(currentServiceStatus) || "1".equals(currentServiceStatus)) {
                            connectResponse.getContent().setCurrentServiceStatus("1");
                            iChattingView.setUIByVoiceStatus();
                        } else {
                            connectResponse.getContent().setCurrentServiceStatus("0");
                        }

                        String switchHumanBtn = connectResponse.getContent().getSwitchHumanButton();
                        // Worked cases: service status "3" with button "1" leaves current "1", so
                        // the action bar shows and input hides. Service status "2" sets current
                        // "0", so input shows and the bar hides. A button of "0" hides the bar in
                        // every case.
                        if ("2".equals(currentServiceStatus) || connectResponse.getContent().getCurrentServiceStatus().equals("0") || "0".equals(switchHumanBtn)) {
                            iChattingView.setActionbarView(View.GONE);
                            iChattingView.setInputViewVisibility(View.VISIBLE);
                        } else {
                            iChattingView.setActionbarView(View.VISIBLE);
                            iChattingView.setInputViewVisibility(View.GONE);
                        }

                    }
                    // Receiving stops and listeners are cleared even when no connect response is
                    // cached.
                    LIVManager.getInstance().stopReceiverService();
                    LIVManager.getInstance().cleanReceiverListener();
                }

                // This is a separate if, not an else branch, so media and end messages also reach
                // the test; only the text-like types returned earlier.
                if (messageContent instanceof LIVChatEvaluateMessage) {
                    Conversation conversation = SQLModule.getInstance().getConversationForDB();
                    // Nothing opens unless a stored conversation with a non-empty message id
                    // exists.
                    if (conversation != null && !TextUtils.isEmpty(conversation.getMsgId())) {
                        Intent intent = null;
                        if (LIVManager.getInstance().isWebEvaluate()) {
                            intent = new Intent(iChattingView.getContext(), EvaluateWebActivity.class);
                        } else {

                            // Outside web evaluation, an evaluation that is already running or
                            // pending only sets the evaluating flag, and no screen opens.
                            if (EvaluationState.getInstance().isEvaluating() || EvaluationState.getInstance().isEvaluatePending()) {
                                EvaluationState.getInstance().setEvaluating(true);
                                return;
                            }

                            if (LIVManager.getInstance().isWebEvaluate()) {
                                new Intent(iChattingView.getContext(), EvaluateWebActivity.class).putExtra("type", 2);
                                return;
                            } else {
                                intent = new Intent(iChattingView.getContext(), EvaluateWebActivity.class);
                            }
                        }
                        // Every path that reaches this point opens the web evaluation activity
                        // with type 2.
                        intent.putExtra("type", 2);
                        iChattingView.getContext().startActivity(intent);
                    }
                }
            }
        };
        LIVManager.getInstance().setReceiverListener(listener);
    }

    /**
     * Overrides the robot session start that the handover request sends.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * Handover to a human agent, gated on current status. "0" or no response adds a notice row,
     * and "2" adds the failure text as a system row. Only "1" sends a robot-begin request carrying
     * the robot session summary and the given routing info.
     */
    public void transferOfArtificialService(final RoutingInfo routingInfo) {
        final LIVConnectResponse response = SessionDataManager.getInstance().getConnectResponse();
        if (response == null || "0".equals(response.getContent().getCurrentServiceStatus())) {
            IMessage embedIMessage = getSystemIMessage(iChattingView.getContext().getString(R.string.no_service_cannot_switch_to_manual_service));
            iChattingView.notifyDataSetChangedByUiMessage(embedIMessage, -1);
        } else if ("1".equals(response.getContent().getCurrentServiceStatus())) {
            // Either send callback closes the loading dialog opened here.
            iChattingView.showLoadingDialog();

            LIVRobotBeginMessage message = new LIVRobotBeginMessage();
            LIVRobotBeginRequest.RobotInfoBean robotInfoBean = new LIVRobotBeginRequest.RobotInfoBean();

            // The summary covers startTime up to the moment of the request, both in epoch
            // milliseconds.
            robotInfoBean.setChatStartTime(startTime);
            robotInfoBean.setChatEndTime(System.currentTimeMillis());
            // The QA list is attached only when it has at least one pair; an empty history leaves
            // it unset.
            if (qaList != null && qaList.size() > 0) {
                robotInfoBean.setQaList(qaList);
            }
            message.setRobotInfo(robotInfoBean);
            message.setRoutingInfoBean(routingInfo);

            final Message beginMessage = MessageFactory.buildMessage(message, IMessage.SEND_STATUS_READY, System.currentTimeMillis(), "");
            // The begin message goes out through the plain send path, so its success callback
            // carries no reply message.
            LIVManager.getInstance().sendMessage(beginMessage, new LIVSendMessageListener() {
                @Override
                public void onSendMessageStart(Message message) {

                }

                @Override
                public void onSendMessageSuccess(Message message) {

                    iChattingView.closeDialog();

                    //清空机器人记录的消息
                    qaList.clear();
                    // Success sets the cached current status to "2", so later sends take the
                    // live-chat branch. It then starts receiving and registers a new listener, in
                    // the same order as a live-chat connect.
                    response.getContent().setCurrentServiceStatus("2");
                    LIVManager.getInstance().startReceiverService();
                    setReceiverListener();
                    iChattingView.closeDialog();
                    iChattingView.setActionbarView(View.GONE);
                    iChattingView.setInputViewVisibility(View.VISIBLE);
                }

                // On failure the status stays "1" and the robot view remains, so a later attempt
                // takes this same path.
                @Override
                public void onSendMessageError(Message message, LIVError error) {
                    iChattingView.closeDialog();
                    //显示转人工失败提示语
                    Toast.makeText(iChattingView.getContext(), iChattingView.getContext().getString(R.string.failed_switch_to_manual_service), Toast.LENGTH_SHORT).show();
                }
            });
        } else if ("2".equals(response.getContent().getCurrentServiceStatus())) {
            // With status "2", no request is sent; the failure text is shown as a system row.
            IMessage iMessage = getSystemIMessage(iChattingView.getContext().getString(R.string.failed_switch_to_manual_service));
            iChattingView.notifyDataSetChangedByUiMessage(iMessage, -1);
        }
    }

    /**
     * Callback that connect uses to run a send that was waiting on a reconnect; in this class it
     * is called only from the connect success path.
     */
    public interface ReMessageLivManagerInitListener {
        void onSuccess();
    }

}
