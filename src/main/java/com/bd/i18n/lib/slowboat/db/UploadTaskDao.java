/*
 * Data-access contract for upload records. It covers finds, inserts, updates, replaces and deletes
 * on FileEntity and TaskEntity rows, UploadItem view rows listed by channel or in full, and
 * LiveData variants for observing all items or one task.
 */
package com.bd.i18n.lib.slowboat.db;

import androidx.lifecycle.LiveData;

import com.bd.i18n.lib.slowboat.db.entity.FileEntity;
import com.bd.i18n.lib.slowboat.db.entity.TaskEntity;
import com.bd.i18n.lib.slowboat.db.entity.UploadItem;
import com.bd.i18n.lib.slowboat.db.model.UploadStatus;

import java.util.List;

public interface UploadTaskDao {

        void clearAll();

        void deleteAll();

        boolean deleteRelatedMediaID(int taskId, boolean quickPass);

        void deleteTask(FileEntity task);

        FileEntity findFileByKey(String key);

        UploadStatus findFileInfo(String key);

        List<UploadItem> findFilesByChannel(String channel);

        List<TaskEntity> findFilesByIds(String taskId);

        TaskEntity findTaskByKey(String key);

        TaskEntity findTaskById(int taskId);

        FileEntity findTaskByMediaId(String mediaId);

        FileEntity findTaskByPath(String path);

        List<UploadItem> getAllFiles();

        List<FileEntity> getAllTasks();

        long insertFile(TaskEntity task);

        void insertTask(FileEntity task);

        LiveData<List<UploadItem>> observeAllFiles();

        LiveData<UploadItem> observeFile(int taskId);

        void replaceTask(FileEntity task, TaskEntity extra);

        void updateTask(FileEntity task);

    public static final class DefaultImpls {
        /**
         * Supplies Kotlin default arguments for deleteRelatedMediaID. Bit 2 of mask marks
         * quickPass as omitted, so with mask 2 a passed true becomes false, while mask 0 keeps it;
         * the call then goes to the instance method.
         */
        public static boolean deleteRelatedMediaID$default(UploadTaskDao dao, int taskId, boolean quickPass, int mask, Object handler) {
            // A non-null handler marks a super call with defaults, which this helper rejects.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteRelatedMediaID");
            }
            // quickPass defaults to false when it was not passed
            if ((mask & 2) != 0) {
                quickPass = false;
            }
            return dao.deleteRelatedMediaID(taskId, quickPass);
        }
    }
}
