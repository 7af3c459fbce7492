/*
 * Saves per-visitor conversation state: last msgId, the evaluated and sent flags, and the last
 * message time. Whether a save inserts or updates depends only on whether the object already has
 * an id. userAccount has no unique constraint, so queryDataByAccount returns the newest row for an
 * account. SQLModule keeps the loaded object in memory so later saves update that same row.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lornetec.live800lib.live800sdk.db.bean.Conversation;

/**
 * The conversation table, one row per visitor account.
 */
public class ConversationSQLModule {
    private final SQLiteOpenHelper helper;

    ConversationSQLModule(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Inserts a new conversation (and sets its id) or updates the stored one.
     */
    public synchronized void saveData(Conversation conversation) {
        ContentValues values = new ContentValues();
        values.put("userAccount", conversation.getUserAccount());
        values.put("msgId", conversation.getMsgId());
        // Booleans are stored as 1 or 0. They are read back as "== 1", so any other stored value
        // reads as false.
        values.put("hasEvaluated", conversation.getHasEvaluated() ? 1 : 0);
        values.put("hasSendMsg", conversation.getHasSendMsg() ? 1 : 0);
        values.put("lastMsgTime", conversation.getLastMsgTime());
        // A null id means the object was never saved, and the insert sets it. An object whose row
        // has since been deleted updates zero rows and is not re-inserted.
        if (conversation.getId() == null) {
            conversation.setId(helper.getWritableDatabase().insert("conversation", null, values));
        } else {
            helper.getWritableDatabase().update("conversation", values, "id = ?",
                    new String[]{conversation.getId().toString()});
        }
    }

    /**
     * Ordered by id DESC with limit 1, so when several rows share the account, the most recent
     * wins. For example, rows 3 and 7 for "a" return row 7.
     */
    public Conversation queryDataByAccount(String userAccount) {
        Cursor cursor = helper.getReadableDatabase().query("conversation", null, "userAccount = ?",
                new String[]{userAccount}, null, null, "id DESC", "1");
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Conversation conversation = new Conversation();
            conversation.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            conversation.setUserAccount(cursor.getString(cursor.getColumnIndexOrThrow("userAccount")));
            conversation.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("msgId")));
            conversation.setHasEvaluated(cursor.getInt(cursor.getColumnIndexOrThrow("hasEvaluated")) == 1);
            conversation.setHasSendMsg(cursor.getInt(cursor.getColumnIndexOrThrow("hasSendMsg")) == 1);
            // lastMsgTime lives in a TEXT column and comes back as a String.
            conversation.setLastMsgTime(cursor.getString(cursor.getColumnIndexOrThrow("lastMsgTime")));
            return conversation;
        } finally {
            cursor.close();
        }
    }
}
