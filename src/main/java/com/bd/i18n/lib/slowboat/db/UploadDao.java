package com.bd.i18n.lib.slowboat.db;

import androidx.lifecycle.LiveData;

import com.bd.i18n.lib.slowboat.db.entity.FileEntity;
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity;
import com.bd.i18n.lib.slowboat.db.entity.UploadItem;
import com.bd.i18n.lib.slowboat.db.model.UploadStatus;

import java.util.List;

/**
 * The queries on the upload store (file_entity, task_entity, the upload_item view); UploadDaoImpl
 * runs them, and the three written here in a transaction.
 */
public abstract class UploadDao {
    public abstract void deleteAllFiles();

    public abstract void deleteAllTasks();

    public abstract LiveData<List<UploadItem>> observeUploadItems();

    public abstract long insertTaskReturningId(TaskEntity task);

    public abstract void deleteTask(TaskEntity taskEntity);

    public abstract LiveData<UploadItem> observeUploadItemByTaskId(int id);

    public abstract List<UploadItem> getAllUploadItems();

    public abstract void insertFile(FileEntity fileEntity);

    public abstract UploadStatus getFileStatusInfo(String mediaId);

    public abstract FileEntity findFileByMediaId(String mediaId);

    public abstract TaskEntity findTaskByMediaId(String taskMediaId);

    public abstract FileEntity findPendingFileByTosKey(String tosKey);

    public abstract FileEntity findFileRecord(String mediaId);

    public abstract List<TaskEntity> findTasksByMediaId(String taskMediaId);

    public abstract TaskEntity findTaskById(int id);

    public abstract List<UploadItem> findUploadItemsByMediaId(String mediaId);

    public abstract void updateFile(FileEntity fileEntity);

    public abstract void deleteFile(FileEntity fileEntity);

    public abstract void updateTask(TaskEntity task);

    public abstract List<FileEntity> getAllFileEntities();

    /** Stores the task; the id it got. */
    public long insertTask(TaskEntity task) {
        return insertTaskReturningId(task);
    }

    /** Stores a file's state (replacing the row of its media id) together with its task. */
    public void saveFileAndTask(FileEntity fileEntity, TaskEntity task) {
        if (findFileRecord(fileEntity.getMediaId()) != null) {
            updateFile(fileEntity);
        } else {
            insertFile(fileEntity);
        }
        if (task.getTaskId() != 0 && findTaskById(task.getTaskId()) != null) {
            updateTask(task);
        } else {
            insertTaskReturningId(task);
        }
    }

    /**
     * Drops task index; unless v (the file is kept for a quick pass), also the file of its media
     * id when no other task names it. False when there is no such task.
     */
    public boolean applyFlag(int index, boolean v) {
        TaskEntity task = findTaskById(index);
        if (task == null) {
            return false;
        }
        deleteTask(task);
        if (!v && task.getUploadBean() != null) {
            String mediaId = task.getUploadBean().getTaskMediaId();
            FileEntity file = findFileRecord(mediaId);
            if (file != null && findTasksByMediaId(mediaId).isEmpty()) {
                deleteFile(file);
            }
        }
        return true;
    }
}
