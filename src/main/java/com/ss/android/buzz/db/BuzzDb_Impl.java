/*
 * Room database implementation for BuzzDb that creates the SQLite schema for five tables, checks
 * that schema after migrations, and hands out lazily created DAO objects. createOpenHelper passes
 * a RoomOpenHelper delegate into the configured SQLiteOpenHelper factory. That delegate creates
 * tables and validates migrations. On open it stores the connection in mDatabase and starts the
 * invalidation tracker. createInvalidationTracker lists the same five tables, so writes through
 * any DAO can notify observers. The three DAO getters pass this instance as their RoomDatabase,
 * and each caches one DAO in a volatile field.
 */
package com.ss.android.buzz.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.JigsawCellDao;
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.JigsawCellDaoImpl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class BuzzDb_Impl extends BuzzDb {
  /**
   * Cached DAO, written once under the lock in searchHistoryDao(). It is volatile so that a thread
   * reading it as non-null outside the lock also sees the fully built object.
   */
  public volatile SearchHistoryDao _searchHistoryDao;

  /**
   * Same lazy cache as _searchHistoryDao, filled by cellDao() with a JigsawCellDaoImpl bound to
   * this database.
   */
  public volatile JigsawCellDao _cellDao;

  /**
   * Same lazy cache, filled by profileEntranceDao().
   */
  public volatile ProfileEntranceDao _profileEntranceDao;

  @Override
  public InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema declares no FTS tables and no views, so no table name
    // needs remapping.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // These table names must match those built in createAllTables, since only tables named here
    // can be observed for changes, as observeSearchHistory does with search_history.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "notification","search_history","feedcategory","cell_table","buzz_profile_entrance");
  }

  @Override
  public SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Schema version 10 goes to the delegate. The two strings after the delegate are the identity
    // hashes that RoomOpenHelper compares with the one stored in room_master_table, and the first
    // equals the value createAllTables writes there.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(10) {
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS sync triggers before a migration runs; this schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops the same five tables that createAllTables builds; IF EXISTS lets this run on a
        // database where some of them are missing.
        _db.execSQL("DROP TABLE IF EXISTS `notification`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `feedcategory`");
        _db.execSQL("DROP TABLE IF EXISTS `cell_table`");
        _db.execSQL("DROP TABLE IF EXISTS `buzz_profile_entrance`");
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column types and NOT NULL flags in each CREATE statement must stay identical to the
        // TableInfo entries in validateMigration. Otherwise a migrated database that matches this
        // SQL still fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `notification` (`content` TEXT, `content_media` TEXT, `create_time` INTEGER, `link` TEXT, `msg_id` INTEGER NOT NULL, `status` INTEGER, `type` INTEGER, `icon_type` INTEGER, `log_pb` TEXT, `user` TEXT, `list_id` INTEGER, `rich_contents` TEXT, PRIMARY KEY(`msg_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`text` TEXT NOT NULL, `create_time` INTEGER, PRIMARY KEY(`text`))");
        // Composite key: the same categoryId can appear once for each pair of parentCategoryId and
        // locale.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `feedcategory` (`categoryId` TEXT NOT NULL, `name` TEXT NOT NULL, `englishName` TEXT, `parentCategoryId` TEXT NOT NULL, `locale` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`categoryId`, `parentCategoryId`, `locale`))");
        // id is an autoincrement row id, while cell_id gets the unique index created next, so a
        // second row with an existing cell_id violates that index.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `cell_table` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `list_type` INTEGER, `category` TEXT, `language` TEXT, `behot_time` REAL, `cell_impressed` INTEGER, `cell_is_alternative` INTEGER, `content_type` TEXT, `json_object` TEXT NOT NULL, `pb_item` BLOB, `cell_id` INTEGER NOT NULL, `cell_type` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_cell_table_cell_id` ON `cell_table` (`cell_id`)");
        // Non-unique indexes on category and language, which validateMigration expects with unique
        // set to false.
        _db.execSQL("CREATE  INDEX `index_cell_table_category` ON `cell_table` (`category`)");
        _db.execSQL("CREATE  INDEX `index_cell_table_language` ON `cell_table` (`language`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `buzz_profile_entrance` (`id` TEXT NOT NULL, `lastShowTime` INTEGER NOT NULL, `showTimes` INTEGER NOT NULL, `isConsumed` INTEGER NOT NULL, `clickTime` INTEGER, `badgeClickReason` INTEGER, PRIMARY KEY(`id`))");
        // room_master_table keeps a single row with id 42 whose identity_hash records the schema
        // that built the file; INSERT OR REPLACE keeps it to one row when it is rewritten.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1700cffa543c02ccfbf226b11a3d587f')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored before the tracker is initialized and before registered
        // callbacks run, so both can use it through this instance.
        BuzzDb_Impl.this.mDatabase = _db;
        BuzzDb_Impl.this.internalInitInvalidationTracker(_db);
        // mCallbacks is null when no callbacks were registered; otherwise each callback runs in
        // list order.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Forwards first-time creation to each registered callback in list order, and is skipped
        // when none are registered.
        if (mCallbacks != null) {
          final int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Checks every table against its expected schema after a migration.
      @Override
      public void validateMigration(SupportSQLiteDatabase _db) {
        // Each Column takes a name, SQL type, notNull flag and primary key position. Position 0
        // means the column is outside the key, so msg_id with position 1 is the only key column.
        final HashMap<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(12);
        _columnsNotification.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsNotification.put("content_media", new TableInfo.Column("content_media", "TEXT", false, 0));
        _columnsNotification.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
        _columnsNotification.put("link", new TableInfo.Column("link", "TEXT", false, 0));
        _columnsNotification.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", true, 1));
        _columnsNotification.put("status", new TableInfo.Column("status", "INTEGER", false, 0));
        _columnsNotification.put("type", new TableInfo.Column("type", "INTEGER", false, 0));
        _columnsNotification.put("icon_type", new TableInfo.Column("icon_type", "INTEGER", false, 0));
        _columnsNotification.put("log_pb", new TableInfo.Column("log_pb", "TEXT", false, 0));
        _columnsNotification.put("user", new TableInfo.Column("user", "TEXT", false, 0));
        _columnsNotification.put("list_id", new TableInfo.Column("list_id", "INTEGER", false, 0));
        _columnsNotification.put("rich_contents", new TableInfo.Column("rich_contents", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        // TableInfo.read builds the same description from the live database. equals compares
        // columns, foreign keys and indices, so any drift in type, nullability, key or index fails
        // here.
        final TableInfo _existingNotification = TableInfo.read(_db, "notification");
        if (! _infoNotification.equals(_existingNotification)) {
          // The message carries both the expected and the found description, so the mismatch can
          // be read from it directly.
          throw new IllegalStateException("Migration didn't properly handle notification(com.ss.android.notification.entity.NotificationBean).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(2);
        _columnsSearchHistory.put("text", new TableInfo.Column("text", "TEXT", true, 1));
        _columnsSearchHistory.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (! _infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(com.ss.android.buzz.model.BuzzSearchHistoryBean).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsFeedcategory = new HashMap<String, TableInfo.Column>(6);
        _columnsFeedcategory.put("categoryId", new TableInfo.Column("categoryId", "TEXT", true, 1));
        _columnsFeedcategory.put("name", new TableInfo.Column("name", "TEXT", true, 0));
        _columnsFeedcategory.put("englishName", new TableInfo.Column("englishName", "TEXT", false, 0));
        // Key positions 1, 2 and 3 for categoryId, parentCategoryId and locale follow the order in
        // the PRIMARY KEY clause of the CREATE statement.
        _columnsFeedcategory.put("parentCategoryId", new TableInfo.Column("parentCategoryId", "TEXT", true, 2));
        _columnsFeedcategory.put("locale", new TableInfo.Column("locale", "TEXT", true, 3));
        _columnsFeedcategory.put("position", new TableInfo.Column("position", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFeedcategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFeedcategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFeedcategory = new TableInfo("feedcategory", _columnsFeedcategory, _foreignKeysFeedcategory, _indicesFeedcategory);
        final TableInfo _existingFeedcategory = TableInfo.read(_db, "feedcategory");
        if (! _infoFeedcategory.equals(_existingFeedcategory)) {
          throw new IllegalStateException("Migration didn't properly handle feedcategory(com.ss.android.buzz.home.second.BuzzSecondCategoryModel).\n"
                  + " Expected:\n" + _infoFeedcategory + "\n"
                  + " Found:\n" + _existingFeedcategory);
        }
        final HashMap<String, TableInfo.Column> _columnsCellTable = new HashMap<String, TableInfo.Column>(12);
        // INTEGER, not null, key position 1, matching INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL.
        _columnsCellTable.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsCellTable.put("list_type", new TableInfo.Column("list_type", "INTEGER", false, 0));
        _columnsCellTable.put("category", new TableInfo.Column("category", "TEXT", false, 0));
        _columnsCellTable.put("language", new TableInfo.Column("language", "TEXT", false, 0));
        _columnsCellTable.put("behot_time", new TableInfo.Column("behot_time", "REAL", false, 0));
        _columnsCellTable.put("cell_impressed", new TableInfo.Column("cell_impressed", "INTEGER", false, 0));
        _columnsCellTable.put("cell_is_alternative", new TableInfo.Column("cell_is_alternative", "INTEGER", false, 0));
        _columnsCellTable.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0));
        _columnsCellTable.put("json_object", new TableInfo.Column("json_object", "TEXT", true, 0));
        _columnsCellTable.put("pb_item", new TableInfo.Column("pb_item", "BLOB", false, 0));
        _columnsCellTable.put("cell_id", new TableInfo.Column("cell_id", "INTEGER", true, 0));
        _columnsCellTable.put("cell_type", new TableInfo.Column("cell_type", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCellTable = new HashSet<TableInfo.ForeignKey>(0);
        // Unlike the other tables, cell_table is also checked for its three indexes, each by name,
        // uniqueness and column list.
        final HashSet<TableInfo.Index> _indicesCellTable = new HashSet<TableInfo.Index>(3);
        _indicesCellTable.add(new TableInfo.Index("index_cell_table_cell_id", true, Arrays.asList("cell_id")));
        _indicesCellTable.add(new TableInfo.Index("index_cell_table_category", false, Arrays.asList("category")));
        _indicesCellTable.add(new TableInfo.Index("index_cell_table_language", false, Arrays.asList("language")));
        final TableInfo _infoCellTable = new TableInfo("cell_table", _columnsCellTable, _foreignKeysCellTable, _indicesCellTable);
        final TableInfo _existingCellTable = TableInfo.read(_db, "cell_table");
        if (! _infoCellTable.equals(_existingCellTable)) {
          throw new IllegalStateException("Migration didn't properly handle cell_table(com.bytedance.i18n.android.jigsaw.engine.datasource.local.database.JigsawCellEntity).\n"
                  + " Expected:\n" + _infoCellTable + "\n"
                  + " Found:\n" + _existingCellTable);
        }
        final HashMap<String, TableInfo.Column> _columnsBuzzProfileEntrance = new HashMap<String, TableInfo.Column>(6);
        _columnsBuzzProfileEntrance.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsBuzzProfileEntrance.put("lastShowTime", new TableInfo.Column("lastShowTime", "INTEGER", true, 0));
        _columnsBuzzProfileEntrance.put("showTimes", new TableInfo.Column("showTimes", "INTEGER", true, 0));
        // Stored as INTEGER; ProfileEntranceDaoImpl writes 1 or 0 here and reads any nonzero value
        // as true.
        _columnsBuzzProfileEntrance.put("isConsumed", new TableInfo.Column("isConsumed", "INTEGER", true, 0));
        _columnsBuzzProfileEntrance.put("clickTime", new TableInfo.Column("clickTime", "INTEGER", false, 0));
        _columnsBuzzProfileEntrance.put("badgeClickReason", new TableInfo.Column("badgeClickReason", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBuzzProfileEntrance = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBuzzProfileEntrance = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBuzzProfileEntrance = new TableInfo("buzz_profile_entrance", _columnsBuzzProfileEntrance, _foreignKeysBuzzProfileEntrance, _indicesBuzzProfileEntrance);
        final TableInfo _existingBuzzProfileEntrance = TableInfo.read(_db, "buzz_profile_entrance");
        if (! _infoBuzzProfileEntrance.equals(_existingBuzzProfileEntrance)) {
          throw new IllegalStateException("Migration didn't properly handle buzz_profile_entrance(com.ss.android.buzz.profile.BuzzProfileEntranceBean).\n"
                  + " Expected:\n" + _infoBuzzProfileEntrance + "\n"
                  + " Found:\n" + _existingBuzzProfileEntrance);
        }
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "1700cffa543c02ccfbf226b11a3d587f", "9756867bb66e7a9b7bd06143dc15d78c");
    // The helper uses the context and database name from the Room configuration, with
    // RoomOpenHelper as the callback that receives create, upgrade and open events.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openCallback)
        .build();
    // The SQLite helper itself comes from the factory the configuration supplies; this method only
    // chooses its callback.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public SearchHistoryDao searchHistoryDao() {
    // Double-checked locking: the unlocked read returns a cached DAO quickly. The repeated null
    // check inside synchronized(this) means two threads racing on the first call still create only
    // one instance.
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDaoImpl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public JigsawCellDao cellDao() {
    // Same pattern as searchHistoryDao(), locking on this database object, which all three getters
    // share.
    if (_cellDao != null) {
      return _cellDao;
    } else {
      synchronized(this) {
        if(_cellDao == null) {
          _cellDao = new JigsawCellDaoImpl(this);
        }
        return _cellDao;
      }
    }
  }

  @Override
  public ProfileEntranceDao profileEntranceDao() {
    if (_profileEntranceDao != null) {
      return _profileEntranceDao;
    } else {
      synchronized(this) {
        if(_profileEntranceDao == null) {
          _profileEntranceDao = new ProfileEntranceDaoImpl(this);
        }
        return _profileEntranceDao;
      }
    }
  }
}
