/*
 * Drives one shared observer list from an androidx Lifecycle, ignoring the item argument of every
 * registry call. Building an instance registers it on the lifecycle, so ON_RESUME, ON_PAUSE and
 * ON_DESTROY fan out to every observer. On resume, observers get onItemAttached and then
 * onResumed; on destroy, onItemDetached and then onDestroyed.
 */
package com.ss.android.buzz.feed.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.NoOpBuzzFeatureHook

class NormalLifecycleOwner constructor(
    private val lifecycle: Lifecycle,
    private val observers: MutableList<IRecycleViewItemStateObserver> = mutableListOf()
) : LifecycleObserver, ItemStateObserverRegistry {

    init {
        // androidx brings a new observer up to the lifecycle's current state, so onResume can
        // already run here if the lifecycle is resumed.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        dispatchPause()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyed() {
        // The item argument is unused, so a no-op hook stands in to reuse the detach fan-out.
        onItemUnbound(NoOpBuzzFeatureHook.INSTANCE)
        dispatchDestroy()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // Sends onItemAttached to all observers before onResumed.
        removeItemStateObserver(NoOpBuzzFeatureHook.INSTANCE)
        dispatchResume()
    }

    fun dispatchPause() {
        observers.forEach {
            it.onPaused()
        }
    }

    fun dispatchResume() {
        observers.forEach {
            it.onResumed()
        }
    }

    fun dispatchDestroy() {
        observers.forEach {
            it.onDestroyed()
        }
    }

    override fun onItemBound(item: BuzzFeatureHook) {
        // Binding any item tells every observer onDestroyed, because the list is not keyed by
        // item.
        observers.forEach { it.onDestroyed() }
    }

    override fun removeItemStateObserver(item: BuzzFeatureHook) {
        observers.forEach { it.onItemAttached() }
    }

    override fun onItemUnbound(item: BuzzFeatureHook) {
        observers.forEach { it.onItemDetached() }
    }

    override fun dispatchItemState(
        item: BuzzFeatureHook,
        action: IRecycleViewItemStateObserver.Action
    ) {
        observers.forEach {
            it.onAction(action)
        }
    }

    override fun addItemStateObserver(
        item: BuzzFeatureHook,
        observer: IRecycleViewItemStateObserver
    ) {
        // Repeated registrations are ignored, compared by equals.
        if (observers.contains(observer)) return
        observers.add(observer)
    }
}
