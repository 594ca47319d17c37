/*
 * Builds a StatInfo for a feed request by copying the caller's fields and pulling network timings
 * out of JSON strings carried on the response. Timings that cannot be found stay 0. Any exception
 * during parsing is reported and yields null instead of a partial event.
 */
package com.ss.android.buzz.util

import com.bytedance.retrofit2.u
import com.bytedance.ttnet.c.b_2
import com.ss.android.buzz.event.StatInfo
import com.ss.android.framework.statistic.ErrorReporter
import org.json.JSONObject

class RequestEventBuilder {
    fun buildRequestTimingEvent(
        from: String,
        offset: String,
        tabName: String,
        result: String,
        errorMessage: String,
        response: u<out Any>?,
        requestTime: Long
    ): StatInfo? {


        return try {
            // All timings default to 0, so a null response, or one whose a().f() is not a b_2,
            // still gives a StatInfo with zero timings.
            var dns = 0L
            var tcp = 0L
            var ttfb = 0L
            var duration = 0L
            var executeCall = 0L
            var executeWait = 0L
            response?.let {
                (it.a()?.f() as? b_2)?.let { info ->
                    val timingJson = info.x
                    // When x is a string such as
                    // {"timing":{"detailed_duration":{"dns":5},"request":{"duration":120}}}, this
                    // gives dns 5 and duration 120, while tcp and ttfb stay 0 through optLong.
                    if (timingJson != null) {
                        JSONObject(timingJson)
                            .optJSONObject("timing")
                            ?.apply {
                                optJSONObject("detailed_duration")?.apply {
                                    dns = optLong("dns")
                                    tcp = optLong("tcp")
                                    ttfb = optLong("ttfb")
                                }
                                duration = optJSONObject("request")?.optLong("duration") ?: 0L
                            }
                    }
                    // optString returns an empty string for a missing "retrofit" key, so the
                    // isNotEmpty check skips parsing; a present value is itself a JSON string
                    // whose "base" object supplies executeWait and executeCall.
                    info.y?.let { jsonObj ->
                        jsonObj.optString("retrofit")?.let { retrofit ->
                            if (retrofit.isNotEmpty()) {
                                val base = JSONObject(retrofit).optJSONObject("base")
                                executeWait = base?.optLong("executeWait") ?: 0L
                                executeCall = base?.optLong("executeCall") ?: 0L
                            }
                        }
                    }
                }
            }
            StatInfo(
                from,
                offset,
                tabName,
                result,
                errorMessage,
                dns,
                tcp,
                ttfb,
                duration,
                executeCall,
                executeWait,
                requestTime
            )
        } catch (e: Exception) {
            // A malformed JSON string throws JSONException inside the try, so the whole event is
            // dropped and null is returned.
            ErrorReporter.reportException(e)
            null
        }
    }
}
