/*
 * Launches the uploader for one task and file pair through the UploadScheduler. run() goes ahead
 * only when the file entity is valid and countActiveUploads returns a positive count. It also
 * needs the upload id to be newly added to the scheduler's id set for the upload type. That id is
 * removed again after the launch attempt on success and on each caught failure. Failures are
 * logged on the main dispatcher by handler classes and stored as error statuses by inner recorder
 * classes.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.SlowBoatDebugStage
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import kotlinx.coroutines.withContext
import com.bd.i18n.lib.slowboat.db.entity.UploadStatus

/**
 * Runs one upload for a task and file pair. The upload starts only if no uploader is registered
 * for the media and the upload id is not already in progress.
 * Holds the log messages and error recorders for one file's upload task.
 */
class UploadTaskCoroutine(
    private val scheduler: UploadScheduler,
    private val taskEntity: TaskEntity,
    private val fileEntity: FileEntity
) {
    private inner class StartMessage (private val coroutine: UploadTaskCoroutine) {
        operator fun invoke() = "start upload ${taskEntity.uploadBean}"
    }

    private inner class FileKeyMessage (private val coroutine: UploadTaskCoroutine) {
        operator fun invoke() = fileEntity.key
    }

    /**
     * Stores an error status taken directly from the scheduler exception's own errorString and
     * errorCode.
     */
    private inner class SchedulerErrorRecorder (
        private val coroutine: UploadTaskCoroutine,
        private val e: SlowBoatSchedulerException
    ) {
        suspend operator fun invoke() {
            scheduler.dao.insertTask(
                fileEntity.copy(
                    status = UploadStatus.fromError(e.errorString, e.errorCode)
                )
            )
        }
    }

    /**
     * Reports the throwable to analytics before storing an error status whose text embeds the
     * throwable.
     */
    private inner class LaunchErrorRecorder (
        private val coroutine: UploadTaskCoroutine,
        private val e: Throwable
    ) {
        suspend operator fun invoke() {
            UploadServiceLocator.instance.analytics.reportException(e)
            scheduler.dao.insertTask(
                fileEntity.copy(
                    status = UploadStatus.fromError("try launch ttuploader fail $e", 777707)
                )
            )
        }
    }

    /**
     * Logs at stage P0, whereas SchedulerErrorHandler uses P1; the message is built lazily from
     * the throwable's message.
     */
    private class UnexpectedErrorHandler(
        private val uploadTask: UploadTaskCoroutine,
        private val unexpectedError: Throwable
    ) : () -> Unit {

        override fun invoke() {
            SlowBoatDebugLogger.log(
                "Upload task unknown error",
                stage = SlowBoatDebugStage.P0,
                lazyMessage = { "Upload Task unexpected error: ${unexpectedError.message}" }
            )
        }
    }

    private class SchedulerErrorHandler(
        private val uploadTask: UploadTaskCoroutine,
        private val schedulerException: SlowBoatSchedulerException
    ) : () -> Unit {

        override fun invoke() {
            SlowBoatDebugLogger.log(
                "create uploader failed",
                stage = SlowBoatDebugStage.P1,
                lazyMessage = this::lazyMessage
            )
        }

        private fun lazyMessage(): String {
            return "SchedulerErrorHandler: ${schedulerException.message}"
        }
    }

    /**
     * Both log lambdas read the status of the FileEntity given to the constructor; the recorders
     * store copies, so these lambdas never show a status written by a recorder.
     */
    private class UploadingLogLambda(private val uploadTask: UploadTaskCoroutine) : () -> String {

        override fun invoke(): String {
            return "upload task executing with file entity status=${uploadTask.fileEntity.status}"
        }
    }

    private class UploadedLogLambda(private val uploadTask: UploadTaskCoroutine) : () -> String {

        override fun invoke(): String {
            return "upload task finished with file entity status=${uploadTask.fileEntity.status}"
        }
    }

    suspend fun run() {
        val mediaType = taskEntity.mediaType
        if (scheduler.isFileEntityValid(fileEntity)) {
            // A count of zero or less ends run() without touching the id set or the database.
            val activeUploads = scheduler.countActiveUploads(
                taskEntity.uploadBean.uploadType, mediaType, taskEntity.uploadBean
            )
            if (activeUploads > 0) {
                // If the scheduler's uploader map already holds this media id, run() returns
                // before reserving the upload id.
                if (scheduler.getUploaderMap().containsKey(fileEntity.mediaId)) {
                    return
                }
                // Set.add returns false when the id is already present, so a second run with the
                // same upload id and type skips the whole launch.
                if (scheduler.idSetForType(taskEntity.uploadBean.uploadType)
                        .add(taskEntity.uploadBean.uploadId)
                ) {
                    // The media-times entry is removed rather than read, and its value is what
                    // launchUploader receives; cancelTaskInternal is called with the "uploading"
                    // label before the launch.
                    val file = scheduler.getMediaTimes().remove(fileEntity.mediaId)
                    scheduler.cancelTaskInternal(
                        "uploading",
                        fileEntity.mediaId, fileEntity.status.toString()
                    )
                    SlowBoatDebugLogger.log(
                        "onUploadTaskUploading",
                        lazyMessage = UploadingLogLambda(this)
                    )
                    try {
                        scheduler.launchUploader(taskEntity.uploadBean, mediaType, file)
                        SlowBoatDebugLogger.log(
                            "onUploadTaskUploading",
                            lazyMessage = UploadedLogLambda(this)
                        )
                    } catch (schedulerException: SlowBoatSchedulerException) {
                        // Both failure handlers log on the main dispatcher, record the file's status
                        // and swallow the error, so the id removal below still runs.
                        withContext(UploadServiceLocator.getInstance().getDispatchers().main()) {
                            SchedulerErrorHandler(this@UploadTaskCoroutine, schedulerException).invoke()
                        }
                        runCatching { SchedulerErrorRecorder(this@UploadTaskCoroutine, schedulerException).invoke() }
                    } catch (unexpectedError: Throwable) {
                        // Any throwable other than the scheduler exception, errors included, lands
                        // here and is stored with the generic launch-failure status.
                        withContext(UploadServiceLocator.getInstance().getDispatchers().main()) {
                            UnexpectedErrorHandler(this@UploadTaskCoroutine, unexpectedError).invoke()
                        }
                        runCatching { LaunchErrorRecorder(this@UploadTaskCoroutine, unexpectedError).invoke() }
                    }
                    // Frees the reserved upload id so a later run of the same upload type can
                    // launch it again.
                    scheduler.idSetForType(taskEntity.uploadBean.uploadType)
                        .remove(taskEntity.uploadBean.uploadId)
                }
            }
        }
    }
}
