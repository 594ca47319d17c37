package com.bytedance.i18n.sdk.storage.cache.disk

import com.bytedance.i18n.sdk.storage.cache.CacheWriter
import com.bytedance.i18n.sdk.storage.cache.DiskCacheConfig
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * One file per key in the config's directory. Once the files pass maxSize, the least recently
 * used ones are deleted. Entries found in the directory at start count from their last change.
 */
class DiskLruFileCache(private val config: DiskCacheConfig) {
    private val entries = LinkedHashMap<String, File>(16, 0.75f, true)
    private var size = 0L

    init {
        config.directory?.listFiles()?.filter { it.isFile && !it.name.endsWith(".tmp") }
            ?.sortedBy { it.lastModified() }
            ?.forEach {
                entries[it.name] = it
                size += it.length()
            }
    }

    /**
     * The key's file, or null when the cache holds no entry for it.
     */
    @Synchronized
    fun getFile(key: String): File? = entries[key]

    /**
     * Writes the entry through a temporary file, so a failed write leaves the old entry in place.
     */
    @Synchronized
    @Throws(IOException::class)
    fun put(key: String, writer: CacheWriter) {
        val dir = config.directory ?: return
        val tmp = File(dir, "$key.tmp")
        try {
            FileOutputStream(tmp).use { writer.write(it) }
        } catch (e: IOException) {
            tmp.delete()
            throw e
        }
        val file = File(dir, key)
        entries.remove(key)?.let { size -= it.length() }
        if (!tmp.renameTo(file)) {
            tmp.delete()
            throw IOException("cannot store $key")
        }
        entries[key] = file
        size += file.length()
        trimToSize()
    }

    private fun trimToSize() {
        val it = entries.entries.iterator()
        while (size > config.maxSize && it.hasNext()) {
            val eldest = it.next().value
            size -= eldest.length()
            eldest.delete()
            it.remove()
        }
    }
}
