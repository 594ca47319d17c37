/*
 * Adapts the quick-send task repository to the PublishManager interface, turning each stored task
 * into a TaskItem and each task's state stream into (TaskItem, state) pairs. Whenever the
 * repository's task list changes, refreshEntities reloads the tasks on the IO dispatcher, converts
 * the visible ones, drops cancelled ids and posts to the shared list LiveData only if the contents
 * changed. In the main process that list is itself observed, so every newly seen task id gets one
 * observePublish stream that is watched until the task succeeds. It also maps task states to
 * overall percentages and error codes or messages to PublishTask outcomes, and it passes
 * publish-success notices on to the registered callbacks.
 */
package com.ss.android.article.ugc.quicksend

import android.os.Bundle
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.bd.i18n.lib.slowboat.SlowBoatApi
import com.bytedance.i18n.PublishCallback
import com.bytedance.i18n.PublishManager
import com.bytedance.i18n.PublishParams
import com.bytedance.i18n.PublishSuccessListener
import com.bytedance.i18n.PublishTask
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.TaskItem
import com.bytedance.i18n.TaskState2
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.upload.UgcUploadHelper
import com.ss.android.article.ugc.bean.topicIds
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.RetryPublishEvent
import com.ss.android.article.ugc.event.sendEvent
import com.ss.android.article.ugc.quicksend.support.PublishEntity
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.livedata.observeUntil
import com.ss.android.utils.livedata.toDistinct
import kotlinx.coroutines.Job
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.concurrent.CopyOnWriteArraySet

@ServiceBinding(PublishManager::class)
class UploadQuickSendRepository : PublishManager {
    /**
     * Ids that cancelPublish added while their task was not posting; updateEntities filters them
     * out of every later list, and nothing shown ever removes them.
     */
    private val excludedTaskIds: MutableSet<Long> = CopyOnWriteArraySet()
    /**
     * The list last posted to entitiesLiveData, used by updateEntities for change detection and by
     * retryPublish for lookup.
     */
    private var cachedEntities: List<TaskItem>? = null
    private val entitiesLiveData = MutableLiveData<List<TaskItem>>(emptyList()).apply {
        if (ServiceFactory.getService(ApplicationProvider::class.java).isMainProcess()) {
            GlobalScope.launch(ThreadPools.mainContext()) {
                //监听uploading状态创建的任务
                val idSet = mutableSetOf<Long>()
                // This observer is never removed; idSet lives as long as it does, so each task id
                // starts at most one state observation per process, even if the task leaves and
                // re-enters the list.
                observeForever(Observer {
                    UgcDependencies.get().logger().log("mediatorManager", "uploadingLiveData : ${it.joinToString()}")
                    for (task in it) {
                        if (idSet.add(task.taskId)) {
                            // only observe first uploading time and non reload element
                            GlobalScope.launch(ThreadPools.mainContext()) {
                                // The predicate returns true only for Succeeded, so a task's state
                                // stream stays watched through Pending, Uploading and Failed
                                // states.
                                observePublish(task.taskId)?.observeUntil {
                                    UgcDependencies.get().logger().log("mediatorManager", "id ${task.taskId} : ${it.second}")
                                    it.second is TaskState2.Succeeded
                                }
                            }
                        }
                    }
                })
            }
        }
    }
    private val repository: QuickSendRepository = PublishRepository.instance
    private val callbacks: MutableSet<PublishCallback> = CopyOnWriteArraySet()
    init {
        refreshEntities()
        // If reading the task LiveData throws, no change observer is installed and the list is
        // only loaded once, by the refreshEntities call above.
        val tasks = try {
            repository.tasks
        } catch (e: Exception) {
            null
        }
        tasks?.let {
            GlobalScope.launch(UgcDependencies.get().dispatchers().main()) {
                // Equal consecutive task lists are filtered out, so a reload happens only when the
                // repository's list really differs.
                it.toDistinct { pre, next -> pre != next }
                    .observeForever { refreshEntities() }
            }
        }
    }

    override fun notifyPublishSuccess(publishSuccessBean: PublishSuccessListener) {
        callbacks.forEach {
            it.onPublishSuccess(publishSuccessBean)
        }
    }

