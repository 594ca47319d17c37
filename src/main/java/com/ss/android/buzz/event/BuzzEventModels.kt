package com.ss.android.buzz.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * Events of the buzz pages that carry only their own fields.
 */
class BuzzEventModels {

    /**
     * The invite-friends entry of the main page was clicked.
     */
    class InviteFriendClickEvent : JsonAsyncEvent() {
        override fun getEventName() = "invite_friend_click"
    }

    /**
     * How long a profile took to load, and whether it was the page's first request.
     */
    class BuzzProfileS(
        @SerializedName("duration") val duration: Long,
        @SerializedName("is_first_request") val firstRequest: Int
    ) : JsonAsyncEvent() {
        override fun getEventName() = "buzz_profile_s"
    }
}
