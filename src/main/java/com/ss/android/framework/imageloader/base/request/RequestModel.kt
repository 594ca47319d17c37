package com.ss.android.framework.imageloader.base.request

import com.ss.android.framework.imageloader.base.debug.ImageRequestTrace
import com.ss.android.framework.imageloader.base.log.ImageLogger
import org.json.JSONObject

/**
 * What one traced request loads: the fetchers add their steps to its trace and their error code
 * to its report.
 */
class RequestModel(val model: Any?) {
    private val reportInfo = ReportInfo()

    fun trace(stage: ImageRequestTrace.ImageRequestStage, message: String = "", exception: Throwable? = null) {
        ImageLogger.debug("ImageRequestTrace", stage.name, "$model $message" + (exception?.let { " ($it)" } ?: ""))
    }

    fun reportInfo(): ReportInfo? = reportInfo

    override fun toString(): String = "RequestModel($model)"

    /** The request's report: extra holds what the fetchers add (error_code...). */
    class ReportInfo {
        var extra: JSONObject? = null
    }
}
