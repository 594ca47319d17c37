/*
 * AppsFlyer event rd_need_install_conversion whose only own field is channel, serialized as
 * "channel" and null by default.
 */
package com.ss.android.article.pagenewark.boot.appsflyer

import com.google.gson.annotations.SerializedName

/**
 * 需要激活转化
 */
class NeedInstallConversionEvent(
        @SerializedName("channel")
        var channel: String? = null
) : AppsFlyerEvent() {
    override fun getEventName(): String {
        return "rd_need_install_conversion"
    }
}
