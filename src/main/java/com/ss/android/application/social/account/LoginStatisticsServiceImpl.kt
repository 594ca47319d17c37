/*
 * Turns a statistics call into one NamedAsyncEvent named eventName and hands it to
 * EventDispatcher. The caller's non-null values and the page's EventParamHelper values are merged
 * into one ordered map first.
 */
package com.ss.android.application.social.account

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.NamedAsyncEvent

/**
 * Each event goes out by name with its values, then the page's parameters.
 */
@ServiceBinding(LoginStatisticsService::class)
class LoginStatisticsServiceImpl : LoginStatisticsService {
    override fun reportEvent(eventName: String, params: Map<String, Any?>, eventParamHelper: EventParamHelper?) {
        val values = LinkedHashMap<String, Any>()
        // Null values are dropped rather than sent, since the map only holds non-null values.
        params.forEach { (key, value) -> if (value != null) values[key] = value }
        // The page's values are added after the caller's, so a shared key keeps the page's value.
        // For example, {"source": "a"} with a helper holding "source" = "b" sends "b".
        eventParamHelper?.toMap(true)?.let { values.putAll(it) }
        EventDispatcher.sendEvent(NamedAsyncEvent(eventName).apply { extractJsonStrings(values) })
    }
}