    override fun registerPublishSuccessCallBack(
        callBack: PublishCallback,
        lifecycle: Lifecycle?
    ) {
        callbacks.add(callBack)
        // With a null lifecycle the callback stays registered for the life of this object;
        // otherwise onDestroy removes both the observer and the callback.
        lifecycle?.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                lifecycle.removeObserver(this)
                callbacks.remove(callBack)
            }
        })
    }


    override fun getPublishList(): LiveData<List<TaskItem>> {
        return entitiesLiveData
    }

    /**
     * Builds a TaskItem from a stored task. The publish type is chosen in order: video first, then
     * photo, otherwise article.
     */
    suspend fun createEntity(entity: PublishEntity): TaskItem {
        val task = entity.task
        val contentId = entity.taskId
        val isShortVideo = task.isVideo
        val toPublishType = when {
            isShortVideo -> PublishParams.Video
            task.isPhoto -> PublishParams.Photo
            else -> PublishParams.Article
        }
        // Each image id becomes a video encryption key for videos or a TOS key otherwise; a
        // missing SlowBoatApi service or a null key drops that id, so imageKeys can be shorter
        // than imageIds.
        val imageKeys = task.imageIds.mapNotNull { id ->
            if (isShortVideo) {
                ServiceFactory.getServiceOrNull(SlowBoatApi::class.java)?.getVideoEncryptionKey(
                    id,
                    task.uploadId, task.accountId
                )
            } else {
                ServiceFactory.getServiceOrNull(SlowBoatApi::class.java)?.getImageTosKey(id, task.uploadId)
            }
        }
        val sourceId = task.sourceId
        val channel = UgcUploadHelper.helper.toChannel(task.channelType)
        // An extraJson that is not valid JSON throws JSONException here; in refreshEntities that
        // empties the whole list.
        val extraJSONObject = JSONObject(task.extraJson)
        val bundle = Bundle().apply {
            task.publishInfo?.richContents?.let { richContents ->
                val topicIds = richContents.topicIds()
                topicIds.takeIf { it != null }?.let { putString("topic_ids", it) }
            }
        }
        return TaskItem(
            contentId,
            sourceId,
            toPublishType,
            imageKeys,
            task.mediaKey,
            channel,
            extraJSONObject,
            bundle,
            task.publishInfo?.title,
            task.uploadItems?.firstOrNull())

    }

    /**
     * Converts a task's raw (entity, state) stream. An Uploaded state that follows an earlier
     * value is delayed by 500 ms and posted only if the latest posted state is still Sending or
     * Pending. While such a job exists, further Uploaded values are ignored. Any other state
     * cancels the job and posts at once from a background thread. For example, Sending, then
     * Uploaded, then Succeeded within 500 ms posts only Sending and Succeeded.
     */
    suspend fun LiveData<Pair<PublishEntity, TaskState2>>.mapStatusToEntities(): LiveData<Pair<TaskItem, TaskState2>> {
        var sendJob: Job? = null
        return MediatorLiveData<Pair<TaskItem, TaskState2>>().also { mediator ->
            // 第一次不会走到这个分支，后续才会走到，这个分支处理场景主要关注分片上传成功后到发文请求这之间的时机
            mediator.addSource(this) {
                if (it.second is TaskState2.Uploaded && mediator.value != null) {
                    if (sendJob != null) {
                        return@addSource
                    }
                    val job = Job()
                    sendJob = job
                    GlobalScope.launch(job) {
                                delay(500)
                                // 已经成功发文，无需再更新发文中的状态,上游没来得及取消job
                                mediator.value?.second.let { stateCode ->
                                    if (stateCode !is TaskState2.Sending && stateCode !is TaskState2.Pending) {
                                        return@launch
                                    }
                                    mediator.postValue(createEntity(it.first) to it.second)
                                }
                            }
                } else {
                    sendJob?.cancel()
                    sendJob = null
                    // 立即执行 不延迟
                    GlobalScope.launch(ThreadPools.backgroundContext()) {
                        mediator.postValue(createEntity(it.first) to it.second)
                    }
                }
            }
        }
            .toDistinct { pre, next -> pre?.first?.taskId != next?.first?.taskId || pre?.second != next?.second }
    }


    /**
     * Hidden tasks are skipped. Any failure is reported and yields an empty list, which still goes
     * through updateEntities.
     */
    private fun refreshEntities() {
        GlobalScope.launch(UgcDependencies.get().dispatchers().io()) {
            val result = try {
                repository.loadTasks().mapNotNull {
                    if (it.state.isHidden) null else createEntity(it)
                }
            } catch (e: Exception) {
                ErrorReporter.report(e)
                emptyList<TaskItem>()
            }
            updateEntities(result)
        }
    }

    /**
     * The first number is a stage index into the progress range tables and the second is the
     * progress within that stage. Idle is matched by equality, not by type.
     */
    private fun TaskState2.toProgressRange(): Pair<Int, Int> = when (this) {
        is TaskState2.Pending, TaskState2.Idle -> 0 to 0
        is TaskState2.Sending -> 0 to progress
        is TaskState2.Uploaded -> 1 to 0
        is TaskState2.Uploading -> 1 to progress
        is TaskState2.Completed -> 1 to 100
        is TaskState2.Failed -> 2 to 0
        is TaskState2.Cancelled -> 0 to 0
        is TaskState2.Succeeded -> 2 to 100
    }

    /**
     * Clamps progress to 0..100 and maps it linearly into the range; for example, 15..95 with 50
     * gives 15 + 50*80/100 = 55.
     */
    private fun ClosedRange<Int>.scaleProgress(progress: Int) =
            start + progress.coerceAtLeast(0).coerceAtMost(100) * (endInclusive - start) / 100

    override suspend fun cancelPublish(contentId: Long) {
        withContext(UgcDependencies.get().dispatchers().io()) {
            // A task that is still posting is not excluded; the list is refreshed either way.
            if (!repository.isPosting(contentId)) excludedTaskIds.add(contentId)
            refreshEntities()
        }
    }

    override suspend fun confirmPublish(contentId: Long) {
        repository.restartTask(contentId)
    }

    /**
     * Only reports a retry event with the post type and the cached match; the task itself is not
     * restarted here.
     */
    override suspend fun retryPublish(contentId: Long) {
        val postType = repository.getTaskPostType(contentId)
        val find = cachedEntities?.find { it.taskId == contentId }
        val retryEvent = RetryPublishEvent(postType, find?.contentId, cachedEntities?.joinToString())
        sendEvent(retryEvent, UgcDependencies.get().eventHelper())
    }

    override suspend fun observePublish(contentId: Long): LiveData<Pair<TaskItem, TaskState2>>? {
        return repository.observeTask(contentId)?.mapStatusToEntities()
    }

    /**
     * Cancelled and Succeeded short-circuit to 0 and 100. Otherwise the stage picks a range: a
     * video Uploading at 40 gives stage 1 of sendProgressRanges (15..95), so 15 + 40*80/100 = 47;
     * an article Sending at 60 gives stage 0 of uploadProgressRanges (0..5), so 3; Failed gives
     * stage 2 at 0, so 95.
     */
    override fun publish(publishType: PublishParams, taskStatus: TaskState2): Int {
        if (taskStatus is TaskState2.Cancelled) {
            return 0
        }
        if (taskStatus is TaskState2.Succeeded) {
            return 100
        }

        val (stage, progress) = taskStatus.toProgressRange()
        val range = if (publishType == PublishParams.Article) {
            uploadProgressRanges[stage]
        } else {
            sendProgressRanges[stage]
        }
        return range.scaleProgress(progress)
    }
    private fun containsStatus(errorMsg: String): Boolean {
        return errorMsg.contains("status")
    }

    /**
     * Checks run in order: an account-status code whose message mentions "status" wins, then the
     * failure code and message sets, then the status-only code. For example, code 5 without
     * "status" in the message falls through to Normal.
     */
    override fun getPublishTask(stringExtra: String, code: Int): PublishTask {
        if (code in accountStatusCodes && containsStatus(stringExtra)) {
            return PublishTask.AccountStatus(ServiceFactory.getService(IUgcAccountStatusService::class.java).getAccountStatus())
        }
        if (code in ignoredErrorCodes || stringExtra in failedFileErrors || stringExtra in failedErrorMessages) {
            return PublishTask.Failed
        }
        return when {
            code in statusOnlyCodes && containsStatus(stringExtra) -> PublishTask.StatusOnly
            else -> PublishTask.Normal
        }
    }


    private fun updateEntities(list: List<TaskItem>?) {
        val entities = list?.filterNot { excludedTaskIds.contains(it.taskId) }

        // Both lists are sorted by taskId, so a change of order alone posts nothing; a post needs
        // an added, removed or unequal item.
        if (cachedEntities?.sortedBy { it.taskId } != entities?.sortedBy { it.taskId }) {
            entitiesLiveData.postValue(entities)
            cachedEntities = entities
        }
    }

    companion object {
        /**
         * Three stages, indexed by the first value of toProgressRange; adjacent ranges share their
         * endpoints so stages join without gaps.
         */
        private val sendProgressRanges = listOf(0..15, 15..95, 95..100)
        private val uploadProgressRanges = listOf(0..5, 5..95, 95..100)

        private val statusOnlyCodes = setOf(9)
        private val accountStatusCodes = setOf(1, 5, 6, 7)

        private val failedFileErrors = setOf(
            "before_upload_-6566",
            "file_missing",
            "file_no_path",
            "before_upload_FileNotFoundException",
            "invalid_file",
            "uploader_single_fail_-1")

        private val failedErrorMessages = setOf(
            "FileNotFoundException",
            "-39996",
            "-39995",
            "-59999",
            "invalid_file"
        )

        private val ignoredErrorCodes = setOf(
            -10240014,
            -10240777,
            777703,
            777705,
            777706,
            777708,
            777703)
    }


}
