/*
 * AppsFlyer event rd_install_conversion_failure that takes error_msg in the constructor. channel
 * and af_conversion_duration are set afterwards; the duration defaults to 0 and the strings to
 * null.
 */
package com.ss.android.article.pagenewark.boot.appsflyer

import com.google.gson.annotations.SerializedName

/**
 * 激活转化失败
 */
class InstallConversionFailureEvent(
        @SerializedName("error_msg")
        var errorMsg: String? = null) : AppsFlyerEvent() {
    @SerializedName("channel")
    var channel: String? = null
    @SerializedName("af_conversion_duration")
    var afConversionDuration = 0L

    override fun getEventName(): String {
        return "rd_install_conversion_failure"
    }
}
