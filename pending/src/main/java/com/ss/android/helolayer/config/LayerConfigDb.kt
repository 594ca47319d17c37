/*
 * Exposes one app-wide Room database for layer config and show count data, built when the
 * companion object is first initialized. Its builder registers a migration from schema version 1
 * to 2, so existing installs gain the show_count table instead of failing to open.
 */
package com.ss.android.helolayer.config

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.ss.android.framework.AppContextHolder
import com.ss.android.helolayer.config.dao.LayerConfigDao
import com.ss.android.helolayer.config.dao.ShowCountDao

abstract class LayerConfigDb : RoomDatabase() {
    abstract fun getLayerDao(): LayerConfigDao

    abstract fun getShowCountDao(): ShowCountDao

    companion object {
        private val instance: LayerConfigDb = Room.databaseBuilder(
            AppContextHolder.context, LayerConfigDb::class.java, "layer_config_db"
        ).addMigrations(object : Migration(1, 2) {
            // Version 2 adds the show_count table.
            override fun migrate(database: SupportSQLiteDatabase) {
                // IF NOT EXISTS leaves the statement harmless when the table is already there.
                database.execSQL("CREATE TABLE IF NOT EXISTS `show_count` (`layerType` INTEGER, `showCount` INTEGER NOT NULL, PRIMARY KEY(`layerType`))")
            }
        }).build()

        fun getInstance(): LayerConfigDb {
            return instance
        }
    }
}
