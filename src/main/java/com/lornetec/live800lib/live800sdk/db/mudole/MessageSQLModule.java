/*
 * Stores chat messages in the message table and reads them back as Message objects. saveData
 * serializes the content object with Gson, then inserts or updates by id. All reads go through the
 * private query, which orders rows by id DESC, and readMessage, which turns each row back into a
 * Message. readMessage rebuilds the content object by matching the stored simple class name
 * against CONTENT_TYPES.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.message.LIVMessageContent;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEndMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatFileMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatImageMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatStatusMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatSystemMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatTextMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVideoMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatVoiceMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVChatWebMessage;
import com.lornetec.live800lib.live800sdk.message.chat.LIVProductAnalyseMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVCSRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotBeginMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotEvaluateMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotPredictionMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotSwitchToOperatorMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextAndImageMessage;
import com.lornetec.live800lib.live800sdk.message.robot.LIVRobotTextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The message table. A saved message keeps its content as JSON; a loaded one gets its content
 * object back from that JSON and the stored class name.
 */
public class MessageSQLModule {
    /**
     * These are the only classes readMessage can rebuild, matched by getSimpleName against the
     * stored contentType. A content class not listed here loads with a null messageContent,
     * although its raw JSON stays in content. The loop does not stop at the first match, so if two
     * classes shared a simple name, the later one would win.
     */
    private static final Class<?>[] CONTENT_TYPES = {LIVChatTextMessage.class, LIVChatImageMessage.class,
            LIVChatVoiceMessage.class, LIVChatVideoMessage.class, LIVChatFileMessage.class, LIVChatSystemMessage.class,
            LIVChatWebMessage.class, LIVChatStatusMessage.class, LIVChatEndMessage.class, LIVChatEvaluateMessage.class,
            LIVProductAnalyseMessage.class, LIVRobotTextMessage.class, LIVRobotTextAndImageMessage.class,
            LIVRobotSwitchToOperatorMessage.class, LIVRobotPredictionMessage.class, LIVCSRobotPredictionMessage.class,
            LIVRobotEvaluateMessage.class, LIVRobotBeginMessage.class};

    private final SQLiteOpenHelper helper;
    /**
     * One Gson instance serves both saveData (toJson) and readMessage (fromJson).
     */
    private final Gson gson = new Gson();

    MessageSQLModule(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Inserts a new message and sets its id, or updates the row of its id. The content JSON is
     * taken again from the content object, so changes made to it are kept.
     */
    public synchronized void saveData(Message message) {
        // Content is only overwritten when an object is present. A message loaded with an unlisted
        // type therefore keeps its raw JSON when it is saved again.
        if (message.getMessageContent() != null) {
            message.setContent(gson.toJson(message.getMessageContent()));
        }
        ContentValues values = new ContentValues();
        values.put("chatMsgId", message.getChatMsgId());
        values.put("conversationId", message.getConversationId());
        values.put("operatorId", message.getOperatorId());
        values.put("direction", message.getDirection());
        values.put("sentStatus", message.getSentStatus());
        values.put("receivedStatus", message.getReceivedStatus());
        values.put("sendTime", message.getSendTime());
        values.put("receivedTime", message.getReceivedTime());
        values.put("content", message.getContent());
        // contentType is written exactly as set on the message; saveData does not derive it from
        // the content object. If it is not set to the content class's simple name, a reload will
        // not rebuild messageContent.
        values.put("contentType", message.getContentType());
        values.put("robotEvaluationCode", message.getRobotEvaluationCode());
        values.put("progress", message.getProgress());
        // Both null and non-positive ids lead to an insert, including the -1 that insert returns
        // on failure.
        if (message.getId() == null || message.getId() <= 0) {
            message.setId(helper.getWritableDatabase().insert("message", null, values));
        } else {
            helper.getWritableDatabase().update("message", values, "id = ?", new String[]{message.getId().toString()});
        }
    }

    /**
     * Returns null when no row has that id.
     */
    public Message queryDataById(long id) {
        List<Message> messages = query("id = ?", new String[]{Long.toString(id)}, null);
        return messages.isEmpty() ? null : messages.get(0);
    }

    public void deleteDataById(long id) {
        helper.getWritableDatabase().delete("message", "id = ?", new String[]{Long.toString(id)});
    }

    /**
     * The subquery covers every conversation row of the account. Only message rows are deleted;
     * the conversation rows stay.
     */
    void deleteDataForAccount(String userAccount) {
        helper.getWritableDatabase().delete("message",
                "conversationId IN (SELECT id FROM conversation WHERE userAccount = ?)", new String[]{userAccount});
    }

    /**
     * Up to limit messages of the conversation older than anchorMsgId (a negative anchor means the
     * newest), oldest first.
     */
    public List<Message> query20MessagesById(int anchorMsgId, Long conversationId, int limit) {
        String convId = String.valueOf(conversationId);
        List<Message> messages;
        if (anchorMsgId < 0) {
            messages = query("conversationId = ?", new String[]{convId}, Integer.toString(limit));
        } else {
            messages = query("conversationId = ? AND id < ?", new String[]{convId, Integer.toString(anchorMsgId)},
                    Integer.toString(limit));
        }
        Collections.reverse(messages);
        return messages;
    }

    /**
     * Returns rows in id DESC order. A null limit applies no row limit.
     */
    private List<Message> query(String selection, String[] args, String limit) {
        List<Message> messages = new ArrayList<>();
        Cursor cursor = helper.getReadableDatabase().query("message", null, selection, args, null, null,
                "id DESC", limit);
        try {
            while (cursor.moveToNext()) {
                messages.add(readMessage(cursor));
            }
        } finally {
            cursor.close();
        }
        return messages;
    }

    private Message readMessage(Cursor cursor) {
        Message message = new Message();
        message.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
        message.setChatMsgId(cursor.getString(cursor.getColumnIndexOrThrow("chatMsgId")));
        int index = cursor.getColumnIndexOrThrow("conversationId");
        // The isNull check keeps SQL NULL as null; Cursor.getLong would return 0 for it.
        message.setConversationId(cursor.isNull(index) ? null : cursor.getLong(index));
        index = cursor.getColumnIndexOrThrow("operatorId");
        message.setOperatorId(cursor.isNull(index) ? null : cursor.getLong(index));
        message.setDirection(cursor.getInt(cursor.getColumnIndexOrThrow("direction")));
        message.setSentStatus(cursor.getInt(cursor.getColumnIndexOrThrow("sentStatus")));
        message.setReceivedStatus(cursor.getInt(cursor.getColumnIndexOrThrow("receivedStatus")));
        message.setSendTime(cursor.getLong(cursor.getColumnIndexOrThrow("sendTime")));
        message.setReceivedTime(cursor.getLong(cursor.getColumnIndexOrThrow("receivedTime")));
        message.setContent(cursor.getString(cursor.getColumnIndexOrThrow("content")));
        message.setContentType(cursor.getString(cursor.getColumnIndexOrThrow("contentType")));
        message.setRobotEvaluationCode(cursor.getInt(cursor.getColumnIndexOrThrow("robotEvaluationCode")));
        message.setProgress(cursor.getInt(cursor.getColumnIndexOrThrow("progress")));
        // Matches the stored class name to pick the Gson target type for the content JSON.
        for (Class<?> type : CONTENT_TYPES) {
            if (type.getSimpleName().equals(message.getContentType())) {
                message.setMessageContent((LIVMessageContent) gson.fromJson(message.getContent(), type));
            }
        }
        return message;
    }
}
