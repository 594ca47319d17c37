/*
 * Defines the analytics event for data loading errors. LoaderErrorEvent holds a video id, error
 * type, error code, internal code and description, each mapped to a JSON key by SerializedName,
 * and reports under a fixed event name.
 */
package com.ss.android.buzz.video.event

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

/**
 * 数据加载错误埋点
 */
class LoaderErrorEvents {

    /**
     * Every constructor parameter defaults to null, so callers can set only the fields they know.
     */
    class LoaderErrorEvent(

        /**
         * 视频id
         */
        @SerializedName("video_id")
        var videoId: String? = null,

        /**
         * 埋点错误分类
         */
        @SerializedName("error_type")
        var errorType: Int? = null,

        /**
         * 错误码
         */
        @SerializedName("error_code")
        var errorCode: Int? = null,


        /**
         * 详细错误码
         */
        @SerializedName("error_internal_code")
        var errorInternalCode: Int? = null,


        /**
         * 错误描述
         */
        @SerializedName("error_description")
        var errorDescription: String? = null

    ) : JsonAsyncEvent() {
        /**
         * All loader errors share this single name and are told apart by error_type and the code
         * fields.
         */
        override fun getEventName(): String {
            return "rd_data_loader_error"
        }

    }


}
