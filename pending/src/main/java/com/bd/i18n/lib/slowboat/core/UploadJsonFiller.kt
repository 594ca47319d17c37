/*
 * Writes an upload's mime type, compress type, pre-upload flag and media id into a given
 * JSONObject. pending_time, trace_id and task_source are added only when they are non-null, so
 * they may be missing from the result.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.db.entity.UploadBean
import org.json.JSONObject

internal class UploadJsonFiller(
    private val scheduler: UploadScheduler,
    private val bean: UploadBean,
    private val pendingTime: Long?,
    private val isPreUpload: Boolean,
    private val channel: String,
    private val uploader: Any?
) : (JSONObject) -> Unit {
    override operator fun invoke(json: JSONObject) {
        json.put("mimeType", bean.mimeType)
        if (pendingTime != null) {
            json.put("pending_time", pendingTime)
        }
        json.put("compress_type", bean.compressType)
        json.put("is_pre_upload", isPreUpload)
        json.put("media_id", bean.mediaId)
        bean.traceId?.let {
            json.put("trace_id", it)
        }
        bean.taskSource?.let {
            json.put("task_source", it)
        }
    }
}
