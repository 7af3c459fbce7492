/*
 * Keeps agents in the operator table, keyed by the UNIQUE operatorServerId. saveData looks up the
 * row by server id through queryDataByOId, then inserts or updates it. It copies the local row id
 * into the passed Operator, which callers can then store as Message.operatorId. Both lookups share
 * the private query.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;

import com.lornetec.live800lib.live800sdk.db.bean.Operator;

/**
 * The operator table, one row per agent of the server.
 */
public class OperatorSQLModule {
    private final SQLiteOpenHelper helper;

    OperatorSQLModule(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Inserts the agent or updates the row of the same operatorServerId.
     */
    public synchronized void saveData(Operator operator) {
        // The server id decides between insert and update. A null server id finds nothing, so each
        // such save inserts a new row.
        Operator stored = queryDataByOId(operator.getOperatorServerId());
        ContentValues values = new ContentValues();
        values.put("operatorServerId", operator.getOperatorServerId());
        values.put("name", operator.getName());
        values.put("avatarUrl", operator.getAvatarUrl());
        if (stored == null) {
            operator.setId(helper.getWritableDatabase().insert("operator", null, values));
        } else {
            // The update goes by the local id of the stored row, and that id is copied back so the
            // caller's object matches the row.
            helper.getWritableDatabase().update("operator", values, "id = ?", new String[]{stored.getId().toString()});
            operator.setId(stored.getId());
        }
    }

    public Operator queryDataByOId(String operatorServerId) {
        return query("operatorServerId = ?", operatorServerId);
    }

    /**
     * Looks up by local row id, the value that Message.operatorId holds.
     */
    public Operator queryDataById(long id) {
        return query("id = ?", Long.toString(id));
    }

    /**
     * A null key returns null without touching the database.
     */
    private Operator query(String selection, String arg) {
        if (arg == null) {
            return null;
        }
        Cursor cursor = helper.getReadableDatabase().query("operator", null, selection, new String[]{arg},
                null, null, null);
        try {
            // Only the first row is read. Both the id and operatorServerId columns are unique, so
            // at most one row can match either key.
            if (!cursor.moveToFirst()) {
                return null;
            }
            Operator operator = new Operator();
            operator.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            operator.setOperatorServerId(cursor.getString(cursor.getColumnIndexOrThrow("operatorServerId")));
            operator.setName(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            operator.setAvatarUrl(cursor.getString(cursor.getColumnIndexOrThrow("avatarUrl")));
            return operator;
        } finally {
            cursor.close();
        }
    }
}
