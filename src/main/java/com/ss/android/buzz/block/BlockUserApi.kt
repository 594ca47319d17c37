package com.ss.android.buzz.block

import android.content.Context
import com.ss.android.buzz.block.model.BlockResult
import com.ss.android.buzz.block.model.BlockUserList
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Blocking users: block or unblock one, check one, page through the blocked ones.
 */
interface BlockUserApi {
    suspend fun blockUserAsync(context: Context?, userId: Long, isToBlock: Boolean): BlockResult?

    suspend fun checkUserBlocked(context: Context?, userId: Long): Boolean

    suspend fun fetchBlockedUsers(context: Context?, lastId: Long, count: Int): BlockUserList?

    fun isUserBlocked(url: String): Boolean

    /**
     * Either callback may be left out.
     */
    fun unBlockUserWithConfirm(
        context: Context,
        eventParamHelper: EventParamHelper,
        userId: Long,
        userName: String,
        onBlockSuccess: (() -> Unit)? = null,
        onCancel: (() -> Unit)? = null
    )
}
