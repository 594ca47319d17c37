package com.ss.android.framework.statistic.event

/** A report whose params are given as a map; named by its class. */
open class StatisticEvent : com.ss.android.framework.statistic.asyncevent.StatisticEvent() {
    fun combineMapV3(params: Map<String, Any?>) {
        addParams(params.filterValues { it != null })
    }
}

/** A report named by its tag. */
abstract class BaseStatisticEvent : StatisticEvent() {
    abstract fun getTagName(): String

    override fun getEventName(): String = getTagName()
}
