/*
 * Serializable settings for one feed engine: the feed type and category it loads, plus flags for
 * persistence, first-query cache, launch timestamps, history clearing, GPS and preloading.
 * Construction always runs validate, which ties the feed type to the favor, search or stream
 * groups. Extra query parameters go into a lazily created map through setQueryExtraParam and are
 * read back through extraQueryParams. isValid checks only the category, apart from that feed-type
 * check.
 */
package com.bytedance.i18n.android.jigsaw.engine.configs

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import java.io.Serializable

/**
 * 入参者请注意: 无特意指定，则使用默认值
 */
open class JigsawCoreEngineParam constructor(

        val feedType: Int,

        val category: String,

        var categoryParameter: String = "",

        var openPersist: Boolean = true,

        var openFirstQueryCache: Boolean = false,

        var useTimeStampColdLaunch: Boolean = true,

        var useTimeStampHotLaunch: Boolean = true,

        var forcePullCleanHistory: Boolean = false,

        var isNeedGpsInfo: Boolean = false,

        var vishnuLoad: Boolean = false,

        val isPreLoad: Boolean = false,

        val useSg: Boolean = true


) : Serializable {

    /**
     * The profile feeds' form (GalleryFeedFactory, PostFeedFactory, SavedFeedFactory): the engine
     * type, the category and its parameter (the profile's user id); the kind flags pick nothing here.
     */
    constructor(
        engineType: Int,
        categoryId: String,
        cityGroup: String,
        isVideo: Boolean,
        isImmersive: Boolean,
        isFollow: Boolean = false,
        isProfile: Boolean
    ) : this(feedType = engineType, category = categoryId, categoryParameter = cityGroup)

    /**
     * The H5-native feed's form (H5NativeFeedProvider): the chain is the engine type and the use
     * case the category; the fused action bar is the page's V2 style, which its arguments carry.
     */
    constructor(
        jigsawChain: Int,
        jigsawUseCase: String,
        fuseActionBar: Boolean
    ) : this(feedType = jigsawChain, category = jigsawUseCase)

    /**
     * Several constants share values: CATEFORY_BABE_VIDEO and CATEGORY_BUZZ_BOTTOM_VIDEO are both
     * "13", and CATEGORY_BUZZ_CATEGORY and CATEGORY_BUZZ_FORUM_DETAIL are both "392", so comparing
     * a category cannot tell such pairs apart.
     */
    companion object {

        const val FEED_TYPE_UNKNOWN = -1

        const val FEED_TYPE_BUZZ_IMMERSIVE = 1

        const val FEED_TYPE_BUZZ_FAVOR = 2

        const val FEED_TYPE_BUZZ_FEED = 14

        const val FEED_TYPE_BUZZ_DETAIL_FEED = 15

        const val FEED_TYPE_BUZZ_SEARCH = 21;

        const val FEED_TYPE_BUZZ_PROFILE_POST_FEED = 4

        const val FEED_TYPE_BUZZ_PROFILE_GROUPS_FEED = 5

        const val FEED_TYPE_H5_FEED = 20

        const val CATEFORY_BABE_FOOTBALL = "180"

        const val CATEFORY_BABE_ENTERTAINMENT = "3"

        const val CATEFORY_BABE_STORY = "73"

        const val CATEFORY_BABE_COVID = "605"

        const val CATEFORY_BABE_VIDEO = "13"

        const val CATEGORY_IMMERSED = "541"

        const val CATEGORY_BUZZ_FOLLOW = "72"

        const val CATEGORY_BUZZ_SEARCH_IN_TOPIC = "589"

        const val CATEGORY_BUZZ_RECOMMEND_LIST = "512"

        const val CATEGORY_BUZZ_FORUM_DETAIL_RECENT = "3922"

        const val CATEGORY_BUZZ_FORUM_DETAIL_FEATURED = "3923"

        const val CATEGORY_BREAKING_NEWS = "544"

        const val CATEGORY_BUZZ_LOCAL = "536"

        const val CATEGORY_BUZZ_UNKNOW = "-1"

        const val CATEGORY_BUZZ_FAVOR = "1001"

        const val CATEGORY_NATIVE_H5_MIXED = "601"

        const val CATEGORY_BUZZ_BOTTOM_VIDEO = "13"

        const val CATEGORY_BUZZ_PROFILE = "486"

        const val CATEGORY_BUZZ_NEARBY = "518"

        const val CATEGORY_BUZZ_VIDEO = "566"

        const val CATEGORY_FOOTBALL = "621"

        const val CATEGORY_BUZZ_EFFECT_POLYMERIZATION_DETAIL = "525"

        const val CATEGORY_BUZZ_MUSIC_POLYMERIZATION_DETAIL = "524"

        const val CATEGORY_BUZZ_TOPIC_POLYMERIZATION_DETAIL = "531"

        const val CATEGORY_BUZZ_CATEGORY = "392"

        const val CATEGORY_ENTERTAINMENT = "622"

        const val CATEGORY_BUZZ_POI_RECENT = "5222"

        const val CATEGORY_BUZZ_POI_POPULAR = "522"

        const val CATEGORY_BUZZ_POPULAR = "391"

        const val CATEGORY_BUZZ_FORUM_DETAIL = "392"

        const val CATEGORY_BUZZ_FORUM_ALL = "3921"

        const val CATEGORY_BUZZ_PROFILE_GALLERY = "556"

        const val CATEGORY_BUZZ_SEARCH = "495"

        const val CATEGORY_BUZZ_SEARCH_LATEST = "567"

        const val CATEGORY_BUZZ_SEARCH_VIDEO = "587"

        const val CATEGORY_BUZZ_SEARCH_PHOTO = "588"

        const val CATEGORY_BUZZ_SEARCH_ALADDIN = "4951"

        const val CATEGORY_BUZZ_BOTTOM_HOT_TOPIC = "639"

        const val TOPIC_DETAIL_BABE_520 = "520"

        const val TOPIC_DETAIL_BABE_521 = "521"

        const val TOPIC_DETAIL_BABE_614 = "614"

        const val SORT_TYPE_POPULAR = "0"

        const val SORT_TYPE_RECENT = "1"

    }

    /**
     * Returns the live map, not a copy, so parameters set later through setQueryExtraParam show up
     * in a map a caller already holds; subclasses may override it.
     */
    open fun extraQueryParams() : Map<String, String> {
        return extraQueryKValue;
    }

    var firstQueryJustFromLocal = false;

    /**
     * Created on first use; it is a HashMap, so the iteration order of the parameters is not
     * fixed, and a repeated key keeps only its last value.
     */
    val extraQueryKValue : MutableMap<String, String> by lazy {
        HashMap<String, String>()
    }

    fun isFavoriteApi(): Boolean {
        return feedType == FEED_TYPE_BUZZ_FAVOR
    }

    fun isSearchApi(): Boolean {
        return feedType == FEED_TYPE_BUZZ_SEARCH
    }

    /**
     * True for any category except CATEGORY_BUZZ_UNKNOW ("-1"); the feed type plays no part.
     */
    open fun isValid() : Boolean {
        return category != CATEGORY_BUZZ_UNKNOW
    }

    /**
     * Runs after the constructor properties are set, so validate sees the final feedType. Its
     * result is dropped: in a debug build, a feed type outside the three groups, such as
     * FEED_TYPE_H5_FEED (20) or FEED_TYPE_UNKNOWN (-1), makes the constructor throw
     * IllegalStateException; otherwise the object is built anyway.
     */
    init {
        validate()
    }

    /**
     * The stream group is feed types 14, 15, 4, 1 and 5; favor is 2 and search is 21.
     */
    fun isStreamApi(): Boolean {
        return feedType == FEED_TYPE_BUZZ_FEED || feedType == FEED_TYPE_BUZZ_DETAIL_FEED || feedType == FEED_TYPE_BUZZ_PROFILE_POST_FEED
                || feedType == FEED_TYPE_BUZZ_IMMERSIVE || feedType == FEED_TYPE_BUZZ_PROFILE_GROUPS_FEED
    }

    /**
     * Returns false only in a non-debug build; in debug the invalid case throws instead.
     */
    private fun validate(): Boolean {
        if (!(isFavoriteApi() || isSearchApi() || isStreamApi())) {
            if (GlobalState.debug) {
                throw IllegalStateException("JigsawCoreEngineParam is not valid!")
            } else {
                return false
            }
        }
        return true
    }

    fun setQueryExtraParam(key: String, value: String) {
        extraQueryKValue.put(key, value)
    }

}
