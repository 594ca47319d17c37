package com.ss.android.buzz.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.JigsawCellDao
import com.ss.android.framework.AppInit

/**
 * The app's main Room database (BuzzDb_Impl): notifications, search history, feed categories,
 * the jigsaw cell cache and the profile entrance records.
 */
abstract class BuzzDb : RoomDatabase() {
    abstract fun searchHistoryDao(): SearchHistoryDao

    abstract fun cellDao(): JigsawCellDao

    abstract fun profileEntranceDao(): ProfileEntranceDao

    // Empties every table of the schema in one transaction.
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        beginTransaction()
        try {
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        private val TABLES = listOf("notification", "search_history", "feedcategory", "cell_table", "buzz_profile_entrance")

        /**
         * Built on first use, so the Application must have set AppInit by then.
         */
        @JvmStatic
        val instance: BuzzDb by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppInit.sApplication, BuzzDb::class.java, "buzz_db").build()
        }
    }
}
