/*
 * Room database implementation for a single table, publish_entity_new, which stores publish
 * entities. createOpenHelper installs a RoomOpenHelper delegate at schema version 7. The delegate
 * creates or drops that table, and after a migration it checks that the table on disk matches the
 * expected 14 columns. On open it records the database and starts invalidation tracking before any
 * registered callbacks run. The DAO is built lazily with double-checked locking and shared from
 * then on.
 */
package com.ss.android.article.ugc.quicksend.db;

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

public final class UgcPublishDatabase_Impl extends UgcPublishDatabase {
    /**
     * Volatile is needed for the double-checked lock, so other threads see a fully constructed
     * DAO.
     */
    public volatile PublishEntityDao publishEntityDao;

    @Override
    public PublishEntityDao publishEntityDao() {
        // Fast path: once the DAO exists, no lock is taken.
        if (this.publishEntityDao != null) {
            return this.publishEntityDao;
        }
        synchronized (this) {
            // Checks again under the lock, so that two threads racing past the first check still
            // create only one DAO.
            if (this.publishEntityDao == null) {
                this.publishEntityDao = new PublishEntityDaoImpl(this);
            }
            return this.publishEntityDao;
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 7 is the schema version. The identity hash passed after this delegate is the same
        // literal that createAllTables writes into room_master_table.
        RoomOpenHelper openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(7) {
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
                // mCallbacks is null when no callbacks were registered; otherwise each callback
                // runs in registration order.
                if (UgcPublishDatabase_Impl.this.mCallbacks != null) {
                    int size = UgcPublishDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        UgcPublishDatabase_Impl.this.mCallbacks.get(i).onCreate(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Room's standard step of dropping FTS sync triggers before a migration runs.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Every column is NOT NULL except publish_info_json and state_id; this must stay
                // in step with the column map in validateMigration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `publish_entity_new` (`entity_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `procedure_id` TEXT NOT NULL, `create_time` INTEGER NOT NULL, `ugc_type` TEXT NOT NULL, `publish_info_json` TEXT, `upload_items` TEXT NOT NULL, `mime_type` TEXT NOT NULL, `meta_json_string` TEXT NOT NULL, `publish_extra_json_string` TEXT NOT NULL, `state_id` INTEGER, `event_extra` TEXT NOT NULL, `status_code` INTEGER NOT NULL, `status_extra` TEXT NOT NULL, `int_extra` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 holds the schema's identity hash, which is what Room compares on later
                // opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8815d734e7a21c62138104670096c907')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Only the entity table is dropped; room_master_table is left in place.
                db.execSQL("DROP TABLE IF EXISTS `publish_entity_new`");
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the tracker starts and the callbacks run, so both
                // work against the open connection.
                UgcPublishDatabase_Impl.this.mDatabase = db;
                UgcPublishDatabase_Impl.this.internalInitInvalidationTracker(db);
                if (UgcPublishDatabase_Impl.this.mCallbacks != null) {
                    int size = UgcPublishDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        UgcPublishDatabase_Impl.this.mCallbacks.get(i).onOpen(db);
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // Each entry gives the column type, whether it is NOT NULL, and its primary-key
                // position; only entity_id has position 1.
                HashMap columns = new HashMap(14);
                columns.put("entity_id", new TableInfo.Column("entity_id", "INTEGER", true, 1));
                columns.put("procedure_id", new TableInfo.Column("procedure_id", "TEXT", true, 0));
                columns.put("create_time", new TableInfo.Column("create_time", "INTEGER", true, 0));
                columns.put("ugc_type", new TableInfo.Column("ugc_type", "TEXT", true, 0));
                columns.put("publish_info_json", new TableInfo.Column("publish_info_json", "TEXT", false, 0));
                columns.put("upload_items", new TableInfo.Column("upload_items", "TEXT", true, 0));
                columns.put("mime_type", new TableInfo.Column("mime_type", "TEXT", true, 0));
                columns.put("meta_json_string", new TableInfo.Column("meta_json_string", "TEXT", true, 0));
                columns.put("publish_extra_json_string", new TableInfo.Column("publish_extra_json_string", "TEXT", true, 0));
                columns.put("state_id", new TableInfo.Column("state_id", "INTEGER", false, 0));
                columns.put("event_extra", new TableInfo.Column("event_extra", "TEXT", true, 0));
                columns.put("status_code", new TableInfo.Column("status_code", "INTEGER", true, 0));
                columns.put("status_extra", new TableInfo.Column("status_extra", "TEXT", true, 0));
                columns.put("int_extra", new TableInfo.Column("int_extra", "INTEGER", true, 0));
                // No foreign keys or indices are expected, so any extra index found on disk also
                // counts as a mismatch.
                TableInfo expected = new TableInfo("publish_entity_new", columns, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                TableInfo found = TableInfo.read(db, "publish_entity_new");
                // A mismatch fails the open with both table descriptions instead of running
                // against the wrong schema.
                if (!expected.equals(found)) {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Migration didn't properly handle publish_entity_new(com.ss.android.article.ugc.quicksend.bean.PublishEntity).\n Expected:\n");
                    stringBuilder.append(expected);
                    stringBuilder.append("\n Found:\n");
                    stringBuilder.append(found);
                    throw new IllegalStateException(stringBuilder.toString());
                }
            }
        }, "8815d734e7a21c62138104670096c907", "e7ffaff78afe6bfdc16cc6b12e287a5b");
        // The platform helper is built from the configuration's own factory, context and name,
        // with the Room callback attached.
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openCallback).build());
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no views or shadow tables; only publish_entity_new is watched for changes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "publish_entity_new");
    }
}
