/*
 * Turns a failed or cancelled media pick into a UgcMediaPickEvent, logs it, attaches click and
 * trace values as extra JSON strings, and sends it. reportPickFailure is the only public entry
 * point. createFailEvent picks the status string from the error code and always sets the media
 * count to zero.
 */
package com.ss.android.article.ugc.pick

import android.app.Activity
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.UgcMediaPickEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent

object UgcPickFailReporter {

    private fun createFailEvent(
        type: UgcType,
        clickBy: String,
        traceId: String,
        errorCode: String
    ): JsonAsyncEvent {
        // The match ignores case, so "user_cancel" or "USER_CANCEL" gives the status "cancel", and
        // any other code gives "fail". Both branches write the same error log line before building
        // the event.
        return if (errorCode.equals("user_cancel", true)) {
            UgcDependencies.inst.logger.e(
                "ugc",
                "media pick fail , errorCode = [$errorCode] , [${type.publishType}]"
            )

            UgcMediaPickEvent(
                "cancel",
                errorCode,
                clickBy,
                type.publishType,
                mediaCount = 0,
                traceId = traceId
            )
        } else {
            UgcDependencies.inst.logger.e(
                "ugc",
                "media pick fail , errorCode = [$errorCode] , [${type.publishType}]"
            )

            UgcMediaPickEvent(
                "fail",
                errorCode,
                clickBy,
                type.publishType,
                mediaCount = 0,
                traceId = traceId
            )
        }
    }

    fun reportPickFailure(
        activity: Activity?,
        ugcType: UgcType,
        clickBy: String?,
        traceId: String,
        errorCode: String
    ) {
        // A null clickBy is replaced by "unknown_local_media" for the constructor argument.
        createFailEvent(
            ugcType,
            clickBy ?: "unknown_local_media",
            traceId,
            errorCode
        ).apply {
            extractJsonStrings(
                mapOf(
                    "click_by" to clickBy
                )
            )
            extractJsonStrings(
                mapOf(
                    "trace_id" to traceId
                )
            )
        }.sendEvent(activity?.application)
    }
}
