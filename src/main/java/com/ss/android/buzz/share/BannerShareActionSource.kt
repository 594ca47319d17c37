package com.ss.android.buzz.share

import android.app.Activity
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.article.detail.DetailActionHost
import com.ss.android.application.share.panel.ShareActionSource
import com.ss.android.detailaction.ActionItem
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.AbsNetworkClient
import com.ss.android.utils.ApiConfig
import com.ss.android.application.article.share.ShareDialog as SharePanel

/**
 * The share panel with the server's banner (or the share-apk prompt) above the rows, unshown.
 */
@ServiceBinding(ShareActionSource::class)
class BannerShareActionSource : ShareActionSource {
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
}
