package com.ss.android.football.feed.matchcard.report

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * A match shown in a match card (ReportEvent) or tapped (ReportImpressionEvent): the match, its
 * period (before/during/after), whether it is finished (1/0) and the feed's label.
 */
open class ReportEvent(
    @SerializedName("match_id") val matchId: String,
    @SerializedName("season_id") val seasonId: String,
    @SerializedName("period") val period: String?,
    @SerializedName("is_recommend") val isRecommend: Int?,
    @SerializedName("label") val label: String
) : JsonAsyncEvent() {
    override fun getEventName() = "football_match_show"
}

class ReportImpressionEvent(matchId: String, seasonId: String, period: String?, isRecommend: Int?, label: String) :
    ReportEvent(matchId, seasonId, period, isRecommend, label) {
    override fun getEventName() = "football_match_click"
}

/**
 * The label a feed category reports under: the football channel, the popular (home) feed, else
 * the category itself.
 */
class CategoryHelper private constructor() {
    fun resolve(categoryName: String?): String = when (categoryName) {
        JigsawCoreEngineParam.CATEGORY_FOOTBALL -> "football"
        null, "", "0" -> "popular"
        else -> categoryName
    }

    companion object {
        @JvmStatic
        val instance = CategoryHelper()
    }
}
