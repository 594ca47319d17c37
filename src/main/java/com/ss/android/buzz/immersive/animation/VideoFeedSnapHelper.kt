/*
 * Snaps a vertical RecyclerView so one item's top edge rests at a target offset and tracks which
 * adapter position has focus. attachToRecyclerView installs a scroll listener and an adapter data
 * observer. During a drag the listener moves focus to whichever neighbour becomes more visible,
 * and on idle it scrolls back to the focused item when snapping is enabled. Flings choose a
 * position in findTargetSnapPosition. Every focus change goes through updatePosition, which posts
 * the new and old positions to an ImmersiveViewCallback; that callback is found only when the
 * adapter is a FeedListView. A set of seen ids is kept apart for callers to count and clear.
 */
package com.ss.android.buzz.immersive.animation

import android.graphics.Rect
import android.util.DisplayMetrics
import android.view.View
import android.view.animation.Interpolator
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.FeedListView

class VideoFeedSnapHelper : SnapHelper() {

    /**
     * Set in attachToRecyclerView; every use assumes attach has already run, otherwise lateinit
     * access throws.
     */
    private lateinit var mRecyclerView: RecyclerView

    /**
     * Cached helper, rebuilt by getMVerticalHelper whenever a different layout manager is passed.
     */
    private var orientationHelper: OrientationHelper? = null



    @Suppress("PropertyName")
    private var focusCallback: ImmersiveViewCallback? = null


    /**
     * Distance below the list's top padding where the snapped item's top should rest, copied by
     * updateOffset from one of the next two values. With padding 24 and offset 100 the target is
     * 124 px.
     */
    var currentOffset = 0F
    var collapsedOffset = 0F
    var expandedOffset = 0F

    /**
     * Gates only the snap-back on idle; flings still go through findTargetSnapPosition.
     */
    var isSnapEnabled = false

    /**
     * Curve with control points (0.22, 1) and (0.36, 1): fast at first, flattening at the end.
     * Used for the final settle in onTargetFound.
     */
    private val interpolator: Interpolator = PathInterpolatorCompat.create(0.22f, 1f, 0.36f, 1f)

    /**
     * -1 means no focus. It becomes 0 on attach only when a focus callback is found.
     */
    var currentPosition = -1
        private set

    fun updateOffset(expanded: Boolean) {
        currentOffset = if (expanded) expandedOffset else collapsedOffset
    }

    /**
     * Ignores the already focused position. The range check excludes the last adapter item, so
     * with 10 items only 0..8 qualify. Focus is updated before the scroll starts.
     */
    fun smoothScrollToPosition(position: Int) {
        if (position != currentPosition) {
            mRecyclerView.layoutManager?.let { layoutManager ->
                if (position > -1 && position < layoutManager.itemCount - 1) {
                    createScroller(layoutManager)?.let {
                        it.targetPosition = position
                        updatePosition(position, false)
                        layoutManager.startSmoothScroll(it)
                    }
                }
            }
        }
    }

