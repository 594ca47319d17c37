package com.bytedance.i18n.sdk.storage.utils

import java.io.File

/**
 * The storage SDK's file helpers: sizes of files and directory trees, deletion, usability.
 */
object FileUtils2 {
    /**
     * Bytes taken by a file, or by everything under a directory; 0 when it does not exist.
     */
    @JvmStatic
    fun getSize(file: File?): Long {
        if (file == null || !file.exists()) {
            return 0
        }
        if (file.isFile) {
            return file.length()
        }
        return file.listFiles()?.sumOf { getSize(it) } ?: 0
    }

    @JvmStatic
    fun getSizeOfPath(path: String?): Long = if (path.isNullOrEmpty()) 0 else getSize(File(path))

    /**
     * Deletes a file, or a directory with everything under it.
     */
    @JvmStatic
    fun delete(file: File?): Boolean = file != null && file.deleteRecursively()

    /**
     * A directory the app can write into: it exists or could be made, and is writable.
     */
    @JvmStatic
    fun isUsable(file: File?): Boolean {
        if (file == null) {
            return false
        }
        if (!file.exists() && !file.mkdirs()) {
            return false
        }
        return file.isDirectory && file.canWrite()
    }
}
