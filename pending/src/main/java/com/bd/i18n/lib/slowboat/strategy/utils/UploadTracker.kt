/*
 * Sends background reports about uploaded files in GlobalScope on the work dispatcher, and each
 * one runs only while the task repository is enabled. reportFileState hashes the file and, if a
 * hash comes back, updates the record for the trace with the result of checkState. checkState
 * gives state 0 and no key when the upload was canceled, otherwise state 1 and a key resolved
 * through KeyProvider. detectDuplicate hashes the file and asks the requester to create a task
 * from the hash, cancel flag and key. A returned task cancels the current one and is reported as a
 * success through the shared core manager.
 */
package com.bd.i18n.lib.slowboat.strategy.utils

import com.bd.i18n.lib.slowboat.service.UploadServiceLocator
import com.bd.i18n.lib.slowboat.service.VideoEditInfo
import com.bd.i18n.lib.slowboat.upload.KeyProvider
import com.bd.i18n.lib.slowboat.SlowBoatUploader
import com.bytedance.i18n.service.ServiceFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object UploadTracker {

    /**
     * Read once when the object initializes; the duplicate handling calls go through this
     * instance.
     */
    private val core = SlowBoatUploader.coreManager

    /**
     * 上报 fileState。
     */
    fun reportFileState(filePath: String, vid: String, traceID: String?, veStateID: Long?) {
        if (UploadServiceLocator.getInstance().getTaskRepository().isEnabled()) {
            GlobalScope.launch(UploadServiceLocator.getInstance().getDispatchers().workContext()) {
                // The MD5, not a path, is passed on as checkState's first argument.
                UploadServiceLocator.getInstance().getRepository().computeMd5(filePath)?.let {
                    UploadServiceLocator.getInstance().getRequester().updateRecord(
                        traceID,
                        checkState(it, vid, veStateID)
                    )
                }
            }
        }
    }

    suspend fun checkState(filePath: String, vid: String, cacheKey: Long?): VideoEditInfo {
        return if(UploadServiceLocator.getInstance().getFileClient().isUploadCanceled(cacheKey)){
            VideoEditInfo(filePath, vid, 0, null)
        }else{
            // A missing KeyProvider service leaves the key null while the state is still 1.
            VideoEditInfo(filePath, vid, 1, ServiceFactory.getServiceOrNull(KeyProvider::class.java)?.resolveKey(cacheKey))
        }
    }

    /**
     * 去重检测：命中重复任务时以 dupli 结束当前任务，
     * 并把已有结果作为上传成功发送。
     */
    fun detectDuplicate(
        taskID: Int,
        traceID: String,
        mediaID: String,
        filePath: String,
        coverTsInMs: Long,
        veStateID: Long?
    ) {
        if(UploadServiceLocator.getInstance().getTaskRepository().isEnabled()){
            GlobalScope.launch(UploadServiceLocator.getInstance().getDispatchers().workContext()) {
                // A null hash ends the coroutine and reports nothing.
                val md5 = UploadServiceLocator.getInstance().getRepository().computeMd5(filePath) ?: return@launch
                val isCanceled = UploadServiceLocator.getInstance().getFileClient().isUploadCanceled(veStateID)
                val key = ServiceFactory.getServiceOrNull(KeyProvider::class.java)?.resolveKey(veStateID)

                val task = UploadServiceLocator.getInstance().getRequester().createTask(traceID, md5, coverTsInMs, isCanceled, key)
                if(task != null){
                    // The current task is canceled first with reason dupli, then mediaID is
                    // reported as succeeded with the found task as JSON and its TOS key, or an
                    // empty string when that key is null.
                    core.cancelUpload(taskID, false,"dupli","dupli_detect")
                    core.onUploadSuccess(
                        mediaID,
                        UploadServiceLocator.getInstance().getJsonParser().toJson(task),
                        task.getTosKey() ?: "",
                        true
                    )
                }
            }
        }
    }

}
