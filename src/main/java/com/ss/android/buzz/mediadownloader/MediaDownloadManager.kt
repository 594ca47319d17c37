/*
 * Keeps one in-memory list of download tasks, one per media key, and acts as both the video
 * callback and the task listener for them. onVideoReady checks permission 5 under the object's
 * lock. If it is held, enqueueDownload either adds a new VideoDownloadTask or attaches the
 * listener to the queued task with the same key. If not, it asks for the permission through
 * MediaDownloadPermissionCallback, which enqueues once granted. New tasks cause every task still
 * in UNKNOW state to be handed to the lazily built MediaDownloadListener, and tasks leave the list
 * on error, on too many retries, or through removeTask and discardTask.
 */
package com.ss.android.buzz.mediadownloader

import android.app.Activity
import android.content.Context
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.application.article.video.api.DownloadTask
import com.ss.android.application.article.video.api.VideoDownloadCallback
import com.ss.android.application.article.video.api.VideoDownloadCallback2
import com.ss.android.application.article.video.api.VideoTaskListener
import com.ss.android.bean.MediaData
import com.ss.android.bean.TaskState
import com.ss.android.bean.download.DownloadCancelEvent
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.videodowload.VideoDownloadTask
import com.ss.android.framework.permission.PermissionCallback
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.utils.NetworkUtils
import com.ss.android.socialbase.downloader.downloader.f
import org.greenrobot.eventbus.EventBus

object MediaDownloadManager : VideoTaskListener, VideoDownloadCallback {
    /**
     * Holds the arguments of one onVideoReady call so the same enqueue can run after the
     * permission prompt; the activity is used only for its application context when the permission
     * is denied.
     */
    class MediaDownloadPermissionCallback(private val mediaData: MediaData, private val downloadListener: VideoDownloadCallback2, private val context: Context, private val eventHelper: EventParamHelper, private val activity: Activity) : PermissionCallback {
        override fun onGranted() {
            MediaDownloadManager.enqueueDownload(mediaData, downloadListener, context, eventHelper)
        }

        override fun onDenied(deniedPermissions: List<String>) {
            // On denial the failure is reported with reason "permission_deny", and a
            // DownloadCancelEvent with the same reason is posted, in that order.
            MediaDownloadManager.reportFailure(activity.applicationContext, "permission_deny")
            EventBus.getDefault().post(DownloadCancelEvent("permission_deny"))
        }
    }

    /**
     * Lookups match entries by mediaData().key(). enqueueDownload adds a task only when no entry
     * has that key, so repeat requests for one key share one task.
     */
    private val tasks: ArrayList<DownloadTask> by lazy {
        ArrayList<DownloadTask>()
    }

    private val downloadHelper: MediaDownloadListener by lazy {
        MediaDownloadListener(this)
    }

    private fun enqueueDownload(
        mediaData: MediaData,
        downloadListener: VideoDownloadCallback2,
        context: Context,
        eventHelper: EventParamHelper
    ) {
        // Example: if key "k1" is already queued, a second request for "k1" creates no task and
        // only adds its listener to the queued one, so both listeners hear about the same
        // download.
        val existingTasks = tasks.filter { it.mediaData().key() == mediaData.key() }
        if (existingTasks.isEmpty()) {
            tasks.add(VideoDownloadTask(mediaData, downloadListener, this, context, eventHelper))
            // This dispatches every task in UNKNOW state, not only the one just added, so earlier
            // tasks left in that state are started again as well.
            resumeUnknownTasks(context)
        } else {
            val existingTask = existingTasks.firstOrNull()
            // A repeat request for a queued key attaches its listener to the queued task.
            if (existingTask != null) {
                existingTask.listeners().add(downloadListener)
            }
        }
    }

    override fun onVideoReady(
        mediaData: MediaData,
        downloadListener: VideoDownloadCallback2,
        context: Context,
        eventHelper: EventParamHelper
    ) {
        // The lock is the object itself, the same one that onVideoError and the @Synchronized
        // dispatchTask use.
        synchronized(this) {
            if (AppPermissions.hasPermission(5))
                enqueueDownload(mediaData, downloadListener, context, eventHelper)
            else {
                // Prefers the app's current activity and falls back to the given context only when
                // it is an Activity. With neither, no prompt is shown and only an "activity_deny"
                // failure is reported.
                val activity = AppData.inst().currentActivity ?: context as? Activity
                if (activity != null) {
                    AppPermissions.requestPermissions(
                        activity,
                        MediaDownloadPermissionCallback(mediaData, downloadListener, context, eventHelper, activity),
                        *intArrayOf(5)
                    )
                } else {
                    reportFailure(context, "activity_deny")
                }
            }
        }
    }

    override fun onVideoError(mediaKey: String, context: Context, message: String?, errorCode: Short?) {
        synchronized(this) {
            val task = findTask(mediaKey)
            if (task != null) {
                // Raises the retry count by 5, so a count of 0 becomes 5. A later submitTask for
                // this task then takes its removal branch instead of dispatching.
                task.setRetryCount(task.retryCount() + 5)
                f.a(context).b(task.downloadId())
                // The task leaves the list before its listeners are told, so a later request for
                // the same key starts a new task.
                tasks.remove(task)
                // Listeners are notified even without a message or error code, with "" and 0.
                task.notifyError(mediaKey, false, message ?: "", errorCode ?: 0)
            }
        }
    }

    /**
     * Returns the first task whose media key matches, or null when none does.
     */
    override fun findTask(mediaKey: String): DownloadTask? =
        tasks.firstOrNull { it.mediaData().key() == mediaKey }

    /**
     * A retry count of 0 or 1 dispatches the task. Any higher count, such as 2, drops it from the
     * list and calls f.a(context).b with its download id instead.
     */
    override fun submitTask(taskPakage: DownloadTask, context: Context) {
        if (taskPakage.retryCount() <= 1)
            dispatchTask(taskPakage, context)
        else {
            tasks.remove(taskPakage)
            f.a(context).b(taskPakage.downloadId())
        }
    }

    override fun removeTask(taskPakage: DownloadTask) {
        tasks.remove(taskPakage)
    }

    /**
     * Does nothing: a change in a task's state has no effect on the list.
     */
    override fun onTaskChanged(taskPakage: DownloadTask) {

    }

    private fun resumeUnknownTasks(context: Context) {
        // Filtering first takes a copy, so dispatching walks that copy and not the live list.
        val unknownTasks = tasks.filter { it.state() == TaskState.UNKNOW }
        for (task in unknownTasks) {
            dispatchTask(task, context)
        }
    }

    /**
     * Because the receiver is the singleton object, this locks on the same monitor as the
     * synchronized(this) blocks above.
     */
    @Synchronized
    private fun dispatchTask(task: DownloadTask, context: Context) {
        downloadHelper.startDownload(task, context)
    }

    /**
     * Sends a download-result event with result "fail", the current network type and the given
     * reason, dispatched in the given context.
     */
    private fun reportFailure(context: Context, failResult: String) {
        val event = BuzzEvents.RtDownloadResult(EventParamHelper(null, javaClass.name))
        event.extractJsonStrings(
            hashMapOf<String, Any>(
                "result" to "fail",
                "network" to NetworkUtils.getNetworkType(context),
                "fail_result" to failResult
            )
        )
        EventDispatcher.sendEventInContext(context, event)
    }

    /**
     * Same removal as removeTask, but public and not part of the listener interface.
     */
    fun discardTask(taskPakage: DownloadTask) {
        tasks.remove(taskPakage)
    }
}
