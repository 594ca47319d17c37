/*
 * Disk tier that stores each entry as a UTF-8 JSON text file in a size-bounded LRU file cache
 * under the "topic_info" directory, keyed by the id's decimal string. write serializes through
 * ContentWriter, and read parses the file back into a JsonObject.
 */
package com.bytedance.i18n.business.topic.framework.repository.dataprovider.cache.tiered

import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.sdk.storage.cache.CacheWriter
import com.bytedance.i18n.sdk.storage.cache.DiskCacheConfig
import com.bytedance.i18n.sdk.storage.cache.disk.DiskLruFileCache
import com.bytedance.i18n.sdk.storage.interfaces.StorageWorkspace
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.buzz.util.readStreamToString

import java.io.FileInputStream
import java.io.IOException
import java.io.OutputStream

class DiskCache : CacheTier() {
    val storage = DiskCacheConfig()
    val fileCache: DiskLruFileCache

    init {
        storage.directory = StorageWorkspace.TOPIC.mkDirByWorkspaceInFiles(ArticleBaseBuildConfig.sApplication, "topic_info", true)
        // 3 MB
        storage.maxSize = 3145728L
        fileCache = DiskLruFileCache(storage)
    }

    /**
     * Adapts a JsonObject to the file cache's CacheWriter, writing its JSON text as UTF-8 bytes.
     */
    class ContentWriter(val result: JsonObject) : CacheWriter {

        @Throws(IOException::class)
        override fun write(stream: OutputStream) {
            val bytes = result.toString().toByteArray(Charsets.UTF_8)
            stream.write(bytes)
            // The writer closes the stream itself once the bytes are written.
            stream.close()
        }
    }

    override fun read(id: Long): JsonObject? {
        val diskFile = fileCache.getFile(id.toString())
        // Returning null for a missing entry or file counts as a miss, so CacheTier.get falls
        // through to the next diskTier.
        if (diskFile == null) {
            return null
        }
        if (!diskFile.exists()) {
            return null
        }
        val startTime = System.currentTimeMillis()
        // asJsonObject throws if the stored text is valid JSON but not an object, and that
        // exception leaves read uncaught.
        val result = JsonParser().parse(readStreamToString(FileInputStream(diskFile))).asJsonObject
        val endTime = System.currentTimeMillis()
        return result
    }

    override fun write(id: Long, result: JsonObject) {
        val startTime = System.currentTimeMillis()
        fileCache.put(id.toString(), ContentWriter(result))
        val endTime = System.currentTimeMillis()
    }
}
