/*
 * Collects timing and outcome data for each image load and hands it to the shared statistics
 * collector. The object's factory method builds a fresh RequestStatistics plus a Cornet progress
 * listener on every call, so each request gets its own state. RequestStatistics records the start
 * time and model, merges stage extras into one map and notes which stage failed. On success,
 * failure or cancel it computes the duration and reports a success or fail event. Only requests
 * whose extras mark them as network requests are reported, and the state is cleared after each
 * report.
 */
package com.ss.android.framework.imageloader.glideloader.fetch

import android.util.Log
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.a_2
import com.bumptech.glide.request.i
import com.bumptech.glide.request.j
import com.bytedance.cornet.listener.CornetProgressListener
import com.ss.android.framework.imageloader.base.model.ImageUrlList
import com.ss.android.framework.imageloader.base.statistics.ClientType
import com.ss.android.framework.imageloader.base.statistics.LoadFailEvent
import com.ss.android.framework.imageloader.base.statistics.LoadFrom
import com.ss.android.framework.imageloader.base.statistics.LoadSuccessEvent
import com.ss.android.framework.imageloader.glideloader.core.ImageLoaderHolder
import org.json.JSONObject

object ImageStatisticsListeners : j {
    class RequestStatistics : i {
        var startTime = 0L
        /**
         * Fetched once when the instance is built, so every report from this instance goes to the
         * same collector.
         */
        val statistics = ImageLoaderHolder.getInstance().statisticsCollector
        var model: Any? = null
        /**
         * Collects everything recorded for one request; it becomes the JSON payload and is cleared
         * by reset after reporting.
         */
        val extras: MutableMap<String, Any?> = HashMap()
        /**
         * Start of the most recent stage, whatever its name; recordStage measures decode time from
         * it.
         */
        private var stageStartTime = 0L

        override fun a(stageName: String) {
            stageStartTime = System.currentTimeMillis()
        }

        override fun a(stageName: String, extraInfo: Map<String, Any?>) {
            // Later extras overwrite earlier ones that have the same key.
            extras.putAll(extraInfo)
        }

        override fun a(resource: Any?, request: a_2<*>?) {
            // Marks the start used for the overall duration, and keeps the model so report can
            // check whether it is an ImageUrlList.
            startTime = System.currentTimeMillis()
            model = resource
        }

        override fun a(e: GlideException?) {
            // An error code that a stage already supplied is kept; only when none exists does this
            // fall back to code 1 and the exception message, or an empty string when there is
            // none.
            if (!extras.containsKey("err_code")) {
                extras["err_code"] = 1
                extras["err_desc"] = e?.message ?: ""
            }
            extras["load_status"] = "fail"
            finishRequest(false, startTime, System.currentTimeMillis(), e)
        }


        override fun a() {
            finishRequest(true, startTime, System.currentTimeMillis())
        }

        override fun b() {
            // Cancellation is reported as a failure with its own exception.
            finishRequest(false, startTime, System.currentTimeMillis(), Exception("request is cancel"))
        }

        private fun finishRequest(success: Boolean, start: Long, end: Long, throwable: Throwable? = null) {
            // Requests where the flag is not exactly true, including a missing or null flag,
            // return here without reporting or resetting.
            if ((valueOrDefault(extras, "is_request_network", false) as? Boolean) != true) {
                return
            }
            // Wall-clock difference: a start at 1000 ms and an end at 1600 ms gives 600.
            val duration = end - start
            extras["duration"] = duration
            extras["timestamp"] = start
            extras["image_sdk_version"] = "4.10.5-alpha.7"
            report(extras, success, duration, throwable)
        }

        private fun report(map: Map<String, Any?>, success: Boolean, duration: Long, throwable: Throwable?) {
            try {
                val jsonObject = JSONObject(map)
                val urlList = (model as? ImageUrlList)
                if (urlList != null) {
                    if (success) {
                        // Success takes the download time and size from the extras, falling back
                        // to -1 when a value is absent or not a Long.
                        statistics.collect(
                                urlList,
                                LoadSuccessEvent(
                                        urlList.toString(),
                                        (map["download_duration"] as? Long) ?: -1L,
                                        (map["file_size"] as? Long) ?: -1L,
                                        ClientType.CORNET,
                                        LoadFrom.NETWORK,
                                        jsonObject
                                )
                        )
                    } else {
                        // Failure carries the overall duration and the throwable instead.
                        statistics.collect(
                                urlList,
                                LoadFailEvent(
                                        urlList.toString(),
                                        duration,
                                        throwable,
                                        ClientType.CORNET,
                                        LoadFrom.NETWORK,
                                        jsonObject
                                )
                        )
                    }
                    Log.e("StatisticsTraceListener", "onStatistics:$jsonObject")
                }
            } catch (e: Exception) {
                // Reporting errors are ignored.
            }

            // This sits outside the try, so state is cleared even when building or collecting the
            // event throws, or when the model is not an ImageUrlList.
            reset()
        }

        private fun valueOrDefault(map: Map<String, Any?>, key: String, def: Any?): Any? {
            // A key that is present with a null value also yields the default.
            return map[key] ?: def
        }


        private fun reset() {
            model = null
            extras.clear()
            stageStartTime = 0
            startTime = 0
        }

        override fun b(stageName: String) {
            // Only this override records a stage as successful; the two below both record failure.
            recordStage(stageName, true, stageStartTime)
        }

        override fun d(stageName: String) {
            recordStage(stageName, false, stageStartTime)
        }

        override fun c(stageName: String) {
            recordStage(stageName, false, stageStartTime)
        }

        private fun recordStage(stageName: String, success: Boolean, startTime: Long) {
            // Stage names other than fetch and decode are ignored. Decode time is stored whether
            // or not decoding succeeded: a stage begun at 2000 ms and ended at 2150 ms stores 150.
            when (stageName) {
                "fetch" -> {
                    if (!success) extras["fail_phase"] = "download"
                }
                "decode" -> {
                    if (!success) extras["fail_phase"] = "decode"
                    extras["decode_duration"] = System.currentTimeMillis() - startTime
                }
            }
        }

        companion object {

        }
    }

    override fun a(): MutableList<i> {
        return mutableListOf<i>().apply {
            // A new instance is created on each call, since RequestStatistics holds mutable
            // per-request state.
            add(RequestStatistics())
            add(CornetProgressListener.Listener())
        }
    }
}
