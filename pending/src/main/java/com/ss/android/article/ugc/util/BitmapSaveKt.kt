/*
 * Scales the bitmap with DimensionUtils.scaleBitmap, then writes it on the background dispatcher
 * into a new file under the trace directory for traceId. The suspended caller gets that file back.
 */
package com.ss.android.article.ugc.util

import android.graphics.Bitmap
import com.ss.android.article.ugc.workspace.manager.WorkspaceManager
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.QuickSendTaskManager
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.FileUtils2
import java.io.File
import java.util.UUID
import kotlinx.coroutines.withContext

suspend fun Bitmap.saveBitmapToCache(
    traceId: String
): File = withContext(ThreadPools.backgroundDispatcher()) {
    val bitmap =
        DimensionUtils.scaleBitmap(this@saveBitmapToCache, 3)
    val bitmapPath = WorkspaceManager.getTraceDir(traceId)

    // A random UUID name keeps several saves under one traceId from replacing each other.
    val file = FileUtils2.getChildFile(
        bitmapPath,
        UUID.randomUUID().toString() + ".png"
    )
    FileUtils2.ensureFile(file)
    QuickSendTaskManager.saveBitmapToFile(
        bitmap,
        file
    )

    file
}
