/*
 * Serves bundled resources by relative path, either from the APK's preloadResource assets
 * directory or from files downloaded into per-channel Gecko directories. openStream and resolveUri
 * first check a debug force-fail switch and then call matchesPreloadList. If the assets directory
 * has no removed-flag marker, every path is served from assets; if it does, only paths matching
 * the configured kept patterns are. All other paths go through resolveFile, which finds the
 * channel that owns the path and caches any file it finds. In the background it also asks for a
 * channel preload when the file is missing and sends an access event.
 */
package com.ss.android.buzz.resourcepreloader

import android.content.Context
import android.net.Uri
import android.util.LruCache
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.resourcepreloader.event.PreloadResourceAccessEvent
import com.ss.android.buzz.resourcepreloader.preload.PreloadChannelManager
import com.ss.android.buzz.resourcepreloader.registry.PreloadResourceRegistry
import com.ss.android.buzz.resourcepreloader.settings.PreloadResourceSPModel
import com.ss.android.gecko.GeckoPathResolver
import com.ss.android.gecko.util.hasGeckoPackage
import com.ss.android.framework.statistic.ErrorReporter
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.ApplicationProvider
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object ResourcePreloader : CoroutineScope {
    /**
     * Each read of coroutineContext builds a fresh SupervisorJob, so jobs launched here share no
     * parent and one failing job cannot cancel another.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob().plus(ThreadPools.backgroundDispatcher())
    /**
     * Holds up to 15 resolved files keyed by assets path; a cached entry is used only while the
     * file still exists on disk.
     */
    private val fileCache = LruCache<String, File>(15)
    private val appContext: Context = ServiceFactory.getService(ApplicationProvider::class.java).getApplication()
    /**
     * Caches the result of the assets scan; null means the scan has not yet succeeded.
     */
    private var removedFlagPresent: Boolean? = null

    fun getChannels(): List<String> = PreloadResourceRegistry.getInstance().groupNames

    private fun isPreloadFailForced(): Boolean {
        return ServiceFactory.getService(ApplicationProvider::class.java).isDebug() && PreloadResourceSPModel.forceFailFlag.value
    }

    private fun hasRemovedFlagFile(): Boolean {
        if (removedFlagPresent == null) {
            try {
                // If listing throws, the field stays null, so this call returns false and the next
                // call scans again.
                removedFlagPresent = appContext.assets.list("preloadResource")?.find { it == "preload_resource_file_removed_flag" } != null
            } catch (e: Exception) {
            }
        }
        return removedFlagPresent == true
    }

    /**
     * True means the path should be opened from APK assets rather than from a downloaded channel.
     */
    private fun matchesPreloadList(assetsPath: String): Boolean {
        val hasRemovedFlag = hasRemovedFlagFile()
        if (!hasRemovedFlag) return true
        return PreloadResourceSPModel.config.value.assetsKeptPatterns().find { it.matches(assetsPath) } != null
    }

    /**
     * Returns null when no channel owns the path, when the channel's Gecko package is absent, or
     * when the file is not inside it; a found file is cached.
     */
    private fun resolveFile(assetsPath: String): File? {
        var file: File? = fileCache.get(assetsPath)
        if (file?.exists() == true)
            return file
        return PreloadResourceRegistry.getInstance().resolveResourceName(assetsPath)?.let { channel ->
            GeckoPathResolver().getChannelPath(channel).let {
                if (hasGeckoPackage(channel)) {
                    val reqFile = File(it, assetsPath)
                    if (reqFile.exists()) {
                        file = reqFile
                        fileCache.put(assetsPath, reqFile)
                    }
                }
            }
            // Runs after the caller already has its result. A miss (file == null) triggers
            // preloadChannel. The path is added to the persisted access set, so only its first
            // access reports firstTimeAccess 1; result is 1 when a file was found.
            launch(ThreadPools.ioContext()) {
                if (file == null) {
                    PreloadChannelManager.preloadChannel(channel)
                }
                PreloadResourceSPModel.accessRecord.let { store ->
                    val isSecondTime = store.value.contains(assetsPath)
                    if (!isSecondTime) {
                        store.value = store.value + assetsPath
                    }
                    PreloadResourceAccessEvent(
                        channel = channel,
                        path = assetsPath,
                        result = if (file != null) 1 else 0,
                        firstTimeAccess = if (isSecondTime) 0 else 1
                    ).sendIfNeeded(appContext)
                }
            }
            // This becomes the value of let, so a known channel with no file still yields null.
            file
        }
    }

    /**
     * Returns null on forced failure, on an unresolved path, or on any exception, which is
     * reported first.
     */
    fun openStream(assetsPath: String): InputStream? {
        if (isPreloadFailForced()) {
            return null
        }
        try {
            if (matchesPreloadList(assetsPath)) {
                return appContext.assets.open("preloadResource/$assetsPath")
            }
            // Existence is checked again here because a file from resolveFile can be removed
            // before it is opened.
            return resolveFile(assetsPath)?.takeIf { it.exists() }?.let { f -> FileInputStream(f) }
        } catch (e: Exception) {
            ErrorReporter.report(e)
            return null
        }
    }

    fun resolveUri(assetsPath: String, uri: Uri?): Uri? {
        if (isPreloadFailForced()) {
            return uri
        }
        var realUri = uri
        if (matchesPreloadList(assetsPath)) {
            realUri = Uri.parse("file:///android_asset/preloadResource/$assetsPath")
        } else {
            resolveFile(assetsPath)?.let {
                realUri = Uri.fromFile(it) ?: realUri
            }
        }
        return realUri
    }
}
