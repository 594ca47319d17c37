package com.bytedance.i18n

import androidx.lifecycle.LiveData
import com.ss.android.article.ugc.quicksend.support.PublishEntity
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields

/**
 * The quicksend task store: a post's task is saved here and published from here (its files
 * uploaded, then the post sent), and its state can be watched.
 */
interface QuickSendRepository {

    val tasks: LiveData<List<PublishEntity>>

    suspend fun restartTask(taskId: Long, reason: String? = "fail_retry_post"): Boolean

    suspend fun getTaskPostType(taskId: Long): String

    /** Stores the task and starts publishing it; the stored task's id, or null when it could not be stored. */
    suspend fun saveTask(publishEntityFields: PublishEntityFields): Long?

    suspend fun loadTasks(): List<PublishEntity>

    fun isPosting(taskId: Long): Boolean

    fun observeTask(taskId: Long): LiveData<Pair<PublishEntity, TaskState2>>

    fun getTaskState(taskId: Long): TaskState2
}
