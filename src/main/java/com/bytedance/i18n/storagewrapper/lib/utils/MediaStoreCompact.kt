/*
 * Saves bitmaps and files into the shared Pictures or Movies collections, and looks up existing
 * media entries, choosing a path by API level. On Android Q and later, it inserts a MediaStore row
 * with IS_PENDING set to 1, writes the bytes through the returned content URI, then clears
 * IS_PENDING. Below Q it writes straight into the public external directory and broadcasts a
 * media-scan intent. Both paths first look for an item with the same name and, when hasCopy is
 * false, return that item instead of writing. The public suspend entry points move to the diskIO
 * dispatcher, and every failure is reported and yields null.
 */
package com.bytedance.i18n.storagewrapper.lib.utils

import android.content.ContentResolver
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.kit.file.MediaTypeUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.OutputStream
import kotlin.random.Random
import kotlinx.coroutines.withContext

/**
 * MediaStore辅助类
 * */
object MediaStoreCompact {
    /**
     * Selects both the MediaStore collection (getContentUri) and the top-level public folder:
     * Picture maps to Pictures, Video to Movies, Audio to Music.
     */
    enum class MediaType {
        Picture, Video, Audio
    }

    /**
     * 存在性查询，根据media类型、相对路径（Android Q or above）relativeDir、文件名fileName进行查询
     */
    suspend fun queryMediaUri(context: Context, type: MediaType, fileName: String, relativeDir: String): Uri? {
        // A read-only mount still passes here, since this is only a lookup.
        if (!isStorageMounted()) {
            return null
        }
        val extUri = getContentUri(type)
        // On Q and later an item is matched by display name plus relative path. Below Q it is
        // matched by the absolute file path in the DATA column.
        val selection = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${MediaStore.MediaColumns.DISPLAY_NAME} = ? and ${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
        } else {
            MediaStore.MediaColumns.DATA + " = ?"
        }

        val selectionArgs = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The comparison is exact string equality, so the argument keeps getRelativePath's
            // form. For example, Picture, "a.jpg" and "app" give the args ["a.jpg",
            // "Pictures/app/"].
            arrayOf(fileName, getRelativePath(type, relativeDir))
        } else {
            // SDK 28以下场景兼容
            val publicDir = getPublicDirectory(type, relativeDir)
            // Below Q, relativeDir is joined raw through File, with no sanitizing.
            arrayOf(File(publicDir, fileName).absolutePath)
        }
        return getUriWithArgs(context, extUri, selection, selectionArgs)
    }

    /**
     * 查询《媒体库文件》URI
     * uri: 媒体文件类型external uri，比如 Images.Media.EXTERNAL_CONTENT_URI
     * selection: SQL where字段
     * selectionArgs: where 字段对应的参数值
     * */
    suspend fun getUriWithArgs(context: Context, uri: Uri, selection: String, selectionArgs: Array<String>) =
            withContext(ThreadPools.diskIO()) {
        // Checked again because this function is public and can be called directly, not only
        // through queryMediaUri.
        if (!isStorageMounted()) {
            return@withContext null
        }
        val resolver = context.contentResolver
        try {
            // On R and later the selection goes in a Bundle under the QUERY_ARG_SQL_SELECTION
            // keys. Earlier versions use the string overload. A null projection returns all
            // columns in both cases.
            val cursor = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val bundle = Bundle().apply {
                    putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection)
                    putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs)
                }
                resolver.query(uri, null, bundle, null)
            } else {
                resolver.query(uri, null, selection, selectionArgs, null)
            }
            // Only the first row is used, so with several matches the provider's first row wins.
            // The use block closes the cursor on every path, including the early return.
            cursor?.use {
                // 通过 cursor 取出 _ID 再做 URI 拼接得到《媒体库文件》的 URI
                if (it.moveToFirst()) {
                    // Appending the row's _ID to the collection URI gives the item URI, for
                    // example .../images/media/42. If no _ID column exists, getColumnIndexOrThrow
                    // throws and the catch below handles it.
                    return@withContext ContentUris.withAppendedId(uri, it.getLong(it.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)))
                }
            }
        } catch (e: Exception) {
            // A failed query is reported and ends as null, the same result as finding no match.
            logException(e)
        }
        return@withContext null
    }

    /**
     * 拷贝bitmap到Picture相关目录
     * 1、Android Q 以下，copy到公共目录，比如/sdcard/Pictures/something，需要读写sdcard权限
     * 2、Android Q 及以上，通过MediaStore写入到对应目录。
     * */
    suspend fun copyBitmapToPictureDir(context: Context, bitmap: Bitmap, destName: String,
                                       destDir: String = "",
                                       formatType: Bitmap.CompressFormat = Bitmap.CompressFormat.JPEG,
                                       quality: Int = 100,
                                       hasCopy: Boolean = true
    ) = withContext(ThreadPools.diskIO()) {
        // With the defaults, destDir "" puts the image straight under Pictures, as a JPEG at
        // quality 100.
        if (!isAndroidQOrLater()) {
            return@withContext copyBitmapToPublicDir(bitmap, context, destName, destDir, formatType, quality, hasCopy)
        } else {
            return@withContext writeBitmapToPicDirAfterAndroidQ(bitmap, context, destName, destDir, formatType, quality, hasCopy)
        }
    }

    /**
     * 拷贝文件到 Picture 或 Movie 目录
     * 1、Android Q 及以上，通过MediaStore写入到对应目录
     * 2、Android Q 以下，copy到公共目录，出错时返回空
     * */
    suspend fun copyFileToPictureDir(file: File, context: Context, destName: String, destDir: String, hasCopy: Boolean) = withContext(ThreadPools.diskIO()) {
        // The Picture collection is always used here, whatever the file actually contains.
        if (!isAndroidQOrLater()) {
            return@withContext copyFileToPublicDir(file, destName, destDir, MediaType.Picture, context, hasCopy)
        } else {
            return@withContext writeToPublicDirAfterAndroidQ(file, destName, destDir, MediaType.Picture, context, hasCopy)
        }
    }

    /**
     * Same as copyFileToPictureDir but targets the Video collection, so files land under Movies.
     */
    suspend fun copyFileToMoviesDir(file: File, context: Context, destName: String, destDir: String, hasCopy: Boolean) = withContext(ThreadPools.diskIO()) {
        if (!isAndroidQOrLater()) {
            return@withContext copyFileToPublicDir(file, destName, destDir, MediaType.Video, context, hasCopy)
        } else {
            return@withContext writeToPublicDirAfterAndroidQ(file, destName, destDir, MediaType.Video, context, hasCopy)
        }
    }

    /**
     * 通过 MediaStore 保存图片到 'Pictures/{relativeDir}' 目录下
     * */
    suspend fun writeBitmapToPicDirAfterAndroidQ(bitmap: Bitmap, context: Context, fileName: String, relativeDir: String,
                                                 format: Bitmap.CompressFormat,
                                                 quality: Int,
                                                 hasCopy: Boolean
    ): Uri? {
        // Needs a fully mounted volume; a read-only mount returns null before any lookup.
        if (!isStorageWritable()) {
            return null
        }

        try {
            val type = MediaType.Picture
            val uri = queryMediaUri(context, type, fileName, relativeDir)
            // When hasCopy is true, an existing match is ignored and a new row is inserted under
            // the same display name.
            if (!hasCopy && uri != null) {
                return uri
            }
            val resolver = context.contentResolver
            val extUri = getContentUri(type)
            val values = buildContentValues(fileName, getRelativePath(type, relativeDir))

            // add it to the MediaStore
            val localUri = resolver.insert(extUri, values)
            // If insert returns null, nothing is written and the method falls through to null.
            if (localUri != null) {
                UriOutputStreamUtils.openOutputStream(resolver, localUri, "w")?.use { out ->
                    bitmap.compress(format, quality, out)
                }
                // The values are cleared so the update changes only IS_PENDING and does not resend
                // the name and path.
                values.clear()

                // While IS_PENDING is 1 the item stays hidden from other apps. Setting it to 0
                // after the write publishes the finished content.
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(localUri, values, null, null)
                return localUri
            }
        } catch (e: Exception) {
            logException(e)
        }
        return null
    }

    /**
     * Generic-file counterpart of writeBitmapToPicDirAfterAndroidQ. It follows the same lookup,
     * insert, write and publish order, and streams the file's bytes instead of compressing a
     * bitmap.
     */
    suspend fun writeToPublicDirAfterAndroidQ(
        file: File,
        fileName: String,
        relativeDir: String,
        type: MediaType,
        context: Context,
        hasCopy: Boolean
    ): Uri? {
        if (!isStorageWritable()) {
            return null
        }
        try {
            val uri = queryMediaUri(context, type, fileName, relativeDir)
            if (!hasCopy && uri != null) {
                return uri
            }
            val resolver = context.contentResolver
            val extUri = getContentUri(type)
            val fileType = MediaTypeUtils.getFileType(file)
            // Either GIF variant sets the MIME type to image/gif. Any other file type leaves
            // MIME_TYPE unset in the inserted values.
            val isGif = fileType == MediaTypeUtils.FileType.GIF87A || fileType == MediaTypeUtils.FileType.GIF89A
            val values = buildContentValues(fileName, getRelativePath(type, relativeDir), isGif)

            // add it to the MediaStore
            val localUri = resolver.insert(extUri, values)
            if (localUri != null) {
                UriOutputStreamUtils.openOutputStream(resolver, localUri)?.use { out ->
                    copyFileToStream(file, out)
                }
                values.clear()
                values.put(MediaStore.MediaColumns.IS_PENDING, 0)
                resolver.update(localUri, values, null, null)
                return localUri
            }
        } catch (e: Exception) {
            logException(e)
        }
        return null
    }

    // region Utils
    private fun isStorageWritable(): Boolean {
        // Stricter than isStorageMounted: only MEDIA_MOUNTED counts, because these callers write.
        return Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
    }

    private fun logException(e: Exception) {
        // Wraps the cause so every report from this helper carries the same message.
        ErrorReporter.report(Exception("Mediautils Execption", e))
    }

    /**
     * Splits on the separator, drops empty segments, and rejoins them with a trailing separator on
     * each. For example, "/a//b" becomes "a/b/", and a blank path becomes "".
     */
    private fun sanitizeRelativePath(path: String): String {
        if (path.isBlank()) {
            return ""
        }

        val split = path.split(File.separator).filter {
            "" != it
        }

        return buildString {
            split.forEach {
                append("${it}${File.separator}")
            }
        }
    }


    /**
     * Copies in 2048-byte chunks. read returns -1 at end of stream, which ends the loop. Only the
     * input stream is closed here; the caller owns out.
     */
    private fun copyFileToStream(file: File, out: OutputStream) {
        FileInputStream(file).use {
            val buf = ByteArray(2048)
            var len = it.read(buf)
            while (len > 0) {
                out.write(buf, 0, len)
                len = it.read(buf)
            }
        }
    }

    /**
     * Below Q this asks the media scanner to index the new file so that galleries list it. Errors
     * are reported, not thrown, so the copy still returns its URI.
     */
    private fun notifyMediaScanner(context: Context, file: File) {
        try {
            val uri = Uri.fromFile(file)
            val scanFileIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri)
            context.sendBroadcast(scanFileIntent)
        } catch (e: Exception) {
            logException(e)
        }
    }

    private fun isAndroidQOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
    }

    /**
     * Accepts both the mounted and the read-only states, since it guards lookups only.
     */
    private fun isStorageMounted(): Boolean {
        val dirState = Environment.getExternalStorageState()
        return listOf<String>(
            Environment.MEDIA_MOUNTED, Environment.MEDIA_MOUNTED_READ_ONLY
        ).contains(dirState)
    }

    private fun getContentUri(type: MediaType): Uri {
        return when (type) {
            MediaType.Picture -> MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            MediaType.Video -> MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            MediaType.Audio -> MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
        }
    }

    /**
     * The result always ends with a separator. For example, (Video, "") gives "Movies/" and
     * (Picture, "/x/") gives "Pictures/x/".
     */
    private fun getRelativePath(type: MediaType, relativeDir: String): String {
        return when (type) {
            MediaType.Picture -> Environment.DIRECTORY_PICTURES + File.separator + sanitizeRelativePath(relativeDir)
            MediaType.Video -> Environment.DIRECTORY_MOVIES + File.separator + sanitizeRelativePath(relativeDir)
            MediaType.Audio -> Environment.DIRECTORY_MUSIC + File.separator + sanitizeRelativePath(relativeDir)
        }
    }

    private fun getPublicDirectory(type: MediaType, relativeDir: String): File {
        return when (type) {
            MediaType.Picture -> File(Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_PICTURES)), relativeDir)
            MediaType.Audio -> File(Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_MUSIC)), relativeDir)
            MediaType.Video -> File(Environment.getExternalStoragePublicDirectory((Environment.DIRECTORY_MOVIES)), relativeDir)
        }
    }

    /**
     * Discards the original name and keeps only the extension. The new base is the current
     * milliseconds followed by a random 0–99. For example, base 1234567 and random 8 with "a.jpg"
     * give "12345678.jpg".
     */
    private fun makeUniqueFile(dir: File, fileName: String): File {
        val ext = File(dir, fileName).extension
        val newFileName = System.currentTimeMillis().toString() + Random.nextInt(0, 100).toString()
        return if (ext.isEmpty()) {
            File(dir, newFileName)
        } else {
            File(dir, "$newFileName.$ext")
        }
    }

    /////////////////////////////////////////////////
    // Android Q 专属函数
    /////////////////////////////////////////////////

    private fun buildContentValues(displayName: String, relativePath: String, isGif: Boolean = false): ContentValues {
        // IS_PENDING 1 keeps the row hidden until the caller clears it. The Images.Media keys are
        // the shared MediaColumns names, so these values also serve video inserts.
        val values = ContentValues()
        values.put(MediaStore.Images.Media.DISPLAY_NAME, displayName)
        values.put(MediaStore.Images.Media.IS_PENDING, 1)
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath)
        if (isGif) {
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/gif")
        }
        return values
    }

    /**
     * 拷贝文件file到公共目录${Environment.DIRECTORY_xxx}/{relativeDir}/{fileName}
     * 同名文件已存在时，hasCopy为false则直接返回已有文件，否则另起文件名写入一份
     * */
    private fun copyFileToPublicDir(file: File, fileName: String, relativeDir: String, type: MediaType,
                                    context: Context, hasCopy: Boolean
    ): Uri? {
        if (isStorageWritable()) {
            try {

                // The directory follows type, despite its name. The result of mkdirs is not
                // checked; if the folder is missing, FileOutputStream throws and the catch reports
                // it.
                val pictureDir = getPublicDirectory(type, relativeDir)
                if (!pictureDir.isDirectory) {
                    pictureDir.mkdirs()
                }
                var destFile = File(pictureDir, fileName)
                if (destFile.exists()) {
                    if (!hasCopy) {
                        return Uri.fromFile(destFile)
                    } else {
                        destFile = makeUniqueFile(pictureDir, fileName)
                    }
                }
                // The use block closes the output stream before the scanner is notified, so the
                // scanner sees the completed file.
                FileOutputStream(destFile).use {
                    copyFileToStream(file, it)
                }
                notifyMediaScanner(context, destFile)
                return Uri.fromFile(destFile)
            } catch (e: Exception) {
                logException(e)
            }
        }
        return null
    }

    /**
     * 拷贝bitmap到公共目录${Environment.DIRECTORY_PICTURES}/{relativeDir}/{fileName}
     * 同名文件已存在时，hasCopy为false则直接返回已有文件，否则另起文件名写入一份
     * */
    private fun copyBitmapToPublicDir(
        bitmap: Bitmap, context: Context, fileName: String, relativeDir: String,
                                      format: Bitmap.CompressFormat,
                                      quality: Int,
                                      hasCopy: Boolean
    ): Uri? {
        if (isStorageWritable()) {
            try {
                val type = MediaType.Picture
                // Same flow as copyFileToPublicDir, fixed to the Pictures folder.
                val pictureDir = getPublicDirectory(type, relativeDir)
                if (!pictureDir.isDirectory) {
                    pictureDir.mkdirs()
                }
                var destFile = File(pictureDir, fileName)
                if (destFile.exists()) {
                    if (!hasCopy) {
                        return Uri.fromFile(destFile)
                    } else {
                        destFile = makeUniqueFile(pictureDir, fileName)
                    }
                }
                FileOutputStream(destFile).use {
                    // The bitmap is compressed directly into destFile with the requested format
                    // and quality.
                    bitmap.compress(format, quality, it)
                }
                notifyMediaScanner(context, destFile)
                return Uri.fromFile(destFile)
            } catch (e: Exception) {
                logException(e)
            }
        }
        return null
    }
}
