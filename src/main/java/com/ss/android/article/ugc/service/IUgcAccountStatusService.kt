package com.ss.android.article.ugc.service

import android.content.Context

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

    /**
     * The UGC steps that ask before they go on.
     */
    enum class Stage {
        STAGE_REPOST,
        STAGE_EDIT,
        STAGE_UPLOAD_CARD
    }

    /**
     * Tells the user why the account can't take the step now.
     */
    fun showAccountStatus(context: Context, stage: Stage)

    /**
     * Whether the account may take the step now.
     */
    fun checkAccountStatus(context: Context, stage: Stage): Boolean

    /** The account's state for the publish list: 0 signed in, 1 signed out. */
    fun getAccountStatus(): Int
}
