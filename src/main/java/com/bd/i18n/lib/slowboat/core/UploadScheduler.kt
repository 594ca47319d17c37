/*
 * enqueue stores the task row, then claims the file's media id in running by putting the task's
 * bean there, starts an uploader and swaps the bean for it. The uploader's listener ends in finish
 * or fail, which free the claim. Every state change goes through record, which writes the file row
 * and posts to the LiveData of each task on that media id that getUploadStatus registered.
 * sendUploadEvents then drops a finished task. Apart from these two maps, all state lives in dao.
 */
package com.bd.i18n.lib.slowboat.core

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bd.i18n.lib.slowboat.MediaIdCache
import com.bd.i18n.lib.slowboat.SlowBoatDebugLogger
import com.bd.i18n.lib.slowboat.UploadImageInfo
import com.bd.i18n.lib.slowboat.UploadProgressBean
import com.bd.i18n.lib.slowboat.VideoUploadInfo
import com.bd.i18n.lib.slowboat.db.UploadTaskDao
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.db.entity.UploadBean
import com.bd.i18n.lib.slowboat.db.model.UploadStatus
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.upload.ttuploader.slowboat.auth.UploaderAuthManager
import com.ss.ttuploader.TTImageUploader
import com.ss.ttuploader.TTVideoUploader
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * SlowBoat's core: each upload asked for is a task in the upload store (dao), on the file known by
 * its media id. A file already uploaded answers at once; else the TTUploader sends it to the
 * upload host (auth, upload, commit; the token from UploaderAuthManager, reused while fresh) and
 * its state is recorded: uploading with the share sent, succeeded with the host's result, or
 * failed with the error, until a new task for the same file sends it again. Each task's progress
 * is observed by its id.
 */
class UploadScheduler(val dao: UploadTaskDao) {

    /** The running uploader of each media id. */
    private val running = ConcurrentHashMap<String, Any>()

    /** The progress of each task asked for since start, by task id. */
    private val progress = ConcurrentHashMap<Int, MutableLiveData<UploadProgressBean>>()

    /**
     * toList takes a copy of the keys, so stop can remove entries while this loops over them; both
     * tables are emptied only after every uploader is stopped.
     */
    fun resetDatabase() {
        running.keys.toList().forEach { stop(it) }
        dao.clearAll()
    }

    fun uploadImage(
        filePath: String, channel: String, mediaId: String, photoQualityType: Int?, isPreUpload: Boolean,
        traceID: String?, taskSource: String?, encryptionType: Int
    ): Long {
        // Null arguments become 0 or an empty string, so every key is always present; for example,
        // a null photoQualityType is written as "photo_quality":0.
        val extra = JSONObject().put("photo_quality", photoQualityType ?: 0).put("pre_upload", isPreUpload)
            .put("trace_id", traceID.orEmpty()).put("task_source", taskSource.orEmpty()).put("encryption", encryptionType)
        // A taskId of 0 lets the store number the row, and images carry no VE state id.
        return enqueue(TaskEntity(channel, 0, UploadBean(filePath, MIME_IMAGE, mediaId, null, null, extra.toString())))
    }

    fun uploadVideo(
        filePath: String, channel: String, mediaId: String, stateID: Long?, videoCoverTimeStamp: Long?,
        disableMerge: Boolean, traceID: String?, taskSource: String?
    ): Long {
        val extra = JSONObject().put("cover_time", videoCoverTimeStamp ?: 0L).put("disable_merge", disableMerge)
            .put("trace_id", traceID.orEmpty()).put("task_source", taskSource.orEmpty())
        return enqueue(TaskEntity(channel, 0, UploadBean(filePath, MIME_VIDEO, mediaId, stateID, null, extra.toString())))
    }

    private fun enqueue(task: TaskEntity): Long {
        // Despite the name, this stores the TaskEntity and returns the new task's row id.
        val taskId = dao.insertFile(task)
        // A task without a bean names no file, so it only gets its id back.
        val bean = task.uploadBean ?: return taskId
        val known = dao.findFileInfo(bean.taskMediaId)
        // Nothing starts if the file already succeeded, since its tasks read the stored success,
        // or if another call already claims the media id. putIfAbsent claims it atomically.
        // Example: two tasks on "m1" arrive together; the first puts its bean, and the second sees
        // that bean, so it only inserts its row.
        if (known?.isSuccess != true && running.putIfAbsent(bean.taskMediaId, bean) == null) {
            // The state is recorded before start, so tasks read "uploading" while start waits for
            // the token.
            record(bean.taskMediaId, UploadStatus.uploading())
            try {
                val uploader = start(bean)
                // This fails when the entry no longer holds this bean because stop, finish or fail
                // removed it meanwhile. The uploader just started is then stopped rather than left
                // running with no entry.
                if (!running.replace(bean.taskMediaId, bean, uploader)) {
                    when (uploader) {
                        is TTImageUploader -> uploader.stop()
                        is TTVideoUploader -> uploader.stop()
                    }
                }
            } catch (e: Exception) {
                // Any exception from start, including the token fetch, frees the claim so a later
                // task can try again, and is recorded with ERROR_AUTH.
                running.remove(bean.taskMediaId)
                record(bean.taskMediaId, UploadStatus.fromError("auth: ${e.message}", ERROR_AUTH))
            }
        }
        return taskId
    }

