package com.ss.android.buzz.switchaccount.db

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.ss.android.buzz.switchaccount.AccountInfo

/**
 * One row of the switch store: the account keyed by its user id, and when it was last saved.
 */
@Entity(tableName = "switch_account")
class AccountEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: Long,
    @ColumnInfo(name = "account_info")
    var accountInfo: AccountInfo?,
    @ColumnInfo(name = "update_time")
    var updateTime: Long
)
