/*
 * Single entry point to the local SQLite database live800.db. It builds one DBHelper and passes it
 * to the four table modules, so they all share one database. It also caches the current visitor's
 * Conversation so every caller changes and saves the same object. getInstance needs the Context
 * from SessionDataManager and throws until one is set.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.lornetec.live800lib.core.session.SessionDataManager;
import com.lornetec.live800lib.live800sdk.db.bean.Account;
import com.lornetec.live800lib.live800sdk.db.bean.Conversation;
import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.db.bean.Operator;
import com.lornetec.live800lib.live800sdk.request.LIVUserInfo;

/**
 * The local database (Android SQLite, file live800.db) and its four tables. The current
 * conversation is the one of the session's visitor; it is kept in memory so every module changes
 * the same object before saving it.
 */
public class SQLModule {
    /**
     * Singleton tied to the context it was built with; getInstance replaces it when the session's
     * context changes.
     */
    private static SQLModule instance;

    private final Context context;
    private final MessageSQLModule messageSQLModule;
    private final ConversationSQLModule conversationSQLModule;
    private final AccountSQLModule accountSQLModule;
    private final OperatorSQLModule operatorSQLModule;
    /**
     * Cached conversation of the current visitor, shared by every caller of getConversationForDB.
     */
    private Conversation conversation;

    private SQLModule(Context context) {
        this.context = context;
        // A single helper is shared by all four modules, so they read and write the same database.
        SQLiteOpenHelper helper = new DBHelper(context);
        messageSQLModule = new MessageSQLModule(helper);
        conversationSQLModule = new ConversationSQLModule(helper);
        accountSQLModule = new AccountSQLModule(helper);
        operatorSQLModule = new OperatorSQLModule(helper);
    }

    /**
     * Needs the context stored by LIVManager.init.
     */
    public static synchronized SQLModule getInstance() {
        Context context = SessionDataManager.getInstance().getContext();
        if (context == null) {
            throw new IllegalStateException("call LIVManager.getInstance().init(context) first.");
        }
        // Compares by reference. A different context builds a new instance with a new helper and
        // an empty conversation cache.
        if (instance == null || instance.context != context) {
            instance = new SQLModule(context);
        }
        return instance;
    }

    public MessageSQLModule getMessageSQLModule() {
        return messageSQLModule;
    }

    public ConversationSQLModule getConversationSQLModule() {
        return conversationSQLModule;
    }

    public AccountSQLModule getAccountSQLModule() {
        return accountSQLModule;
    }

    public OperatorSQLModule getOperatorSQLModule() {
        return operatorSQLModule;
    }

    /**
     * The conversation of the session's visitor, or null when there is no visitor or no row yet.
     */
    public synchronized Conversation getConversationForDB() {
        LIVUserInfo userInfo = SessionDataManager.getInstance().getUserInfo();
        if (userInfo == null || userInfo.getUserId() == null) {
            return null;
        }
        // The database is re-read only when nothing is cached or the visitor changed. For example,
        // with "a" cached and the session now on "b", b's newest row is loaded; if b has none, the
        // cache becomes null and the next call queries again. While the visitor stays the same,
        // rows changed elsewhere are not re-read.
        if (conversation == null || !userInfo.getUserId().equals(conversation.getUserAccount())) {
            conversation = conversationSQLModule.queryDataByAccount(userInfo.getUserId());
        }
        return conversation;
    }

    /**
     * Null when there is no visitor or no conversation row yet.
     */
    public Long getConversationID() {
        Conversation current = getConversationForDB();
        return current == null ? null : current.getId();
    }

    public Account getAccountForDB(String userAccount) {
        return accountSQLModule.queryDataByAccount(userAccount);
    }

    /**
     * Avatar of the agent who sent the message; "" when it is unknown.
     */
    public String getOperatorUrlForDB(Message message) {
        // operatorId holds the local operator row id, so the lookup below uses queryDataById, not
        // the server id.
        if (message == null || message.getOperatorId() == null) {
            return "";
        }
        Operator operator = operatorSQLModule.queryDataById(message.getOperatorId());
        return operator == null || operator.getAvatarUrl() == null ? "" : operator.getAvatarUrl();
    }

    /**
     * Deletes only the account's messages; the conversation and account rows stay.
     */
    public void deleteMessageForUser(String userAccount) {
        messageSQLModule.deleteDataForAccount(userAccount);
    }

    static class DBHelper extends SQLiteOpenHelper {

        DBHelper(Context context) {
            // The database file is live800.db at schema version 1; onCreate runs when the file
            // does not yet exist.
            super(context, "live800.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The UNIQUE constraints on account.userAccount and operator.operatorServerId back the
            // insert-or-update logic of those modules. conversation.userAccount has no such
            // constraint.
            db.execSQL("CREATE TABLE account (id INTEGER PRIMARY KEY AUTOINCREMENT, userAccount TEXT UNIQUE, token TEXT)");
            db.execSQL("CREATE TABLE conversation (id INTEGER PRIMARY KEY AUTOINCREMENT, userAccount TEXT, msgId TEXT, "
                    + "hasEvaluated INTEGER, hasSendMsg INTEGER, lastMsgTime TEXT)");
            db.execSQL("CREATE TABLE operator (id INTEGER PRIMARY KEY AUTOINCREMENT, operatorServerId TEXT UNIQUE, name TEXT, "
                    + "avatarUrl TEXT)");
            db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, chatMsgId TEXT, conversationId INTEGER, "
                    + "operatorId INTEGER, direction INTEGER, sentStatus INTEGER, receivedStatus INTEGER, sendTime INTEGER, "
                    + "receivedTime INTEGER, content TEXT, contentType TEXT, robotEvaluationCode INTEGER, progress INTEGER)");
        }

        /**
         * This runs only when the stored version is lower than the one passed to the constructor,
         * and its body changes nothing.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
