/*
 * Deduplicates impression events by event name and key. mustDo events are sent at once; others
 * queue until flushPendingEvents or onPause sends them. With an owner, the helper observes its
 * lifecycle. On destroy it drops the queue and seen keys, unregisters, and removes itself from
 * ImpressionHelperCache.
 */
package com.ss.android.buzz.util

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.DefaultLifecycleObserver
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 按事件名和 key 去重的曝光上报：立即上报的事件直接发送，其余事件先缓存，随生命周期回调统一发送
 */
class SimpleImpressionEventHelper(private var owner: LifecycleOwner? = null) : DefaultLifecycleObserver {

    private var seenKeys = ArrayList<String>()
    private var pendingEvents = ArrayList<JsonAsyncEvent>()

    init {
        owner?.lifecycle?.let { it.addObserver(this) }
    }

    fun flushPendingEvents() {
        if (pendingEvents.isNotEmpty()) {
            pendingEvents.forEach {
                EventDispatcher.sendEvent(it)
            }
        }

        // Clearing the seen keys lets the same impressions be recorded again after a flush.
        pendingEvents.clear()
        seenKeys.clear()
    }

    override fun onPause(owner: LifecycleOwner) {

        pendingEvents.forEach {
            EventDispatcher.sendEvent(
                it
            )
        }
        // onPause keeps seenKeys, so repeats stay suppressed after resume.
        pendingEvents = ArrayList()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        pendingEvents = ArrayList()
        seenKeys = ArrayList()

        // 注意先后顺序，被回收的那个先回收lifecycle的监听，然后再删
        this.owner?.let {
            owner.lifecycle.removeObserver(this)
            ImpressionHelperCache.removeHelper(it)
        }
        this.owner = null
    }

    fun recordImpression(key: String, event: JsonAsyncEvent, mustDo: Boolean) {
        // Example: event "show" with key "42" gives "show_42". The lookup scans a list.
        val dedupKey = "${event.eventName}_$key"
        if (seenKeys.contains(dedupKey)) {
            return
        } else {
            seenKeys.add(dedupKey)

            if (mustDo) {
                EventDispatcher.sendEvent(event)
            } else {
                pendingEvents.add(event)
            }
        }
    }
}
