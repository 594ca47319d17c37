package com.bytedance.mediachooser.viewmodel

import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import com.bytedance.mediachooser.utils.DurationUtils

/**
 * Hands a media the chooser's camera shoots into straight on to the media store: its file is
 * scanned, so the shot shows in the chooser's (and the gallery's) lists once written.
 */
object QuickSendTaskManager {

    fun send(context: Context, uri: Uri, isImage: Boolean) {
        val path = DurationUtils.pathOf(uri, context)
        if (path.isEmpty()) return
        MediaScannerConnection.scanFile(
            context.applicationContext,
            arrayOf(path),
            arrayOf(if (isImage) "image/jpeg" else "video/mp4"),
            null
        )
    }
}
