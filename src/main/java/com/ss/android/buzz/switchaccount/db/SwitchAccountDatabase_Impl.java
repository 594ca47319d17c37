/*
 * Room database class for the switch store. getSwitchAccountDao hands out one lazily created
 * SwitchAccountDao_Impl. createOpenHelper gives Room a RoomOpenHelper delegate that creates,
 * validates and opens the schema. On open, the delegate keeps the database handle and starts the
 * invalidation tracker, which the DAO's writes notify. clearAllTables and
 * createInvalidationTracker both cover only switch_account.
 */
package com.ss.android.buzz.switchaccount.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class SwitchAccountDatabase_Impl extends SwitchAccountDatabase {
    /**
     * volatile, so a DAO published inside the lock is seen fully by threads that read it without
     * the lock.
     */
    public volatile SwitchAccountDao switchAccountDao;

    @Override
    public SwitchAccountDao getSwitchAccountDao() {
        // Double-checked locking: once the DAO exists the lock is skipped, and the second check
        // inside the lock stops two threads from each making one.
        if (this.switchAccountDao != null) {
            return this.switchAccountDao;
        }
        synchronized (this) {
            if (this.switchAccountDao == null) {
                this.switchAccountDao = new SwitchAccountDao_Impl(this);
            }
            return this.switchAccountDao;
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The first hash must equal the identity hash written into room_master_table. Room
        // compares the two on open to spot a schema change. Version 1 decides which migrations
        // run.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when none were registered; otherwise each gets onCreate when
                // the database file is first created.
                if (SwitchAccountDatabase_Impl.this.mCallbacks != null) {
                    int size = SwitchAccountDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        SwitchAccountDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before a migration runs; this schema declares no FTS
                // table.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Column types follow AccountEntity: the Long fields become INTEGER NOT NULL and
                // the nullable account_info becomes TEXT. IF NOT EXISTS makes a rerun harmless.
                db.execSQL("CREATE TABLE IF NOT EXISTS `switch_account` (`user_id` INTEGER NOT NULL, `account_info` TEXT, `update_time` INTEGER NOT NULL, PRIMARY KEY(`user_id`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The master table keeps one row under the fixed id 42, and INSERT OR REPLACE
                // overwrites it instead of adding another.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5b1c6e0a1f2d4c3b9a8e7d6c5b4a3f21')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only switch_account is dropped; room_master_table stays.
                db.execSQL("DROP TABLE IF EXISTS `switch_account`");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The handle is stored and the tracker set up on it before any callback's onOpen
                // runs, so callbacks see a ready database.
                SwitchAccountDatabase_Impl.this.mDatabase = db;
                SwitchAccountDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (SwitchAccountDatabase_Impl.this.mCallbacks != null) {
                    int size = SwitchAccountDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        SwitchAccountDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // Must match the created table exactly: user_id is the primary key and only
                // account_info may be null.
                HashMap columns = new HashMap(3);
                // The last TableInfo.Column argument is the column's position in the primary key,
                // and 0 means the column is not part of it.
                columns.put("user_id", new TableInfo.Column("user_id", "INTEGER", true, 1));
                columns.put("account_info", new TableInfo.Column("account_info", "TEXT", false, 0));
                columns.put("update_time", new TableInfo.Column("update_time", "INTEGER", true, 0));
                TableInfo expected = new TableInfo("switch_account", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                // TableInfo.read loads the table's columns, foreign keys and indices from disk.
                // Since the expected sets are empty, any extra index or foreign key also fails the
                // comparison.
                TableInfo found = TableInfo.read(db, "switch_account");
                if (!expected.equals(found)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Migration didn't properly handle switch_account(com.ss.android.buzz.switchaccount.db.AccountEntity).\n Expected:\n");
                    stringBuilder.append(expected);
                    stringBuilder.append("\n Found:\n");
                    stringBuilder.append(found);
                    // Opening stops with both descriptions instead of going on with a mismatched
                    // table.
                    throw new IllegalStateException(stringBuilder.toString());
                }
            }
        }, "5b1c6e0a1f2d4c3b9a8e7d6c5b4a3f21", "9f8e7d6c5b4a39281706f5e4d3c2b1a0");
        // The open helper takes the configured name and factory; the file is only opened when the
        // writable or readable database is first requested.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build());
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread. The delete runs inside a transaction, so it applies fully or
        // not at all.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            // Only rows are removed; the table and room_master_table stay.
            db.execSQL("DELETE FROM `switch_account`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    /**
     * The two empty maps mean no shadow tables and no views are mapped onto switch_account.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Only switch_account is tracked, so changes reach observers only through this table.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "switch_account");
    }
}
