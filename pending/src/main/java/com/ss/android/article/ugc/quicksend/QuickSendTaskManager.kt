/*
 * Tracks quick-send publish tasks stored through dao, from the check step through preupload,
 * pending, upload and relaunch after a restart. uploadTask gets deferred upload jobs from
 * PublishHelper and awaits them into a TaskBatch. updateEntity then stores and observes that
 * batch, so success or failure clears the id from pendingIds and batches. pendingIds makes
 * dispatchTask upload an entity id only once while it is in flight, and most changes to batches
 * run on the serial pool. Several suspend entry points first wait on ready, which a job queued on
 * the serial pool completes at construction. observeEntity merges stored rows with batch progress
 * into UI state.
 */
package com.ss.android.article.ugc.quicksend

import androidx.lifecycle.LiveData
import com.bd.i18n.lib.slowboat.SlowBoatService
import com.bd.i18n.lib.slowboat.SlowBoatTask
import com.bd.i18n.lib.slowboat.core.SlowBoatMediatorLiveData
import com.bd.i18n.lib.slowboat.core.SlowBoatSchedulerException
import com.bytedance.i18n.PublishErrorChecker
import com.bytedance.i18n.PublishErrorResult
import com.bytedance.i18n.PublishUiState
import com.bytedance.i18n.business.framework.legacy.service.config.LegacyConfig
import com.bytedance.i18n.service.ServiceManager
import com.ss.android.article.ugc.debug.UGCProcessMonitor
import com.ss.android.article.ugc.debug.UGCProcessStage
import com.ss.android.article.ugc.debug.UGCStageStatus
import com.ss.android.article.ugc.debug.UploadStage
import com.ss.android.article.ugc.depend.UgcDependencies
import com.ss.android.article.ugc.event.EventSender
import com.ss.android.article.ugc.event.RelaunchAutoPostEvent
import com.ss.android.article.ugc.publish.PublishDebugStage
import com.ss.android.article.ugc.publish.PublishDebugTracer
import com.ss.android.article.ugc.quicksend.db.PublishEntityQueries
import com.ss.android.article.ugc.quicksend.publish.PublishCallback
import com.ss.android.article.ugc.quicksend.publish.PublishHelper
import com.ss.android.article.ugc.quicksend.support.EntityUpdater
import com.ss.android.article.ugc.quicksend.support.PublishEntity
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.quicksend.support.UploadStatus
import com.ss.android.article.ugc.quicksend.utils.QuickSendUtils
import com.ss.android.article.ugc.service.IUgcAccountStatusService
import com.ss.android.article.ugc.service.VideoMakerService
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.framework.statistic.asyncevent.JsonAsyncEvent
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ExceptionHandler
import com.ss.android.utils.livedata.toDistinct
import com.ss.android.utils.scheduler.SchedulerUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.util.ArrayList
import java.util.concurrent.ConcurrentSkipListSet

/**
 * 快速发布中任务的管理和生命周期处理
 */
class QuickSendTaskManager(private val dao: PublishEntityQueries) {
  /**
   * 正在处理的任务
   */
  private val pendingIds = ConcurrentSkipListSet<Long>()

  /**
   * Running upload batches keyed by entity id. updateEntity adds them, removeTask drops them, and
   * observeEntity and cancelAll read them.
   */
  private val batches = mutableMapOf<Long, TaskBatch>()

  /**
   * Completed with true by a job queued on the serial pool at construction. Awaiting it means that
   * pool has run at least that job. getPublishingEntities, waitReady and compileVideo wait on it.
   */
  private val ready = CompletableDeferred<Boolean>()

  init {
    GlobalScope.launch(ThreadPools.serial()) {
      ready.complete(true)
    }
  }

  /**
   * Returns the same mutable map, so callers see and can change the live entries.
   */
  val taskBatch get() = batches

  private fun onTaskSuccess(e: PublishEntity) {
    logString("onTaskSuccess")
    removeTask(e)
  }

  private fun onTaskFail(e: PublishEntity) {
    pendingIds -= e.id
    logString("onTaskFail")
    removeTask(e)
  }

  /**
   * Clearing the id from pendingIds lets dispatchTask accept that entity again. The batch's tasks
   * are not cancelled here.
   */
  private fun removeTask(e: PublishEntity) {
    pendingIds -= e.id
    batches.remove(e.id)
  }

  private fun logString(s: String) {
    PublishDebugTracer.log(
      tag = "logString",
      stage = PublishDebugStage.P0
    ) { s }
  }

