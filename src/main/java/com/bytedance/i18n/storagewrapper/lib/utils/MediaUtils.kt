/*
 * Saves bitmaps, image and video streams, and files into the shared Pictures and Movies media
 * collections, and finds an existing video by name and folder. On Q and later a row is inserted
 * with a display name, a relative path and IS_PENDING set to 1, filled through the resolver's
 * output stream, then set back to 0; older versions insert an absolute DATA path instead. When
 * useNewMediaApi is on, bitmap and file saves go to MediaStoreCompact instead. If a write fails,
 * legacy storage falls back to writing the DATA path directly and notifying the media scanner;
 * otherwise the inserted row is deleted. Most failures are reported and come back as a null Uri.
 */
package com.bytedance.i18n.storagewrapper.lib.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import com.bytedance.i18n.storagewrapper.lib.settings.IMediaAppSettings
import com.bytedance.news.common.settings.SettingsManager
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.app.AppIntentFactory
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream

/**
 * True only on Q and later when the app is not in legacy external storage mode; below Q it is
 * always false, so the fallbacks below treat older devices as legacy.
 */
fun isScopedStorage(): Boolean {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        !Environment.isExternalStorageLegacy()
    } else false
}

/**
 * Wraps the cause so every report from this code shares one message.
 */
fun reportError(e: Throwable) {
    ErrorReporter.reportError(RuntimeException("MediaUtils Crash", e))
}

/**
 * Runs on the IO dispatcher and returns the inserted content Uri or null. An empty saveDir writes
 * to the Pictures root.
 */
suspend fun Bitmap.writeToPictures(
    context: Context,
    destImageName: String,
    formatType: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
    quality: Int = 100,
    saveDir: String = ""
) = withContext(ThreadPools.ioDispatcher()) {

    if (!SettingsManager.obtain(IMediaAppSettings::class.java).useNewMediaApi()) {
        val resolver = context.contentResolver
        var collection: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Below Q these values hold only the DATA path; on Q and later they hold the name,
        // relative path and pending flag.
        val data =
            buildImageValues(destImageName, picturesRelativePath(saveDir))
        val insertUri = insertUri(resolver, collection, data)
        if (insertUri != null) {
            try {
                resolver.openOutputStream(insertUri, "w").use {
                    // A null output stream throws here and is handled by the catch below like any
                    // other write failure.
                    this@writeToPictures.compress(formatType, quality, it!!)
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // The values are cleared so the update changes only IS_PENDING; clearing the
                    // pending flag makes the finished item visible.
                    data.clear()
                    data.put(MediaStore.Audio.Media.IS_PENDING, 0)
                    resolver.update(insertUri, data, null, null)
                }
                return@withContext insertUri
            } catch (e: Exception) {
                reportError(e)
                try {
                    // On legacy storage, fall back to writing the file directly
                    if (!isScopedStorage()) {
                        // DATA is only put below Q, so on a Q device in legacy mode the path is
                        // null and control falls through to the delete.
                        val path = data.get(MediaStore.Audio.Media.DATA) as? String
                        if (path != null) {
                            val file = File(path)
                            if (!file.parentFile.exists()) {
                                file.parentFile.mkdirs()
                            }
                            FileOutputStream(path).use {
                                this@writeToPictures.compress(formatType, quality, it)
                            }
                            AppIntentFactory.notifyMediaScanner(AppInit.appContext, file.absolutePath)
                            // Returns the row inserted earlier, which refers to the file just
                            // written.
                            return@withContext insertUri
                        }
                    }
                    // Reached on scoped storage or when no DATA path exists, removing the
                    // half-written row.
                    resolver.delete(insertUri, null, null)
                } catch (e: Exception) {
                    reportError(e)
                }
            }
        }
        return@withContext null

    } else {
        // Note the argument order here: saveDir comes before formatType and quality.
        return@withContext MediaStoreCompact.copyBitmapToPictureDir(
            context,
            this@writeToPictures,
            destImageName,
            saveDir,
            formatType,
            quality
        )
    }

}

/**
 * When isGif is true the row gets the image/gif MIME type. The stream is consumed and closed by
 * writeToUri.
 */
suspend fun saveImage(
    context: Context,
    stream: InputStream,
    destName: String,
    saveDir: String,
    isGif: Boolean
): Uri? {
    return writeToUri(
        context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, buildImageValues(
            destName, buildPicturesPath(saveDir), isGif
        ), stream
    )
}

