/*
 * Defines the "rd_td_header_ui_show" event. The isSaveState value from the constructor is
 * serialized, and the common topic parameters come from buildCommonParams.
 */
package com.bytedance.i18n.business.topic.framework.statistics

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.framework.statistic.EventParamHelper

class TdHeaderUiShowEvent(helper: EventParamHelper, @SerializedName("is_save_state") val isSaveState: Int) : JsonAsyncEvent() {
    override fun getEventName(): String = "rd_td_header_ui_show"

    init {
        // The map is built fresh from the helper each time, before the helper is given this
        // event's name.
        extractJsonStrings(buildCommonParams(helper))
        helper.setEventName(getEventName())
    }
}
