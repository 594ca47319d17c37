package com.ss.android.buzz.profile

import androidx.fragment.app.FragmentPagerAdapter
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import org.json.JSONObject

/**
 * The profile page's statistics: entering another user's page, the time spent there, its profile
 * shown and the tabs chosen. Page events carry the page's own event params.
 */
object BuzzProfileEventReporter {
    private fun JsonAsyncEvent.withParams(helper: EventParamHelper): JsonAsyncEvent = apply {
        addJsonEvents(JSONObject(helper.toMap(true)))
    }

    /**
     * isBySlide: the page was reached by sliding from a feed instead of a tap.
     */
    fun reportEnterHomepage(isBySlide: Boolean, helper: EventParamHelper, userId: Long, logPb: String?) {
        val event = BuzzEvents.EnterHomepage().apply {
            mToUserID = userId
            enterType = if (isBySlide) "slide" else "click"
        }
        event.withParams(helper)
        logPb?.let { event.addJsonEvents(JSONObject().put("log_pb", it)) }
        send(event)
    }

    fun reportStayTime(helper: EventParamHelper, tabIndex: Int, duration: Long, isFollowing: Boolean) {
        val event = BuzzEvents.RtExitOtherHomepage().apply {
            this.duration = duration
            this.isFollowing = if (isFollowing) 1 else 0
        }
        event.withParams(helper)
        event.addJsonEvents(JSONObject().put("tab_index", tabIndex))
        send(event)
    }

    fun reportProfileShow(profile: BuzzProfile) {
        send(ProfileShowEvent(profile.userId, if (profile.isFollowing) 1 else 0, profile.followersCount))
    }

    /**
     * The tab at position of the page's pager, by its title.
     */
    fun reportTabSelected(adapter: FragmentPagerAdapter?, position: Int) {
        val title = adapter?.takeIf { position in 0 until it.count }?.getPageTitle(position)?.toString()
        send(TabSelectedEvent(position, title))
    }

    class ProfileShowEvent(
        @SerializedName("to_user_id") val userId: Long,
        @SerializedName("is_following") val isFollowing: Int,
        @SerializedName("followers_count") val followersCount: Long
    ) : JsonAsyncEvent() {
        override fun getEventName() = "homepage_profile_show"
    }

    class TabSelectedEvent(
        @SerializedName("tab_index") val tabIndex: Int,
        @SerializedName("tab_name") val tabName: String?
    ) : JsonAsyncEvent() {
        override fun getEventName() = "homepage_tab_select"
    }
}
