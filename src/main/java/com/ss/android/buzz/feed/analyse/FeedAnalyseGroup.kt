package com.ss.android.buzz.feed.analyse

import com.google.gson.JsonObject
import com.ss.android.buzz.analyse.AnalyseEventInfo

/**
 * Analyse data belongs to a feed category in one page
 */
class FeedAnalyseGroup(private val fragmentName: String, private val categoryName: String) : AnalyseEventInfo {
    /**
     * The category name is used as the group name. The fragment name reaches each event through
     * getExtra.
     */
    override fun getName() = categoryName
    /**
     * Builds a new JsonObject on every call.
     */
    override fun getExtra() = JsonObject().apply {
        addProperty("fragment_name", fragmentName)
    }
}
