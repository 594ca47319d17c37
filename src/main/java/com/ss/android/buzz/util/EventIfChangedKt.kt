package com.ss.android.buzz.util

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.comment.framework.CommentEventTracker
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import java.util.WeakHashMap

// The keys already reported per page (lifecycle owner), by event name; a page's keys go with it.
private val sentKeys = WeakHashMap<LifecycleOwner, MutableMap<String, MutableSet<String>>>()

/**
 * Sends the event once per key while the owner lives: an impression seen again (a card scrolled
 * back into view) is not reported twice.
 */
fun AsyncEvent.sendEventIfChanged(lifecycleOwner: LifecycleOwner, key: String) {
    if (firstSent(lifecycleOwner, eventName, key)) {
        EventDispatcher.sendEvent(this)
    }
}

/**
 * A comment event: once per key while the owner lives when [once], else each time.
 */
fun sendEventIfChanged(event: CommentEventTracker, lifecycleOwner: LifecycleOwner, key: String, once: Boolean) {
    if (!once || firstSent(lifecycleOwner, event.eventName(), key)) {
        event.send()
    }
}

private fun firstSent(lifecycleOwner: LifecycleOwner, eventName: String, key: String): Boolean {
    val keys = synchronized(sentKeys) {
        sentKeys.getOrPut(lifecycleOwner) {
            lifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onDestroy(owner: LifecycleOwner) {
                    synchronized(sentKeys) { sentKeys.remove(owner) }
                }
            })
            HashMap()
        }.getOrPut(eventName) { HashSet() }
    }
    return keys.add(key)
}
