/*
 * Groups profile-page analytics events as nested JsonAsyncEvent subclasses, each fixing its name
 * through getEventName and carrying its parameters as Gson-annotated properties. The
 * position-based events report which module was shown or tapped. The holiday icon pair reports a
 * category and a holiday type, and the three insights events carry no fields of their own.
 */
package com.ss.android.buzz.profile.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class ProfileHomepageEvents {

    /**
     * portal 展示
     */
    class PortalShowEvent(@SerializedName("position") val position: String) : JsonAsyncEvent() {
        override fun getEventName() = "homepage_portal_show"
    }

    /**
     * portal 点击
     */
    class PortalClickEvent(
        @SerializedName("position") val position: String,
        @SerializedName("url") val url: String?
    ) : JsonAsyncEvent() {
        /**
         * Only this event accepts a null parameter, its url.
         */
        override fun getEventName() = "homepage_portal_click"
    }


    /**
     * 个人页module红点显示 的埋点
     */
    class RedDotShowEvent(@SerializedName("position") val position: String) :
        JsonAsyncEvent() {
        override fun getEventName() = "homepage_reddot_show"
    }

    /**
     * 个人页module气泡显示埋点
     */
    class BubbleShowEvent(@SerializedName("position") val position: String) :
        JsonAsyncEvent() {
        override fun getEventName() = "homepage_bubble_show"
    }

    /**
     * The show and click holiday events take the same two var parameters, so both report an
     * identical payload shape under different names.
     */
    class HolidayIconShowEvent(
        @SerializedName("category_name") var categoryName: String,
        @SerializedName("holiday_type") var holidayType: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "ug_holiday_icon_show"
    }

    class HolidayIconClickEvent(
        @SerializedName("category_name") var categoryName: String,
        @SerializedName("holiday_type") var holidayType: String
    ) : JsonAsyncEvent() {
        override fun getEventName(): String = "ug_holiday_icon_click"
    }

    /**
     * With no SerializedName properties, this event sends no parameters of its own.
     */
    class InsightsBubbleShowEvent :
        JsonAsyncEvent() {
        override fun getEventName() = "insights_bubble_show"
    }

    class InsightsTipsShowEvent :
        JsonAsyncEvent() {
        override fun getEventName() = "insights_tips_show"
    }

    class InsightsClickEvent :
        JsonAsyncEvent() {
        override fun getEventName() = "insights_click"
    }
}
