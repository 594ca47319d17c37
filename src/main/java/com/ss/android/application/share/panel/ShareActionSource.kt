package com.ss.android.application.share.panel

import android.app.Activity
import com.ss.android.application.article.detail.DetailActionHost
import com.ss.android.application.article.share.ShareDialog
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionEvents
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.ApiConfig

/**
 * Makes the share panel with the server's banner on top (enabled: its invite entry); handed out
 * by the service locator where the settings ask for it.
 */
interface ShareActionSource {
    fun createDialog(
        activity: Activity,
        enabled: Boolean,
        position: DetailActionParams,
        host: DetailActionHost,
        groups: List<List<ActionItem>>,
        eventParamHelper: EventParamHelper,
        networkClient: AbsNetworkClient,
        apiConfig: ApiConfig
    ): ShareDialog?

    /**
     * Shows the share panel of an item that is no article (a web page's): a tap on a channel goes
     * to listener.
     */
    fun share(
        activity: Activity,
        listener: DetailActionEvents.ItemClickListener<ActionItem, ShareDialog>,
        eventParamHelper: EventParamHelper
    )
}