    /**
     * Blocks the calling thread until the auth token arrives. The result is returned as Any and
     * told apart by type checks in enqueue and stop.
     */
    private fun start(bean: UploadBean): Any {
        val api = UgcDependencies.AppDependencyHost.get().apiConfig
        val host = "${api.scheme}://${api.host}"
        val auth = runBlocking { UploaderAuthManager.getAuthToken() }
        val mediaId = bean.taskMediaId
        SlowBoatDebugLogger.log("UploadScheduler") { "start ${bean.path} $mediaId" }
        // Every type other than MIME_VIDEO goes to the image uploader.
        return if (bean.mimeType == MIME_VIDEO) {
            TTVideoUploader().apply {
                setVideoUploadDomain(host)
                setAuthorization(auth)
                setPathName(bean.path)
                // The listener is set before start, so callbacks that start triggers are caught. A
                // what of 1 is progress, 3 is completion, and every other value ends the upload as
                // failed.
                setListener { what, parameter, info ->
                    when (what) {
                        // The parameter is stored as the percent sent in intExtra.
                        WHAT_PROGRESS -> record(mediaId, UploadStatus.uploading(parameter.toInt()))
                        // A missing tos key is stored as an empty string; the result JSON becomes
                        // the success's statusExtra.
                        WHAT_COMPLETE -> finish(mediaId, info.mTosKey.orEmpty(), MediaIdCache.toJsonMediaInfo(
                            VideoUploadInfo(mVideoId = info.mVideoId, mTosKey = info.mTosKey, mProgress = 100,
                                mVideoMediaInfo = info.mVideoMediaInfo)))
                        else -> fail(mediaId, info.mErrcode?.toInt() ?: ERROR_UPLOAD, info.mExtra)
                    }
                }
                start()
            }
        } else {
            TTImageUploader().apply {
                setImageUploadDomain(host)
                setAuthorization(auth)
                // Registers one file, this task's path.
                setFilePath(1, arrayOf(bean.path))
                setListener { what, parameter, info ->
                    when (what) {
                        WHAT_PROGRESS -> record(mediaId, UploadStatus.uploading(parameter.toInt()))
                        WHAT_COMPLETE -> finish(mediaId, info.mImageToskey.orEmpty(), MediaIdCache.toJsonSourceInfo(
                            UploadImageInfo(mImageToskey = info.mImageToskey, mFileIndex = info.mFileIndex,
                                mProgress = 100, mMetaInfo = info.mMetaInfo)))
                        else -> fail(mediaId, info.mErrcode?.toInt() ?: ERROR_UPLOAD, info.mExtra)
                    }
                }
                start()
            }
        }
    }

    /**
     * The claim is freed before the success is recorded, so a new task on this file that arrives
     * afterwards finds it succeeded and starts nothing.
     */
    private fun finish(mediaId: String, tosKey: String, sourceInfo: String?) {
        running.remove(mediaId)
        record(mediaId, UploadStatus.succeeded(sourceInfo.orEmpty(), tosKey))
    }

    /**
     * A missing error code becomes ERROR_UPLOAD and a missing message becomes "upload_fail".
     */
    private fun fail(mediaId: String, code: Int, message: String?) {
        running.remove(mediaId)
        record(mediaId, UploadStatus.fromError(message ?: "upload_fail", code))
    }

    /** Stores the file's state and tells the tasks on it. */
    private fun record(mediaId: String, status: UploadStatus) {
        // insertTask stores a FileEntity, replacing the row of this media id, stamped with the
        // current time.
        dao.insertTask(FileEntity(mediaId, status, System.currentTimeMillis()))
        // Despite the name, this finds the tasks on this media id; only those registered in
        // progress receive the post.
        dao.findFilesByIds(mediaId).forEach { task ->
            val bean = task.uploadBean ?: return@forEach
            progress[task.taskId]?.postValue(UploadProgressBean(bean.path, bean.mimeType, mediaId, task.taskId, status))
        }
    }

