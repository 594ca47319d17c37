/*
 * Stub FeedAnalyser. Its query returns an empty list, collect returns null, and timing and save
 * calls are dropped, so a feed wired to it produces no analyse events or files.
 */
package com.ss.android.buzz.feed.analyse

import com.google.gson.JsonObject
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.analyse.AnalyseItem
import com.ss.android.buzz.analyse.AnalyseTrackable

/**
 * A feed analyser that records nothing
 */
class NoOpFeedAnalyseManager : FeedAnalyser {
    override fun query(
            group: AnalyseEventInfo,
            analyseList: List<AnalyseItem>
    ): List<JsonObject> {
        return listOf()
    }

    /**
     * Callers get null here rather than an empty map, so they must handle a null result.
     */
    override suspend fun collect(): Map<AnalyseEventInfo, List<JsonObject>>? {
        return null
    }

    override fun recordFunctionTime(
            analyseGroup: AnalyseEventInfo,
            analyseItem: AnalyseTrackable,
            function: String,
            time: Long
    ) {
        // do nothing
    }

    override fun save(group: AnalyseEventInfo, analyseList: List<JsonObject>) {
        // do nothing
    }
}
