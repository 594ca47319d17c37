/*
 * Resolves the app's internal and external storage directories to absolute path strings, returning
 * an empty path when external storage is not in the "mounted" state or Android returns no
 * directory.
 */
package com.bytedance.i18n.sdk.storage.utils

import android.content.Context
import android.os.Build
import android.os.Environment
import java.io.File

object StoragePaths {
    /** Returns true when external storage is NOT mounted. */
    private fun isExternalStorageMounted(): Boolean {
        return "mounted" != Environment.getExternalStorageState()
    }

    private fun toPath(file: File?): String {
        // A null directory, which Android can return when storage is unavailable, becomes an empty
        // path.
        return file?.absolutePath ?: ""
    }

    fun getFilesDirPath(context: Context): String {
        return toPath(context.filesDir)
    }

    fun getExternalFilesDirPath(context: Context): String {
        if (isExternalStorageMounted()) {
            return ""
        }
        return toPath(context.getExternalFilesDir(null))
    }

    fun getDataDirPath(context: Context): String {
        // Context.dataDir exists only from API 24 (N), so older devices read the same directory
        // from applicationInfo.
        return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) context.applicationInfo.dataDir else toPath(context.dataDir)
    }

    fun getExternalCacheParentPath(context: Context): String {
        if (isExternalStorageMounted()) {
            return ""
        }
        // Gives the parent of the external cache directory, the app's external root; a null cache
        // dir or parent yields an empty path.
        return context.getExternalCacheDir()?.let { toPath(it.parentFile) } ?: ""
    }
}
