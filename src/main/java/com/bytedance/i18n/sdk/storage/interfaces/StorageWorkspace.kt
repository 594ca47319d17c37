/*
 * Names workspace directories and resolves them under the app's data, cache and files dirs,
 * internal or external. Each getter builds the directory, then isUsableDir gates it. If
 * spaceMonitor marks the parent removable, the parent is removed and null is returned; otherwise
 * FileUtils2.isUsable decides. The mkDir variants resolve a workspace dir first, then apply the
 * same gate to a relative subpath. getWorkspaceSize adds the folder's size across four locations.
 */
package com.bytedance.i18n.sdk.storage.interfaces

import android.content.Context
import android.os.Environment
import com.bytedance.i18n.sdk.storage.files.NoopSpaceMonitor
import com.bytedance.i18n.sdk.storage.files.StorageFileOperator
import com.bytedance.i18n.sdk.storage.utils.FileUtils2
import com.bytedance.i18n.sdk.storage.utils.StoragePaths
import java.io.File

/**
 * dirName is a var on a singleton constant, so a reassignment affects every caller of that
 * workspace.
 */
enum class StorageWorkspace(var dirName: String) {
    UG("ug"),
    UGC("ugc"),
    TOPIC("topic"),
    NOOP("noop");

    fun getWorkspaceDirInData(context: Context): File? {
        val workspaceInData = File(StoragePaths.getDataDirPath(context), dirName)
        if (!isUsableDir(workspaceInData)) {
            return null
        }
        return workspaceInData
    }

    /**
     * Returns the dir only while external storage is mounted; any exception is printed and yields
     * null.
     */
    private fun externalCacheDir(context: Context): File? {
        try {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                return context.externalCacheDir
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    private fun externalFilesDir(context: Context): File? {
        try {
            if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()) {
                return context.getExternalFilesDir(null)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Returns true for a null file or after removing a file the monitor marks removable;
     * isUsableDir reads true as unusable.
     */
    private fun ensureSpace(file: File?):Boolean {
        if (file == null) {
            return true
        }
        if (spaceMonitor.isRemovable(file)) {
            spaceMonitor.removeFile(file)
            return true
        }
        return false
    }

    /**
     * A null file, a null parent or a removable parent makes the dir unusable. With
     * NoopSpaceMonitor, only the null cases and FileUtils2.isUsable decide.
     */
    private fun isUsableDir(file: File?): Boolean {
        return !ensureSpace(file?.parentFile) && file != null && FileUtils2.isUsable(file)
    }

    /**
     * Covers internal cache, internal files, external cache and external files, each joined with
     * dirName.
     */
    fun getWorkspaceSize(context: Context): Long {
        val workspaceInCache = File(context.cacheDir, dirName)
        val workspaceInFiles = File(context.filesDir, dirName)
        val workspaceInExternalCache = File(externalCacheDir(context), dirName)
        val workspaceInExternalFiles = File(externalFilesDir(context), dirName)
        return FileUtils2.getSize(workspaceInCache) +
                FileUtils2.getSize(workspaceInFiles) +
                FileUtils2.getSize(workspaceInExternalCache) +
                FileUtils2.getSize(workspaceInExternalFiles)
    }

    /**
     * Returns null if the data workspace or the relPath dir under it fails isUsableDir; relPath is
     * joined with File, so it may hold separators.
     */
    fun mkDirByWorkspaceInData(context: Context, relPath: String): File? {
        val workspaceDir = getWorkspaceDirInData(context)
        workspaceDir?.let {
            val dir = File(workspaceDir, relPath)
            if (!isUsableDir(dir)) {
                return null
            }
            return dir
        }
        return null
    }

    /**
     * Fixed to NoopSpaceMonitor, so ensureSpace never removes anything here.
     */
    val spaceMonitor: StorageFileOperator = NoopSpaceMonitor()

    /**
     * isInternal picks context.cacheDir; otherwise the external cache dir is used, which is null
     * when unmounted and then rejected by isUsableDir.
     */
    fun getWorkspaceDirInCache(context: Context, isInternal: Boolean = false): File? {
        val workspaceInCache: File? = if (isInternal) {
            File(context.cacheDir, dirName)
        } else {
            externalCacheDir(context)?.run {
                File(this, dirName)
            }
        }

        if (!isUsableDir(workspaceInCache)) {
            return null
        }
        return workspaceInCache
    }

    /**
     * Mirrors getWorkspaceDirInCache, using filesDir or the external files dir.
     */
    fun getWorkspaceDirInFiles(context: Context, isInternal: Boolean = false): File? {
        val workspaceInFiles: File? = if (isInternal) {
            File(context.filesDir, dirName)
        } else {
            externalFilesDir(context)?.run {
                File(this, dirName)
            }
        }

        if (!isUsableDir(workspaceInFiles)) {
            return null
        }
        return workspaceInFiles
    }

    /**
     * Cache-based counterpart of mkDirByWorkspaceInData; isInternal is passed on to
     * getWorkspaceDirInCache.
     */
    fun mkDirByWorkspaceInCache(context: Context, relPath: String, isInternal: Boolean = false): File? {
        val workspaceDir = getWorkspaceDirInCache(context, isInternal)
        workspaceDir?.let {
            val dir = File(workspaceDir, relPath)
            if (!isUsableDir(dir)) {
                return null
            }
            return dir
        }
        return null
    }

    fun mkDirByWorkspaceInFiles(context: Context, relPath: String, isInternal: Boolean = false): File? {
        val workspaceDir = getWorkspaceDirInFiles(context, isInternal)
        workspaceDir?.let {
            val dir = File(workspaceDir, relPath)
            if (!isUsableDir(dir)) {
                return null
            }
            return dir
        }
        return null
    }
}
