/*
 * Decides whether a feed item's fast comment box is shown, records which group ids showed it, and
 * reports one show event per group id. updateVisibility first checks the channel and the user
 * through shouldShowForChannel, then calls tryShow, and hides the box when either check fails.
 * Separately, onTabChanged tracks the state it is given and schedules a delayed
 * FastCommentBoxShowAction through restartDelayedDispatch. The shown ids, the reported ids, the
 * pending job and the last state live in this singleton and are shared by every caller.
 */
package com.ss.android.buzz.section.interactionbar.helper

import android.view.View
import androidx.collection.ArrayMap
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.imagecardv2.section.FastCommentData
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.event.send
import com.ss.android.buzz.section.placeholder.HintSection as FastCommentBoxShowAction
import com.ss.android.buzz.setting.FeedBusinessConfigSp
import com.ss.android.buzz.util.extensions.isVideo
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.page.AbsFragment
import com.ss.android.uilib.base.page.BaseVisibilityFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object FastCommentBoxHelper {
    /**
     * Only the most recent dispatch is kept here; restartDelayedDispatch replaces it, and
     * onTabChanged cancels it on any non-zero state.
     */
    private var delayedDispatchJob: Job? = null
    /**
     * Starts at 0, so a first onTabChanged(0) sees no change and schedules nothing.
     */
    private var scrollState: Int = 0

    // Channels in which the fast comment box may be shown
    private val supportedChannels: List<String> = listOf("72", "0", "622", "621", "392", "486")

    // Group ids whose comment box has been shown, by category
    private val shownGroupIds = ArrayMap<String, MutableList<Long>>()

    // Group ids whose show event has already been reported
    private val reportedGroupIds: MutableList<Long> = ArrayList()

    /**
     * A null userId is checked as 0L, so a box is refused only when the channel is unsupported or
     * isSelf matches the id.
     */
    fun shouldShowForChannel(channel: String, userId: Long?): Boolean {
        return isSupportedChannel(channel) && !AccountServiceHolder.isSelf(userId ?: 0L)
    }

    private fun isScrollStateChanged(state: Int): Boolean {
        return scrollState != state
    }

    // Drops the records of one category; clears all records when there are none for it
    fun clearChannel(category: String?) {
        // remove returns null when the category has no entry, so a null or unrecorded category
        // wipes every category. For example, clearChannel("72") with only "0" recorded empties the
        // map.
        if (category == null || shownGroupIds.remove(category) == null) {
            shownGroupIds.clear()
        }
    }

    private fun hasVideoItem(fragment: AbsFragment?): Boolean {
        // A null item list counts as having no video.
        val items = ServiceFactory.getService(FeedFragmentFactory::class.java).getFeedItems(fragment)
        return items?.firstOrNull { it.data.isVideo() } != null
    }

    /**
     * Cancelling first keeps at most one pending dispatch. The configured wait runs on the
     * background dispatcher; the action is dispatched on the main thread, where the sections
     * touch their views.
     */
    fun restartDelayedDispatch(dispatcher: ActionBus) {
        delayedDispatchJob?.cancel()
        delayedDispatchJob = GlobalScope.launch(ThreadPools.backgroundDispatcher()) {
            // The wait is read on each launch, so a changed setting applies from the next restart.
            val waitingTime: Long = FeedBusinessConfigSp.waitingTime.value
            delay(waitingTime)
            withContext(ThreadPools.mainDispatcher()) { dispatcher.dispatch(FastCommentBoxShowAction()) }
        }
    }

    fun isSupportedChannel(channel: String): Boolean {
        return supportedChannels.contains(channel)
    }

    fun onTabChanged(state: Int, dispatcher: ActionBus) {
        // A 0 state restarts the wait only when the previous state was different: 1 then 0
        // restarts, but 0 then 0 leaves the pending job running.
        if (state == 0) {
            if (isScrollStateChanged(state)) {
                restartDelayedDispatch(dispatcher)
            }
        } else {
            delayedDispatchJob?.cancel()
        }
        // The state is stored after the check so that the next call compares against this one.
        scrollState = state
    }

    fun containsItem(channel: String, groupId: Long): Boolean {
        val list = shownGroupIds[channel]
        return list?.contains(groupId) ?: false
    }

    /**
     * Returns true only when the fragment is a visible BaseVisibilityFragment, the video rule
     * passes, and the view has a category; only then is the group id recorded.
     */
    private fun tryShow(view: FastCommentBoxView, groupId: Long, fragment: AbsFragment?): Boolean {
        val visibilityFragment = fragment as? BaseVisibilityFragment
        if (visibilityFragment != null && visibilityFragment.isPageVisible()) {
            // With video items only the active item may show its comment box
            if (hasVideoItem(fragment)) {
                val activeItem = ServiceFactory.getService(FeedFragmentFactory::class.java).getActiveItem(fragment)
                if (activeItem == null || activeItem.groupId != groupId) {
                    return false
                }
            }
            // With an empty category, nothing is shown or recorded and false is returned, so
            // updateVisibility hides the box.
            if (view.category.isNotEmpty()) {
                view.visibility = View.VISIBLE
                view.onShow()
                var list = shownGroupIds[view.category]
                if (list == null) {
                    list = ArrayList()
                }
                // A freshly made list is empty and is put into the map here; because add below
                // acts on the same list object, the id lands in the map.
                if (list.isEmpty()) {
                    shownGroupIds[view.category] = list
                }
                if (!list.contains(groupId)) {
                    list.add(groupId)
                }
                return true
            }
        }
        return false
    }

    fun reportCommentBoxShow(groupId: Long?, imprId: Long?, category: String) {
        // reportedGroupIds is never cleared, including by clearChannel, so a group id is reported
        // once across all categories. A null imprId is sent as the text "null".
        if (groupId != null && !reportedGroupIds.contains(groupId)) {
            val commentBoxShowEvent = FastCommentBoxView.CommentBoxShowEvent()
            commentBoxShowEvent.groupId = groupId.toString()
            commentBoxShowEvent.imprId = imprId.toString()
            commentBoxShowEvent.categoryName = category
            send(commentBoxShowEvent)
            reportedGroupIds.add(groupId)
        }
    }

    fun bindData(
        commentBox: FastCommentBoxView?,
        bindRecyclerView: RecyclerView?,
        data: FastCommentData,
        eventParamHelper: EventParamHelper?
    ) {
        // With a null commentBox, nothing is bound.
        commentBox?.bind(data, eventParamHelper, bindRecyclerView)
    }

    fun updateVisibility(
        commentBox: FastCommentBoxView?,
        lifecycleOwner: AbsFragment?,
        category: String,
        userId: Long?,
        groupId: Long
    ) {
        // The box is set to GONE when the channel is unsupported, the user is self, or tryShow
        // refuses; a null box is left untouched.
        if (shouldShowForChannel(category, userId)) {
            if (commentBox != null && !tryShow(commentBox, groupId, lifecycleOwner)) {
                commentBox.visibility = View.GONE
            }
        } else if (commentBox != null) {
            commentBox.visibility = View.GONE
        }
    }
}
