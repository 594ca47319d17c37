/*
 * Records of type T per analysed group: loaded all at once, queried from items, saved.
 */
package com.ss.android.buzz.analyse

interface AnalyseRepository<T> {
    suspend fun loadAll(): Map<AnalyseEventInfo, List<T>>?

    fun query(analyseEventInfo: AnalyseEventInfo, list: List<AnalyseItem>): List<T>

    fun save(analyseEventInfo: AnalyseEventInfo, list: List<T>)
}
