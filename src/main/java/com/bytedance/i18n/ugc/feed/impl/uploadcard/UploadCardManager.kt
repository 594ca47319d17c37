/*
 * Turns publish tasks from the PublishManager service into LiveData for feed upload cards. The
 * card list and single-task observation both go through getLiveDataAsync, which returns an empty
 * MediatorLiveData at once and fills it later. The source is fetched on a background context and
 * attached on the main context. For one task, every emitted (TaskItem, TaskState2) pair is mapped
 * by TaskPairMapper, which uses buildUploadTask to pick a BaseUploadItem subtype for the current
 * state. The remaining suspend methods pass a task id straight to a service call.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.PublishParams
import com.bytedance.i18n.PublishTask
import com.bytedance.i18n.TaskItem
import com.bytedance.i18n.TaskState2
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.service.BaseUploadItem
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemFour
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemOne
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemThree
import com.bytedance.i18n.ugc.feed.service.BooleanFlagUploadItemTwo
import com.bytedance.i18n.ugc.feed.service.ListUploadItem
import com.bytedance.i18n.ugc.feed.service.PlainUploadItemFour
import com.bytedance.i18n.ugc.feed.service.PlainUploadItemOne
import com.bytedance.i18n.ugc.feed.service.PlainUploadItemThree
import com.bytedance.i18n.ugc.feed.service.PlainUploadItemTwo
import com.bytedance.i18n.ugc.feed.service.UploadType
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object UploadCardManager {
    /**
     * Transformations.map calls apply on the main thread for every emission. The first half of the
     * result is the card item built from the task's publishType and imageKeys. The second half is
     * whatever uploadService.publish returns for the same params and state.
     */
    private object TaskPairMapper : Function<Pair<TaskItem, TaskState2>, Pair<BaseUploadItem, Int>> {
        override fun apply(input: Pair<TaskItem, TaskState2>): Pair<BaseUploadItem, Int> {
            val params = input.first.publishType
            val tags = input.first.imageKeys

            return buildUploadTask(input.second, params, tags) to
                uploadService.publish(params, input.second)
        }
    }

    /**
     * This is a getter, not a cached field, so ServiceFactory is asked for the service on every
     * access.
     */
    private val uploadService get() = ServiceFactory.getService(PublishManager::class.java)

    /**
     * Each read of this property creates a new mediator and starts another background fetch, so
     * two reads give two independent LiveData objects.
     */
    val uploadCards: LiveData<List<TaskItem>>
        get() = getLiveDataAsync {
            uploadService.getPublishList()
        }

    // Resolves the source in the background, then attaches it to the returned mediator.
    private fun <T> getLiveDataAsync(block: suspend () -> LiveData<T>?): LiveData<T> {
        // The mediator is returned before the coroutine runs, so observers see no value until the
        // source is attached. If block returns null, no source is ever added and the mediator
        // stays empty.
        return MediatorLiveData<T>().also { mediatorLiveData ->
            GlobalScope.launch(ThreadPools.backgroundContext()) {
                block()?.let { liveData ->
                    withContext(ThreadPools.mainContext()) {
                        mediatorLiveData.addSource(
                            liveData,
                            object : Observer<T> {
                                override fun onChanged(t: T?) {
                                    // Values are forwarded unchanged, including null.
                                    mediatorLiveData.value = t
                                }
                            }
                        )
                    }
                }
            }
        }
    }

    private fun toUploadType(params: PublishParams): UploadType {
        // A when used as an expression must be exhaustive, so every PublishParams value needs a
        // branch here.
        return when (params) {
            PublishParams.Photo -> UploadType.IMAGE
            PublishParams.Video -> UploadType.VIDEO
            PublishParams.Article -> UploadType.VOTE
        }
    }

    /**
     * The work runs in GlobalScope, so it is not tied to the caller's scope and keeps running even
     * if the caller is cancelled.
     */
    suspend fun observeTask(taskID: Long): LiveData<Pair<BaseUploadItem, Int>> {
        return getLiveDataAsync {
            uploadService.observePublish(taskID)?.let { liveData ->
                Transformations.map(liveData, TaskPairMapper)
            }
        }
    }

    suspend fun pauseTask(taskID: Long) {
        uploadService.retryPublish(taskID)
    }

    suspend fun resumeTask(taskID: Long) {
        uploadService.cancelPublish(taskID)
    }

    suspend fun removeTask(taskID: Long) {
        uploadService.confirmPublish(taskID)
    }

    /**
     * The when is exhaustive over TaskState2. For example, a Video task in Succeeded becomes
     * ListUploadItem(VIDEO, groupId, itemId, imageKeys).
     */
    private fun buildUploadTask(
        taskState: TaskState2,
        params: PublishParams,
        tags: List<String>
    ): BaseUploadItem {
        val uploadType = toUploadType(params)

        // Sending shares the Uploading item, and Cancelled and Uploaded share one item, so the UI
        // cannot tell those states apart.
        return when (taskState) {
            is TaskState2.Idle, is TaskState2.Pending -> PlainUploadItemOne(uploadType)
            is TaskState2.Uploading, is TaskState2.Sending -> PlainUploadItemThree(uploadType)
            is TaskState2.Completed -> PlainUploadItemFour(uploadType)
            is TaskState2.Cancelled, is TaskState2.Uploaded ->
                PlainUploadItemTwo(uploadType)
            is TaskState2.Failed -> {
                // The reason and code come from the Failed state itself, so the task is looked up
                // again on every Failed emission.
                when (val task = uploadService.getPublishTask(taskState.reason.orEmpty(), taskState.code)) {
                    is PublishTask.FlagThree -> BooleanFlagUploadItemThree(uploadType, task.enabled)
                    is PublishTask.FlagOne -> BooleanFlagUploadItemOne(uploadType, task.enabled)
                    is PublishTask.FlagTwo -> BooleanFlagUploadItemTwo(uploadType, task.enabled)
                    is PublishTask.FlagFour -> BooleanFlagUploadItemFour(uploadType, task.enabled)
                }
            }
            is TaskState2.Succeeded -> ListUploadItem(uploadType, taskState.groupId, taskState.itemId, tags)
        }
    }
}
