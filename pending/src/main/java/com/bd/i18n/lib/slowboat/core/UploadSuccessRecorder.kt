/*
 * Stores a successful upload for one media id, using a status built by UploadStatus.create from
 * the media info, storage key and temp-bucket flag.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.UploadStatus

internal class UploadSuccessRecorder (
    private val uploadScheduler: UploadScheduler,
    private val mediaID: String,
    private val mediaInfoString: String,
    private val tosKey: String,
    private val inTempBucket: Boolean
) {
    private inner class SuccessMessage (private val recorder: UploadSuccessRecorder) {
        operator fun invoke() = "onUpload entity to success $mediaID"
    }

    suspend operator fun invoke() {
        SlowBoatDebugLogger.log(tag = "onUploadSuccess") { SuccessMessage(this).invoke() }
        val fileEntity = uploadScheduler.dao.findFileByKey(mediaID)
        // only store the result if the entity is not already done
        if (fileEntity?.status?.isDone() != true) {
            // A missing entity also passes the check, since a null status compares unequal to
            // true, so updateFileEntity is called for it as well.
            uploadScheduler.dao.updateFileEntity(
                FileEntity(
                    mediaID,
                    UploadStatus.create(mediaInfoString, tosKey, inTempBucket),
                )
            )
        }
    }
}
