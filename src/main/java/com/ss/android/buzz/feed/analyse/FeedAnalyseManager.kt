/*
 * Collects per-item function timings for feed analysis and turns them into analytics events and
 * optional files. track stores timings in eventsByItem, keyed by trackable and function. query
 * folds each item's average timings, its category name and the group's extras into the item's
 * event JSON, removing those timings so they are reported once. save sends every JSON as a
 * FeedAnalyseEvent. When APM is on and the manager was built enabled, save also appends those
 * events and the buffered FPS events to two files named once per process. The expected order is
 * track, then query, then save; timings for items that are never queried stay in memory.
 */
package com.ss.android.buzz.feed.analyse

import android.content.Context
import com.bytedance.framwork.core.monitor.MonitorService
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.google.gson.JsonObject
import com.ss.android.buzz.analyse.AnalyseCollector
import com.ss.android.buzz.analyse.config.BuzzAnalyseConfig
import com.ss.android.buzz.analyse.AnalyseEventInfo
import com.ss.android.buzz.analyse.AnalyseItem
import com.ss.android.buzz.analyse.AnalyseTrackable
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.analyse.duration.Duration
import com.ss.android.buzz.feed.analyse.duration.FunctionKey
import com.ss.android.buzz.guide.MainPageGuideModel
import com.ss.android.uilib.toast.toast
import com.ss.android.utils.ensureNotReachHere
import com.ss.android.utils.optString
import org.json.JSONObject

