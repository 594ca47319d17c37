/*
 * A single Room database, built lazily on the application context as "slowboat_upload_db".
 * UploadTaskStore reaches its DAO through instance on each call.
 */
package com.bd.i18n.lib.slowboat.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.ss.android.framework.AppInit

/** The SlowBoat upload store: the files known by media id, and the upload tasks on them. */
abstract class UploadDatabase : RoomDatabase() {
    abstract fun getUploadDao(): UploadDao

    /**
     * Both tables are emptied in one transaction, so a failure leaves both unchanged.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        beginTransaction()
        try {
            db.execSQL("DELETE FROM `file_entity`")
            db.execSQL("DELETE FROM `task_entity`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        /**
         * The synchronized lazy builds one database even when several threads ask first.
         */
        @JvmStatic
        val instance: UploadDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppInit.sApplication, UploadDatabase::class.java, "slowboat_upload_db").build()
        }
    }
}
