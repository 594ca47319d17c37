/*
 * Keeps the latest card layout for three category groups as string settings and serves parsed
 * layouts from an in-memory map keyed by category. cacheLayout writes the JSON string into one
 * slot, and getLayout reads and parses the same slot. Both must route categories in the same
 * order, isCategory72 first, then isSpecialCategory, then everything else into the popular slot.
 */
package com.ss.android.buzz.feed.biz

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.FeedCategoryHelper
import com.ss.android.framework.settings.SettingsModel
import org.json.JSONObject

object CardPreloadCache : SettingsModel() {
    fun cacheLayout(cardLayoutList: CardLayoutList) {
        val string = cardLayoutList.toJSONObject().toString()
        when {
            FeedCategoryHelper.isCategory72(cardLayoutList.category) -> followCardStr.value = string
            FeedCategoryHelper.isSpecialCategory(cardLayoutList.category) -> nearbyCardStr.value = string
            else -> popularCardStr.value = string
        }
        val isDebug = GlobalState.isDebug
    }

    fun getLayout(category: String): CardLayoutList? {
        // A non-null parse stays in the map for the object's lifetime, so later cacheLayout calls
        // do not change what getLayout returns for that category. A null result is recomputed on
        // each call, because getOrPut treats a null value as missing.
        return layoutCache.getOrPut(category) {
            val jsonObject = try {
                when {
                    FeedCategoryHelper.isCategory72(category) -> JSONObject(followCardStr.value)
                    FeedCategoryHelper.isSpecialCategory(category) -> JSONObject(nearbyCardStr.value)
                    else -> JSONObject(popularCardStr.value)
                }
            } catch (e: Exception) {
                // An empty or malformed stored string gives an empty object, which parse turns
                // into null.
                JSONObject()
            }
            return@getOrPut CardLayoutList.parse(jsonObject)
        }.also {
            val isDebug = GlobalState.isDebug
        }
    }

    private val popularCardStr = StringPreference("preload_popular_card_str", "")
    private val followCardStr = StringPreference("preload_follow_card_str", "")
    private val nearbyCardStr = StringPreference("preload_nearby_card_str", "")
    private val layoutCache = mutableMapOf<String, CardLayoutList?>()
    override fun getModelName(): String = "buzz_view_holder_preload"

    override fun onPageStateChanged(pageState: Int) {
    }

    override fun getSpanCount(): Int = 0
}
