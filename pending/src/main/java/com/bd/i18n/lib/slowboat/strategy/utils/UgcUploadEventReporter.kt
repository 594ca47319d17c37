/*
 * Reports one analytics event, rd_ugc_upload_interceptor, for an intercepted UGC upload. It first
 * loads a value pair for the new file from the repository, then merges the caller's extra JSON,
 * and adds both paths with validity flags, the MIME type, a state-id flag and the duration, plus
 * optional target dimensions and the new file's size in KB.
 */
package com.bd.i18n.lib.slowboat.strategy.utils

import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.utils.isFileValid
import com.bd.i18n.lib.slowboat.utils.putAll
import com.bd.i18n.lib.slowboat.utils.toInt
import org.json.JSONObject
import java.io.File

object UgcUploadEventReporter {
    suspend fun reportUgcUpload(originFilePath: String, newFilePath: String, stateID: Long?, mimeType: String, duration: Long, jsonEventExtra: JSONObject) {
        // MIME types not starting with "video" (such as "image/png") take the pair from
        // loadProgress, and video types take it from loadChunkCount; a null pair leaves both
        // target keys out.
        val resolution = if (!mimeType.startsWith("video")) {
            UploadServiceLocator.dispatchers.repository.loadProgress(newFilePath)
        } else {
            UploadServiceLocator.dispatchers.repository.loadChunkCount(newFilePath)
        }

        UploadServiceLocator.dispatchers.analytics.logEvent("rd_ugc_upload_interceptor") {
            // Caller extras are merged first, so any key put below with the same name replaces the
            // caller's value.
            putAll(jsonEventExtra)
            put("newPath", newFilePath)
            put("newPathValid", isFileValid(newFilePath).toInt())
            put("mimeType", mimeType)
            put("has_state", (stateID != null).toInt())
            put("duration", duration)
            put("originPath", originFilePath)
            put("originPathValid", isFileValid(originFilePath).toInt())
            if (resolution != null) {
                put("target_width", resolution.first)
                put("target_height", resolution.second)
            }

            // shr(10) divides the byte length by 1024, rounding down: 5000 bytes gives 4. Any
            // exception leaves target_data_size out of the event.
            val newFileSizeKb = try {
                val file = File(newFilePath)
                (file.length()).shr(10)
            } catch (e: Exception) { null }
            if (newFileSizeKb != null) {
                put("target_data_size", newFileSizeKb)
            }
        }
    }

}
