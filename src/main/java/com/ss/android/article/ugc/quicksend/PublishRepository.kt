package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.TaskState2
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.quicksend.db.PublishEntityQueries
import com.ss.android.article.ugc.quicksend.db.UgcPublishDatabase
import com.ss.android.article.ugc.quicksend.publish.PublishHelper
import com.ss.android.article.ugc.quicksend.support.PublishDefaults
import com.ss.android.article.ugc.quicksend.support.PublishEntity
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

/**
 * The quicksend tasks, kept in the task store (UgcPublishDatabase): a saved task is published at
 * once in the background through its PublishHelper: its files are uploaded one after the other
 * (the task shows Uploading with the share done), then the post is sent (Sending) and the task
 * ends Succeeded or Failed. A failed task can be restarted.
 */
object PublishRepository {
    private val dao: PublishEntityQueries
        get() = UgcPublishDatabase.instance.publishEntityDao()

    /** The ids of the tasks being published right now. */
    private val posting: MutableSet<Long> = ConcurrentHashMap.newKeySet()

    val tasks: LiveData<List<PublishEntity>> by lazy { dao.observeAll() }

    /** The store as its bound service (QuickSendFacade) hands it on. */
    val instance: QuickSendRepository
        get() = ServiceFactory.getService(QuickSendRepository::class.java)

    suspend fun saveTask(fields: PublishEntityFields): Long? {
        val id = withContext(ThreadPools.ioDispatcher()) {
            try {
                dao.insert(PublishEntity(fields, 0, PublishDefaults.pending()))
            } catch (e: Exception) {
                ErrorReporter.report(e)
                null
            }
        } ?: return null
        start(id)
        return id
    }

    /** Publishes a failed task again; false when there is no such task, or it is running or done. */
    suspend fun restartTask(taskId: Long, reason: String?): Boolean {
        val entity = withContext(ThreadPools.ioDispatcher()) { dao.getById(taskId) } ?: return false
        if (isPosting(taskId) || entity.defaults?.statusCode == PublishDefaults.STATUS_SUCCEEDED) {
            return false
        }
        withContext(ThreadPools.ioDispatcher()) {
            dao.update(entity.copy(defaults = PublishDefaults(PublishDefaults.STATUS_PENDING, reason ?: "", 0)))
        }
        start(taskId)
        return true
    }

    /** The task's UgcType name, "" for an unknown task. */
    suspend fun getTaskPostType(taskId: Long): String =
        withContext(ThreadPools.ioDispatcher()) { dao.getById(taskId)?.fields?.ugcType.orEmpty() }

    suspend fun loadTasks(): List<PublishEntity> = withContext(ThreadPools.ioDispatcher()) { dao.getAll() }

    fun isPosting(taskId: Long): Boolean = posting.contains(taskId)

    fun observeTask(taskId: Long): LiveData<Pair<PublishEntity, TaskState2>> =
        MediatorLiveData<Pair<PublishEntity, TaskState2>>().apply {
            addSource(dao.observeById(taskId)) { entity ->
                if (entity != null) {
                    value = entity to stateOf(entity)
                }
            }
        }

    /** Reads the store: call it off the main thread. */
    fun getTaskState(taskId: Long): TaskState2 = dao.getById(taskId)?.let { stateOf(it) } ?: TaskState2.Idle

    private fun stateOf(entity: PublishEntity): TaskState2 {
        val defaults = entity.defaults ?: return TaskState2.Idle
        return when (defaults.statusCode) {
            PublishDefaults.STATUS_PENDING -> TaskState2.Pending
            PublishDefaults.STATUS_UPLOADING ->
                if (defaults.intExtra >= 100) TaskState2.Uploaded else TaskState2.Uploading(defaults.intExtra)
            PublishDefaults.STATUS_SENDING -> TaskState2.Sending(defaults.intExtra)
            PublishDefaults.STATUS_SUCCEEDED ->
                defaults.statusExtra?.toLongOrNull().let { TaskState2.Succeeded(it, it) }
            PublishDefaults.STATUS_FAILED -> TaskState2.Failed(defaults.statusExtra)
            else -> TaskState2.Idle
        }
    }

    private fun start(taskId: Long) {
        if (!posting.add(taskId)) {
            return
        }
        GlobalScope.launch(ThreadPools.ioDispatcher()) {
            try {
                publish(taskId)
            } catch (e: Exception) {
                ErrorReporter.report(e)
                dao.getById(taskId)?.let { dao.update(it.copy(defaults = PublishDefaults.fail(e.toString()))) }
            } finally {
                posting.remove(taskId)
            }
        }
    }

    private suspend fun publish(taskId: Long) {
        val entity = dao.getById(taskId) ?: return
        val helper = PublishHelper.from(entity)
        dao.update(entity.copy(defaults = PublishDefaults.uploading(0)))
        val uploads = helper.upload(entity)
        val files = ArrayList<PublishHelper.UploadedFile>()
        try {
            for (upload in uploads) {
                files.add(upload.await())
                dao.update(entity.copy(defaults = PublishDefaults.uploading(files.size * 100 / uploads.size)))
            }
        } catch (e: Exception) {
            // One failed file fails the post; the uploads still running are dropped.
            uploads.forEach { it.cancel() }
            dao.update(entity.copy(defaults = PublishDefaults.fail("upload: ${e.message ?: e.javaClass.simpleName}")))
            return
        }
        dao.update(entity.copy(defaults = PublishDefaults.sending()))
        dao.update(entity.copy(defaults = helper.pending(entity, files)))
    }
}
