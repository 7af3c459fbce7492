/*
 * Keeps visitor accounts and their tokens in the account table, whose userAccount column is
 * UNIQUE. saveData first calls queryDataByAccount to find an existing row, then inserts or updates
 * that row. The resulting row id is written back into the Account that was passed in.
 */
package com.lornetec.live800lib.live800sdk.db.mudole;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.lornetec.live800lib.live800sdk.db.bean.Account;

/**
 * The account table, one row per userAccount.
 */
public class AccountSQLModule {
    private final SQLiteOpenHelper helper;

    AccountSQLModule(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    /**
     * Inserts the account or updates the row of the same userAccount; an empty token keeps the
     * stored one. Returns the row id.
     */
    public synchronized long saveData(Account account) {
        // This lookup decides between insert and update. A null userAccount returns null here, so
        // that account is always inserted.
        Account stored = queryDataByAccount(account.getUserAccount());
        ContentValues values = new ContentValues();
        values.put("userAccount", account.getUserAccount());
        if (stored == null) {
            values.put("token", account.getToken());
            // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails, and that
            // value becomes the account's id.
            account.setId(helper.getWritableDatabase().insert("account", null, values));
        } else {
            // Leaving the token key out of the update leaves the column untouched. For example, a
            // save with token "" keeps the token stored earlier.
            if (!TextUtils.isEmpty(account.getToken())) {
                values.put("token", account.getToken());
            }
            helper.getWritableDatabase().update("account", values, "id = ?", new String[]{stored.getId().toString()});
            account.setId(stored.getId());
        }
        return account.getId();
    }

    /**
     * Returns null for a null account or when no row matches; otherwise it builds the Account from
     * the first matching row.
     */
    public Account queryDataByAccount(String userAccount) {
        if (userAccount == null) {
            return null;
        }
        Cursor cursor = helper.getReadableDatabase().query("account", null, "userAccount = ?",
                new String[]{userAccount}, null, null, null);
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            Account account = new Account();
            account.setId(cursor.getLong(cursor.getColumnIndexOrThrow("id")));
            account.setUserAccount(cursor.getString(cursor.getColumnIndexOrThrow("userAccount")));
            account.setToken(cursor.getString(cursor.getColumnIndexOrThrow("token")));
            return account;
        } finally {
            // The cursor is closed in finally, so it is released even when a column lookup throws.
            cursor.close();
        }
    }
}
