/*
 * Implements BlockUserApi with fixed answers: every lookup reports that the user is not blocked,
 * fetching and blocking return null, and the confirmed unblock does nothing.
 */
package com.ss.android.buzz.block

import android.content.Context
import com.ss.android.buzz.block.model.BlockResult
import com.ss.android.buzz.block.model.BlockUserList
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Returns no-op results for all the tasks related to blocking.
 */
class NoOpBuzzBlockService: BlockUserApi {
    override fun isUserBlocked(url: String): Boolean {
        return false
    }

    override suspend fun fetchBlockedUsers(context: Context?, offset: Long, limit: Int): BlockUserList? {
        return null
    }

    override suspend fun checkUserBlocked(context: Context?, userId: Long): Boolean {
        return false
    }

    /**
     * Callers must handle a null result, because the block request is never made.
     */
    override suspend fun blockUserAsync(context: Context?, userId: Long, isUnBlock: Boolean): BlockResult? {
        return null
    }

    /**
     * Neither callback is ever invoked, so a caller waiting on onBlockSuccess or onCancel never
     * gets a reply.
     */
    override fun unBlockUserWithConfirm(
        context: Context,
        eventParamHelper: EventParamHelper,
        userId: Long,
        userName: String,
        onBlockSuccess: (() -> Unit)?,
        onCancel: (() -> Unit)?
    ) {

    }
}
