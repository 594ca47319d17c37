/*
 * Builds profile analytics events and sends each one through EventDispatcher as soon as its fields
 * are set. Every method creates a fresh event and fills it from its arguments, an EventParamHelper
 * or account state, then dispatches it. No state is kept between calls.
 */
package com.ss.android.buzz.profile

import androidx.fragment.app.l
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.event.BuzzEventLogger
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Helper class to report Profile Event.
 */
object ProfileEventHelper {

    /**
     * Report user profile page view event.
     */
    fun reportProfileView(profile: BuzzProfile) {
        // The profile's logExtra is merged into the event as a JSON string before it is sent.
        BuzzEvents.ContactsFriendHomepageShow().apply {
            putJsonString(profile.logExtra)
            EventDispatcher.sendEvent(this)
        }
    }

    /**
     * Report tab fragmentView click
     */
    fun reportFragmentClick(fm: l?, position: Int) {
        BuzzEvents.MeProfileTab().apply {
            setAction("click")
            // If fm is null, fragment stays null and the else branch handles it.
            val fragment = fm?.a(position)
            // The feed category of the tab decides the reported tab name
            when((fragment as? MainFeedFragment)?.getCategory()) {
                "486" -> {
                    setTabName("post")
                    EventDispatcher.sendEvent(this)
                }
                "556" -> {
                    setTabName("album")
                    EventDispatcher.sendEvent(this)
                }
                "1001" -> {
                    setTabName("saved")
                    EventDispatcher.sendEvent(this)
                }
                else -> {
                    // Any other category, or a fragment that is not a MainFeedFragment, reports
                    // the fragment's class simple name. With no fragment at all, the tab name is
                    // the literal "Null".
                    setTabName(fragment?.javaClass?.simpleName ?: "Null")
                    EventDispatcher.sendEvent(this)
                }
            }
        }
    }

    fun reportImpression(
        eventParamHelper: EventParamHelper,
        position: Int,
        duration: Long,
        canPlay: Boolean
    ) {
        BuzzEvents.RtExitOtherHomepage().apply {
            setImprId(eventParamHelper.getString("impr_id") ?: "")
            setGroupId(eventParamHelper.getString("group_id") ?: "")
            setDuration(duration)
            // Position is reported one-based, so an incoming 0 is sent as 1.
            setPosition(position + 1)
            setCanPlay(if (canPlay) 1 else 0)
            EventDispatcher.sendEvent(this)
        }

    }

    fun reportProfileClick(
        isSwipe: Boolean,
        helper: EventParamHelper,
        profileId: Long,
        userType: String?
    ) {
        BuzzEvents.EnterHomepage().apply {
            // A missing or non-numeric impr_id, such as "abc", gives impression id 0 instead of
            // throwing.
            val impress = try {
                helper.getString("impr_id")?.toLong() ?: 0L
            } catch (ex: Exception) {
                0L
            }
            setImpressionId(impress)
            setEnterMethod(if (isSwipe) "swipe" else "click")
            setEnterMethod(getEnterMethod())
            setSourcePosition(helper.getString("source_position"))
            setUserType(helper.getString("user_type"))
            // This writes is_followed into the caller's helper, so the value is still there after
            // the call. A null follow state counts as not followed.
            helper.put("is_followed", if (FollowStateCache.isFollow(profileId) == true) 1 else 0)
            // With profileId 0, the event reports the current account's user id instead.
            if (profileId == 0L) {
                setUserId(AccountServiceHolder.accountService.getUserId())
            } else {
                setUserId(profileId)
            }
            setIdentity(if (AccountServiceHolder.accountService.isCurrentUser(profileId)) "me" else "other")
            putJsonString(userType)
            putJsonObjects()
            // Common params are read from the helper after is_followed was put into it. Extra
            // params are then derived from that same map, and both sets are copied into the event.
            var jsonStringMap = BuzzEventLogger.getCommonParams(helper, null)
            extractJsonStrings(jsonStringMap)
            extractJsonStrings(BuzzEventLogger.getExtraParams(helper, jsonStringMap))
            EventDispatcher.sendEvent(this)
        }
    }
}
