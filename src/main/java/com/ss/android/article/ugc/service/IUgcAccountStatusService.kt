package com.ss.android.article.ugc.service

/**
 * Checks whether the account may post before a UGC step goes on.
 */
interface IUgcAccountStatusService {
    enum class Position {
        POS_UGC_PUBLISH_CLICK,
        POS_POST
    }

    /**
     * forceRefresh asks the server again instead of using the last known status.
     */
    fun checkAccountStatus(forceRefresh: Boolean, position: Position)
}
