/*
 * Keeps one Room database per signed-in user, with the user id prefixed to a fixed file name.
 * getOrCreateInstance reads the current user id under a class-wide lock. It builds the database on
 * the first call, and on later calls closes and rebuilds it only when the id differs from the
 * cached one. Callers should fetch the instance on each use rather than hold it, because a user
 * switch closes the old one.
 */
package com.ss.android.dynamic.instantmessage.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

import com.bytedance.i18n.service.ServiceLocator
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.account.UserAccountService
import com.ss.android.dynamic.instantmessage.data.dao.ImMessageDao

public abstract class BuzzIMDB : RoomDatabase() {

    companion object {

        private const val DATABASE_NAME = "buzzim.db"

        @Volatile
        private lateinit var sInstance: BuzzIMDB

        /**
         * Id the current instance was built for; it is compared on every call to detect a user
         * switch.
         */
        private var sUserId: Long = 0

        // Each user gets a separate database; switching users closes the previous one.
        fun getOrCreateInstance(): BuzzIMDB {
            synchronized(BuzzIMDB::class.java) {
                val userId = ServiceLocator.get(UserAccountService::class.java).userId
                if (::sInstance.isInitialized) {
                    if (sUserId != userId) {
                        sInstance.close()
                        sUserId = userId
                        // For user id 42 the file is named 42buzzim.db.
                        sInstance = buildDatabase(
                            BaseApplication.getInst().applicationContext,
                            sUserId.toString() + DATABASE_NAME
                        )
                    }
                } else {
                    sUserId = userId
                    sInstance = buildDatabase(
                        BaseApplication.getInst().applicationContext,
                        sUserId.toString() + DATABASE_NAME
                    )
                }
                return sInstance
            }
        }

        private fun buildDatabase(context: Context, databaseName: String): BuzzIMDB {
            return Room.databaseBuilder(
                context,
                BuzzIMDB::class.java, databaseName
            ).build()
        }
    }

    public abstract fun getImDao(): ImMessageDao

}
