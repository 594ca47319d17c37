/*
 * Stores web-cell HTML templates in an OkHttp DiskLruCache under the app's cache directory, keyed
 * by the widget id joined with its version. It also has debug-only reads of local override files.
 * openCache lazily creates the directory and cache once; getCached, put and contains all call it
 * first. hasCache only checks that the directory exists, so getCached reports a miss until
 * something has created it. put writes a template only when no entry exists, and failures in reads
 * and writes end as null or an aborted edit.
 */
package com.ss.android.buzz.card.webcell.cache

import android.app.Application
import android.content.Context
import android.os.Environment
import com.bytedance.i18n.business.framework.legacy.service.challenge.LegacyTopicSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.permission.AppPermissions
import com.ss.android.buzz.card.webcell.model.WebCellModel
import okhttp3.internal.cache.DiskLruCache
import okhttp3.internal.io.FileSystem
import okio.buffer
import okio.Sink
import okio.Source
import java.io.File

public object WebCellCache {

    /**
     * This is assigned only in openCache, which every method that reads it calls first.
     */
    private lateinit var diskLruCache: DiskLruCache

    private val context: Application = GlobalState.application
    private var cacheDirName: String = "webcell_template"

    /**
     * Volatile makes the flag visible across threads, while the check-and-set happens under the
     * synchronized openCache.
     */
    @Volatile
    private var initialized = false

    /**
     * This checks only that the directory exists, not whether any entry is stored.
     */
    fun hasCache(): Boolean {
        return getCacheFile(context, cacheDirName).exists()
    }

    @Synchronized
    fun openCache() {
        if (initialized) {
            return
        }
        initialized = true
        val dir = getCacheFile(context, cacheDirName)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        // App version 1 and one value per entry, with a size cap of 1024*1024*16 = 16,777,216
        // bytes.
        diskLruCache = DiskLruCache.create(FileSystem.SYSTEM, dir, 1, 1, 1024 * 1024 * 16L)
    }

    // Debug builds may override the template with a local file.
    fun readDebugTemplate(): String? {
        // Returns null unless it is a debug build, the topic setting is enabled and the permission
        // check passes. The whole file is then read as UTF-8, and any IO error yields null.
        if (!GlobalState.debug) {
            return null
        }
        if (!ServiceFactory.getService(LegacyTopicSettings::class.java).isEnabled()) {
            return null
        }
        if (!AppPermissions.isGranted(5)) {
            return null
        }
        val file = File("/sdcard/webcell_template.html")
        return if (file.exists()) {
            runCatching {
                var source: Source? = null
                try {
                    source = FileSystem.SYSTEM.source(file)
                    source.buffer().readUtf8()
                } finally {
                    // The close is wrapped so that a close failure cannot throw out of finally.
                    source.runCatching { this?.close() }
                }
            }.getOrNull()
        } else null
    }

    // Debug builds may override the data with a local file.
    fun readDebugData(): String? {
        // Same gates and read path as readDebugTemplate, but for the JSON data file.
        if (!GlobalState.debug) {
            return null
        }
        if (!ServiceFactory.getService(LegacyTopicSettings::class.java).isEnabled()) {
            return null
        }
        if (!AppPermissions.isGranted(5)) {
            return null
        }
        val file = File("/sdcard/webcell_data.json")
        return if (file.exists()) {
            runCatching {
                var source: Source? = null
                try {
                    source = FileSystem.SYSTEM.source(file)
                    source.buffer().readUtf8()
                } finally {
                    source.runCatching { this?.close() }
                }
            }.getOrNull()
        } else null
    }

    /**
     * Plain concatenation with no separator: an id "a1" and version "2" give the key "a12".
     */
    private fun cacheKey(widget: WebCellModel) = widget.meta.id + widget.meta.version
    fun getCached(widget: WebCellModel): String? {
        // The cache is not opened while the directory is absent, so the lookup returns null
        // without creating any files.
        if (!hasCache()) {
            return null
        }
        openCache()
        val cacheKey = cacheKey(widget)
        var snapshot: DiskLruCache.Snapshot? = null
        var source: okio.Source? = null
        try {
            snapshot = diskLruCache[cacheKey]
            if (snapshot == null) {
                return null
            }

            // Index 0 is the only value, since the cache was created with one value per entry.
            source = snapshot.getSource(0) ?: return null
            return source.buffer().readUtf8()
        } catch (e: Throwable) {
            return null
        } finally {
            // The source is closed before the snapshot, and both closes are guarded.
            source.runCatching { this?.close() }
            snapshot.runCatching { this?.close() }
        }
    }

    fun put(widget: WebCellModel) {
        val data = widget.meta.template
        // Null or empty templates are never cached.
        if (data.isNullOrEmpty()) {
            return
        }
        openCache()
        val cacheKey = cacheKey(widget)
        var snapshot: DiskLruCache.Snapshot? = null
        var sink: Sink? = null
        var editor: DiskLruCache.Editor? = null
        try {
            snapshot = diskLruCache[cacheKey]
            // An existing entry is left as it is, so a changed template under the same id and
            // version is not rewritten.
            if (snapshot == null) {
                // edit returns null while another edit on this key is open, and the write is then
                // dropped.
                editor = diskLruCache.edit(cacheKey) ?: return
                sink = editor.newSink(0) ?: return
                sink.buffer().writeUtf8(data).flush()
                editor.commit()
            }
        } catch (e: Throwable) {
            // Aborting discards the partial edit so no half-written entry stays.
            editor?.abort()
        } finally {
            sink.runCatching { this?.close() }
            snapshot.runCatching { this?.close() }
        }
    }

    fun contains(key: String): Boolean {
        openCache()
        // The snapshot is closed at once. The result is true only when an entry exists and the
        // lookup did not throw.
        return runCatching { diskLruCache[key] }.getOrNull().also { it.runCatching { this?.close() } } != null
    }

    /**
     * Appends the md5 text to the decimal id, so 7 and "ab" give "7ab".
     */
    fun makeKey(id: Long, md5: String) = id.toString() + md5

    // Uses the external cache dir unless external storage is unusable.
    private fun getCacheFile(
        context: Context,
        dirName: String
    ): File {
        var cacheDir = context.externalCacheDir
        // The external cache is used when storage is mounted or not removable, and
        // externalCacheDir is non-null; otherwise the internal cacheDir is used.
        val cachePath = if ((Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() || !Environment.isExternalStorageRemovable()) && cacheDir != null) {
            cacheDir.path
        } else {
            context.cacheDir.path
        }
        return File(cachePath + File.separator + dirName)
    }
}
