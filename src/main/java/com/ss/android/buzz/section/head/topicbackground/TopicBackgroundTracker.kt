/*
 * Shows the topic background image for a head card and reports when it is seen and when it is
 * clicked. bind loads the image and registers scrollListener, so each scroll change reruns
 * updateVisibility. The visible flag makes updateVisibility send a show event only when the card
 * changes from not visible to visible. removeScrollListener undoes the registration.
 */
package com.ss.android.buzz.section.head.topicbackground

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.buzz.event.send
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.uilib.base.SSImageView

class TopicBackgroundTracker(private val anchorView: View?) {
    private var visible = false
    /**
     * Read once at construction, so later changes to the preference don't affect this tracker.
     */
    private var enableShowTopicBackground = BuzzSPModel.topicCardBackground.value

    val scrollListener =
        ViewTreeObserver.OnScrollChangedListener {
            updateVisibility()
        }

    fun removeScrollListener() {
        anchorView?.viewTreeObserver?.removeOnScrollChangedListener(scrollListener)
    }


    fun updateVisibility() {
        // A null, hidden or detached anchor resets visible without sending anything, so the next
        // time it comes into view is counted again.
        if (anchorView == null || anchorView.visibility != View.VISIBLE || anchorView.parent == null
            || !anchorView.isShown
        ) {
            visible = false
            return
        }
        val rect = Rect()
        val shouldShow = anchorView.getGlobalVisibleRect(rect)
        // For example, with visible false and a non-empty visible rect, the event is sent and the
        // flag is set; further scrolls while the card stays visible send nothing.
        if (visible != shouldShow) {
            if (shouldShow) {
                send(TopicBackgroundEvents.CardCoverShowEvent())
                visible = true
            } else {
                visible = false
            }
        }
    }

    private fun postStayEvent(duration: Long) {
        send(TopicBackgroundEvents.CardCoverClickEvent(duration))
    }


    fun bind(data: BuzzHeadInfoModel) {
        bindImage(data)
        anchorView?.viewTreeObserver?.addOnScrollChangedListener(scrollListener)
    }

    private fun bindImage(data: BuzzHeadInfoModel) {
        // Any anchor that is not an SSImageView is hidden and gets no click handler.
        val imageView = (anchorView as? SSImageView) ?: run {
            anchorView?.visibility = View.GONE
            return
        }
        if (data.topicBackgound == null || !enableShowTopicBackground) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        val url = data.topicBackgound?.image?.urlList?.firstOrNull()?.url
        imageView.loadUrl(url)
        imageView.setOnClickListener {
            data.topicBackgound?.link?.let { url ->
                openUrl(url, imageView.context)
            }
            postStayEvent(data.topicBackgound?.forumId ?: 0L)
        }
    }
}
