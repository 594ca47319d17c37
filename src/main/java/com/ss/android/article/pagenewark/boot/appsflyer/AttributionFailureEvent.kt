/*
 * Reports an attribution failure as "rd_app_attribution_failure", with the message serialized
 * under "error_msg".
 */
package com.ss.android.article.pagenewark.boot.appsflyer

import com.google.gson.annotations.SerializedName

/**
 * 归因失败
 */
class AttributionFailureEvent(
        @SerializedName("error_msg")
        var errorMsg: String? = null) : AppsFlyerEvent() {

    override fun getEventName(): String {
        return "rd_app_attribution_failure"
    }
}
