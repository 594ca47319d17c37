/*
 * Sends every share analytics event through EventDispatcher.sendEvent from one place.
 */
package com.ss.android.application.article.share.refactor.event

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.utils.ApplicationProvider

/*
* 统一的事件分发点
*/
object ShareEventDispatcher {
    fun dispatchEvent(event: JsonAsyncEvent) {
        // Only in debug builds is the JSON built first, with an empty callback. Sending happens in
        // both cases.
        if (ServiceFactory.getService(ApplicationProvider::class.java).isDebug()) {
            event.buildJsonAsync({

            })
        }

        EventDispatcher.sendEvent(event)
    }
}
