package com.ss.android.application.social.tracking

import android.content.Context
import com.ss.android.application.article.statistics.event.NamedEvent
import com.ss.android.framework.statistic.asyncevent.EventDispatcher

/**
 * Reports a profile save from the edit page: the save's result with the server's error code, and
 * each changed field's result ("success" or "fail").
 */
object ProfileEditTracker {
    fun trackSaveResult(context: Context, result: String, errorCode: Int) {
        EventDispatcher.sendEventInContext(context, NamedEvent("modify_profile_save_result").apply {
            combineMapV3(mapOf("result" to result, "error_code" to errorCode))
        })
    }

    fun trackFieldResult(context: Context, field: String, result: String) {
        EventDispatcher.sendEventInContext(context, NamedEvent("modify_profile_field_result").apply {
            combineMapV3(mapOf("field" to field, "result" to result))
        })
    }
}
