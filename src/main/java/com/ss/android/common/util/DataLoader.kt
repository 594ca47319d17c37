package com.ss.android.common.util

import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the media store while a page is open and calls onScreenshot when a new image whose
 * path or name says it is a screenshot is added. start() begins watching, release() stops it.
 */
class DataLoader(context: Context, private val onScreenshot: () -> Unit) {
    private val resolver = context.applicationContext.contentResolver
    private var started = false
    private var lastReported: String? = null

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            checkLatest(uri)
        }
    }

    fun start() {
        if (started) {
            return
        }
        started = true
        try {
            resolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
        } catch (e: SecurityException) {
            started = false
        }
    }

    fun release() {
        if (!started) {
            return
        }
        started = false
        resolver.unregisterContentObserver(observer)
    }

    private fun checkLatest(uri: Uri?) {
        val name = latestImageName(uri ?: MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ?: return
        // One screenshot is reported once, however many changes the media store sends for it.
        if (name == lastReported || !isScreenshot(name)) {
            return
        }
        lastReported = name
        onScreenshot()
    }

    private fun latestImageName(uri: Uri): String? {
        return try {
            resolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        private val KEYWORDS = arrayOf("screenshot", "screen_shot", "screen-shot", "screencapture", "screencap")

        fun isScreenshot(name: String): Boolean {
            val lower = name.lowercase()
            return KEYWORDS.any { lower.contains(it) }
        }
    }
}
