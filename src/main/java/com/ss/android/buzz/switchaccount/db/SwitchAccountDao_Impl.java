/*
 * Carries out each DAO call directly on the RoomDatabase's writable database. After every write it
 * asks the invalidation tracker to refresh asynchronously, so observers of switch_account learn of
 * the change. getById and getAll go through one cursor helper that turns rows into AccountEntity.
 * No method opens a transaction of its own.
 */
package com.ss.android.buzz.switchaccount.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Room DAO for the switch_account table (what Room's processor would write for SwitchAccountDao);
 * the account_info column holds the AccountInfo as JSON through AccountConverter.
 */
public final class SwitchAccountDao_Impl implements SwitchAccountDao {

    private static final String TABLE = "switch_account";

    private final RoomDatabase database;

    private final AccountConverter converter = new AccountConverter();

    public SwitchAccountDao_Impl(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Fetched on every call. getWritableDatabase opens the database on first use and does disk
     * work, so callers stay off the main thread.
     */
    private SupportSQLiteDatabase db() {
        return database.getOpenHelper().getWritableDatabase();
    }

    @Override
    public void clear() {
        // A null where clause deletes every row.
        db().delete(TABLE, null, null);
        database.getInvalidationTracker().refreshVersionsAsync();
    }

    @Override
    public void remove(long userId) {
        // userId is bound as an argument, not joined into the SQL.
        db().delete(TABLE, "user_id = ?", new Object[]{userId});
        database.getInvalidationTracker().refreshVersionsAsync();
    }

    @Override
    public void insert(AccountEntity accountEntity) {
        ContentValues values = new ContentValues();
        values.put("user_id", accountEntity.getUserId());
        values.put("account_info", converter.toJson(accountEntity.getAccountInfo()));
        values.put("update_time", accountEntity.getUpdateTime());
        // CONFLICT_REPLACE removes an existing row with the same user_id before inserting.
        // Example: reinserting user 7 with a newer update_time moves it to the end of getAll.
        db().insert(TABLE, SQLiteDatabase.CONFLICT_REPLACE, values);
        database.getInvalidationTracker().refreshVersionsAsync();
    }

    @Override
    public AccountEntity getById(long userId) {
        List<AccountEntity> rows = query("SELECT * FROM switch_account WHERE user_id = ?", new Object[]{userId});
        // user_id is the primary key, so there is at most one row, and no match gives null.
        return rows.isEmpty() ? null : rows.get(0);
    }

    @Override
    public List<AccountEntity> getAll() {
        return query("SELECT * FROM switch_account ORDER BY update_time ASC", new Object[0]);
    }

    @Override
    public int count() {
        Cursor cursor = db().query(new SimpleSQLiteQuery("SELECT COUNT(*) FROM switch_account"));
        try {
            // COUNT(*) yields one row; the 0 covers a cursor that has none.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Column indices are looked up once by name, and getColumnIndexOrThrow fails at once if a
     * column is absent. The cursor is closed in finally even when building a row throws.
     */
    private List<AccountEntity> query(String sql, Object[] args) {
        Cursor cursor = db().query(new SimpleSQLiteQuery(sql, args));
        try {
            int userIdIndex = cursor.getColumnIndexOrThrow("user_id");
            int infoIndex = cursor.getColumnIndexOrThrow("account_info");
            int timeIndex = cursor.getColumnIndexOrThrow("update_time");
            // The row count only sizes the list up front.
            List<AccountEntity> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                result.add(new AccountEntity(
                        cursor.getLong(userIdIndex),
                        converter.fromJson(cursor.getString(infoIndex)),
                        cursor.getLong(timeIndex)));
            }
            return result;
        } finally {
            cursor.close();
        }
    }
}