  /**
   * Returns null if setting up the observer throws; otherwise repeated equal pairs are filtered by
   * toDistinct.
   */
  fun observeEntity(draftId: Long): LiveData<Pair<PublishEntity, PublishUiState>>? {
    try {
      val query = dao.observe(draftId)
      val transformed = SlowBoatMediatorLiveData<Pair<PublishEntity, PublishUiState>>().apply {
        addSource(query) { entity ->
          if (entity == null) {
            // A null row emits nothing, so observers keep the last pair they received.
            return@addSource
          }
          // 上传中的任务需要同时跟随批次状态
          if (entity.status.state == 3) {
            // For state 3 with a stored batch, the batch is re-added on every row emission.
            // Removing it first keeps a single listener on it.
            val batch = taskBatch[entity.id]
            if (batch != null) {
              removeSource(batch)
              addSource(batch) { state ->
                if (!state.isSuccess() && !state.isFailed()) {
                  postValue(Pair(entity, QuickSendUtils.toUiState(entity)))
                }
              }
            }
          }
          // Every non-null row is posted, whether or not a batch was found.
          postValue(Pair(entity, QuickSendUtils.toUiState(entity)))
        }
      }

      return transformed.toDistinct()
    } catch (e: Exception) {
      return null
    }
  }

  /**
   * A failure while waiting on ready is reported and the read still runs. A failed read yields an
   * empty list instead of throwing.
   */
  suspend fun getPublishingEntities(): List<PublishEntity> {
    try {
      if (!ready.isCompleted) {
        ready.await()
      }
    } catch (e: Exception) {
      ErrorReporter.report(e)
    }
    return try {
      withContext(ThreadPools.io()) {
        dao.getAll()
      }
    } catch (e: Throwable) {
      ExceptionHandler.report(e)
      emptyList()
    }
  }

  /**
   * Waits for the startup signal, then runs relaunchTasks on the io pool. Any error is reported
   * and not rethrown.
   */
  suspend fun waitReady() {
    try {
      if (!ready.isCompleted) {
        ready.await()
      }
    } catch (e: Exception) {
      ErrorReporter.report(e)
    }
    try {
      withContext(ThreadPools.io()) {
        relaunchTasks()
      }
    } catch (e: Throwable) {
      ExceptionHandler.report(e)
    }
  }

  /**
   * Deletes the stored row, then cancels the batch's SlowBoat tasks whose LiveData value is
   * non-null. The entry in batches is not removed here.
   */
  fun cancelAll(draftId: Long) {
    val entity = dao.get(draftId)
    if (entity != null) {
      dao.delete(entity)
    }

    batches.get(draftId)?.items()?.run {
      val service = ServiceManager.get(SlowBoatService::class.java)
      service.cancel(mapNotNull { it.value })
    }
  }

