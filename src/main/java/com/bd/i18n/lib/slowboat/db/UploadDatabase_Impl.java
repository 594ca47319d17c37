/*
 * Room database for upload tracking. Its schema has a file table keyed by media id, a task table
 * with autoincrement ids, and a view joining them, and it hands out one shared DAO. Room drives
 * the delegate in createOpenHelper, which creates the tables on a fresh database, records the
 * schema hash, validates the tables and view after migration, and on open stores the connection
 * and starts invalidation tracking. The tracker ties the view to both base tables, so anyone
 * observing the view is notified when either table changes.
 */
package com.bd.i18n.lib.slowboat.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class UploadDatabase_Impl extends UploadDatabase {
  /**
   * Volatile so that the unlocked read in getUploadDao sees a fully constructed DAO published by
   * another thread.
   */
  public volatile UploadDao uploadDao;
  
  @Override
  public UploadDao getUploadDao() {
    if (this.uploadDao != null)
      return this.uploadDao; 
    synchronized (this) {
      // Checked again under the lock, so two threads that both saw null create only one
      // UploadDaoImpl.
      if (this.uploadDao == null) {
        this.uploadDao = new UploadDaoImpl(this);
      }
      return this.uploadDao;
    } 
  }
  
  @Override
  public InvalidationTracker createInvalidationTracker() {
    HashMap<String, String> hashMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> hashMap1 = new HashMap<String, Set<String>>(1);
    HashSet<String> hashSet1 = new HashSet<String>(2);
    hashSet1.add("file_entity");
    hashSet1.add("task_entity");
    // Ties the view to both base tables, so a write to either one invalidates queries on
    // upload_item.
    hashMap1.put("upload_item", hashSet1);
    return new InvalidationTracker(this, hashMap, hashMap1, new String[] { "file_entity", "task_entity" });
  }
  
  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(5) sets schema version 5. The two hash strings passed after the delegate are the
    // identity hash and the legacy hash, which Room checks against room_master_table when it opens
    // the database.
    RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(5) {
          @Override
          public void createAllTables(SupportSQLiteDatabase db) {
            // media_id is the primary key, so each media id has at most one file row; the separate
            // index covers the same column.
            db.execSQL("CREATE TABLE IF NOT EXISTS `file_entity` (`media_id` TEXT NOT NULL, `time_stamp` INTEGER NOT NULL, `status_code` INTEGER NOT NULL, `status_extra` TEXT NOT NULL, `int_extra` INTEGER NOT NULL, `tos_key` TEXT NOT NULL, PRIMARY KEY(`media_id`))");
            db.execSQL("CREATE  INDEX `index_file_entity_media_id` ON `file_entity` (`media_id`)");
            // task_id is assigned by autoincrement. ve_state_id and quick_pass_json are the only
            // nullable columns. task_media_id is the join column to file_entity but has no
            // declared foreign key.
            db.execSQL("CREATE TABLE IF NOT EXISTS `task_entity` (`channel` TEXT NOT NULL, `task_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `path` TEXT NOT NULL, `mimeType` TEXT NOT NULL, `task_media_id` TEXT NOT NULL, `ve_state_id` INTEGER, `quick_pass_json` TEXT, `upload_extra_json_string` TEXT NOT NULL)");
            // Inner join: a task with no file row for its media id, or a file with no task, does
            // not appear in the view.
            db.execSQL("CREATE VIEW `upload_item` AS SELECT * FROM file_entity INNER JOIN task_entity ON file_entity.media_id = task_entity.task_media_id");
            db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // Stores the identity hash in the row with id 42; INSERT OR REPLACE overwrites that
            // row instead of adding a second one.
            db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a054516b08fe536c0c58309071cff0b8')");
          }
          
          @Override
          public void dropAllTables(SupportSQLiteDatabase db) {
            // Removes both tables and the view; createAllTables builds them again.
            db.execSQL("DROP TABLE IF EXISTS `file_entity`");
            db.execSQL("DROP TABLE IF EXISTS `task_entity`");
            db.execSQL("DROP VIEW IF EXISTS `upload_item`");
          }
          
          @Override
          public void onCreate(SupportSQLiteDatabase db) {
            // mCallbacks is null when none were registered; otherwise each callback is notified in
            // list order.
            if (UploadDatabase_Impl.this.mCallbacks != null) {
              int size = UploadDatabase_Impl.this.mCallbacks.size();
              for (int i = 0; i < size; i++)
                UploadDatabase_Impl.this.mCallbacks.get(i).onCreate(db); 
            } 
          }
          
          @Override
          public void onOpen(SupportSQLiteDatabase db) {
            // Stores the live connection first, because the invalidation tracker setup and the
            // callbacks that follow run against it.
            UploadDatabase_Impl.this.mDatabase = db;
            UploadDatabase_Impl.this.internalInitInvalidationTracker(db);
            if (UploadDatabase_Impl.this.mCallbacks != null) {
              int size = UploadDatabase_Impl.this.mCallbacks.size();
              for (int i = 0; i < size; i++)
                UploadDatabase_Impl.this.mCallbacks.get(i).onOpen(db); 
            } 
          }
          
          @Override
          public void onPostMigrate(SupportSQLiteDatabase db) {}
          
          @Override
          public void onPreMigrate(SupportSQLiteDatabase db) {
            // Room clears its FTS sync triggers before migrating; this schema defines no FTS
            // tables.
            DBUtil.dropFtsSyncTriggers(db);
          }
          
          @Override
          public void validateMigration(SupportSQLiteDatabase db) {
            // Each column is described by name, SQL type, NOT NULL flag and primary-key position,
            // which is 1 for the key and 0 otherwise; TableInfo.read must report exactly this
            // description.
            HashMap<String, TableInfo.Column> hashMap1 = new HashMap<String, TableInfo.Column>(6);
            hashMap1.put("media_id", new TableInfo.Column("media_id", "TEXT", true, 1));
            hashMap1.put("time_stamp", new TableInfo.Column("time_stamp", "INTEGER", true, 0));
            hashMap1.put("status_code", new TableInfo.Column("status_code", "INTEGER", true, 0));
            hashMap1.put("status_extra", new TableInfo.Column("status_extra", "TEXT", true, 0));
            hashMap1.put("int_extra", new TableInfo.Column("int_extra", "INTEGER", true, 0));
            hashMap1.put("tos_key", new TableInfo.Column("tos_key", "TEXT", true, 0));
            HashSet<TableInfo.ForeignKey> hashSet1 = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> hashSet2 = new HashSet<TableInfo.Index>(1);
            hashSet2.add(new TableInfo.Index("index_file_entity_media_id", false, Arrays.asList(new String[] { "media_id" })));
            TableInfo expectedFile = new TableInfo("file_entity", hashMap1, hashSet1, hashSet2);
            TableInfo foundFile = TableInfo.read(db, "file_entity");
            // Any difference in columns, keys or indexes aborts the open, and the message shows
            // both descriptions.
            if (!expectedFile.equals(foundFile))
              throw new IllegalStateException("Migration didn't properly handle file_entity(com.bd.i18n.lib.slowboat.db.entity.UploadFileEntity).\n Expected:\n" + expectedFile + "\n Found:\n" + foundFile); 
            HashMap<String, TableInfo.Column> hashMap2 = new HashMap<String, TableInfo.Column>(8);
            hashMap2.put("channel", new TableInfo.Column("channel", "TEXT", true, 0));
            hashMap2.put("task_id", new TableInfo.Column("task_id", "INTEGER", true, 1));
            hashMap2.put("path", new TableInfo.Column("path", "TEXT", true, 0));
            hashMap2.put("mimeType", new TableInfo.Column("mimeType", "TEXT", true, 0));
            hashMap2.put("task_media_id", new TableInfo.Column("task_media_id", "TEXT", true, 0));
            // false marks the two nullable columns, matching the CREATE statement.
            hashMap2.put("ve_state_id", new TableInfo.Column("ve_state_id", "INTEGER", false, 0));
            hashMap2.put("quick_pass_json", new TableInfo.Column("quick_pass_json", "TEXT", false, 0));
            hashMap2.put("upload_extra_json_string", new TableInfo.Column("upload_extra_json_string", "TEXT", true, 0));
            HashSet<TableInfo.ForeignKey> hashSet3 = new HashSet<TableInfo.ForeignKey>(0);
            HashSet<TableInfo.Index> hashSet4 = new HashSet<TableInfo.Index>(0);
            TableInfo expectedTask = new TableInfo("task_entity", hashMap2, hashSet3, hashSet4);
            TableInfo foundTask = TableInfo.read(db, "task_entity");
            if (!expectedTask.equals(foundTask))
              throw new IllegalStateException("Migration didn't properly handle task_entity(com.bd.i18n.lib.slowboat.db.entity.UploadTaskEntity).\n Expected:\n" + expectedTask + "\n Found:\n" + foundTask); 
            // The view is compared by name and SQL text, so this string must stay identical to the
            // CREATE VIEW statement in createAllTables.
            ViewInfo expectedView = new ViewInfo("upload_item", "CREATE VIEW `upload_item` AS SELECT * FROM file_entity INNER JOIN task_entity ON file_entity.media_id = task_entity.task_media_id");
            ViewInfo foundView = ViewInfo.read(db, "upload_item");
            if (!expectedView.equals(foundView))
              throw new IllegalStateException("Migration didn't properly handle upload_item(com.bd.i18n.lib.slowboat.db.entity.UploadItem).\n Expected:\n" + expectedView + "\n Found:\n" + foundView);
          }
        },"a054516b08fe536c0c58309071cff0b8", "dcdf816ec01ad6e8d1543a52e65a0427");
    // The RoomOpenHelper becomes the callback of the underlying helper, so create, open and
    // migrate events reach the delegate; the configured factory then builds the concrete helper.
    SupportSQLiteOpenHelper.Configuration config = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(openHelper).build();
    return configuration.sqliteOpenHelperFactory.create(config);
  }
}
