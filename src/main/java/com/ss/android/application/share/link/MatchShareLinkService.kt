/*
 * Builds a match's share address from the configured API host and the two ids.
 */
package com.ss.android.application.share.link

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.AppConfig

/**
 * The web address a match is shared under.
 */
interface MatchShareLinkService {
    fun getShareUrl(liveId: String, matchId: String): String
}

@ServiceBinding(value = MatchShareLinkService::class)
class DefaultMatchShareLinkService : MatchShareLinkService {
    override fun getShareUrl(liveId: String, matchId: String): String {
        val host = ServiceFactory.getService(AppConfig::class.java).apiConfig.host
        // The ids go in as given: liveId "7" and matchId "3" give
        // "<host>/football/match?match_id=3&live_id=7".
        return "$host/football/match?match_id=$matchId&live_id=$liveId"
    }
}
