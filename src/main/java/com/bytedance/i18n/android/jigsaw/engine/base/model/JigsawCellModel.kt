/*
 * Base for feed cards read through Gson, adding impression reporting, a server hot time, list
 * style and cell type, plus transient client state kept out of serialization. The impression hooks
 * return impr_Id as the id, type 1, empty extras, zero durations and a viewability share from the
 * feed preference store. Subclasses override the null-returning getters for ids, location,
 * distance and preload items, and react to focus changes through updateFocusStatue.
 */
package com.bytedance.i18n.android.jigsaw.engine.base.model

import com.bytedance.article.common.impression.ImpressionItem
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.Hat
import com.ss.android.buzz.feed.FeedPreferenceStore
import org.json.JSONObject

abstract class JigsawCellModel(@SerializedName("impr_id") var impr_Id: String = "", @SerializedName("behot_time") var oriHotTime: Double = 0.0) : BaseCellModel(), ImpressionItem {

    /**
     * behot_time is seconds as a Double; it is multiplied by 1000 and truncated to milliseconds,
     * so 12.3456 gives 12345. Because it is lazy, it is computed on first read, and later changes
     * to oriHotTime are not reflected.
     */
    val hotTime: Long by lazy {
        (oriHotTime * 1000).toLong()
    }

    override fun getImpressionId(): String {
        return impr_Id
    }

    override fun getImpressionType(): Int {
        return 1
    }

    override fun getImpressionExtras(): JSONObject {
        return JSONObject()
    }

    override fun getMinViewabilityPercentage(): Float {
        // Falls back to half the card being visible when the stored config gives null.
        return FeedPreferenceStore.getImpressionConfig().getMinViewabilityPercentage() ?: 0.5f
    }

    override fun getMinViewablityDuration(): Long {
        return 0L
    }

    override fun getMinValidDuration(): Long {
        return 0L
    }

    open fun getItemId() : Long? {
        return null
    }
    open fun getGroupId(): Long? {
        return null
    }
    open fun getLatitude() : Float? {
        return null
    }
    open fun getLongitude() : Float? {
        return null
    }
    open fun getDistance() : String? {
        return null
    }

    /**
     * What the video preloader loads ahead for this card; only cards that play a video have one.
     */
    open fun getPreloadItem(): Any? {
        return null
    }

    @SerializedName("list_style")
    var listStyle: Int = 0

    @SerializedName("cell_type")
    var cellType: Long = 0

    @SerializedName("hat")
    var hat : Hat? = null

    @Transient
    var isVishnuCacheCard: Boolean = false

    @Transient
    var moduleType: Int? = null

    @Transient
    var moduleId: Long? = null

    @Transient
    var focus : Boolean = false
    set(value) {
        // The field is stored before the hook runs, so an override reading focus sees the new
        // value; the hook fires on every assignment, even when the value is unchanged.
        field = value
        updateFocusStatue(value)
    }

    @Transient
    var delete : Boolean = false

    open fun updateFocusStatue(value: Boolean) {}

    companion object {

        /**
         * Class.toString gives "class " followed by the full class name.
         */
        var TAG = JigsawCellModel::class.java.toString()

        var BASE_ID: Long = 0L

        const val LIST_STYLE_DEFAULT = 0
        /**
         * Shares 0 with LIST_STYLE_DEFAULT and LIST_STYLE_FOOTBALL_POPULAR, so a listStyle of 0
         * matches all three.
         */
        const val LIST_STYLE_BABE_ARTICLE_NO_IMAGE = 0
        const val LIST_STYLE_BABE_ARTICLE_RIGHT_IMAGE = 1
        const val LIST_STYLE_BABE_ARTICLE_THREE_IMAGE = 2
        const val LIST_STYLE_BABE_ARTICLE_BIG_IMAGE = 3
        const val LIST_STYLE_VIDEO_RIGHT_FOR_BABE = 5
        const val LIST_STYLE_VIDEO_LARGE_FOR_BABE = 6
        const val LIST_STYLE_VIDEO_LARGE_FOR_YOU_FOR_BABE = 7
        const val LIST_STYLE_VIDEO_NO_FOR_BABE = 8
        const val LIST_STYLE_CARD_GIF = 32
        const val LIST_STYLE_CARD_VIDEO = 34
        const val LIST_STYLE_PROFILE_CARD_GIF = 35
        const val LIST_STYLE_PROFILE_CARD_VIDEO = 36
        const val LIST_STYLE_CARD_IMAGE = 40
        const val LIST_STYLE_CARD_PODCAST = 104
        const val LIST_STYLE_NEARBY_CONTENT_CARD = 58

        const val LIST_STYLE_FEED_POLL = 64
        const val LIST_STYLE_FEED_LUCKY_BANNER = 65
        const val LIST_STYLE_FEED_IMAGE_POLL = 100
        const val LIST_STYLE_FOOTBALL_POPULAR = LIST_STYLE_DEFAULT
        const val LIST_STYLE_BABE_SINGLE_IMAGE = 48
        const val LIST_STYLE_BABE_DOUBLE_IMAGE = 49
        const val LIST_STYLE_BABE_TRIPLE_IMAGE = 50
        const val LIST_STYLE_BABE_QUADRUPLE_IMAGE = 51
        const val LIST_STYLE_BABE_ARTICLE_REPOST = 55
        const val LIST_STYLE_PURE_TEXT = 63
        const val LIST_STYLE_PURE_IMAGE_TEXT = 66
        const val LIST_STYLE_BABE_PURE_TEXT = 47
        const val LIST_STYLE_UGC_CHALLENGE_DETAIL = 57
        const val LIST_STYLE_VIDEO_LIST = 101
        const val LIST_STYLE_VIDEO_FOR_UGC_BABE = 52
        const val LIST_STYLE_LIVE = 67
        const val LIST_STYLE_LIVE_REPLAY = 68

    }
}
