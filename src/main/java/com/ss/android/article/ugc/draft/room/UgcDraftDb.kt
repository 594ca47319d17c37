/*
 * Holds the draft box's single Room database, built once from the application context on first
 * use. UgcDraftDbDao hands out its DAO to the service locator, so first touching that object
 * builds the database.
 */
package com.ss.android.article.ugc.draft.room

import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit

/**
 * The draft box's Room database (UgcDraftDb_Impl): the one table ugc_draft.
 */
abstract class UgcDraftDb : RoomDatabase() {
    abstract fun getDraftDao(): UgcDraftDao

    override fun clearAllTables() {
        // Every row of ugc_draft is deleted inside one transaction, so either all drafts go or
        // none do.
        val db = openHelper.writableDatabase
        beginTransaction()
        try {
            db.execSQL("DELETE FROM `ugc_draft`")
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        @JvmStatic
        val instance: UgcDraftDb by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(AppInit.sApplication, UgcDraftDb::class.java, "ugc_draft_db").build()
        }
    }
}

/**
 * Serves UgcDraftDao from the service locator: UgcDraftDb's DAO.
 */
@ServiceBinding(UgcDraftDao::class)
object UgcDraftDbDao : UgcDraftDao by UgcDraftDb.instance.getDraftDao()
