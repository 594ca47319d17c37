/*
 * Entry point for publishing posts. publish starts a task from its params and initial state and
 * returns an Int. Tasks can be watched as a list or by id. cancel, retry and confirm act on a task
 * id, and finished posts are passed to the registered success callbacks.
 */
package com.bytedance.i18n

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData

interface PublishManager {

    fun registerPublishSuccessCallBack(callback: PublishCallback, lifecycle: Lifecycle? = null)

    fun publish(publishParams: PublishParams, taskState: TaskState2): Int

    fun getPublishList(): LiveData<List<TaskItem>>

    /**
     * The task's LiveData, which pairs each TaskItem with its TaskState2.
     */
    suspend fun observePublish(taskId: Long): LiveData<Pair<TaskItem, TaskState2>>?

    fun getPublishTask(key: String, type: Int): PublishTask

    /**
     * Suspending, like retry and confirm, so each must be called from a coroutine.
     */
    suspend fun cancelPublish(taskId: Long)

    suspend fun retryPublish(taskId: Long)

    suspend fun confirmPublish(taskId: Long)

    fun notifyPublishSuccess(publishSuccessListener: PublishSuccessListener)

    /**
     * Empty companion that gives PublishManager.Companion as a receiver for extension members.
     */
    companion object
}
