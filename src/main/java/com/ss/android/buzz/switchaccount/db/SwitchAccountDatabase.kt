/*
 * Declares the Room database holding AccountEntity rows at schema version 1, using
 * AccountConverter for AccountInfo values, and exposes it as one lazily built instance.
 */
package com.ss.android.buzz.switchaccount.db

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.ss.android.framework.AppInit

/**
 * 多用户同时登录数据存储的数据库
 */
@Database(entities = [AccountEntity::class], version = 1)
@TypeConverters(AccountConverter::class)
abstract class SwitchAccountDatabase : RoomDatabase() {
    abstract fun getSwitchAccountDao(): SwitchAccountDao

    companion object {

        @JvmStatic
        val instance: Lazy<SwitchAccountDatabase> = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            Room.databaseBuilder(
                AppInit.sApplication,
                SwitchAccountDatabase::class.java,
                "buzz_switch_account.db"
            )
                .build()
        }

        val database by instance
    }
}
