/*
 * Each UploadTaskDao call is passed to the Room DAO, fetched from the database singleton on every
 * access. A few calls add their own steps: clearAll runs two deletes, findFilesByChannel filters
 * in memory, and insertTask chooses between update and insert by media id.
 */
package com.bd.i18n.lib.slowboat.db

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.db.entity.FileEntity
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity
import com.bd.i18n.lib.slowboat.db.entity.UploadItem
import com.bd.i18n.lib.slowboat.db.model.UploadStatus
import com.bytedance.i18n.service.ServiceBinding

/**
 * The upload store as UploadTaskDao: each call is run by the Room DAO of UploadDatabase (whose
 * method names say the entity: insertTask here stores a FileEntity, insertFile a TaskEntity).
 */
@ServiceBinding(UploadTaskDao::class)
class UploadTaskStore : UploadTaskDao {
    /**
     * A getter, not a stored field: each access asks UploadDatabase.instance, which is built only
     * once.
     */
    private val dao: UploadDao
        get() = UploadDatabase.instance.getUploadDao()

    /**
     * Two separate deletes with no transaction around them.
     */
    override fun clearAll() {
        dao.deleteAllFiles()
        dao.deleteAllTasks()
    }

    override fun deleteAll() = dao.deleteAllTasks()

    /**
     * With quickPass true the file row stays; with false it is also deleted when no other task
     * names its media id. Gives false when no task has this id.
     */
    override fun deleteRelatedMediaID(taskId: Int, quickPass: Boolean): Boolean = dao.applyFlag(taskId, quickPass)

    override fun deleteTask(task: FileEntity) = dao.deleteFile(task)

    override fun findFileByKey(key: String): FileEntity? = dao.findFileByMediaId(key)

    override fun findFileInfo(key: String): UploadStatus? = dao.getFileStatusInfo(key)

    /**
     * Loads every item and filters in memory; items without a task never match.
     */
    override fun findFilesByChannel(channel: String): List<UploadItem> =
        dao.getAllUploadItems().filter { it.task?.channel == channel }

    /**
     * The argument is a media id; this returns every task on it.
     */
    override fun findFilesByIds(taskId: String): List<TaskEntity> = dao.findTasksByMediaId(taskId)

    override fun findTaskByKey(key: String): TaskEntity? = dao.findTaskByMediaId(key)

    override fun findTaskById(taskId: Int): TaskEntity? = dao.findTaskById(taskId)

    override fun findTaskByMediaId(mediaId: String): FileEntity? = dao.findFileRecord(mediaId)

    /**
     * Looks the path up as a tos key among pending files.
     */
    override fun findTaskByPath(path: String): FileEntity? = dao.findPendingFileByTosKey(path)

    override fun getAllFiles(): List<UploadItem> = dao.getAllUploadItems()

    override fun getAllTasks(): List<FileEntity> = dao.getAllFileEntities()

    /**
     * Returns the row id the new task received.
     */
    override fun insertFile(task: TaskEntity): Long = dao.insertTask(task)

    /**
     * Updates the row when one exists for this media id and inserts otherwise, so repeated records
     * for a file rewrite its row.
     */
    override fun insertTask(task: FileEntity) {
        if (dao.findFileRecord(task.mediaId) != null) dao.updateFile(task) else dao.insertFile(task)
    }

    override fun observeAllFiles(): LiveData<List<UploadItem>> = dao.observeUploadItems()

    override fun observeFile(taskId: Int): LiveData<UploadItem> = dao.observeUploadItemByTaskId(taskId)

    /**
     * Upserts the file, then updates the task if its id is non-zero and stored, and inserts it
     * otherwise.
     */
    override fun replaceTask(task: FileEntity, extra: TaskEntity) = dao.saveFileAndTask(task, extra)

    override fun updateTask(task: FileEntity) = dao.updateFile(task)
}
