package com.ss.android.application.app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ss.android.coremodel.ItemType;

/**
 * A database whose writes are queued: enqueueOperation hands the values to one worker thread,
 * where handleOperation runs them in order under "ss_op_key". Operation 1 inserts or updates an
 * item's row (by item_id and group_item_id) in the table of its "op_item_type"; subclasses add
 * their own operations and call super for the rest.
 */
public abstract class BaseDbManager {
    private static final String TAG = "BaseDbManager";

    public static final int OP_SAVE_ITEM = 1;
    protected static final String KEY_OP = "ss_op_key";
    protected static final String KEY_ITEM_TYPE = "op_item_type";

    protected final Context context;
    protected SQLiteDatabase database;
    private final Handler worker;

    public BaseDbManager(Context context) {
        this.context = context;
        HandlerThread thread = new HandlerThread("db-" + getClass().getSimpleName());
        thread.start();
        this.worker = new Handler(thread.getLooper());
    }

    /**
     * Opens the database; null when it cannot be opened.
     */
    public abstract SQLiteDatabase openDatabase(Context context);

    /**
     * The table that items of the type are kept in; null for a type this database does not keep.
     */
    public abstract TableSpec<?> getTableSpec(ItemType type);

    /**
     * Opens the database on first use (and again if it was closed).
     */
    public synchronized boolean isDatabaseAvailable() {
        if (database == null || !database.isOpen()) {
            database = openDatabase(context);
        }
        return database != null && database.isOpen();
    }

    /**
     * Values without an operation code are dropped.
     */
    public void enqueueOperation(final ContentValues values) {
        if (values == null || !values.containsKey(KEY_OP)) {
            return;
        }
        final int code = values.getAsInteger(KEY_OP);
        values.remove(KEY_OP);
        worker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseDbManager.this) {
                    if (isDatabaseAvailable()) {
                        handleOperation(code, values);
                    }
                }
            }
        });
    }

    public void enqueueObjectOperation(final int code, final Object object) {
        worker.post(new Runnable() {
            @Override
            public void run() {
                synchronized (BaseDbManager.this) {
                    if (isDatabaseAvailable()) {
                        handleObjectOperation(code, object);
                    }
                }
            }
        });
    }

    public void handleOperation(int code, ContentValues values) {
        if (code == OP_SAVE_ITEM) {
            saveItem(values);
        } else {
            Log.w(TAG, "no operation " + code);
        }
    }

    public void handleObjectOperation(int code, Object object) {
        Log.w(TAG, "no object operation " + code);
    }

    private void saveItem(ContentValues values) {
        Integer typeValue = values.getAsInteger(KEY_ITEM_TYPE);
        values.remove(KEY_ITEM_TYPE);
        ItemType type = typeValue == null ? null : ItemType.fromValue(typeValue);
        TableSpec<?> table = type == null ? null : getTableSpec(type);
        Long itemId = values.getAsLong("item_id");
        if (table == null || itemId == null) {
            return;
        }
        String selection;
        String[] args;
        if (table.hasGroupItemId()) {
            Long groupItemId = values.getAsLong("group_item_id");
            selection = "item_id = ? AND group_item_id = ?";
            args = new String[]{String.valueOf(itemId), String.valueOf(groupItemId == null ? 0L : groupItemId)};
        } else {
            selection = "item_id = ?";
            args = new String[]{String.valueOf(itemId)};
        }
        if (database.update(table.getTableName(), values, selection, args) == 0) {
            database.insert(table.getTableName(), null, values);
        }
    }

    protected static void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Closes the cursor and ends the database's open transaction, if there is one.
     */
    protected static void endTransaction(Cursor cursor, SQLiteDatabase db) {
        closeCursor(cursor);
        if (db != null && db.inTransaction()) {
            db.endTransaction();
        }
    }

    protected static int toInt(boolean value) {
        return value ? 1 : 0;
    }

    /**
     * Where items of one type are kept.
     */
    public abstract static class TableSpec<T> {
        public abstract String getTableName();

        // a table of the user's own items
        public abstract boolean isUserTable();

        // whether rows are keyed by group_item_id as well as item_id
        public abstract boolean hasGroupItemId();
    }
}