    /**
     * The LiveData is created if absent, so later record calls reach it. The current state is
     * posted at once only when both the task and its file row exist; otherwise the first value
     * comes with the next record.
     */
    fun getUploadStatus(taskId: Int, mediaId: String): LiveData<UploadProgressBean> {
        val liveData = progress.getOrPut(taskId) { MutableLiveData() }
        val bean = dao.findTaskById(taskId)?.uploadBean
        val status = dao.findFileInfo(mediaId)
        if (bean != null && status != null) {
            liveData.postValue(UploadProgressBean(bean.path, bean.mimeType, mediaId, taskId, status))
        }
        return liveData
    }

    /** Logs the task's outcome; a finished task leaves the store (its file stays known). */
    fun sendUploadEvents(taskID: Int) {
        val task = dao.findTaskById(taskID) ?: return
        val status = task.uploadBean?.let { dao.findFileInfo(it.taskMediaId) }
        SlowBoatDebugLogger.log("sendUploadEvents") { "task $taskID ${task.uploadBean?.path} $status" }
        // A task stays while its file is uploading. Passing true removes the task but keeps the
        // file row, so later tasks on the same file are answered at once.
        if (status?.isTerminal == true) {
            dao.deleteRelatedMediaID(taskID, true)
            progress.remove(taskID)
        }
    }

    /**
     * Only a succeeded file counts; an uploading or failed one gives false.
     */
    fun isMediaIdKnown(mediaId: String): Boolean = dao.findFileInfo(mediaId)?.isSuccess == true

    /**
     * Cancels the upload of the file with this path (or stored under this key): a running one
     * stops, and its tasks end failed with ERROR_CANCELED.
     */
    fun removeByTosKey(uri: String) {
        // Takes the first item whose task path or whose file's tos key equals uri.
        val item = dao.getAllFiles().firstOrNull {
            it.task?.uploadBean?.path == uri || it.file?.uploadStatus?.tosKey == uri
        } ?: return
        val mediaId = item.file?.mediaId ?: return
        // A succeeded file is left as it is. Any other is stopped and recorded failed, which
        // reaches its tasks' LiveData.
        if (item.file.uploadStatus?.isSuccess != true) {
            stop(mediaId)
            record(mediaId, UploadStatus.fromError("cancel", ERROR_CANCELED))
        }
    }

    /**
     * If start is still running, the entry is the placeholder bean and matches neither branch.
     * Removing it is what makes enqueue's replace fail and stop that uploader.
     */
    private fun stop(mediaId: String) {
        when (val uploader = running.remove(mediaId)) {
            is TTImageUploader -> uploader.stop()
            is TTVideoUploader -> uploader.stop()
        }
    }

    /**
     * Rebuilds the media id from the path, last-modified time and cover time; null when no file
     * row has that id.
     */
    suspend fun queryVideoCover(path: String, lastModify: Long?, coverTimeStamp: Long? = null): UploadStatus? =
        dao.findFileInfo(MediaIdCache.generateMediaId(path, lastModify, coverTimeStamp))

    /**
     * Null unless the file succeeded with a non-empty tos key.
     */
    fun getUrl(mediaId: String): String? = dao.findFileInfo(mediaId)?.coverUrl

    /** Makes the file stored under originTos known under targetTos too. */
    fun saveMediaMapping(originTos: String, targetTos: String) {
        // Despite the name, getAllTasks returns the file rows; this takes the first whose tos key
        // is originTos.
        val file = dao.getAllTasks().firstOrNull { it.uploadStatus?.tosKey == originTos } ?: return
        val status = file.uploadStatus ?: return
        // When buildTosPath returns null, nothing is stored.
        val sourceInfo = MediaIdCache.buildTosPath(status.statusExtra.orEmpty(), targetTos) ?: return
        // insertTask updates the row of the same media id, so that row's tos key and source info
        // become the target's.
        dao.insertTask(file.copy(uploadStatus = status.copy(statusExtra = sourceInfo, tosKey = targetTos)))
    }

    companion object {
        const val MIME_IMAGE = "image/*"
        const val MIME_VIDEO = "video/*"
        /**
         * Listener what codes: 1 reports progress and 3 reports completion.
         */
        private const val WHAT_PROGRESS = 1
        private const val WHAT_COMPLETE = 3
        /**
         * Codes stored in intExtra of a failed state.
         */
        const val ERROR_UPLOAD = 777704
        const val ERROR_AUTH = -1024008
        const val ERROR_CANCELED = 777706
    }
}
