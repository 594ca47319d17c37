/*
 * Row holder that inflates a layout and fades the row background between two colors as a
 * highlight. A highlight resumes from the play time stored in the item's sortKey, and cancelling
 * writes the current play time back there. Finishing sets sortKey to -1, so that item is not
 * animated again.
 */
package com.ss.android.buzz.notification.entrance.collectionOfNotification.ViewBinder

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.ss.android.notification.entity.NotificationItem
import kotlinx.android.extensions.LayoutContainer

open class NotificationViewHolder(layoutId: Int, inflater: LayoutInflater, parent: ViewGroup) :
    RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)), LayoutContainer {
    /**
     * Lets the synthetic view properties be looked up under the inflated row.
     */
    override val containerView: View?
        get() = itemView

    private class HighlightEndListener(private val item: NotificationItem) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animation: Animator) {
        }

        /**
         * Clears the selection and marks completion with sortKey -1, which startHighlight checks
         * to skip the item.
         */
        override fun onAnimationEnd(animation: Animator) {
            item.isSelected = false
            item.isRead = false
            item.sortKey = -1
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationStart(animation: Animator) {
        }
    }

    /**
     * Animates the background color between the two ints. The ArgbEvaluator set in startHighlight
     * blends them per channel.
     */
    protected val highlightAnimator =
        ObjectAnimator.ofInt(itemView, "backgroundColor", 0x0DFF3939, 0x00FF3939)

    private var highlightEndListener: HighlightEndListener? = null

    fun endHighlight() {
        highlightAnimator.end()
    }

    /**
     * The play time is read first so that it can be stored as the item's resume point. A null item
     * only stops the animation.
     */
    fun cancelHighlight(item: NotificationItem?) {
        val playTime = highlightAnimator.currentPlayTime
        highlightAnimator.cancel()
        item?.sortKey = playTime
    }

    fun startHighlight(item: NotificationItem) {
        // 不再重复做动画
        if (item.sortKey == -1L) return
        // Marked read as it starts, so the base binder's next full bind ends the animation instead
        // of restarting it.
        item.isRead = true
        highlightAnimator.duration = 3000
        highlightAnimator.setEvaluator(ArgbEvaluator())
        // Seeks to the play time in sortKey, which cancelHighlight saved when the holder was
        // recycled.
        highlightAnimator.currentPlayTime = item.sortKey
        // Drops the previous item's end listener, so the end callback only updates the item now
        // bound.
        highlightEndListener?.let { highlightAnimator.removeListener(it) }
        highlightEndListener = HighlightEndListener(item)
        highlightAnimator.start()
        highlightAnimator.addListener(highlightEndListener)
    }
}