  /**
   * 重新发起未完成的任务, 校验不通过的置为失败
   */
  suspend fun relaunchTasks() {
    // canRelaunch needs both account and network. envOk only matters when a missing video has to
    // be checked again.
    val accountOk = QuickSendUtils.checkAccount()
    val networkOk = QuickSendUtils.checkNetwork()
    val canRelaunch = accountOk && networkOk
    val envOk = QuickSendUtils.checkEnvironment()
    val accountService = ServiceManager.get(IUgcAccountStatusService::class.java)

    // Rows with no parcel are deleted, unfinished rows are relaunched or marked failed, and
    // finished rows with a parcel are left unchanged.
    for (entity in dao.getAll()) {
      // Without a parcel the task can't be rebuilt, so it is reported as fail_parcel and deleted.
      if (entity.data.parcel == null) {
        val event: JsonAsyncEvent = RelaunchAutoPostEvent(entity.status.enterFrom, "fail_parcel")
        event.combineJson(
          try {
            JSONObject(entity.data.trackParams)
          } catch (e: Exception) {
            null
          }
        )
        EventSender.send(event, UgcDependencies.instance().eventHelper())
        dao.delete(entity)
      } else if (!entity.status.isFinished) {
        val videoId = entity.data.videoId
        val videoReady = ServiceManager.get(VideoMakerService::class.java).checkVideo(videoId)

        var relaunch = false
        if (canRelaunch) {
          // For an isOk status the error checker decides. An Expirable result passes only when the
          // row is older than 86400000 ms (24 hours); a missing createTime counts as 0, so it
          // passes. Other results use isRecoverable, and a valid account passes either way.
          val errorAllowed = if (entity.status.isOk()) {
            val result = ServiceManager.get(PublishErrorChecker::class.java)
              .check(entity.status.errorStage, entity.status.errorCode)
            val allowed = if (result is PublishErrorResult.Expirable) {
              System.currentTimeMillis() - (entity.data.createTime ?: 0L) > 86400000L
            } else {
              result.isRecoverable()
            }
            allowed || accountService.isAccountValid()
          } else {
            true
          }
          // Error code 777707 never relaunches.
          if (errorAllowed && entity.status.errorCode != 777707) {
            // Example: videoReady false, envOk true and a non-null videoId means a second
            // checkVideo call decides. Otherwise relaunch needs a ready video and every media path
            // valid.
            relaunch = if (!videoReady && envOk && videoId != null) {
              ServiceManager.get(VideoMakerService::class.java).checkVideo(videoId)
            } else {
              // 所有素材文件都可用时才重新发起
              videoReady && entity.data.mediaPaths.firstOrNull { !QuickSendUtils.isFileValid(it) } == null
            }
          }
        }

        if (relaunch) {
          // EntityUpdater rewrites the row with the reason relaunch_auto_post, then a success
          // event with the category is sent.
          dao.update(ServiceManager.get(EntityUpdater::class.java).update(entity, "relaunch_auto_post"))
          val event: JsonAsyncEvent = RelaunchAutoPostEvent(entity.status.enterFrom, "success", entity.status.category)
          event.combineJson(
            try {
              JSONObject(entity.data.trackParams)
            } catch (e: Exception) {
              null
            }
          )
          EventSender.send(event, UgcDependencies.instance().eventHelper())
        } else {
          // Rows that fail any check are marked failed with -10240012 and a fresh lastUpdateTime.
          // The fail event carries the three check results.
          dao.update(
            entity.copy(
              data = entity.data.copy(lastUpdateTime = System.currentTimeMillis()),
              status = UploadStatus.fail(-10240012, "client_context_check_fail")
            )
          )
          val event: JsonAsyncEvent = RelaunchAutoPostEvent(
            entity.status.enterFrom, "fail", entity.status.category,
            accountOk, networkOk, envOk
          )
          event.combineJson(
            try {
              JSONObject(entity.data.trackParams)
            } catch (e: Exception) {
              null
            }
          )
          EventSender.send(event, UgcDependencies.instance().eventHelper())
        }
      }
    }
  }

  /**
   * 发布中的状态(预上传)
   */
  suspend fun onPublishPreuploading(e: PublishEntity) {
    // The stored status comes from PublishHelper's preupload for this entity, and both the log and
    // the write run on the io pool.
    withContext(ThreadPools.io()) {
      logString("onTaskPreuploading")

      PublishHelper.from(e).preupload(e).let {

        dao.update(
          e.copy(
            status = PublishHelper.from(e).preupload(e)
          )
        )
      }
    }
  }

  /**
   * The log runs on the caller's context; the pending call and the write run on the io pool.
   */
  suspend fun onPublishPending(e: PublishEntity) {
    logString("onTaskPending")

    withContext(ThreadPools.io()) {
      PublishHelper.from(e).pending(e).let {
        dao.update(
          e.copy(
            status = it
          )
        )
      }
    }
  }

  /**
   * Unlike preupload and pending, retry and its write run on the caller's context.
   */
  suspend fun retry(e: PublishEntity) {
    PublishHelper.from(e).retry(e).let {

      dao.update(
        e.copy(
          status = it
        )
      )
    }
  }

  /**
   * On the serial pool, a null LiveData value is skipped. add returns false for an id already
   * pending, so a second dispatch does nothing until removeTask clears it. uploadTask then runs
   * inside this serial context.
   */
  suspend fun dispatchTask(data: LiveData<PublishEntity>) {
    withContext(ThreadPools.serial()) {
      val entity = data.value ?: return@withContext
      if (pendingIds.add(entity.id)) {
        uploadTask(entity)
      }
    }
  }

  /**
   * When the check passes, taskKey is rebuilt from the current time, keeping the old key if
   * buildTaskKey returns null. Otherwise only the status is stored.
   */
  suspend fun checkCompile(e: PublishEntity) {
    PublishHelper.from(e).check(e).run {
      dao.update(
        if (isOk()) {
          e.copy(
            data = e.data.copy(taskKey = e.data.buildTaskKey(System.currentTimeMillis()) ?: e.data.taskKey),
            status = this
          )
        } else {
          e.copy(status = this)
        }
      )
    }
  }

