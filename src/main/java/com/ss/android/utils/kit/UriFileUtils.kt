/*
 * Copies the content behind a Uri into a local file on the IO thread pool, and reports whether the
 * app runs under scoped storage.
 */
package com.ss.android.utils.kit

import android.net.Uri
import android.os.Build
import android.os.Environment
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import com.bytedance.i18n.sdk.storage.utils.FileUtils2.createFile
import java.io.File
import kotlinx.coroutines.withContext

/**
 * The && short-circuits, so isExternalStorageLegacy, which exists only from Q, is never called on
 * older releases.
 */
fun isScopedStorage() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy()

/**
 * 拷贝 uri 到本地
 */
suspend fun copyUriToFile(uri: Uri, targetFile: File): String? {
    return withContext(ThreadPools.io()) {
        var path: String? = null
        try {
            val startTime = System.currentTimeMillis()
            val contentResolver = AppInit.sApplication.contentResolver
            // Any old file is deleted and recreated so the copy starts empty. If the stream opens
            // as null, the empty file's path is still returned. Any exception is reported and
            // yields null.
            if (targetFile.exists()) {
                targetFile.delete()
            }
            createFile(targetFile)
            contentResolver.openInputStreamSafely(uri)?.use {
                targetFile.outputStream().use { out -> it.copyTo(out, 2048) }
            }
            val finishTime = System.currentTimeMillis()
            path = targetFile.absolutePath
        } catch (e: Exception) {
            ErrorReporter.report(e)
        }
        return@withContext path
    }

}
