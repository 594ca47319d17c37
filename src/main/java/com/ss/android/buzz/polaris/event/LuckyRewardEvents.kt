/*
 * Holds the two analytics events for the lucky reward window, both JsonAsyncEvent subclasses named
 * by getEventName. The show event carries no fields, while the click event records login state as
 * an Int and the click source.
 */
package com.ss.android.buzz.polaris.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class LuckyRewardEvents {

    class LuckyRewardWindowShowEvent : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "z_lucky_reward_window_show"
        }
    }

    /**
     * Defaults of 0 and "" are used when the sender omits either value.
     */
    class LuckyRewardWindowClickEvent(
        @SerializedName("is_login")
        val isLogin: Int = 0,
        @SerializedName("click_by")
        val clickBy: String = ""
    ) : JsonAsyncEvent() {
        override fun getEventName(): String {
            return "z_lucky_reward_window_click"
        }
    }
}
