package com.ss.android.football.feed.matchcard.event

import com.google.gson.annotations.SerializedName
import com.ss.android.football.feed.matchcard.view.FootballMatchCardClosePopup
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * What every match card event reports: the feed category the card is in.
 */
class MatchCardParams(@SerializedName("category_name") val categoryName: String?) {
    companion object {
        @JvmStatic
        fun build(categoryName: String?) = MatchCardParams(categoryName)
    }
}

/**
 * MatchCardParams under the name MatchCardSection calls.
 */
object MatchCardEventFactory {
    @JvmStatic
    fun createParams(categoryName: String?) = MatchCardParams.build(categoryName)
}

abstract class MatchCardEvent(params: MatchCardParams) : JsonAsyncEvent() {
    @SerializedName("category_name")
    val categoryName: String? = params.categoryName
}

class MatchCardClickEvent(params: MatchCardParams) : MatchCardEvent(params) {
    override fun getEventName() = "football_match_card_click"
}

class MatchCardShowEvent(params: MatchCardParams) : MatchCardEvent(params) {
    override fun getEventName() = "football_match_card_show"
}

class MatchCardImpressionEvent(params: MatchCardParams) : MatchCardEvent(params) {
    override fun getEventName() = "football_match_card_impression"
}

/**
 * A close picked in the card's popup (closeType only), or how the close request to the server went
 * (result "success"/"fail", its cost in ms, and on a failure the stack and message).
 */
class MatchCardCloseEvent(
    @SerializedName("result") val result: String?,
    @SerializedName("close_type") val closeType: String?,
    @SerializedName("cost") val cost: Long?,
    @SerializedName("stack") val stack: String? = null,
    @SerializedName("error") val error: String? = null
) : JsonAsyncEvent() {
    constructor(closeType: String) : this(null, closeType, null)

    override fun getEventName() = "football_match_card_close"

    companion object {
        @JvmStatic
        fun closeTypeOf(closeType: Int) = CloseTypeNames.getName(closeType)
    }
}

object CloseTypeNames {
    /**
     * The reported name of a popup close type; an unknown type reports as its number.
     */
    @JvmStatic
    fun getName(closeType: Int): String = when (closeType) {
        FootballMatchCardClosePopup.ONCE_CLOSE_MATCH_CARD -> "once"
        FootballMatchCardClosePopup.FOREVER_CLOSE_MATCH_CARD -> "forever"
        else -> closeType.toString()
    }
}
