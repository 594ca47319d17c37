package com.ss.android.application.app.event

import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent

/**
 * Reports of what a viewer did with an article.
 */
class ArticleEvents {
    /**
     * An article saved ("favor"), from the view section given.
     */
    open class Favor(private val name: String = "favor") {
        @JvmField
        var mViewSection: String? = null

        /**
         * The report with the page's params (helper and its parents) and the section.
         */
        fun toV3(helper: EventParamHelper?): AsyncEvent {
            val event = NamedAsyncEvent(name)
            helper?.let { event.parseParams(it) }
            mViewSection?.let { event.addParams(mapOf("view_section" to it)) }
            return event
        }
    }

    class Unfavor : Favor("unfavor")
}
