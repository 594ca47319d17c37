/*
 * Async JSON event rd_af_conversion_data_too_long whose only payload is size, serialized as
 * "size", which stays 0 unless the caller sets it.
 */
package com.ss.android.article.pagenewark.boot.appsflyer

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 转化数据超长事件
 */
class ConversionDataTooLongEvent(
        /**
         * 转化数据的长度
         */
        @SerializedName("size")
        var size: Long = 0L) : JsonAsyncEvent() {
    override fun getEventName(): String {
        return "rd_af_conversion_data_too_long"
    }
}
