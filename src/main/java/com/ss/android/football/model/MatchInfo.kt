package com.ss.android.football.model

import com.google.gson.annotations.SerializedName

/**
 * One match as the server sends it: its league, both teams, the score with the match state, the
 * page it opens (url), its live room (live_id) and whether the user subscribed to it.
 */
data class MatchInfo(
    @SerializedName("match_id") val matchId: Long? = null,
    @SerializedName("season_id") val seasonId: Long? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("league") val league: LeagueInfo? = null,
    @SerializedName("home_team") val homeTeam: TeamInfo? = null,
    @SerializedName("guest_team") val guestTeam: TeamInfo? = null,
    @SerializedName("score") val score: MatchScore? = null,
    // Kick-off, in seconds since the epoch.
    @SerializedName("start_time") val beforeStartTime: Long? = null,
    @SerializedName("is_finished") val isFinished: Boolean? = null,
    @SerializedName("timestamp") val timestamp: Long? = null,
    @SerializedName("live_id") val liveId: Long? = null,
    @SerializedName("is_subscribed") var isSubscribed: Boolean? = null
) {
    /** How long the match room request took, in milliseconds. */
    @Transient var fetchDuration: Long = 0

    /** The schedule row's names: the page it opens, its kick-off and its league. */
    val detailUrl: String? get() = url
    val startTime: Long? get() = beforeStartTime
    val matchTime: Long? get() = beforeStartTime
    val leagueId: Long? get() = league?.leagueId
    val isLive: Boolean get() = score?.status?.isLive() ?: false

    /** The subscription state, as the schedule list copies it from a subscribe result. */
    var state: Boolean?
        get() = isSubscribed
        set(value) {
            isSubscribed = value
        }
}

class LeagueInfo(
    @SerializedName("name") val name: String? = null,
    @SerializedName("fallback_name") val fallbackName: String? = null,
    @SerializedName("league_id") val leagueId: Long? = null
) {
    val fullName: String? get() = fallbackName
}

class TeamInfo(
    @SerializedName("name") val name: String? = null,
    @SerializedName("fallback_name") val fallbackName: String? = null,
    @SerializedName("avatar_url") val avatarUrl: String? = null,
    @SerializedName("short_name") val shortName: String? = null
)

class MatchScore(
    @SerializedName("home_score") val homeScore: Int? = null,
    @SerializedName("guest_score") val guestScore: Int? = null,
    @SerializedName("status") val status: MatchStatus? = null
)

/**
 * statusCode: 0 not started, 1 first half, 2 half time, 3 second half to come, 4 second half,
 * 7 ended, 9/11 extra time halves, 10 extra time break; elapsedTime is in seconds.
 */
class MatchStatus(
    @SerializedName("status_code") val statusCode: Int? = null,
    @SerializedName("status_text") val statusText: String? = null,
    @SerializedName("elapsed_time") val elapsedTime: Long? = null
) {
    /** The match is being played: a half, extra time or a break between them. */
    fun isLive(): Boolean = statusCode.let { it != null && (it in 1..4 || it in 9..11) }

    val code: Int? get() = statusCode
    val timestamp: Long? get() = elapsedTime
}

/** One tab of the schedule page: a league, its short name and the title shown on the tab. */
class LeagueTabModel(
    @SerializedName("league_id") val leagueId: Long? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("title") val title: String? = null
)