/**
 * Reuses the image values builder for the video collection; no MIME type is set.
 */
suspend fun saveVideo(
    context: Context,
    stream: InputStream,
    destName: String,
    saveDir: String
): Uri? {
    return writeToUri(
        context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, buildImageValues(
            destName, buildMoviesPath(saveDir)
        ), stream
    )
}

/**
 * Returns the first matching row's content Uri, or null when nothing matches or the query fails.
 */
suspend fun queryVideoUri(context: Context, destName: String, saveDir: String): Uri? {
    val relativePath = buildMoviesPath(saveDir)
    val args = arrayOf(destName, relativePath)
    var collection: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        // On Q and later matches both name and relative path, so saveDir "a/b" with destName
        // "v.mp4" looks for v.mp4 in "Movies/a/b/".
        queryFirstId(
            context,
            collection,
            MediaStore.Audio.Media.DISPLAY_NAME + " = ? and " + MediaStore.MediaColumns.RELATIVE_PATH + " = ?",
            args
        )
    } else {
        // Older versions match the absolute DATA path, built the same way buildImageValues builds
        // it, so a file saved by saveVideo is found again.
        val selection = arrayOf(
            getExternalFilePath(destName, relativePath)
        )
        queryFirstId(context, collection, MediaStore.Audio.Media.DATA + " = ?", selection)
    }
}

fun picturesRelativePath(saveDir: String) = buildPicturesPath(saveDir)

/**
 * Relies on relativePath ending with a separator: "Pictures/" + "x.jpg" gives
 * external-root/Pictures/x.jpg.
 */
fun getExternalFilePath(destName: String, relativePath: String) =
    File(
        Environment.getExternalStorageDirectory(),
        relativePath + destName
    ).absolutePath

/**
 * Always ends with a separator, since the normalized part is empty or ends with one.
 */
fun buildPicturesPath(saveDir: String) =
    Environment.DIRECTORY_PICTURES + "/" + normalizeRelativePath(saveDir)

fun buildMoviesPath(saveDir: String) =
    Environment.DIRECTORY_MOVIES + "/" + normalizeRelativePath(saveDir)

/**
 * Drops empty segments and ends each kept one with a separator: "/a//b/" becomes "a/b/", and a
 * blank saveDir becomes "".
 */
fun normalizeRelativePath(saveDir: String): String {
    return if (saveDir.isEmpty() || saveDir.isBlank()) {
        ""
    } else {
        var newRelativePath = ""
        saveDir.split(File.separator).filter {
            it.isNotEmpty()
        }.forEach {
            newRelativePath += "$it${File.separator}"
        }
        newRelativePath
    }
}

/**
 * Closes the input but not the output; callers close the output with their own use blocks.
 */
fun copyStream(input: InputStream, output: OutputStream) {

    copyStreamAndClose(input, output)
}

fun copyStreamAndClose(input: InputStream, output: OutputStream) {
    input.use {
        val buffer = ByteArray(2048)
        var size = it.read(buffer)
        // read returns -1 at end of stream, which ends the loop.
        while (size > 0) {
            output.write(buffer, 0, size)
            size = it.read(buffer)
        }
    }
}

fun insertUri(resolver: ContentResolver, collection: Uri, data: ContentValues): Uri? {
    return insertUriSafely(resolver, collection, data)
}

/**
 * Any exception from insert is reported and turned into null, so callers only need a null check.
 */
fun insertUriSafely(resolver: ContentResolver, collection: Uri, data: ContentValues) =
    try {
        resolver.insert(collection, data)
    } catch (e: Exception) {
        reportError(e)
        null
    }

/**
 * Used for videos as well as images.
 */
fun buildImageValues(destName: String, relativePath: String, isGif: Boolean = false) =
    ContentValues().apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            put(MediaStore.Audio.Media.DISPLAY_NAME, destName)
            put(MediaStore.MediaColumns.IS_PENDING, 1)
            put(MediaStore.Audio.Media.RELATIVE_PATH, relativePath)
            if (isGif) {
                put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
            }
        } else {
            put(
                MediaStore.Audio.Media.DATA,
                getExternalFilePath(destName, relativePath)
            )
            if (isGif) {
                put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
            }
        }
    }

/**
 * Inserts a row, copies the stream into it and returns its Uri, or null on failure.
 */
