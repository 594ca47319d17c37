/*
 * Applies a storage config. It deletes listed paths, may start a cleanup, and may call the
 * lifecycle's initialize. The last two are each rate-limited by a timestamp kept on the
 * StorageConfig object. applyConfig stores the config and runs processConfig, which calls
 * lifecycle release first, then deletes files, then the clear check, then the monitor check.
 * Deletion targets are skipped unless their canonical path stays inside the chosen root.
 */
package com.bytedance.i18n.sdk.storage

import android.content.Context
import com.bytedance.i18n.sdk.storage.config.DeletePathInfo
import com.bytedance.i18n.sdk.storage.files.SpaceChecker
import com.bytedance.i18n.sdk.storage.interfaces.NoopStorageConfig
import com.bytedance.i18n.sdk.storage.interfaces.StorageConfig
import com.bytedance.i18n.sdk.storage.interfaces.StorageLifecycle
import com.bytedance.i18n.sdk.storage.utils.FileUtils2
import com.bytedance.i18n.sdk.storage.utils.StorageInitializer
import com.bytedance.i18n.sdk.storage.utils.StoragePaths
import java.io.File
import java.io.IOException

class StorageClearer {

    /**
     * Starts as a no-op config until applyConfig replaces it; its maxSize and minSize timestamps
     * carry over between calls and gate the intervals.
     */
    var clearConfig: StorageConfig = NoopStorageConfig()

    /**
     * true picks the data dir, false the external cache parent; null yields an empty string, which
     * deleteFiles treats as a skip.
     */
    private fun getRootDir(context: Context, internal: Boolean?): String {
        return when (internal) {
            true -> StoragePaths.getDataDirPath(context)
            false -> StoragePaths.getExternalCacheParentPath(context)
            else -> ""
        }
    }

    /**
     * Canonical paths resolve ".." and symlinks first; the trailing separator stops a root of
     * /a/app from matching /a/app2. An IOException counts as outside.
     */
    private fun isWithinRoot(root: File, file: File): Boolean {
        return try {
            val rootPath = root.canonicalPath
            val filePath = file.canonicalPath
            val prefix = if (rootPath.endsWith(File.separator)) rootPath else rootPath + File.separator
            filePath == rootPath || filePath.startsWith(prefix)
        } catch (e: IOException) {
            false
        }
    }

    /**
     * A null list does nothing; entries with a null flag or null path are skipped.
     */
    private fun deleteFiles(context: Context, deleteFiles: List<DeletePathInfo>?) {
        deleteFiles?.forEach {
            val rootDir = getRootDir(context, it.isInternal)
            if (rootDir.isEmpty() || it.path == null) return@forEach
            File(rootDir, it.path).run {
                if (isWithinRoot(File(rootDir, ""), this) && exists()) {
                    FileUtils2.delete(this)
                }
            }
        }
    }

    fun applyConfig(
        appContext: Context,
        clearConfig: StorageConfig,
        lifeCycle: StorageLifecycle?
    ) {
        this.clearConfig = clearConfig
        processConfig(appContext, clearConfig.config, lifeCycle)
    }

    private fun processConfig(
        context: Context,
        config: com.bytedance.i18n.sdk.storage.config.StorageConfig,
        lifeCycle: StorageLifecycle?
    ) {
        lifeCycle?.release(context)

        deleteFiles(context, config.deleteFiles)
        // maxSize and minSize hold the times (ms) of the last clear and the last report
        if (config.clearEnable == true) {
            val value = config.thresholdCleanSize
            if (value != null) {
                if (SpaceChecker.isReportThresholdReached(context, value)) {
                    // A zero timestamp means no cleanup has run yet, so it starts at once.
                    // Otherwise the elapsed time must exceed the interval in minutes: 30 gives
                    // 1,800,000 ms, and a null interval becomes 0, so any elapsed time passes.
                    if (clearConfig.maxSize == 0L) {
                        StorageInitializer.start(clearConfig.dispatcher)
                        clearConfig.maxSize = System.currentTimeMillis()
                    } else if ((System.currentTimeMillis() - clearConfig.maxSize) > (config.clearIntervalTime ?: 0) * 60 * 1000) {
                        StorageInitializer.start(clearConfig.dispatcher)
                        clearConfig.maxSize = System.currentTimeMillis()
                    }
                }
            }
        }

        if (config.monitorEnable == true) {
            val value = config.thresholdReportSize
            if (value != null) {
                if (SpaceChecker.isCleanThresholdReached(context, value)) {
                    // Gated like the clear branch but with minSize and reportIntervalTime; the
                    // timestamp is updated even when lifeCycle is null.
                    if (clearConfig.minSize == 0L) {
                        lifeCycle?.initialize(context)
                        clearConfig.minSize = System.currentTimeMillis()
                    } else if ((System.currentTimeMillis() - clearConfig.minSize) > (config.reportIntervalTime
                            ?: 0) * 60 * 1000
                    ) {
                        lifeCycle?.initialize(context)
                        clearConfig.minSize = System.currentTimeMillis()
                    }
                }
            }
        }
    }

}
