/*
 * Builds the screen_shot analytics event: every field is read once, at construction, from the
 * EventParamHelper passed in, with an empty string as the default for getString, and Gson
 * serializes the fields under their snake_case names.
 */
package com.bytedance.i18n.android.screenshot.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.AsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class ScreenshotEvents {

    class ScreenshotEvent(eventParamHelper: EventParamHelper) : AsyncEvent() {
        /**
         * Marked transient so Gson leaves the helper out of the payload. It is declared before the
         * fields below because initializers run in declaration order, and those fields read from
         * it.
         */
        @Transient
        val paramHelper: EventParamHelper = eventParamHelper

        override fun getEventName() = "screen_shot"

        @SerializedName("match_id")
        val matchId: String = paramHelper.getString("match_id", "")

        @SerializedName("group_id")
        val groupId: String = paramHelper.getString("group_id", "")

        @SerializedName("impr_id")
        val imprId: String = paramHelper.getString("impr_id", "")


        @SerializedName("is_self_homepage")
        val isSelfPage: String = paramHelper.getString("is_self_homepage", "")

        @SerializedName("category_name")
        val categoryName: String = paramHelper.getString("category_name", "")


        @SerializedName("detail_type")
        val detailType: String = paramHelper.getString("detail_type", "")

        @SerializedName("view_tab")
        val viewTab: String = paramHelper.getString("view_tab", "")
    }
}