class FeedAnalyseManager(val context: Context,
                              private val analyseConfig: BuzzAnalyseConfig,
                              private val enabled: Boolean = false) : FeedAnalyser {

    private var tag = this::class.java.simpleName
    /**
     * FPS samples accepted by addFpsEvent while enabled; emptied after each file write.
     */
    private val fpsEvents: MutableList<BuzzEvents.FeedFps> = mutableListOf()
    /**
     * One Duration per function name for each trackable; filled by track and drained by
     * buildEvents.
     */
    private val eventsByItem: MutableMap<AnalyseTrackable, MutableMap<FunctionKey, Duration>> =
        mutableMapOf()

    private val writer = object : AnalyseCollector(analyseConfig) {
        /**
         * Build events by groups
         */
        override fun buildEvents(group: AnalyseEventInfo, analyseList: List<AnalyseItem>): List<JsonObject> {
            val startTimestamp = System.currentTimeMillis()
            return mutableListOf<JsonObject>().apply {
                try {
                    // Each item's timings are removed as they are read, so a second query for the
                    // same item adds no timing fields, though category and extras are still added.
                    analyseList.forEach { analyseItem ->
                        eventsByItem[analyseItem.trackable]?.let { analyseMap ->
                            eventsByItem.remove(analyseItem.trackable)
                            analyseMap.entries.forEach { (functionKey, duration) ->
                                analyseItem.eventJson.addProperty(functionKey.function, duration.duration / duration.count)
                            }
                        }
                        // Group extras are added after category_name and the timings, so an extra
                        // with the same key replaces that value.
                        analyseItem.eventJson.addProperty("category_name", group.getName())
                        group.getExtra().entrySet().forEach { (key, value) ->
                            analyseItem.eventJson.add(key, value)
                        }
                        // The returned list holds the items' own eventJson objects, so they stay
                        // mutated after the call.
                        add(analyseItem.eventJson)
                    }
                } catch (e: Exception) {
                    // An exception stops the loop, and the list is returned with the items built
                    // so far.
                    e.ensureNotReachHere()
                }
            }
        }

        /**
         * Write to files
         */
        override fun write(group: AnalyseEventInfo, analyseList: List<JsonObject>) {
            // Analytics events are always sent; file output happens only when checkEnabled passes.
            writeAnalyseEvents(group, analyseList)
            writeFpsEvents(group, analyseList)
        }

        private fun writeAnalyseEvents(group: AnalyseEventInfo, analyseList: List<JsonObject>) {
            analyseList.forEach { item ->
                val event = FeedAnalyseEvent()
                event.putJsonString(item.toString())
                event.send(context)
                // The callback forms combine_identifier as fragment_category_analyseKey, for
                // example "MainFeedFragment_popular_item". Missing fields become "unknown", giving
                // "unknown_unknown_unknown" at worst.
                if (GlobalState.U13Feature) {
                    event.addParamsCallback { params ->
                        val analyseKey = item.optString("analyse_key") ?: "unknown"
                        val categoryName = item.optString("category_name") ?: "unknown"
                        val feedName = item.optString("fragment_name") ?: "unknown"
                        val combineKey = "${feedName}_${categoryName}_${analyseKey}"
                        val jsonObject = JSONObject().apply {
                            put("combine_identifier", combineKey)
                        }

                        MonitorService.monitorEvent(event.getEventName(), params, null, jsonObject)
                    }
                }
            }
        }

        private fun writeFpsEvents(group: AnalyseEventInfo, analyseList: List<JsonObject>) {
            if (!checkEnabled()) {
                return
            }

            // When no monitor directory is available, nothing is written and the FPS buffer is
            // kept.
            FeedMonitor.getMonitorDirectory(context)?.let { dirPath ->
                val analysePayload = StringBuilder().apply {
                    // Each event becomes one JSON line stamped with System.nanoTime(), so both
                    // files hold newline-delimited JSON.
                    analyseList.forEach { item ->
                        val eventJson = JSONObject().apply {
                            put("event_name", "feed_analyse_event")
                            put("params", JSONObject(item.toString()))
                            put("time_stamp", System.nanoTime())
                        }.toString() + "\n"
                        append(eventJson)
                    }
                }
                val fpsPayload = StringBuilder().apply {
                    // Iterates a copy of the buffer; the buffer itself is cleared only after both
                    // files are appended.
                    fpsEvents.toList().forEach {
                        val event = JSONObject().apply {
                            put("event_name", "feed_fps")
                            put("params", JSONObject().apply {
                                put("fps", it.fps)
                                put("fpsValue", it.fpsValue)
                                put("category", it.categoryName)
                                put("fragment_name", it.fragmentName)
                                put("enter_from", it.enterFrom)
                            })
                            put("time_stamp", System.nanoTime())
                        }.toString() + "\n"

                        append(event)
                    }
                }

                // write to file
                synchronized(FeedAnalyseManager::class.java) {
                    // The lock on the class serializes appends from every manager instance, and
                    // all instances share the file names from the companion.
                    val toast = "write feed apm to: $dirPath".toast(1)
                    FeedMonitor.appendContent(analysePayload.toString(), dirPath, analyseEventsFileName)
                    FeedMonitor.appendContent(fpsPayload.toString(), dirPath, fpsEventsFileName)
                }

                fpsEvents.clear()
            }
        }
    }

    override suspend fun loadAll() = writer.collect()

    /**
     * Drops the sample unless APM is on and this manager is enabled, so the buffer only grows when
     * it can be written.
     */
    fun addFpsEvent(event: BuzzEvents.FeedFps) {
        if (!checkEnabled()) {
            return
        }
        fpsEvents.add(event)
    }

    override fun save(group: AnalyseEventInfo, analyseList: List<JsonObject>) {
        writer.write(group, analyseList)
    }

    fun prepareItem(analyseGroup: AnalyseEventInfo, analyseItem: AnalyseTrackable) {
        writer.prepareAnalyse(analyseGroup, analyseItem)
    }

    /**
     * Because this runs buildEvents, querying consumes the timings recorded by track.
     */
    override fun query(group: AnalyseEventInfo, analyseList: List<AnalyseItem>) = writer.buildEvents(group, analyseList)

    private fun checkEnabled() = GlobalState.apm && enabled

    override fun track(
        analyseGroup: AnalyseEventInfo,
        analyseItem: AnalyseTrackable,
        function: String,
        time: Long
    ) {
        // When analysis is disabled in the config, no timing is kept and prepareAnalyse is not
        // called.
        if (!analyseConfig.isEnabled) {
            return
        }
        val recordStartTimestamp = System.currentTimeMillis()
        prepareItem(analyseGroup, analyseItem)
        var analyseMap = eventsByItem[analyseItem]
        if (analyseMap == null) {
            analyseMap = mutableMapOf()
            eventsByItem[analyseItem] = analyseMap
        }
        val functionKey = FunctionKey(function)
        var cacheDuration = Duration(duration = time)
        // merge with the duration already recorded for this function, if any
        analyseMap[functionKey]?.merge(cacheDuration)?.let {
            cacheDuration = it
        }
        analyseMap[functionKey] = cacheDuration

        if (GlobalState.U13Feature) {
        }
    }

    companion object {
        /**
         * Computed once when the companion is initialized, so every instance in the process
         * appends to the same two files. The names embed the main page launched count and a
         * millisecond timestamp.
         */
        val analyseEventsFileName = "feed_analyse_events_${MainPageGuideModel.getMainPageLaunchedCount()}_${System.currentTimeMillis()}.txt"
        val fpsEventsFileName = "feed_fps_events_${MainPageGuideModel.getMainPageLaunchedCount()}_${System.currentTimeMillis()}.txt"
    }
}