    /**
     * Replaces every scroll listener on the view with this helper's own listener, then registers
     * the data observer. Throws if the RecyclerView has no adapter.
     */
    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        recyclerView?.run {
            this@VideoFeedSnapHelper.mRecyclerView = this
            this@VideoFeedSnapHelper.mRecyclerView.clearOnScrollListeners()
            this@VideoFeedSnapHelper.mRecyclerView.addOnScrollListener(scrollListener)
            this.adapter?.let {
                it.registerAdapterDataObserver(dataObserver)
                if (it is FeedListView) {
                    // Without a FeedListView adapter the callback stays null, so updatePosition
                    // does nothing and currentPosition stays -1.
                    focusCallback = it.getFeedLayout().lookup(ImmersiveSpacer::class.java) as ImmersiveViewCallback?
                    updatePosition(0, false)
                }
            } ?: throw IllegalStateException("RecyclerView must set adapter which impl IFocus")
        }
    }

    /**
     * Only the y component is ever set. The distance is the decorated top minus the target offset:
     * a top at 300 with a target of 120 gives 180.
     */
    override fun calculateDistanceToFinalSnap(layoutManager: RecyclerView.LayoutManager, targetView: View): IntArray {
        val outArray = IntArray(2)
        if (layoutManager.canScrollVertically()) {
            outArray[1] = distanceToTopOfView(targetView, getMVerticalHelper(layoutManager))
        } else {
            outArray[1] = 0
        }
        return outArray
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager): View? {
        return if (layoutManager.canScrollVertically()) {
            findClosestView(layoutManager, getMVerticalHelper(layoutManager))
        } else null
    }

    /**
     * When the tail is removed, positionStart equals the new itemCount and focus moves to the item
     * before it. For example, removing item 9 of 10 focuses 8. When the removed range starts at
     * the focused index, focus keeps that index, which now holds the next item. The first matching
     * branch wins.
     */
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) {
            mRecyclerView.adapter?.let {
                when (positionStart) {
                    it.itemCount -> updatePosition(positionStart - 1, true)
                    currentPosition -> updatePosition(positionStart, true)
                }
            }
        }
    }

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        // True only during a user drag, so settling and programmatic scrolls never move focus in
        // onScrolled.
        private var down = false

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            down = newState == RecyclerView.SCROLL_STATE_DRAGGING
            // Re-scrolls to the focused item so it lands exactly on the target offset, with the
            // same last-item exclusion as smoothScrollToPosition.
            if (isSnapEnabled && newState == RecyclerView.SCROLL_STATE_IDLE) {
                mRecyclerView.layoutManager?.let { layoutManager ->
                    if (currentPosition > -1 && currentPosition < layoutManager.itemCount - 1) {
                        createScroller(layoutManager)?.let {
                            it.targetPosition = currentPosition
                            layoutManager.startSmoothScroll(it)
                        }
                    }
                }
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if(down) {
                mRecyclerView.layoutManager?.let {
                    // Skips events during a running smooth scroll, so this helper's own scrolls
                    // don't shift focus.
                    if (it.isSmoothScrolling) {
                        return
                    }
                }

                // A positive dy means the content moves up, so the next position is the candidate;
                // otherwise it is the previous one.
                val up = dy > 0
                val currentPosition = this@VideoFeedSnapHelper.currentPosition
                val positionAfterScroll = if (up) currentPosition + 1 else currentPosition - 1
                val currentItem = mRecyclerView.findViewHolderForAdapterPosition(currentPosition)?.itemView
                val itemAfterScroll = mRecyclerView.findViewHolderForAdapterPosition(positionAfterScroll)?.itemView

                // If either view isn't laid out, for example past the list ends, focus stays put.
                if (currentItem == null || itemAfterScroll == null) return
                val fractionAfterScroll = visibleFractionOf(itemAfterScroll)
                val fractionCurrent = visibleFractionOf(currentItem)

                // Focus moves when the neighbour is more visible than the current item, for
                // example 0.55 against 0.45. It also moves when the current item is fully shown
                // and the neighbour is over 80% shown.
                if (fractionAfterScroll > fractionCurrent) {
                    updatePosition(positionAfterScroll, false)
                } else if(fractionCurrent == 1F && fractionAfterScroll > 0.8F){
                    updatePosition(positionAfterScroll, false)
                }

            }
        }
    }

    /**
     * A set, so adding an id twice counts once in getSeenCount.
     */
    private var seenIds = HashSet<Long>()

    fun addSeenId(id: Long){
        seenIds.add(id)
    }

    /**
     * Subject to the same range check: with 10 items and focus at 8, position 9 is rejected.
     */
    fun scrollToNext(){
        smoothScrollToPosition(currentPosition + 1)
    }

    fun getSeenCount() = seenIds.size

    fun clearSeen(){
        seenIds.clear()
    }

    /**
     * Visible height over full height: 400 px shown of an 800 px view gives 0.5.
     */
    private fun visibleFractionOf(view: View): Float {
        val windowRect = Rect()
        view.getGlobalVisibleRect(windowRect)
        return windowRect.height().toFloat() / view.height
    }

    /**
     * Returns null when the layout manager can't supply scroll vectors, and callers then skip
     * scrolling. Speed is 35/densityDpi ms per pixel, so at 420 dpi 1000 px takes about 83 ms. Any
     * scroll time is capped at 600 ms.
     */
    override fun createScroller(layoutManager: RecyclerView.LayoutManager): RecyclerView.SmoothScroller? {
        return if (layoutManager !is RecyclerView.SmoothScroller.ScrollVectorProvider) {
            null
        } else mRecyclerView.context.let {
            object : LinearSmoothScroller(it) {

                override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                    return 35f / displayMetrics.densityDpi
                }

                override fun calculateTimeForScrolling(dx: Int): Int {
                    return Math.min(600, super.calculateTimeForScrolling(dx))
                }

                /**
                 * Once the target is laid out, replaces the approach with one action covering the
                 * remaining snap distance, using deceleration time and the curve. At zero distance
                 * the time is 0 and no update is made.
                 */
                override fun onTargetFound(targetView: View,
                        state: RecyclerView.State,
                        action: RecyclerView.SmoothScroller.Action) {
                    if (this@VideoFeedSnapHelper.mRecyclerView == null) return else {
                        val snapDistances = calculateDistanceToFinalSnap(this@VideoFeedSnapHelper.mRecyclerView.layoutManager!!, targetView)
                        val dx = snapDistances[0]
                        val dy = snapDistances[1]
                        val time = calculateTimeForDeceleration(Math.abs(dy))
                        if (time > 0) {
                            action.update(dx, dy, time, interpolator)
                        }
                    }
                }
            }
        }
    }

    /**
     * Truncated to Int: padding 24 plus offset 100.6 gives 124.
     */
    private fun computeTargetOffset(helper: OrientationHelper) = (helper.startAfterPadding + currentOffset).toInt()

    private fun getMVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (orientationHelper == null || orientationHelper!!.layoutManager != layoutManager) {
            orientationHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return orientationHelper!!
    }

    private fun distanceToTopOfView(
            view: View, helper: OrientationHelper): Int {
        return helper.getDecoratedStart(view) - computeTargetOffset(helper)
    }

    /**
     * Starts from the view closest to the target offset. On a forward fling it keeps that view if
     * it is still below the target, otherwise it takes the next position; backward works the same
     * way in mirror. For example, with velocity > 0 and position 5's top at 80 against a target of
     * 120, the result is 6. Returns NO_POSITION for an empty list or when no view is found.
     */
    private fun findSnapPosition(layoutManager: RecyclerView.LayoutManager,
            velocity: Int): Int {
        if (layoutManager.itemCount == 0) {
            return RecyclerView.NO_POSITION
        }
        var snapView: View? = null
        if (layoutManager.canScrollVertically()) {
            snapView = findSnapView(layoutManager)
        }
        if (snapView == null) {
            return RecyclerView.NO_POSITION
        }
        val position = layoutManager.getPosition(snapView)
        if (position == RecyclerView.NO_POSITION) {
            return RecyclerView.NO_POSITION
        }
        val forwardDirection = velocity > 0
        val helper = getMVerticalHelper(layoutManager)
        val targetOffset = computeTargetOffset(helper)
        if (forwardDirection && helper.getDecoratedStart(snapView) > targetOffset) {
            return position
        }
        if (!forwardDirection && helper.getDecoratedStart(snapView) < targetOffset) {
            return position
        }
        return if (forwardDirection) position + 1 else position - 1
    }

    private fun findClosestView(
            layoutManager: RecyclerView.LayoutManager, helper: OrientationHelper): View? {
        // Searches only attached children. Ties keep the earliest child because the comparison is
        // strict.
        val childCount = layoutManager.childCount
        if (childCount == 0) {
            return null
        } else {
            var closestChild: View? = null
            val targetOffset = computeTargetOffset(helper)
            var absMin = Int.MAX_VALUE
            for (i in 0 until childCount) {
                val child = layoutManager.getChildAt(i)
                val childOffset = helper.getDecoratedStart(child)
                val distance = Math.abs(childOffset - targetOffset)
                if (distance < absMin) {
                    absMin = distance
                    closestChild = child
                }
            }
            return closestChild
        }
    }

    /**
     * Without a callback nothing changes, not even currentPosition. The old position is captured
     * before it is overwritten. The callback is posted, so it runs after the current scroll or
     * layout pass, and each call posts its own old and new pair.
     */
    private fun updatePosition(position: Int, animate: Boolean) {
        focusCallback?.let {
            val oldPosition = currentPosition
            mRecyclerView.post(SnapPositionRunnable(it, oldPosition, this, position, animate))
            currentPosition = position
        }
    }

    /**
     * Focus also follows the fling result, so NO_POSITION sets currentPosition to -1.
     */
    override fun findTargetSnapPosition(layoutManager: RecyclerView.LayoutManager, velocityX: Int, velocityY: Int): Int {
        val snapPosition = findSnapPosition(layoutManager, velocityY)
        updatePosition(snapPosition, false)
        return snapPosition
    }

    private class SnapPositionRunnable(@Suppress("PropertyName") private val focusCallback: ImmersiveViewCallback,
            private val oldPosition: Int, private val snapHelper: VideoFeedSnapHelper,
            private val position: Int,
            private val animate: Boolean) : Runnable {
        /**
         * Reads the adapter when the runnable runs, not when it was posted, and reports only if
         * that adapter is a FeedExtendAdapter.
         */
        override fun run() {
            (snapHelper.mRecyclerView.adapter as? FeedExtendAdapter)?.let {
                focusCallback.onItemExposed(it, position, oldPosition, animate)
            }
        }
    }

    companion object
}