  /**
   * 上传阶段
   */
  suspend fun uploadTask(e: PublishEntity) {
    logString("onTaskUploading")
    val monitor = UGCProcessMonitor
    // Monitor records are made only when debug is enabled and the monitor is on.
    if (LegacyConfig.DEBUG_ENABLED && monitor.isEnabled()) {
      val record = UGCProcessMonitor.Record()
      record.setStage(UploadStage)
      record.setProcessStage(UGCProcessStage.Start)
      monitor.report(record)
    }

    // An empty list of deferred uploads means nothing to send, so the row gets the empty-upload
    // status and leaves the tracked set.
    val ct = PublishHelper.from(e).upload(e)

    if (ct.isEmpty()) {
      dao.update(e.copy(
        status = UploadStatus.emptyUpload()
      ))
      removeTask(e)
      return
    }

    val results = ArrayList<LiveData<SlowBoatTask>>()
    try {
      // Deferreds are awaited in order. The first failure stops the loop, and no batch is built
      // from the ones already awaited.
      for (deferred in ct) {
        results.add(deferred.await())
      }
    } catch (ex: SlowBoatSchedulerException) {
      if (LegacyConfig.DEBUG_ENABLED && monitor.isEnabled()) {
        val record = UGCProcessMonitor.Record()
        record.setStage(UploadStage)
        record.setProcessStage(UGCProcessStage.End)
        record.setStatus(UGCStageStatus.Fail)
        record.setMessage("onTaskUploading meet exception $ex")
        monitor.report(record)
      }
      val callback = ServiceManager.getOrNull(PublishCallback::class.java)
      if (callback != null) {
        callback.onFail(e, ex.errorCode, ex.errorString, "upload")
      }
      logString("onTaskUploading meet exception $ex")
      dao.update(e.copy(status = UploadStatus.fail(message = ex.toString())))
      removeTask(e)
      return
    } catch (ex: Throwable) {
      val callback = ServiceManager.getOrNull(PublishCallback::class.java)
      if (callback != null) {
        val simpleName = ex::class.java.simpleName
        callback.onFail(e, 888004, simpleName, "upload")
      }
      if (LegacyConfig.DEBUG_ENABLED && monitor.isEnabled()) {
        val record = UGCProcessMonitor.Record()
        record.setStage(UploadStage)
        record.setProcessStage(UGCProcessStage.End)
        record.setStatus(UGCStageStatus.Fail)
        record.setMessage("onTaskUploading meet exception $ex")
        monitor.report(record)
      }
      logString("onTaskUploading meet exception $ex")
      dao.update(e.copy(status = UploadStatus.fail(message = ex.toString())))
      removeTask(e)
      return
    }

    // The batch starts on the serial pool, then updateEntity stores and watches it.
    val batch = TaskBatch(results)
    withContext(ThreadPools.serial()) {
      batch.start()
    }
    updateEntity(e, batch)
  }

  /**
   * Waits for ready, then runs the compile on the io pool and returns its Long result.
   */
  suspend fun compileVideo(fields: PublishEntityFields): Long {
    try {
      if (!ready.isCompleted) {
        ready.await()
      }
    } catch (e: Exception) {
      ErrorReporter.report(e)
    }

    return SchedulerUtils.runOn(ThreadPools.io()) {
      ServiceManager.get(VideoMakerService::class.java).compile(fields)
    }
  }

  suspend fun updateEntity(e: PublishEntity, ct: TaskBatch) {
    withContext(ThreadPools.serial()) {
      // The batch is stored before its state is read, so one that has already finished is removed
      // again at once. A running batch, or one with no state yet, stays stored until it finishes.
      taskBatch[e.id] = ct
      val state = ct.value ?: return@withContext
      if (state.isSuccess()) {
        onTaskSuccess(e)
      } else if (state.isFailed()) {
        onTaskFail(e)
      }
    }
    // observeForever is registered on the main pool. Each state is handled on the serial pool, in
    // line with the map writes above. Handling the same final state twice only repeats removal of
    // absent entries.
    withContext(ThreadPools.main()) {
      ct.observeForever { state ->
        GlobalScope.launch(ThreadPools.serial()) {
          if (state.isSuccess()) onTaskSuccess(e) else if (state.isFailed()) onTaskFail(e)
        }
      }
    }
  }
}
