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
    @SerializedName("is_subscribed") val isSubscribed: Boolean? = null
) {
    /** How long the match room request took, in milliseconds. */
    @Transient var fetchDuration: Long = 0
}

class LeagueInfo(
    @SerializedName("name") val name: String? = null,
    @SerializedName("fallback_name") val fallbackName: String? = null
)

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
}
