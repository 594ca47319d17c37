/*
 * Opens a share panel for a web page's link. share() wraps the caller's click listener in a
 * DetailActionHost and builds the channel rows. It then hands them to createDialog with the
 * position name, network client and api config, and shows whatever dialog comes back. The panel is
 * a ShareDialog, which is also the listener's dialog type, so clicks reach the caller with the
 * live panel.
 */
package com.ss.android.buzz.share

import android.app.Activity
import android.view.View
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.detail.DetailActionHost
import com.ss.android.application.article.article.Article
import com.ss.android.application.article.share.ShareHelper
import com.ss.android.application.share.panel.ShareActionSource
import com.ss.android.detailaction.DetailActionEvents
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.network.NetworkClient
import com.ss.android.utils.AppConfig
import com.ss.android.utils.ApiConfig
import com.ss.android.application.article.share.ShareDialog as SharePanel

/**
 * The share panel with the server's banner (or the share-apk prompt) above the rows, unshown.
 */
@ServiceBinding(ShareActionSource::class)
class BannerShareActionSource : ShareActionSource {
    /**
     * Returns a new ShareDialog on each call, built from the position, host, groups, event params
     * and network pieces. The nullable return type is why share() calls show() through ?.
     */
    override fun createDialog(
        activity: Activity,
        enabled: Boolean,
        position: DetailActionParams,
        host: DetailActionHost,
        groups: List<List<ActionItem>>,
        eventParamHelper: EventParamHelper,
        networkClient: AbsNetworkClient,
        apiConfig: ApiConfig
    ): SharePanel? = ShareDialog(activity, position, host, groups, eventParamHelper, networkClient, apiConfig)

    override fun share(
        activity: Activity,
        listener: DetailActionEvents.ItemClickListener<ActionItem, SharePanel>,
        eventParamHelper: EventParamHelper
    ) {
        // Each tap on a panel row goes straight back to the caller's listener, with the same
        // dialog, view and item.
        val host = object : DetailActionHost {
            override fun onActionClick(dialog: SharePanel, view: View, item: ActionItem) {
                listener.onItemClick(dialog, view, item)
            }
        }
        // The share channels of the article share panel (type 3) for a page's link: an article
        // with no class, whose channels need only take links.
        val groups = ShareHelper.buildActionGroups(Article(0, 0, 0), 3)
        // The position is named "h5_share_panel" for the panel's events. The api config is taken
        // from the AppConfig service at call time, not kept.
        createDialog(activity, ShareHelper.isEnabled(), DetailActionParams("h5_share_panel"), host, groups, eventParamHelper,
            NetworkClient.getInstance(), ServiceFactory.getService(AppConfig::class.java).apiConfig)?.show()
    }
}
