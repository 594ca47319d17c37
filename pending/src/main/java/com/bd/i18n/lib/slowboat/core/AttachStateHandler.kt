/*
 * Reacts to one observed upload item in two ways: it sends the item's file status to the scheduler
 * on an IO coroutine, and it separately reports whether the upload succeeded. The status checks
 * run in a fixed order (pending, uploading, success, failed) and stop at the first match. A
 * pending item calls handlePending, an uploading item calls removeTask, and a succeeded or failed
 * item calls saveAttachResult with true or false. The coroutine is launched in GlobalScope and is
 * not awaited, so invoke returns its Boolean before any scheduler call made inside it has run.
 */
package com.bd.i18n.lib.slowboat.core

import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.SlowBoatDebugStage
import com.bd.i18n.lib.slowboat.db.entity.UploadItem
import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class AttachStateHandler(
    private val observerTask: AttachObserverCoroutine
) : (UploadItem?) -> Boolean {

    override fun invoke(uploadItem: UploadItem?): Boolean {
        val s = this.observerTask.scheduler
        // GlobalScope ties this work to no lifecycle, and the returned Job is dropped, so nothing
        // here can cancel it or wait for it.
        GlobalScope.launch(
            UploadServiceLocator.getInstance().getDispatchers().io()
        ) {
            if (uploadItem != null) {
                // If the scheduler rejects the file entity, nothing is called, just as for a null
                // item, yet the return value below still reflects that item's status.
                if (s.isFileEntityValid(uploadItem.fileEntity)) {
                    var fileEntity = uploadItem.fileEntity
                    var taskEntity = uploadItem.taskEntity
                    fileEntity.status.isPending.let {
                        if (it) {
                            SlowBoatDebugLogger.log(
                                "attachObserver pending",
                                stage = SlowBoatDebugStage.P0,
                                lazyMessage = {
                                    taskEntity.toString() + fileEntity.toString()
                                }
                            )
                            s.handlePending(fileEntity, taskEntity)
                            return@launch
                        }
                    }
                    fileEntity.status.isUploading.let {
                        if (it) {
                            SlowBoatDebugLogger.log(
                                "attachObserver uploading",
                                stage = SlowBoatDebugStage.P0,
                                lazyMessage = {
                                    taskEntity.toString() + fileEntity.toString()
                                }
                            )
                            s.removeTask(fileEntity, taskEntity)
                            return@launch
                        }
                    }
                    fileEntity.status.isSuccess.let {
                        if (it) {
                            SlowBoatDebugLogger.log(
                                "attachObserver success",
                                stage = SlowBoatDebugStage.P0,
                                lazyMessage = {
                                    taskEntity.toString() + fileEntity.toString()
                                }
                            )
                            s.saveAttachResult(fileEntity, taskEntity, true)
                            return@launch
                        }
                    }
                    fileEntity.status.isFailed.let {
                        if (it) {
                            SlowBoatDebugLogger.log(
                                "attachObserver fail",
                                stage = SlowBoatDebugStage.P0,
                                lazyMessage = {
                                    taskEntity.toString() + fileEntity.toString()
                                }
                            )
                            s.saveAttachResult(fileEntity, taskEntity, false)
                            return@launch
                        }
                    }
                }
            }
        }
        // A finished upload is no longer tracked as running
        val isSuccess: Boolean
        if (uploadItem != null) {
            isSuccess = uploadItem.fileEntity.status.isSuccess
            if (isSuccess) {
                // This runs on the calling thread at once, so the id can leave the running set
                // before saveAttachResult has run in the coroutine.
                val idSet = s.getRunningTaskIds()
                idSet.remove(uploadItem.taskEntity.taskId)
            }
        } else {
            isSuccess = false
        }
        // Example: a succeeded item returns true, while a pending, uploading, failed or null item
        // returns false.
        return isSuccess
    }
}
