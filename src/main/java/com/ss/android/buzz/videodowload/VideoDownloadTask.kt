/*
 * Holds a download's state, its retry count, its download id and a log of step texts, all updated
 * by the downloader's callbacks. Each real change of state is reported to the task listener. Every
 * listener call is posted to the main looper, so the callbacks may arrive on any thread.
 * finishTask decides the task's fate: success removes the task and saves the file, while failure
 * counts a try and resubmits the task.
 */
package com.ss.android.buzz.videodowload

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bytedance.i18n.storagewrapper.lib.utils.MediaUtils
import com.ss.android.application.article.video.api.DownloadTask
import com.ss.android.application.article.video.api.VideoDownloadCallback2
import com.ss.android.application.article.video.api.VideoTaskListener
import com.ss.android.bean.MediaData
import com.ss.android.bean.TaskState
import com.ss.android.buzz.mediadownloader.MediaDownloadListener
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * One media download asked for by a listener. Its listeners hear each step on the main thread: a
 * step's note (onMessage), the progress, the pre-check's end (onFinished), a failed try (onFailed)
 * and the download's end (onComplete). A failed download is handed back to the task listener to
 * be tried again; a saved one is also put into the gallery.
 */
class VideoDownloadTask(
    override val mediaData: MediaData,
    downloadListener: VideoDownloadCallback2,
    private val taskListener: VideoTaskListener,
    private val context: Context,
    eventHelper: EventParamHelper
) : DownloadTask {
    /**
     * Copy-on-write, so notify iterates a snapshot and a change to the list made meanwhile does
     * not throw.
     */
    private val listeners: MutableList<VideoDownloadCallback2> = CopyOnWriteArrayList(listOf(downloadListener))
    private val mainHandler = Handler(Looper.getMainLooper())
    private val steps = CopyOnWriteArrayList<String>()

    /**
     * Written from downloader threads and read through state(). It changes only through
     * changeState, so the task listener hears each change.
     */
    @Volatile
    private var state = TaskState.UNKNOW

    @Volatile
    private var retryCount = 0

    @Volatile
    private var downloadId = 0

    override fun listeners(): MutableList<VideoDownloadCallback2> = listeners

    override fun state(): TaskState = state

    override fun retryCount(): Int = retryCount

    override fun setRetryCount(count: Int) {
        retryCount = count
    }

    override fun downloadId(): Int = downloadId

    override fun setDownloadId(id: Int) {
        downloadId = id
    }

    /** The steps this task went through, by name, oldest first. */
    fun steps(): List<String> = steps

    /**
     * Logs the step without telling listeners; logEvent also forwards it as onMessage.
     */
    override fun recordEvent(mediaKey: String, step: String) {
        steps.add(step)
    }

    override fun logEvent(mediaKey: String, step: String) {
        steps.add(step)
        notify { it.onMessage(mediaKey, step) }
    }

    /**
     * A negative errCode keeps the task RUNNING and sends msg as a note. Zero or above sets
     * SUCCESS or FAILED from success and reports onFinished, e.g. -1 gives RUNNING, while 0 with
     * success false gives FAILED.
     */
    override fun updateStatus(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
        steps.add(msg)
        if (errCode < 0) {
            changeState(TaskState.RUNNING)
            notify { it.onMessage(mediaKey, msg) }
        } else {
            changeState(if (success) TaskState.SUCCESS else TaskState.FAILED)
            notify { it.onFinished(mediaKey, success, msg, errCode) }
        }
    }

    /**
     * On success this only passes msg on as a note. On failure the task is marked FAILED and
     * listeners get onComplete(false).
     */
    override fun completeTask(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
        steps.add(msg)
        if (success) {
            notify { it.onMessage(mediaKey, msg) }
        } else {
            changeState(TaskState.FAILED)
            notify { it.onComplete(mediaKey, false, msg, errCode) }
        }
    }

    /**
     * Progress is forwarded only; it is not kept in steps.
     */
    override fun updateProgress(mediaKey: String, progress: Int, msg: String) {
        notify { it.onProgress(mediaKey, progress, msg) }
    }

    override fun finishTask(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
        steps.add(if (success) "DownloadSuccess" else msg)
        if (success) {
            changeState(TaskState.SUCCESS)
            // The task leaves the task listener before listeners hear onComplete(true).
            taskListener.removeTask(this)
            notify { it.onComplete(mediaKey, true, msg, errCode) }
            // Without a customSavePath nothing goes to the gallery. Otherwise the file
            // path/mediaKey is saved on the background pool.
            val path = mediaData.customSavePath ?: return
            GlobalScope.launch(ThreadPools.backgroundContext()) {
                MediaUtils.saveFileToGallery(context, File(path, mediaKey), desc = MediaDownloadListener.dirName)
            }
            return
        }
        // Trace: the first failure takes retryCount from 0 to 1, sets UNKNOW and resubmits. The
        // second takes it to 2, sets FAILED, sends onComplete(false) and still submits.
        retryCount++
        notify { it.onFailed(mediaKey, false, msg, errCode) }
        // A second failure ends the task; the task listener drops it instead of trying again.
        if (retryCount > 1) {
            changeState(TaskState.FAILED)
            notify { it.onComplete(mediaKey, false, msg, errCode) }
        } else {
            changeState(TaskState.UNKNOW)
        }
        taskListener.submitTask(this, context)
    }

    /**
     * Ends the task at once: there is no retry, no removal and no resubmit.
     */
    override fun notifyError(mediaKey: String, success: Boolean, msg: String, errCode: Short) {
        changeState(TaskState.FAILED)
        notify { it.onComplete(mediaKey, success, msg, errCode) }
    }

    /**
     * Setting the same state again sends nothing, so repeated RUNNING updates call onTaskChanged
     * once.
     */
    private fun changeState(newState: TaskState) {
        if (state != newState) {
            state = newState
            taskListener.onTaskChanged(this)
        }
    }

    /**
     * Each event is a separate runnable on the main handler, so listeners hear events in the order
     * they were posted.
     */
    private fun notify(call: (VideoDownloadCallback2) -> Unit) {
        mainHandler.post { listeners.forEach(call) }
    }
}
