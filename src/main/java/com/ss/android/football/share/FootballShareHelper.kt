package com.ss.android.football.share

import android.content.Intent
import android.view.View
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.detailaction.DetailActionParams
import com.ss.android.framework.statistic.EventParamHelper

/**
 * What a match page shares: its web address, the app link that opens it and where the share
 * starts from.
 */
class ShareConfig(val shareUrl: String, val detailLink: String, val position: DetailActionParams)

/**
 * The app link of a match detail page, as the router opens it.
 */
object FootballShareHelper {
    fun getLinkPrefix(): String = "//football/match_detail"

    fun buildMatchLink(prefix: String, matchId: String, liveId: String): String =
        "$prefix?match_id=$matchId&live_id=$liveId"
}

/**
 * The match page's share button: a tap shares the match's address and app link as text.
 */
object ShareHelper {
    fun bindShareButton(
        button: View,
        actionHelper: DetailActionHelper?,
        eventParamHelper: EventParamHelper,
        config: ShareConfig
    ) {
        button.setOnClickListener {
            val send = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_TEXT, config.shareUrl)
                putExtra("detail_link", config.detailLink)
                putExtra("position", config.position.value)
            }
            it.context.startActivity(Intent.createChooser(send, null))
        }
    }
}
