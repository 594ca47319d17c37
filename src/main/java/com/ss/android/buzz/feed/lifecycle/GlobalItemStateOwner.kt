/*
 * Process-wide singleton owner that keeps one observer map and forwards every registry call to
 * ItemStateDispatcher. The mapping is not one-to-one by name: onItemBound destroys the item's
 * observers and its entry, removeItemStateObserver sends the attach signal, and onItemUnbound
 * sends the detach signal.
 */
package com.ss.android.buzz.feed.lifecycle

import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner.ItemStateDispatcher

object GlobalItemStateOwner : AbsRecycleViewItemStateOwner {

    /**
     * Lives for the whole process; an entry leaves the map only through destroyItem, reached from
     * onItemBound.
     */
    private val observerMap = mutableMapOf<BuzzFeatureHook, MutableList<IRecycleViewItemStateObserver>>()

    override val itemObserverMap: MutableMap<BuzzFeatureHook, MutableList<IRecycleViewItemStateObserver>>
        get() = observerMap

    override fun onItemBound(item: BuzzFeatureHook) {
        // Binding an item tears down whatever observers were kept for that key and removes its
        // entry.
        ItemStateDispatcher.destroyItem(this, item)
    }

    override fun removeItemStateObserver(item: BuzzFeatureHook) {
        // This notifies attach and leaves the observers in place.
        ItemStateDispatcher.attachItem(this, item)
    }

    override fun onItemUnbound(item: BuzzFeatureHook) {
        ItemStateDispatcher.detachItem(this, item)
    }

    override fun dispatchItemState(item: BuzzFeatureHook, action: IRecycleViewItemStateObserver.Action) {
        ItemStateDispatcher.dispatchAction(this, item, action)
    }

    override fun addItemStateObserver(
        item: BuzzFeatureHook,
        observer: IRecycleViewItemStateObserver
    ) {
        ItemStateDispatcher.addObserver(this, item, observer)
    }

    // No RecyclerView is attached, so addObserver never registers an observer here.
    override val recyclerView: RecyclerView?
        get() = null
}
