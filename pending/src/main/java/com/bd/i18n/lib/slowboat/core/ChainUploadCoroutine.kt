/*
 * Runs the server-side chain for one pending file and stores what it produces. The file entity is
 * checked with the scheduler first. ServerSideChain then transforms the ChainBean inside the
 * scheduler's error reporting. A non-null result is written on the IO dispatcher, as either an
 * error status or an uploading status plus an updated task. The file key is removed from the
 * scheduler's pendingTaskIds on every path shown.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.upload.ChainBean
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.db.entity.UploadStatus
import com.bd.i18n.lib.slowboat.utils.FileUtils2
import kotlinx.coroutines.withContext

internal class ChainUploadCoroutine (
    private val uploadScheduler: UploadScheduler,
    private val fileEntity: FileEntity, private val taskEntity: TaskEntity, private val chainBean: ChainBean
) {
    suspend operator fun invoke() {
        // An invalid entity skips the chain entirely, but its key must still leave pendingTaskIds,
        // which is why this early return repeats the final removal.
        if (!uploadScheduler.isFileEntityValid(fileEntity)) {
            uploadScheduler.pendingTaskIds.remove(fileEntity.key)
            return
        }
        // The chain runs inside runWithErrorReport, keyed by the file and task; a null result
        // skips all database writes and falls through to the removal at the end.
        val result: ChainBean? = uploadScheduler.runWithErrorReport(fileEntity.key, taskEntity) {
            ServerSideChain().start(chainBean)
        }
        if (result != null) {
            withContext(UploadServiceLocator.instance.dispatchers.io) {
                try {
                    // Unless the chain result sets skipFileCheck, the file at result.filePath must
                    // exist; a missing file stores an error status and leaves the task untouched.
                    if (!result.skipFileCheck && !FileUtils2.exists(
                            result.filePath
                        )
                    ) {
                        uploadScheduler.dao.insertTask(
                            fileEntity.copy(
                                status = UploadStatus.fromError(
                                    "pre_interceptor_file_invalid",
                                    777708
                                )
                            )
                        )
                    } else {
                        SlowBoatDebugLogger.log(tag = "onTaskPending") {"updateStatus to uploading ${fileEntity.key}"}
                        // putIfAbsent keeps the first timestamp recorded for a key, so a repeated
                        // pass does not reset it.
                        uploadScheduler.mergeUploadIds.putIfAbsent(
                            fileEntity.key,
                            System.currentTimeMillis()
                        )
                        // One replaceTask call writes both the uploading status and the upload
                        // bean rebuilt from the chain's filePath, extra, filePath2 and stringified
                        // playerData.
                        uploadScheduler.dao.replaceTask(
                            fileEntity.copy(
                                status = UploadStatus.uploading()
                            ),
                            taskEntity.copy(
                                uploadBean = taskEntity.uploadBean.copy(
                                    result.filePath,
                                    result.extra,
                                    filePath2 = result.filePath2,
                                    playerData = result.playerData.toString()
                                )
                            )
                        )
                    }
                } catch (e: Exception) {
                    // Any exception from the file check or the writes is stored as an error status
                    // whose text embeds the exception.
                    uploadScheduler.dao.insertTask(
                        fileEntity.copy(
                            status = UploadStatus.fromError("pre_dao_exception_$e", 777702)
                        )
                    )
                }
            }
        }
        uploadScheduler.pendingTaskIds.remove(fileEntity.key)
    }
}
