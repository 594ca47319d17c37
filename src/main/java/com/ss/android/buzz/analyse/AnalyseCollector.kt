package com.ss.android.buzz.analyse

import com.google.gson.JsonObject
import com.ss.android.buzz.analyse.config.BuzzAnalyseConfig
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.withContext

/**
 * Gathers the tracked items of each analysed group (a feed and its card binders) and, on collect,
 * turns each group's items into events (buildEvents) and writes them (write). Each item is kept
 * once per group, with an event that names it by its analyse key and holds its extras.
 */
abstract class AnalyseCollector(val config: BuzzAnalyseConfig) {
    private val prepared = LinkedHashMap<AnalyseEventInfo, MutableList<AnalyseItem>>()

    @Synchronized
    fun prepareAnalyse(group: AnalyseEventInfo, trackable: AnalyseTrackable) {
        val items = prepared.getOrPut(group) { mutableListOf() }
        if (items.none { it.trackable == trackable }) {
            val event = JsonObject()
            event.addProperty("analyse_key", trackable.trackName)
            trackable.jsonExtra?.entrySet()?.forEach { (key, value) -> event.add(key, value) }
            items.add(AnalyseItem(trackable, event))
        }
    }

    abstract fun buildEvents(group: AnalyseEventInfo, analyseList: List<AnalyseItem>): List<JsonObject>

    abstract fun write(group: AnalyseEventInfo, analyseList: List<JsonObject>)

    /**
     * Builds and writes the events of every group gathered since the last collect (which are then
     * forgotten), off the main thread; returns them by group.
     */
    suspend fun collect(): Map<AnalyseEventInfo, List<JsonObject>> {
        val groups = synchronized(this) {
            LinkedHashMap(prepared).also { prepared.clear() }
        }
        return withContext(ThreadPools.io()) {
            groups.mapValues { (group, items) ->
                buildEvents(group, items).also { write(group, it) }
            }
        }
    }
}