suspend fun writeToUri(
    context: Context, collection: Uri, data: ContentValues, stream: InputStream
) = withContext(ThreadPools.ioDispatcher()) {
    val resolver = context.contentResolver
    val uri = insertUri(resolver, collection, data)
    if (uri != null) {
        try {
            resolver.openOutputStream(uri, "w")?.use {
                copyStream(stream, it)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    data.clear()
                    data.put(MediaStore.Audio.Media.IS_PENDING, 0)
                    resolver.update(uri, data, null, null)
                }
            } ?: run {
                stream.close()
                resolver.delete(uri, null, null)
                return@withContext null
            }
            return@withContext uri
        } catch (e: Exception) {
            reportError(e)
            try {
                // On legacy storage, fall back to writing the file directly
                if (!isScopedStorage()) {
                    val path = data.get(MediaStore.Audio.Media.DATA) as? String
                    if (path != null) {
                        val file = File(path)
                        if (!file.parentFile.exists()) {
                            file.parentFile.mkdirs()
                        }
                        FileOutputStream(path).use {
                            // Same legacy fallback as in writeToPictures, but copying the input
                            // stream instead of compressing a bitmap.
                            copyStream(stream, it)
                        }
                        AppIntentFactory.notifyMediaScanner(AppInit.appContext, file.absolutePath)
                        return@withContext uri
                    }
                }
                resolver.delete(uri, null, null)
            } catch (e: Exception) {
                ErrorReporter.reportError(
                    RuntimeException(
                        "writeToPublicDirectory failed",
                        e
                    )
                )
            }
        }
    }
    // Reached when the insert returned null or the catch did not return, so the input is closed on
    // these paths too.
    stream.close()
    return@withContext null
}

suspend fun queryFirstId(
    ctx: Context, collection: Uri, selection: String, args: Array<String>?
) = withContext(ThreadPools.ioDispatcher()) {
    try {
        ctx.contentResolver.query(collection, null, selection, args, null)?.use {
            // Only the first matching row is used; its _ID is appended to the collection Uri.
            if (it.moveToFirst()) {
                return@withContext ContentUris.withAppendedId(
                    collection, it.getLong(
                        it.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                    )
                )
            }
        }
    } catch (e: Exception) {
        ErrorReporter.reportError(e)
    }
    return@withContext null
}

/**
 * Returns null if the file is missing, is a directory, or external storage is not writable.
 */
suspend fun saveFileWithGif(
    context: Context,
    file: File,
    destName: String = file.name,
    saveDir: String = "",
    isGif: Boolean = false,
    picture: Boolean = true
): Uri? {
    if (SettingsManager.obtain(IMediaAppSettings::class.java).useNewMediaApi()) {
        return MediaStoreCompact.copyFileToPictureDir(
            file,
            context,
            destName,
            saveDir,
            picture
        )

    } else {
        // A ".gif" file path marks the image as a GIF even when isGif is false.
        val gif = file.absolutePath.endsWith(".gif") || isGif
        if (file.exists() && !file.isDirectory) {
            if (!AppIntentFactory.isExternalStorageWritable()) return null
            try {
                // Ownership of this stream passes to saveImage, whose writeToUri closes it.
                val stream = FileInputStream(file)

                return saveImage(
                    context, stream, if (destName.isEmpty()) file.name else destName,
                    saveDir,
                    isGif = gif
                )
            } catch (e: Exception) {
                reportError(e)
            }
        }
        return null
    }
}

/**
 * Saves into Movies. isGif is only passed to MediaStoreCompact; the other branch ignores it.
 */
suspend fun saveFileToGallery(
    context: Context,
    file: File,
    destName: String = file.name,
    saveDir: String = "",
    isGif: Boolean = true
): Uri? {
    if (SettingsManager.obtain(IMediaAppSettings::class.java).useNewMediaApi()) {
        return MediaStoreCompact.copyFileToMoviesDir(file, context, destName, saveDir, isGif)

    } else {
        if (file.exists() && !file.isDirectory) {
            if (!AppIntentFactory.isExternalStorageWritable()) return null
            try {
                // Passed to saveVideo, whose writeToUri closes it; an empty destName falls back to
                // the file's own name.
                val stream = FileInputStream(file)

                return saveVideo(
                    context,
                    stream,
                    destName = if (destName.isEmpty()) file.name else destName,
                    saveDir = saveDir
                )
            } catch (e: Exception) {
                reportError(e)
            }
        }
        return null
    }
}
