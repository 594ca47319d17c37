package com.ss.android.buzz.event

/**
 * Posted on the EventBus when a web page's DOM is ready; name tells which page it is.
 */
class DomReadyEvent(private val name: String?) {
    fun getName(): String? = name
}
