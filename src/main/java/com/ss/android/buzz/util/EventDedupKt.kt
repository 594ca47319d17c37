package com.ss.android.buzz.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ss.android.buzz.event.send
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import java.util.WeakHashMap

private val sentKeys = WeakHashMap<LifecycleOwner, MutableSet<String>>()

/**
 * Sends the event once per key while the owner lives: an item shown again under the same key
 * (e.g. on a rebind) sends nothing; the keys are forgotten when the owner is destroyed.
 */
fun JsonAsyncEvent.sendEventIfChanged(owner: LifecycleOwner, key: String) {
    val keys = sentKeys.getOrPut(owner) {
        owner.lifecycle.addObserver(LifecycleEventObserver { source, event ->
            if (event == Lifecycle.Event.ON_DESTROY) sentKeys.remove(source)
        })
        HashSet()
    }
    if (keys.add(getEventName() + "|" + key)) send()
}
