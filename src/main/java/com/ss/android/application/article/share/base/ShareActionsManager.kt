package com.ss.android.application.article.share.base

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.ShareActionBuilder
import com.ss.android.detailaction.DetailActionCallback

/**
 * Collects the actions of a share panel: the share channels of the bound ShareActionsSource, then
 * the system share sheet, and the group's extra actions; remembers the last action tapped.
 */
class ShareActionsManager private constructor() {
    companion object {
        // the system share sheet, last of the channels
        private const val ACTION_SYSTEM_SHARE = 7
        private const val ACTION_REPOST = 38
        private const val ACTION_REPOST_WITH_COMMENT = 52

        private val INSTANCE = ShareActionsManager()

        @JvmStatic
        fun getInstance(): ShareActionsManager = INSTANCE
    }

    var currentAction: DetailActionCallback? = null

    /**
     * A group that passes no channel list (main) offers its extra actions only; channels come
     * only while the bag's sharing is on.
     */
    fun collectActions(
        group: ShareActionsGroup,
        main: MutableList<DetailActionCallback>?,
        extras: MutableList<DetailActionCallback>,
        bag: ShareActionsBag
    ) {
        if (main != null && bag.shareSwitches.resolveEnableShare()) {
            main.addAll(ServiceFactory.getService(ShareActionsSource::class.java).getActions(bag))
            main.add(ShareActionBuilder.create(ACTION_SYSTEM_SHARE))
        }
        group.extras.forEach { extras.add(ShareActionBuilder.create(it)) }
    }

    /**
     * The row above the channels: the reposts.
     */
    fun getTopActions(): List<DetailActionCallback> =
        listOf(ShareActionBuilder.create(ACTION_REPOST), ShareActionBuilder.create(ACTION_REPOST_WITH_COMMENT))

    /**
     * The share channels the bound ShareActionsSource offers for a bag.
     */
    fun getShareActions(bag: ShareActionsBag): List<DetailActionCallback> =
        ServiceFactory.getService(ShareActionsSource::class.java).getActions(bag)
}
