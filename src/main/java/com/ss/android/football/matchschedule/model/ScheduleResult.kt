package com.ss.android.football.matchschedule.model

import com.google.gson.annotations.SerializedName
import com.ss.android.football.model.LeagueTabModel
import com.ss.android.football.model.MatchInfo

/**
 * The schedule answer: the league tabs, one page of the asked league's matches with the cursor of
 * the next page, or only the exception when the request failed.
 */
class ScheduleResult(
    @SerializedName("league_tabs") val leagueTabs: List<LeagueTabModel>? = null,
    @SerializedName("matches") val matches: List<MatchInfo>? = null,
    @SerializedName("cursor") val cursor: String? = null,
    @Transient val exception: Exception? = null
) {
    @SerializedName("has_more") val hasMore: Boolean? = null
}

/**
 * One league tab's matches as loaded so far, oldest kick-off first, and where the next page starts.
 */
class LeagueModel(
    val leagueId: Long,
    val matches: List<MatchInfo> = emptyList(),
    val cursor: String? = null,
    val hasMore: Boolean = false,
    val exception: Exception? = null
)
