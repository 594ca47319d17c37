/*
 * Builds and checks the SQLite schema for the layer database and hands out its DAOs.
 * createOpenHelper wraps a RoomOpenHelper delegate that creates, drops and validates three tables
 * (layer_config, global_config, show_count) at schema version 2, then asks the configured factory
 * for the open helper. The delegate's onOpen stores the open database and starts invalidation
 * tracking, which watches the same three tables. Each DAO getter lazily builds one DAO bound to
 * this database and reuses it afterwards.
 */
package com.ss.android.helolayer.config;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.ss.android.helolayer.config.dao.LayerConfigDao;
import com.ss.android.helolayer.config.dao.LayerConfigDaoImpl;
import com.ss.android.helolayer.config.dao.ShowCountDao;
import com.ss.android.helolayer.config.dao.ShowCountDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class LayerConfigDb_Impl extends LayerConfigDb {
    /**
     * Cached DAO instances; volatile so the unlocked first read in each getter sees a fully built
     * object once another thread has stored it.
     */
    private volatile LayerConfigDao layerConfigDao;
    private volatile ShowCountDao showCountDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 2 is the schema version handed to Room; the first string after the delegate is the
        // identity hash checked against room_master_table on open, and the second is a legacy hash
        // Room also accepts.
        RoomOpenHelper roomOpenHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Keys: layer_config by layerId, global_config by its text globalConfig value,
                // show_count by layerType; columns without NOT NULL accept nulls, matching the
                // notNull flags checked in validateMigration.
                db.execSQL("CREATE TABLE IF NOT EXISTS `layer_config` (`layerId` INTEGER, `layerVersion` INTEGER, `layerType` INTEGER, `layerConfig` TEXT, `business` TEXT, PRIMARY KEY(`layerId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `global_config` (`globalConfig` TEXT NOT NULL, `maxShowNumber` INTEGER, `delayShowInterval` INTEGER, PRIMARY KEY(`globalConfig`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `show_count` (`layerType` INTEGER, `showCount` INTEGER NOT NULL, PRIMARY KEY(`layerType`))");
                // Stores the identity hash in a fixed row of room_master_table; it must equal the
                // identity hash passed to RoomOpenHelper, or the identity check fails on the next
                // open.
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '86e1bde1acdfdf932c07396e83565153')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the three entity tables and leaves room_master_table in place.
                db.execSQL("DROP TABLE IF EXISTS `layer_config`");
                db.execSQL("DROP TABLE IF EXISTS `global_config`");
                db.execSQL("DROP TABLE IF EXISTS `show_count`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
                // Runs each registered RoomDatabase.Callback once, right after the tables are
                // first created; a null list means no callbacks were added.
                if (LayerConfigDb_Impl.this.mCallbacks != null) {
                    int size = LayerConfigDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LayerConfigDb_Impl.this.mCallbacks.get(i)).onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // mDatabase is set before the tracker is initialised, and both happen before the
                // onOpen callbacks, so those callbacks see an initialised database.
                LayerConfigDb_Impl.this.mDatabase = db;
                LayerConfigDb_Impl.this.internalInitInvalidationTracker(db);
                if (LayerConfigDb_Impl.this.mCallbacks != null) {
                    int size = LayerConfigDb_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        ((RoomDatabase.Callback) LayerConfigDb_Impl.this.mCallbacks.get(i)).onOpen(db);
                    }
                }
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                // Drops any FTS sync triggers before migration steps run.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            protected void validateMigration(SupportSQLiteDatabase db) {
                // Each Column is (name, type, notNull, primary-key position): layerId is nullable
                // and is position 1 of a one-column key, and the other four columns are nullable
                // with position 0, meaning not part of the key.
                HashMap<String, TableInfo.Column> layerConfigColumns = new HashMap<>(5);
                layerConfigColumns.put("layerId", new TableInfo.Column("layerId", "INTEGER", false, 1));
                layerConfigColumns.put("layerVersion", new TableInfo.Column("layerVersion", "INTEGER", false, 0));
                layerConfigColumns.put("layerType", new TableInfo.Column("layerType", "INTEGER", false, 0));
                layerConfigColumns.put("layerConfig", new TableInfo.Column("layerConfig", "TEXT", false, 0));
                layerConfigColumns.put("business", new TableInfo.Column("business", "TEXT", false, 0));
                HashSet<TableInfo.ForeignKey> layerConfigForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> layerConfigIndices = new HashSet<>(0);
                TableInfo layerConfigInfo = new TableInfo("layer_config", layerConfigColumns, layerConfigForeignKeys, layerConfigIndices);
                // Reads the live table's schema after migration and compares it with the expected
                // one; any difference in columns, keys or indices throws, naming the entity class
                // and printing both forms.
                TableInfo layerConfigExisting = TableInfo.read(db, "layer_config");
                if (!layerConfigInfo.equals(layerConfigExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle layer_config(com.ss.android.helolayer.config.entity.HeloLayerBean).\n Expected:\n" + layerConfigInfo + "\n Found:\n" + layerConfigExisting);
                }
                HashMap<String, TableInfo.Column> globalConfigColumns = new HashMap<>(3);
                // globalConfig is the only key column marked NOT NULL, matching its TEXT NOT NULL
                // declaration.
                globalConfigColumns.put("globalConfig", new TableInfo.Column("globalConfig", "TEXT", true, 1));
                globalConfigColumns.put("maxShowNumber", new TableInfo.Column("maxShowNumber", "INTEGER", false, 0));
                globalConfigColumns.put("delayShowInterval", new TableInfo.Column("delayShowInterval", "INTEGER", false, 0));
                HashSet<TableInfo.ForeignKey> globalConfigForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> globalConfigIndices = new HashSet<>(0);
                TableInfo globalConfigInfo = new TableInfo("global_config", globalConfigColumns, globalConfigForeignKeys, globalConfigIndices);
                TableInfo globalConfigExisting = TableInfo.read(db, "global_config");
                if (!globalConfigInfo.equals(globalConfigExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle global_config(com.ss.android.helolayer.config.entity.HeloLayerGlobalConfigBean).\n Expected:\n" + globalConfigInfo + "\n Found:\n" + globalConfigExisting);
                }
                HashMap<String, TableInfo.Column> showCountColumns = new HashMap<>(2);
                showCountColumns.put("layerType", new TableInfo.Column("layerType", "INTEGER", false, 1));
                // showCount is NOT NULL while its key layerType is nullable, mirroring the CREATE
                // statement.
                showCountColumns.put("showCount", new TableInfo.Column("showCount", "INTEGER", true, 0));
                HashSet<TableInfo.ForeignKey> showCountForeignKeys = new HashSet<>(0);
                HashSet<TableInfo.Index> showCountIndices = new HashSet<>(0);
                TableInfo showCountInfo = new TableInfo("show_count", showCountColumns, showCountForeignKeys, showCountIndices);
                TableInfo showCountExisting = TableInfo.read(db, "show_count");
                if (!showCountInfo.equals(showCountExisting)) {
                    throw new IllegalStateException("Migration didn't properly handle show_count(com.ss.android.helolayer.config.entity.ViewShowCountBean).\n Expected:\n" + showCountInfo + "\n Found:\n" + showCountExisting);
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase db) {
            }
        }, "86e1bde1acdfdf932c07396e83565153", "e7de0d9fe521a957a2f22783a8b52aaa");
        // Pairs the database file name from the configuration with the RoomOpenHelper callback, so
        // the factory's helper sends create, upgrade and open events through the delegate above.
        SupportSQLiteOpenHelper.Configuration.Builder configurationBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
        configurationBuilder.name(configuration.name);
        configurationBuilder.callback(roomOpenHelper);
        return configuration.sqliteOpenHelperFactory.create(configurationBuilder.build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No FTS shadow tables or views exist, so both maps are empty and only the three entity
        // tables are observed for changes.
        HashMap<String, String> shadowTablesMap = new HashMap<>(0);
        HashMap<String, Set<String>> viewTables = new HashMap<>(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "layer_config", "global_config", "show_count");
    }

    @Override
    public LayerConfigDao getLayerDao() {
        LayerConfigDao dao;
        // Double-checked lazy init: the fast path skips the lock once the DAO exists, and the
        // repeated null check inside the lock means two racing threads still create one
        // LayerConfigDaoImpl.
        if (this.layerConfigDao != null) {
            return this.layerConfigDao;
        }
        synchronized (this) {
            if (this.layerConfigDao == null) {
                this.layerConfigDao = new LayerConfigDaoImpl(this);
            }
            dao = this.layerConfigDao;
        }
        return dao;
    }

    @Override
    public ShowCountDao getShowCountDao() {
        ShowCountDao dao;
        // Same pattern as getLayerDao, using the same monitor (this).
        if (this.showCountDao != null) {
            return this.showCountDao;
        }
        synchronized (this) {
            if (this.showCountDao == null) {
                this.showCountDao = new ShowCountDaoImpl(this);
            }
            dao = this.showCountDao;
        }
        return dao;
    }
}
