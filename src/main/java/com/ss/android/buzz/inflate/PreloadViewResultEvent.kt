package com.ss.android.buzz.inflate

import com.google.gson.annotations.SerializedName
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

class PreloadViewResultEvent(
        // 预加载类型
        @SerializedName("preload_scope")
        val preloadType: String, // format required: String

        // 预加载 key 的类型
        @SerializedName("preload_key_type")
        val prealodKeyType: String, // format required: String

        // 预加载的 view 数量
        @SerializedName("preload_count")
        val preloadCount: Int, // format required: Int

        // 预加载失败的 view 数量
        @SerializedName("preload_failed_count")
        val preloadFailedCount: Int, // format required: Int

        // 预加载策略
        @SerializedName("preload_strategy")
        val preloadStrategy: Int, // format required: Int

        // 初始化方式
        @SerializedName("inflate_mode")
        val inflateMode: String, // format required: String

        // 命中缓存的次数
        @SerializedName("hit_count")
        val hitCount: Int, // format required: Int

        // 未命中缓存的次数
        @SerializedName("miss_count")
        val missCount: Int, // format required: Int

        // 多线程初始化方式
        @SerializedName("inflate_thread_mode")
        val inflateThreadMode: Int, // format required: Int

        // 扩展字段
        @SerializedName("extra")
        val extraInfo: String? = null // format optional: String

) : JsonAsyncEvent() {

    /**
     * An empty companion still lets extension members be declared on PreloadViewResultEvent
     * itself.
     */
    companion object {}

    override fun getEventName(): String {
        // Reports are grouped under this exact name, so changing it starts a separate event
        // stream.
        return "rd_preload_view_result_event"
    }

}
