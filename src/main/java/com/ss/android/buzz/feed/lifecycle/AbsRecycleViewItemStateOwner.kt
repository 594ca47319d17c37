/*
 * Routes lifecycle and playback signals to observers registered per feed item. Implementers only
 * supply a map from item hook to observer list and a nullable RecyclerView, and
 * ItemStateDispatcher does all the work through those two. Pause and resume reach only the
 * observers of items that are current children of the RecyclerView. Attach, detach, destroy and
 * action target a single item. Registration through addObserver only works while recyclerView is
 * non-null.
 */
package com.ss.android.buzz.feed.lifecycle

import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.BuzzFeatureHook

interface AbsRecycleViewItemStateOwner : ItemStateObserverRegistry {

    enum class Event {
        PAUSE,
        RESUME,
        DESTROYED
    }

    object ItemStateDispatcher {
        fun pauseAll(owner: AbsRecycleViewItemStateOwner) {
            dispatchEvent(owner, Event.PAUSE)
        }

        fun resumeAll(owner: AbsRecycleViewItemStateOwner) {
            dispatchEvent(owner, Event.RESUME)
        }

        fun attachItem(owner: AbsRecycleViewItemStateOwner, item: BuzzFeatureHook) {
            // Items with no map entry are silently ignored here and in the other per-item
            // dispatches.
            owner.itemObserverMap[item]?.forEach { it.onItemAttached() }
        }

        fun detachItem(owner: AbsRecycleViewItemStateOwner, item: BuzzFeatureHook) {
            owner.itemObserverMap[item]?.forEach { it.onItemDetached() }
        }

        fun destroyItem(owner: AbsRecycleViewItemStateOwner, item: BuzzFeatureHook) {
            // Observers hear onDestroyed before the entry is dropped; events sent later for this
            // item reach no one until observers are added again.
            owner.itemObserverMap[item]?.forEach { it.onDestroyed() }
            owner.itemObserverMap.remove(item)
        }

        fun dispatchEvent(owner: AbsRecycleViewItemStateOwner, event: Event) {
            // Only views currently laid out as children are visited, so off-screen items keep
            // their state; a null recyclerView makes this a no-op.
            owner.recyclerView?.children?.forEach {
                // Children that are not BuzzFeatureHook have no map key and are skipped.
                if (it is BuzzFeatureHook) {
                    owner.itemObserverMap[it]?.forEach { observer ->
                        when (event) {
                            Event.PAUSE -> observer.onPaused()
                            Event.RESUME -> observer.onResumed()
                            Event.DESTROYED -> observer.onDestroyed()
                        }
                    }
                }
            }
        }

        fun dispatchAction(
            owner: AbsRecycleViewItemStateOwner,
            item: BuzzFeatureHook,
            action: IRecycleViewItemStateObserver.Action
        ) {
            owner.itemObserverMap[item]?.forEach {
                it.onAction(action)
            }
        }

        fun addObserver(
            ownerObserver: AbsRecycleViewItemStateOwner,
            item: BuzzFeatureHook,
            observer: IRecycleViewItemStateObserver
        ) {
            // Without a RecyclerView the observer is dropped, not queued.
            if (ownerObserver.recyclerView == null) return
            val list = ownerObserver.itemObserverMap.getOrPut(item) { mutableListOf() }
            // Duplicates are checked by equals, so the same observer registered twice for an item
            // is notified once.
            if (!list.contains(observer)) {
                list.add(observer)
            }
        }
    }

    val itemObserverMap: MutableMap<BuzzFeatureHook, MutableList<IRecycleViewItemStateObserver>>
    val recyclerView: RecyclerView?
}
