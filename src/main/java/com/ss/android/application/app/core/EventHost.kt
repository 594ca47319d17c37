package com.ss.android.application.app.core

import com.ss.android.application.article.article.Article
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.AsyncEvent

/**
 * The page an action helper works for: its event params, and the events of its actions, which it
 * sends with its own page params.
 */
interface EventHost {
    val eventParamHelper: EventParamHelper

    fun onSendEvent(event: AsyncEvent?, article: Article?, extras: Map<String, Any>?)
}

/**
 * The detail page's name for the same host.
 */
typealias ActionListener = EventHost
