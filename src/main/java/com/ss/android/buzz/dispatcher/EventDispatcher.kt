package com.ss.android.buzz.dispatcher

import com.ss.android.buzz.event.JsonEvent

/**
 * Sends an app event (a name and its JSON values) to the pages that listen for it.
 */
interface EventDispatcher {
    fun dispatch(event: JsonEvent)
}
