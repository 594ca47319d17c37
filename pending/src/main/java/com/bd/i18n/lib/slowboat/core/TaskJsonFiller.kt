/*
 * Copies the task bean's trace id, media id, task source and mime type into a given JSONObject.
 * With org.json, putting a null value removes that key instead of storing it.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import org.json.JSONObject

internal class TaskJsonFiller(private val taskEntity: TaskEntity) : (JSONObject) -> Unit {

    override operator fun invoke(json: JSONObject) {
        json.put("trace_id", taskEntity.bean.traceId)
        json.put("media_id", taskEntity.bean.mediaId)
        json.put("task_source", taskEntity.bean.taskSource)
        json.put("mime_type", taskEntity.bean.mimeType)
    }
}
