/*
 * Writes one upload event's fields into a JSONObject under fixed keys, skipping each nullable
 * field that is null, and then copies in any extra entries. Every put returns the same object, so
 * the whole chain writes into the parameter.
 */
package com.bd.i18n.lib.slowboat.core

import org.json.JSONObject

class EventJsonWriter(
    private val mimeType: String,
    private val duration: Long,
    private val result: String,
    private val channel: String,
    private val photoQualityType: Int,
    private val fileSizeInKb: Long?,
    private val errorStage: String?,
    private val errorMsg: String?,
    private val errorCode: Int?,
    private val taskSource: String?,
    private val isPreupload: Boolean,
    private val traceID: String?,
    private val mediaID: String?,
    private val coverTimeStampInMs: Long?,
    private val eventExtra: Map<*, *>?
) : (JSONObject) -> Unit {

    override fun invoke(parameter: JSONObject) {
        parameter.put("mimeType", mimeType)
            .put("durationInMs", duration)
            .put("result", result)
            .put("channel", channel)
            .put("compress_type", photoQualityType)
            .let {
                // When the value is null, the elvis passes the unchanged object on and no key is
                // written; for example, a null errorCode leaves no errorCode key.
                fileSizeInKb
                    ?.let { parameter.put("fileSizeInKb", it) }
                    ?: it
            }
            .let {
                errorStage
                    ?.let { parameter.put("errorStage", it) }
                    ?: it
            }
            .let {
                errorMsg
                    ?.let { parameter.put("errorMsg", it) }
                    ?: it
            }
            .let {
                errorCode
                    ?.let { parameter.put("errorCode", it) }
                    ?: it
            }
            .let {
                taskSource
                    ?.let { parameter.put("task_source", it) }
                    ?: it
            }
            .put("is_pre_upload", isPreupload)
            .let {
                traceID
                    ?.let { parameter.put("trace_id", it) }
                    ?: it
            }
            .let {
                mediaID
                    ?.let { parameter.put("media_id", it) }
                    ?: it
            }
            .let {
                coverTimeStampInMs
                    ?.let { parameter.put("cover_timestamp_ms", it) }
                    ?: it
            }
        // The extras are written last, so an extra key such as result replaces the value written
        // above.
        logEventExtra(parameter)
    }

    private fun logEventExtra(json: JSONObject) = eventExtra?.let {
        json.run {
            it.forEach {
                // Each key is cast to String, so a map with a non-String key throws
                // ClassCastException partway through, leaving the earlier entries already written.
                put(it.key as String, it.value)
            }
        }
    }
}
