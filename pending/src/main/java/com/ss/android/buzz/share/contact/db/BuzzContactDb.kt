/*
 * Holds one process-wide Room database in the file share_contact.db, exposing contactDao, and
 * builds it the first time instance is read.
 */
package com.ss.android.buzz.share.contact.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import kotlin.LazyThreadSafetyMode

abstract class BuzzContactDb : RoomDatabase() {
    abstract val contactDao: ContactDao

    companion object {
        val instance: BuzzContactDb
            get() = instanceLazy.value
        /**
         * SYNCHRONIZED means only one thread runs this builder, even when several threads first
         * read instance at the same moment; later reads get the same object.
         */
        private val instanceLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                ServiceFactory.getService(AppSettings::class.java).getContext() as Context,
                BuzzContactDb::class.java,
                "share_contact.db")
                .a()
                .c() as BuzzContactDb
        }
    }

}
