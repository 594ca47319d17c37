package com.ss.android.buzz.resourcepreloader.event

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.ss.android.buzz.event.send
import com.ss.android.buzz.resourcepreloader.settings.PreloadResourceSPModel
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import kotlin.random.Random

/**
 * 预加载资源访问事件
 */
class PreloadResourceAccessEvent(
    @SerializedName("channel")
    val channel: String,
    @SerializedName("path")
    val path: String,
    @SerializedName("result")
    val result: Int,
    @SerializedName("first_time_access")
    val firstTimeAccess: Int
) : JsonAsyncEvent() {

    override fun getEventName(): String = "rd_preload_resource_access"

    /**
     * Sends when the access is first-time or the path matches no ignore pattern. Otherwise, it
     * sends when sampleRate() is at least a random value in [0, 1); a rate of 0.1 sends on about
     * 10% of calls.
     */
    fun sendIfNeeded(context: Context) {
        val allowed = (PreloadResourceSPModel.config.value.reportIgnorePatterns().find { it.matches(path) } != null)
        // 只上报非预加载的文件或者第一次访问的文件
        if (firstTimeAccess == 1 || !allowed) {
            send(context)
            return
        }

        val sampleThreshold = Random.nextFloat()
        if (PreloadResourceSPModel.config.value.sampleRate() >= sampleThreshold) {
            send(context)
        }
    }
}
