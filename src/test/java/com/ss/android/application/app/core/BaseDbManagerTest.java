/*
 * Drives BaseDbManager's queued operations against a small real SQLite table. ItemsDb maps only
 * ItemType.ARTICLE to an "items" table spec. The save helper builds a content-values operation
 * whose "ss_op_key" asks for OP_SAVE_ITEM and whose "op_item_type" picks the table. Queued
 * operations run off the test thread, so the test queues one extra object operation whose code
 * OP_DONE is caught by the overridden handleObjectOperation to release a latch, and reads the
 * table only after that.
 */
package com.ss.android.application.app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ss.android.coremodel.ItemType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BaseDbManagerTest {
    /**
     * Code that the test's own handleObjectOperation intercepts to count down the latch; every
     * other code still goes to BaseDbManager.
     */
    static final int OP_DONE = 99;

    static class ItemsDb extends BaseDbManager {
        final TableSpec<Object> items = new TableSpec<Object>() {
            @Override
            public String getTableName() {
                return "items";
            }

            @Override
            public boolean isUserTable() {
                return false;
            }

            // Declares that rows carry a group id, matching the group_item_id column the table
            // below is created with.
            @Override
            public boolean hasGroupItemId() {
                return true;
            }
        };

        ItemsDb(Context context) {
            super(context);
        }

        @Override
        public SQLiteDatabase openDatabase(Context context) {
            return new SQLiteOpenHelper(context, "items.db", null, 1) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    db.execSQL("CREATE TABLE items (item_id INTEGER, group_item_id INTEGER, title TEXT)");
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            }.getWritableDatabase();
        }

        /**
         * Every type other than ARTICLE gets no table spec, which is why the BUZZ save leaves the
         * items table untouched, as the final read shows.
         */
        @Override
        public TableSpec<?> getTableSpec(ItemType type) {
            return type == ItemType.ARTICLE ? items : null;
        }

        @Override
        public void handleObjectOperation(int code, Object object) {
            if (code == OP_DONE) {
                ((CountDownLatch) object).countDown();
            } else {
                super.handleObjectOperation(code, object);
            }
        }
    }

    /**
     * All saves share item 5 and group 6, so a second save of the same type must update that row
     * rather than add another.
     */
    private static ContentValues save(int itemType, String title) {
        ContentValues values = new ContentValues();
        values.put("ss_op_key", BaseDbManager.OP_SAVE_ITEM);
        values.put("op_item_type", itemType);
        values.put("item_id", 5L);
        values.put("group_item_id", 6L);
        values.put("title", title);
        return values;
    }

    @Test
    public void aSavedItemIsInsertedThenUpdatedInItsTypesTable() throws Exception {
        ItemsDb db = new ItemsDb(RuntimeEnvironment.getApplication());
        db.enqueueOperation(save(ItemType.ARTICLE.getValue(), "first"));
        db.enqueueOperation(save(ItemType.ARTICLE.getValue(), "second"));
        db.enqueueOperation(save(ItemType.BUZZ.getValue(), "not kept"));
        // queued last, so once it ran the saves before it did too
        CountDownLatch done = new CountDownLatch(1);
        db.enqueueObjectOperation(OP_DONE, done);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // Expects one row titled "second": the second ARTICLE save replaced the first one's title
        // on the same row, and the BUZZ save wrote nothing here.
        Cursor cursor = db.database.query("items", new String[]{"title"}, null, null, null, null, null);
        assertEquals(1, cursor.getCount());
        cursor.moveToFirst();
        assertEquals("second", cursor.getString(0));
        cursor.close();
    }
}
