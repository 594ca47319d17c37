package com.ss.android.application.app.core;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.ss.android.application.app.batchaction.BatchAction;
import com.ss.android.coremodel.ItemType;
import com.ss.android.coremodel.SpipeItem;
import com.ss.android.detailaction.DetailAction;

import java.util.ArrayList;
import java.util.List;

/**
 * A database whose writes are queued: enqueueOperation hands the values to one worker thread,
 * where handleOperation runs them in order under "ss_op_key". Operation 1 inserts or updates an
 * item's row (by item_id and group_item_id) in the table of its "op_item_type"; subclasses add
 * their own operations and call super for the rest.
 */
public abstract class BaseDbManager {
    private static final String TAG = "BaseDbManager";

    public static final int OP_SAVE_ITEM = 1;
    // object operations on the user's item actions (item_action table)
    static final int OP_ITEM_ACTION = 3;
    static final int OP_ITEM_ACTION_NO_RECORD = 4;
    static final int OP_ADD_DETAIL_ACTION = 5;
    static final int OP_ADD_BATCH_ACTION = 6;
    static final int OP_REMOVE_DETAIL_ACTIONS = 7;
    protected static final String TABLE_ITEM_ACTION = "item_action";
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
        switch (code) {
            case OP_ITEM_ACTION:
            case OP_ITEM_ACTION_NO_RECORD: {
                ItemAction action = (ItemAction) object;
                saveItemState(action.item);
                if (code == OP_ITEM_ACTION) {
                    insertDetailAction(new DetailAction(action.itemId, action.item.mGroupId, action.item.mAggrType,
                            action.type, action.time, 0, ""));
                }
                break;
            }
            case OP_ADD_DETAIL_ACTION:
                insertDetailAction((DetailAction) object);
                break;
            case OP_ADD_BATCH_ACTION: {
                database.beginTransaction();
                try {
                    for (DetailAction action : ((BatchAction) object).actions) {
                        insertDetailAction(action);
                    }
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                break;
            }
            case OP_REMOVE_DETAIL_ACTIONS:
                for (Object action : (List<?>) object) {
                    deleteDetailAction((DetailAction) action);
                }
                break;
            default:
                Log.w(TAG, "no object operation " + code);
                break;
        }
    }

    /**
     * The user acted on the item (type is the action): its digg, bury, like and favourite state
     * and counts, as the item now holds them, are saved to its row, and the action is kept for
     * the batch action upload.
     */
    public void onItemAction(int type, long itemId, SpipeItem item) {
        onItemActionWithFlag(type, itemId, item, true);
    }

    /**
     * As onItemAction; with addAction false only the item's state is saved.
     */
    public void onItemActionWithFlag(int type, long itemId, SpipeItem item, boolean addAction) {
        if (item == null) {
            return;
        }
        enqueueObjectOperation(addAction ? OP_ITEM_ACTION : OP_ITEM_ACTION_NO_RECORD,
                new ItemAction(type, itemId, item, System.currentTimeMillis()));
    }

    public void onDetailAction(DetailAction action) {
        if (action != null) {
            enqueueObjectOperation(OP_ADD_DETAIL_ACTION, action);
        }
    }

    public void onBatchAction(BatchAction action) {
        if (action != null && !action.actions.isEmpty()) {
            enqueueObjectOperation(OP_ADD_BATCH_ACTION, action);
        }
    }

    public void removeDetailAction(DetailAction action) {
        if (action != null) {
            List<DetailAction> list = new ArrayList<>();
            list.add(action);
            enqueueObjectOperation(OP_REMOVE_DETAIL_ACTIONS, list);
        }
    }

    /**
     * Actions that were sent are dropped from the table.
     */
    public void updateDetailActions(List<DetailAction> actions) {
        if (actions != null && !actions.isEmpty()) {
            enqueueObjectOperation(OP_REMOVE_DETAIL_ACTIONS, new ArrayList<>(actions));
        }
    }

    /**
     * The stored actions newer than minTime, oldest first, at most limit of them; empty when the
     * database cannot be opened.
     */
    public synchronized List<DetailAction> getDetailActions(long minTime, int limit) {
        List<DetailAction> list = new ArrayList<>();
        if (!isDatabaseAvailable()) {
            return list;
        }
        Cursor cursor = null;
        try {
            cursor = database.query(TABLE_ITEM_ACTION,
                    new String[]{"item_id", "group_item_id", "aggr_type", "action", "timestamp", "target_type", "ext_json"},
                    "timestamp > ?", new String[]{String.valueOf(minTime)}, null, null, "timestamp ASC", String.valueOf(limit));
            while (cursor.moveToNext()) {
                list.add(new DetailAction(cursor.getLong(0), cursor.getLong(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getLong(4), cursor.getInt(5), cursor.getString(6)));
            }
        } finally {
            closeCursor(cursor);
        }
        return list;
    }

    private void insertDetailAction(DetailAction action) {
        ContentValues values = new ContentValues();
        values.put("item_id", action.itemId);
        values.put("group_item_id", action.groupItemId);
        values.put("aggr_type", action.aggrType);
        values.put("action", action.action);
        values.put("timestamp", action.timestamp);
        values.put("target_type", action.targetType);
        values.put("ext_json", action.extJson);
        database.insert(TABLE_ITEM_ACTION, null, values);
    }

    private void deleteDetailAction(DetailAction action) {
        database.delete(TABLE_ITEM_ACTION, "item_id = ? AND action = ? AND timestamp = ?",
                new String[]{String.valueOf(action.itemId), String.valueOf(action.action), String.valueOf(action.timestamp)});
    }

    // rows are keyed as enqueueArticle keys them: item_id holds the group id, group_item_id the item id
    private void saveItemState(SpipeItem item) {
        TableSpec<?> table = getTableSpec(item.getItemType());
        if (table == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("digg_count", item.mDiggCount);
        values.put("bury_count", item.mBuryCount);
        values.put("comment_count", item.mCommentCount);
        values.put("user_digg", toInt(item.mUserDigg));
        values.put("user_bury", toInt(item.mUserBury));
        values.put("user_repin", toInt(item.mUserRepin));
        if (table.hasGroupItemId()) {
            database.update(table.getTableName(), values, "item_id = ? AND group_item_id = ?",
                    new String[]{String.valueOf(item.mGroupId), String.valueOf(item.mItemId)});
        } else {
            database.update(table.getTableName(), values, "item_id = ?", new String[]{String.valueOf(item.mGroupId)});
        }
    }

    private static final class ItemAction {
        final int type;
        final long itemId;
        final SpipeItem item;
        final long time;

        ItemAction(int type, long itemId, SpipeItem item, long time) {
            this.type = type;
            this.itemId = itemId;
            this.item = item;
            this.time = time;
        }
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
