package com.ss.android.application.article.statistics.event

import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent

/**
 * A report by name whose params are given as a map.
 */
class NamedEvent(name: String) : NamedAsyncEvent(name) {
    fun combineMapV3(params: Map<String, Any?>) {
        addParams(params.filterValues { it != null })
    }
}
