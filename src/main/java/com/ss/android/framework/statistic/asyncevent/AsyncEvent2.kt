/*
 * Base class for events that build their JSON by merging the output of each action from
 * getActions(), either directly or on a background thread; by default there is one action wrapping
 * the event itself.
 */
package com.ss.android.framework.statistic.asyncevent

import kotlin.jvm.Transient
import org.json.JSONObject

open class AsyncEvent2 {

    /**
     * Under Gson's default settings a transient field is skipped, so serializing this event does
     * not reach back into this action.
     */
    @Transient
    var action: AsyncEventAction = AsyncEventAction.fromEvent(this)
        private set

    open fun getActions(): List<AsyncEventAction> {
        return listOf(action)
    }

    fun toJson(): JSONObject {
        return getActions().toJson()
    }

    fun buildJsonAsync(callback: (JSONObject) -> Unit) {
        getActions().toJsonAsync(callback, this)
    }

    // Defaults; subclasses override as needed.
    open fun getPriority(): Int {
        return 0
    }

    open fun isRealtime(): Boolean {
        return false
    }
}
