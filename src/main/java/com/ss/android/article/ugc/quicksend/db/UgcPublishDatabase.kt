/*
 * Room database holding the quicksend tasks in the table publish_entity_new, built once per
 * process under the application context and reached through instance.
 */
package com.ss.android.article.ugc.quicksend.db

import androidx.room.Room
import androidx.room.RoomDatabase
import com.ss.android.framework.AppInit

/**
 * The quicksend task store: the publish tasks waiting, uploading, sending, or finished.
 */
abstract class UgcPublishDatabase : RoomDatabase() {
    abstract fun publishEntityDao(): PublishEntityDao

    /**
     * Deletes only publish_entity_new inside a transaction; endTransaction in the finally block
     * rolls the delete back if it throws.
     */
    override fun clearAllTables() {
        val db = openHelper.writableDatabase
        beginTransaction()
        try {
            db.execSQL("DELETE FROM `publish_entity_new`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        @JvmStatic
        val instance: UgcPublishDatabase by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppInit.sApplication, UgcPublishDatabase::class.java, "ugc_publish_db").build()
        }
    }
}
