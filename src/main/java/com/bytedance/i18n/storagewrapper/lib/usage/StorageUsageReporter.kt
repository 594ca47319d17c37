/*
 * Reports app disk usage to MonitorService when the storage lifecycle starts and ends. initialize
 * scans four app directories and adds the sizes of miniapp and webview subfolders into totals held
 * in fields. It reports each nonzero total once, after all four scans. release reports one size
 * per group from every StorageGroupStats implementation that ServiceFactory returns. The totals
 * only ever grow, so calling initialize a second time on the same instance adds to the earlier
 * sums.
 */
package com.bytedance.i18n.storagewrapper.lib.usage

import android.content.Context
import com.bytedance.common.utility.Logger
import com.bytedance.framwork.core.monitor.MonitorService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.sdk.storage.interfaces.StorageGroupStats
import com.bytedance.i18n.sdk.storage.interfaces.StorageLifecycle
import com.bytedance.i18n.sdk.storage.utils.FileUtils2
import com.bytedance.i18n.sdk.storage.utils.StoragePaths
import org.json.JSONObject
import java.io.File

@ServiceBinding(StorageLifecycle::class)
class StorageUsageReporter : StorageLifecycle {

    /**
     * Written only by scanDirectory and read only after all four scans in initialize have
     * finished.
     */
    private var internalMiniappSize = 0L
    private var externalMiniappSize = 0L
    private var internalWebViewSize = 0L
    private var externalWebViewSize = 0L

    override fun initialize(context: Context) {
        scanDirectory(StoragePaths.getExternalCacheParentPath(context), "External")
        scanDirectory(StoragePaths.getDataDirPath(context), "Internal")
        scanDirectory(StoragePaths.getExternalFilesDirPath(context), "External/Files")
        scanDirectory(StoragePaths.getFilesDirPath(context), "Internal/Files")

        // Totals are reported only here, after every scan, so each total produces one event
        // instead of one per directory.
        if (internalMiniappSize > 0) {
            reportSize(EVENT_REAL_STORAGE_PATH, "Internal/miniapp", internalMiniappSize)
        }
        if (externalMiniappSize > 0) {
            reportSize(EVENT_REAL_STORAGE_PATH, "External/miniapp", externalMiniappSize)
        }

        if (internalWebViewSize > 0) {
            reportSize(EVENT_REAL_STORAGE_PATH, "Internal/web_view", internalWebViewSize)
        }
        if (externalWebViewSize > 0) {
            reportSize(EVENT_REAL_STORAGE_PATH, "External/web_view", externalWebViewSize)
        }
    }

    // Miniapp and webview directories are summed up; other directories with short names are reported one by one.
    private fun scanDirectory(path: String, location: String) {
        // listFiles returns null when the path is not a readable directory, so that scan adds
        // nothing. Plain files at the top level are skipped, and only directories are measured.
        File(path).listFiles()?.forEach { file ->
            if (!file.isFile) {
                // "miniapp" is checked before "app_webview", so a name containing both is counted
                // toward the miniapp total.
                if (file.name.contains("miniapp")) {
                    if (location == "Internal") {
                        internalMiniappSize += FileUtils2.getSize(file)
                    } else {
                        externalMiniappSize += FileUtils2.getSize(file)
                    }
                } else if (file.name.contains("app_webview")) {
                    if (location == "Internal") {
                        internalWebViewSize += FileUtils2.getSize(file)
                    } else {
                        externalWebViewSize += FileUtils2.getSize(file)
                    }
                } else {
                    // A name of 35 or more characters is not reported. For example, a 34-character
                    // folder under the "External" scan gets its own event keyed "External/"
                    // followed by the folder name.
                    if (file.name.length < 35) {
                        reportSize(EVENT_REAL_STORAGE_PATH, "$location/${file.name}", FileUtils2.getSize(file))
                    }
                }
            }
        }
    }

    override fun release(context: Context) {
        // Each group with a positive size is reported under the name of its groupName.
        ServiceFactory.iterator(StorageGroupStats::class.java).asSequence().forEach { stats ->
            val size = stats.getSize(context)
            if (size > 0) {
                reportSize(EVENT_REAL_GROUP, stats.groupName.name, size)
            }
        }
    }

    /**
     * Each call sends one event whose JSON payload holds a single key, the path or group name,
     * mapped to the size. A size of zero or less sends nothing.
     */
    private fun reportSize(eventName: String, path: String, size: Long) {
        if (size > 0) {
            val jsonObject = JSONObject()
            jsonObject.put(path, size)
            MonitorService.reportEvent(eventName, null, jsonObject, null)
            Logger.debug()
        }
    }

    companion object {
        private const val EVENT_REAL_STORAGE_PATH = "rd_storage_path_info_v3"
        private const val EVENT_REAL_GROUP = "rd_storage_group_info"
    }
}
