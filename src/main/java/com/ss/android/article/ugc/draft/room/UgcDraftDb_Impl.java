/*
 * Room database holding the single ugc_draft table at schema version 2. It builds an invalidation
 * tracker for that table and lazily creates one DAO instance. Its open helper creates, drops and
 * validates the table, records the schema identity hash, and forwards open and create events to
 * the registered callbacks.
 */
package com.ss.android.article.ugc.draft.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class UgcDraftDb_Impl extends UgcDraftDb {
  /**
   * volatile lets the unlocked first check in getDraftDao see a fully constructed DAO. The second
   * check under the lock ensures only one UgcDraftDaoImpl is created per database.
   */
  public volatile UgcDraftDao draftDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // There are no shadow tables or views, so both maps are empty and only ugc_draft is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ugc_draft");
  }

  @Override
  public UgcDraftDao getDraftDao() {
    if (draftDao != null) {
      return draftDao;
    } else {
      synchronized(this) {
        if(draftDao == null) {
          draftDao = new UgcDraftDaoImpl(this);
        }
        return draftDao;
      }
    }
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The delegate is built for schema version 2.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // FTS sync triggers are dropped before any migration runs.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Room uses this when it rebuilds the schema instead of migrating it.
        _db.execSQL("DROP TABLE IF EXISTS `ugc_draft`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Every column is NOT NULL, and id is an autoincrement primary key, which the insert
        // relies on when it turns id 0 into NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ugc_draft` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uid` TEXT NOT NULL, `trace_id` TEXT NOT NULL, `insert_time` INTEGER NOT NULL, `post_params_json` TEXT NOT NULL)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The stored identity hash must equal the one passed to RoomOpenHelper below, or Room
        // refuses to open the existing database.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2bba54dd57a64588d20ad8034d8dc658')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database handle is saved and the invalidation tracker initialized before any
        // callbacks run, so callbacks already see a ready database.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // This is the expected schema: five non-null columns, with id as primary-key position 1
        // and the others at 0.
        final HashMap<String, TableInfo.Column> _columnsUgcDraft = new HashMap<String, TableInfo.Column>(5);
        _columnsUgcDraft.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUgcDraft.put("uid", new TableInfo.Column("uid", "TEXT", true, 0));
        _columnsUgcDraft.put("trace_id", new TableInfo.Column("trace_id", "TEXT", true, 0));
        _columnsUgcDraft.put("insert_time", new TableInfo.Column("insert_time", "INTEGER", true, 0));
        _columnsUgcDraft.put("post_params_json", new TableInfo.Column("post_params_json", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUgcDraft = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUgcDraft = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUgcDraft = new TableInfo("ugc_draft", _columnsUgcDraft, _foreignKeysUgcDraft, _indicesUgcDraft);
        // The actual table is read from the database. Any difference from the expected schema
        // throws, with both descriptions in the message.
        final TableInfo _existingUgcDraft = TableInfo.read(_db, "ugc_draft");
        if (!_infoUgcDraft.equals(_existingUgcDraft)) {
          throw new IllegalStateException("Migration didn't properly handle ugc_draft(com.ss.android.article.ugc.draft.room.UgcDraftEntity).\n"
                  + " Expected:\n" + _infoUgcDraft + "\n"
                  + " Found:\n" + _existingUgcDraft);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Do Nothing
      }
    }, "2bba54dd57a64588d20ad8034d8dc658", "a05304f788ea1c3431f6df9f5315f456");
    // The helper configuration combines the context and name from the Room config with this open
    // callback; the configured factory then creates the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
}
