/*
 * Room access to the switch_account table. insert replaces any row with the same user_id, so
 * saving an account again overwrites its row. getAll sorts by update_time ascending, which puts
 * the most recently saved account last.
 */
package com.ss.android.buzz.switchaccount.db

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

/**
 * The accounts signed in on this device, oldest first.
 */
@Dao
interface SwitchAccountDao {
    @Query("DELETE FROM switch_account")
    fun clear()

    @Query("DELETE FROM switch_account WHERE user_id = :userId")
    fun remove(userId: Long)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(accountEntity: AccountEntity)

    @Query("SELECT * FROM switch_account WHERE user_id = :userId")
    fun getById(userId: Long): AccountEntity?

    @Query("SELECT * FROM switch_account ORDER BY update_time ASC")
    fun getAll(): List<AccountEntity>

    @Query("SELECT COUNT(*) FROM switch_account")
    fun count(): Int
}
