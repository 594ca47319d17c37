/*
 * Detects screenshots by watching the external images table of MediaStore and sends one
 * screen_shot event for each new screenshot file. startObserving registers ScreenshotObserver.
 * Each change it gets runs reportLatestScreenshot, which on the IO dispatcher queries the newest
 * image by DATE_TAKEN and filters it with isScreenshot: taken after observing began, fits the
 * screen in either orientation, and has a keyword in its path. It then drops paths already
 * reported before dispatching. Callers must set eventParamHelper or nothing is sent. stopObserving
 * unregisters the observer and resets the start time and path history.
 */
package com.bytedance.i18n.android.screenshot.manager

import android.content.Context
import android.database.ContentObserver
import android.graphics.Point
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.provider.MediaStore
import android.view.WindowManager
import com.bytedance.i18n.android.screenshot.event.ScreenshotEvents
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.NetworkExecutors
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.context.ContextHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object ScreenshotManager {
    private val context = ServiceFactory.getService(ContextHolder::class.java).getContext()

    /**
     * Filled once in init. It stays at (0, 0) when the display size can't be read, and then the
     * size check in isScreenshot rejects any image with a positive width or height.
     */
    private val screenSize = Point()
    /**
     * Milliseconds since the epoch, set by startObserving; isScreenshot compares it with
     * DATE_TAKEN, so images taken before observing began are ignored.
     */
    private var lastStartTime = 0L
    /**
     * Read only when an event is about to be sent; while it is null, a detected screenshot is
     * skipped and its path is not recorded.
     */
    var eventParamHelper: EventParamHelper? = null
    /**
     * 当前是否在监听
     */
    private var isObserving: Boolean = false
    /**
     * Holds at most 20 paths, trimmed in checkAndRecordPath.
     */
    private val recentPaths: MutableList<String> = mutableListOf()

    private val threadHandler: Handler = NetworkExecutors.getThreadHandler()
    /**
     * Change callbacks are delivered on threadHandler's thread, not the main thread.
     */
    private val contentObserver: ScreenshotObserver = ScreenshotObserver(
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        threadHandler
    )

    private val PROJECTION = arrayOf(
        MediaStore.Images.Media.DATA,
        MediaStore.Images.Media.DATE_TAKEN,
        MediaStore.Images.Media.WIDTH,
        MediaStore.Images.Media.HEIGHT
    )
    /**
     * Matched case-insensitively as substrings anywhere in the file path.
     */
    private val SCREENSHOT_KEYWORDS = arrayOf(
        "screenshot", "screen_shot", "screen-shot", "screen shot",
        "screencapture", "screen_capture", "screen-capture", "screen capture",
        "screencap", "screen_cap", "screen-cap", "screen cap"
    )

    init {
        try {
            (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    // getRealSize gives the full display size with system bars included.
                    it.defaultDisplay.getRealSize(screenSize)
                }
            }
        } catch (e: Exception) {
            // ignore
        }
    }

    fun stopObserving() {
        if (!isObserving) return
        isObserving = false
        context.contentResolver.unregisterContentObserver(contentObserver)
        lastStartTime = 0
        recentPaths.clear()
    }

    fun startObserving() {
        if (isObserving) return
        isObserving = true
        recentPaths.clear()
        lastStartTime = System.currentTimeMillis()
        // Descendant URIs notify this observer only from Android Q onward.
        context.contentResolver.registerContentObserver(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q,
            contentObserver
        )
    }

    private fun reportLatestScreenshot(uri: Uri) {
        // Each change starts a separate coroutine, so several changes for one file can run queries
        // at the same time; checkAndRecordPath is what keeps them to one event.
        CoroutineScope(ThreadPools.ioDispatcher()).launch {
            val screenshotItem = queryLatestScreenshot(uri)
            if (screenshotItem != null && isScreenshot(screenshotItem)) {
                val eventParamHelper = eventParamHelper ?: return@launch
                if (!checkAndRecordPath(screenshotItem.path)) {
                    EventDispatcher.sendEvent(ScreenshotEvents.ScreenshotEvent(eventParamHelper))
                }
            }
        }
    }

    suspend fun queryLatestScreenshot(uri: Uri): ScreenshotItem? =
        withContext(ThreadPools.ioDispatcher()) {
            try {
                // Rows are sorted newest first by DATE_TAKEN, and only the first row is read.
                context.contentResolver.query(
                    uri,
                    PROJECTION,
                    null,
                    null,
                    "${MediaStore.Images.Media.DATE_TAKEN} desc" // 按时间倒序，只读取第一条（最新一张）
                )?.use { cursor ->
                    if (cursor.count < 1) {
                        return@use null
                    } else {
                        cursor.moveToFirst()
                        val path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA))
                        val timeTaken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN))
                        val width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.WIDTH))
                        val height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.HEIGHT))
                        // Returning out of use still closes the cursor, because use closes it in a
                        // finally block.
                        return@withContext ScreenshotItem(
                            path = path,
                            dateTaken = timeTaken,
                            width = width,
                            height = height
                        )
                    }
                }
            } catch (e: Exception) {
                // Any failure, such as a missing storage permission, yields null, so no event is
                // sent.
                return@withContext null
            }
        }

    private fun isScreenshot(item: ScreenshotItem): Boolean {
        // 时间检查
        if (item.dateTaken < lastStartTime) {
            return false
        }

        // 尺寸检查
        if ((item.width > screenSize.x || item.height > screenSize.y) &&
            (item.height > screenSize.x || item.width > screenSize.y)) {
            return false
        }

        // 关键字检查
        SCREENSHOT_KEYWORDS.forEach { keyword ->
            if (item.path.contains(keyword, true)) {
                return true
            }
        }

        return false
    }

    /**
     * 判断这张图片是否已经上报过
     */
    @Synchronized
    private fun checkAndRecordPath(path: String): Boolean {
        if (recentPaths.contains(path)) {
            return true
        }

        // When 20 paths are stored, the 5 oldest are dropped first, so the list drops to 15 and
        // then holds 16 after the add.
        if (recentPaths.size >= 20) {
            for (i in 0 until 5) {
                recentPaths.removeAt(0)
            }
        }
        recentPaths.add(path)
        return false
    }

    /**
     * Only the one-argument onChange is overridden, so each notification queries the table URI
     * passed here rather than the specific changed row.
     */
    class ScreenshotObserver(private val contentUri: Uri, handler: Handler) : ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            reportLatestScreenshot(contentUri)
        }
    }
}
