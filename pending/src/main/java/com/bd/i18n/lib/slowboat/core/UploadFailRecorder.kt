/*
 * Records a failed upload for one media id in the scheduler's database. With autoRetry set, it
 * logs an analytics fallback event carrying the error details and stores a retry status. Otherwise
 * it stores an error status whose text is the error prefixed with "uploader_" and whose code is
 * errorCode. The inner classes only build the event fields and the log text.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.UploadStatus
import org.json.JSONObject
import kotlin.coroutines.cancellation.CancellationException

internal class UploadFailRecorder (
    private val uploadScheduler: UploadScheduler,
    private val mediaID: String,
    private val autoRetry: Boolean,
    private val error: String,
    private val errorCode: Int,
    private val errorStage: String?
) {
    private inner class ExtraFiller (private val recorder: UploadFailRecorder) {
        operator fun invoke(jsonObject: JSONObject) {
            jsonObject.put("error", error)
            jsonObject.put("mediaID", mediaID)
            jsonObject.put("errorCode", errorCode)
            // errorStage is added only when non-null, so events without a stage carry no
            // errorStage key at all.
            errorStage?.let {
                jsonObject.put("errorStage", it)
            }
        }
    }

    private inner class ExceptionMessage (private val e: Exception) {
        operator fun invoke() = "on update file entity failed $e}"
    }

    suspend operator fun invoke() {
        try {
            uploadScheduler.dao.insertTask(
                FileEntity(
                    mediaID,
                    if (autoRetry) {
                        UploadServiceLocator.instance.analytics
                            .logEvent("rd_ugc_preupload_fail_fallback") {
                                ExtraFiller(this@UploadFailRecorder).invoke(it)
                            }
                        UploadStatus.fromRetry()
                    } else {
                        UploadStatus.fromError("uploader_$error", errorCode)
                    }
                )
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops. Any other exception from the
            // analytics call or the insert is only logged, and no status is stored for this
            // failure.
            throw e
        } catch (e: Exception) {
            SlowBoatDebugLogger.log(tag = "onUploadFail") {ExceptionMessage(e).invoke()}
        }
    }
}
