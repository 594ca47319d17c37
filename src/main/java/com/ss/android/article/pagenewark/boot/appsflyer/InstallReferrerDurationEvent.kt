/*
 * AppsFlyer async event rd_install_referrer_duration that reports a referrer duration together
 * with the referrer url, source and ref. Every field is a settable var with a default, 0 for the
 * duration and null for the strings, and each is serialized under its own install_referrer_ key.
 */
package com.ss.android.article.pagenewark.boot.appsflyer

import com.google.gson.annotations.SerializedName

class InstallReferrerDurationEvent(
        /**
         * 耗时
         */
        @SerializedName("install_referrer_duration") var duration: Long = 0L,
        /**
         * url
         */
        @SerializedName("install_referrer_url") var url: String? = null,
        /**
         * 获取到的数据的来源，即 source 字段
         */
        @SerializedName("install_referrer_source") var source: String? = null,
        /**
         * 获取到的 ref 字段
         */
        @SerializedName("install_referrer_ref") var ref: String? = null
) : AppsFlyerAsyncEvent() {
    override fun getEventName(): String {
        return "rd_install_referrer_duration"
    }
}
