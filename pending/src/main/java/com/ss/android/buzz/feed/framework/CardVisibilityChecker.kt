/*
 * Decides whether each visible card view that is a BuzzFeatureHook should play or pause, based on
 * how much of its height lies inside the RecyclerView. updatePlayback walks the
 * LinearLayoutManager's visible range and works out a whole-number visible percentage from screen
 * coordinates. It then sends PLAY or PAUSE through the registry given at construction, and does
 * nothing if the layout manager is not a LinearLayoutManager.
 */
package com.ss.android.buzz.feed.framework

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.buzz.BuzzFeatureHook
import com.ss.android.buzz.feed.lifecycle.IRecycleViewItemStateObserver
import com.ss.android.buzz.feed.lifecycle.ItemStateObserverRegistry

class CardVisibilityChecker(
    val recyclerView: RecyclerView,
    private val threshold: Int,
    private val recycleViewItemStateOwner: ItemStateObserverRegistry
) : ScrollListener {
    companion object {}

    override fun updatePlayback() {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return

        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()

        for (i in first..last) {
            val view = recyclerView.findViewHolderForAdapterPosition(i)?.itemView
            if (view is BuzzFeatureHook) {
                val cardLoc = intArrayOf(0, 0)
                val rvLoc = intArrayOf(0, 0)
                view.getLocationOnScreen(cardLoc)
                recyclerView.getLocationOnScreen(rvLoc)

                // item top relative to the recycler view's top
                val start = cardLoc[1] - rvLoc[1]
                val height = view.height
                val rvHeight = recyclerView.height
                // The card is clipped to the list: with a list height of 1000 and a card height of
                // 400, a top of -100 gives min(300, 1000) * 100 / 400 = 75, and a top of 800 gives
                // (1000 - 800) * 100 / 400 = 50.
                val percent = when {
                    start < 0 -> {
                        minOf(start + height, rvHeight) * 100 / height
                    }
                    start + height > rvHeight -> {
                        (rvHeight - start) * 100 / height
                    }
                    else -> 100
                }
                // A percentage equal to the threshold counts as enough to play.
                if (percent < threshold) {
                    recycleViewItemStateOwner.dispatchItemState(view, IRecycleViewItemStateObserver.Action.PAUSE)
                } else {
                    recycleViewItemStateOwner.dispatchItemState(view, IRecycleViewItemStateObserver.Action.PLAY)
                }
            }
        }
    }
}
