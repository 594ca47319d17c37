package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.db.entity.UploadStatus

/**
 * Holds the log messages and error recorders for one file's upload task.
 */
internal class UploadTaskCoroutine (
    private val uploadScheduler: UploadScheduler,
    private val fileEntity: FileEntity,
    private val taskEntity: TaskEntity
) {
    private inner class StartMessage (private val coroutine: UploadTaskCoroutine) {
        operator fun invoke() = "start upload ${taskEntity.uploadBean}"
    }

    private inner class FileKeyMessage (private val coroutine: UploadTaskCoroutine) {
        operator fun invoke() = fileEntity.key
    }

    /**
     * Stores the scheduler exception's own error string and code as the file's status.
     */
    private inner class SchedulerErrorRecorder (
        private val coroutine: UploadTaskCoroutine,
        private val e: SlowBoatSchedulerException
    ) {
        suspend operator fun invoke() {
            uploadScheduler.dao.insertTask(
                fileEntity.copy(
                    status = UploadStatus.fromError(e.errorString, e.errorCode)
                )
            )
        }
    }

    private inner class LaunchErrorRecorder (
        private val coroutine: UploadTaskCoroutine,
        private val e: Throwable
    ) {
        suspend operator fun invoke() {
            // Reported first, so the exception is sent even if the DAO write below throws.
            UploadServiceLocator.instance.analytics.reportException(e)
            // Launch failures always use code 777707, with the throwable's text in the error
            // string.
            uploadScheduler.dao.insertTask(
                fileEntity.copy(
                    status = UploadStatus.fromError("try launch ttuploader fail $e", 777707)
                )
            )
        }
    }
}
