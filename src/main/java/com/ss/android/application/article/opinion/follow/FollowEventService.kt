/*
 * Sends one analytics event per follow change. It is named by direction, carries the page's helper
 * params when a helper is given, and adds the position and follow source. The implementation is
 * registered through ServiceBinding.
 */
package com.ss.android.application.article.opinion.follow

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Reports a follow or unfollow made on a page (position, source) with the page's params.
 */
interface FollowEventService {
    fun onFollowChanged(follow: Boolean, position: String?, source: String?, helper: EventParamHelper?)
}

@ServiceBinding(FollowEventService::class)
class FollowEventServiceImpl : FollowEventService {
    override fun onFollowChanged(follow: Boolean, position: String?, source: String?, helper: EventParamHelper?) {
        // The event's name comes from the boolean: true gives rt_follow and false gives
        // rt_unfollow.
        val event = FollowChangedEvent(if (follow) "rt_follow" else "rt_unfollow")
        // The helper's map is added first, then position and follow_source are added, even when
        // they are null.
        helper?.let { event.addParams(it.toMap(true)) }
        event.addParams(mapOf("position" to position, "follow_source" to source))
        EventDispatcher.sendEvent(event)
    }

    private class FollowChangedEvent(private val name: String) : JsonAsyncEvent() {
        override fun getEventName(): String = name
    }
}
