/*
 * Derives an identifier for a media file and caches it, so that repeat requests for the same path,
 * state ID and cover timestamp reuse it while the file is unchanged. It also converts image and
 * video upload info to and from JSON through the JsonParser service. On a cache miss,
 * generateMediaId builds the id from the file MD5, a key from KeyProvider, the timestamp and a
 * region suffix. It then logs the id and stores it with the current time, and evictCache drops an
 * entry explicitly.
 */
package com.bd.i18n.lib.slowboat

import android.util.LruCache
import com.bd.i18n.lib.slowboat.service.AnalyticsLogger
import com.bd.i18n.lib.slowboat.service.JsonParser
import com.bd.i18n.lib.slowboat.utils.fileMd5
import com.bd.i18n.lib.slowboat.upload.KeyProvider
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.FeatureGate
import com.ss.android.framework.AppInit
import com.ss.android.network.threadpool.ThreadPools
import java.io.File
import kotlinx.coroutines.withContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

internal object MediaIdCache {
    /**
     * Holds at most ten entries; each value pairs the id with the wall-clock time it was stored,
     * which is compared against File.lastModified on lookup.
     */
    private val mediaIdCache = LruCache<Triple<String, Long?, Long?>, Pair<String, Long>>(10)
    fun parseSourceInfo(json: String?): UploadImageInfo? {
        // A parse failure is swallowed and reported as null, the same as a null input; the other
        // three converters follow this pattern.
        return try {
            json?.let { ServiceFactory.getService(JsonParser::class.java).fromJson(it, UploadImageInfo::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    fun parseMediaInfo(json: String?): VideoUploadInfo? {
        return try {
            json?.let { ServiceFactory.getService(JsonParser::class.java).fromJson(it, VideoUploadInfo::class.java) }
        } catch (e: Exception) {
            null
        }
    }

    fun toJsonSourceInfo(info: UploadImageInfo?): String? {
        return try {
            info?.let { ServiceFactory.getService(JsonParser::class.java).toJson2(it) }
        } catch (e: Exception) {
            null
        }
    }

    fun toJsonMediaInfo(info: VideoUploadInfo?): String? {
        return try {
            info?.let { ServiceFactory.getService(JsonParser::class.java).toJson2(it) }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Returns the image info JSON with only mImageToskey replaced, or null if parsing or
     * re-serializing fails.
     */
    fun buildTosPath(jsonString: String, targetTosKey: String): String? {
        return parseSourceInfo(jsonString)?.let {
            toJsonSourceInfo(it.copy(mImageToskey = targetTosKey))
        }
    }

    fun evictCache(filePath: String, veStateID: Long?, videoCoverTimeStamp: Long?) {
        mediaIdCache.remove(Triple(filePath, veStateID, videoCoverTimeStamp))
    }

    // A cached id is only valid if the file was not modified after it was stored
    private fun getCachedMediaId(filePath: String, veStateID: Long?, videoCoverTimeStamp: Long?): String? {
        val key = Triple(filePath, veStateID, videoCoverTimeStamp)
        return mediaIdCache.get(key)?.let {
            // lastModified returns 0 for a missing file, and the catch also yields 0, so an entry
            // for a deleted file still counts as valid.
            val lastModified = try {
                File(filePath).lastModified()
            } catch (e: Exception) {
                0L
            }
            if (lastModified <= it.second) it.first else null
        }
    }

    private fun saveMediaId(
        filePath: String,
        veStateID: Long?,
        videoCoverTimeStamp: Long?,
        md5: String
    ) {
        ServiceFactory.getServiceOrNull(AnalyticsLogger::class.java)?.logEventWith("rd_uploader_md5_calculation") { json ->
            json.put("filePath", filePath)
            json.put("stateID", veStateID ?: "null")
            json.put("videoCoverTimeStamp", videoCoverTimeStamp ?: "null")
            json.put("md5", md5)
        }
        // Stamping with the current time means a file edited afterwards, say lastModified 1,000 ms
        // past the stamp, misses on the next lookup.
        mediaIdCache.put(Triple(filePath, veStateID, videoCoverTimeStamp), md5 to System.currentTimeMillis())
    }

    suspend fun generateMediaId(
        filePath: String,
        veStateID: Long? = null,
        videoCoverTimeStamp: Long? = null
    ): String = withContext(ThreadPools.ioDispatcher()) {
        getCachedMediaId(filePath, veStateID, videoCoverTimeStamp)
            ?: run {
                val region = if (FeatureGate.getConfig(AppInit.sApplication).isEnabled()) "sg" else "va"
                val bid = ServiceFactory.getServiceOrNull(KeyProvider::class.java)?.let { provider ->
                    suspendCoroutineUninterceptedOrReturn<String?> { provider.resolveKey(veStateID, it) }
                }
                // If no MD5 can be computed, the raw path is used in its place in the id.
                val fileMd5 = fileMd5(filePath)
                    ?: filePath

                // Both branches build the same format: a null bid becomes '#', a blank one is kept
                // as is, and only those cases are debug-logged. Example: md5 abc, bid k1, no
                // timestamp and the gate off give abc-k1-0-va.
                when {
                    !bid.isNullOrBlank() -> "$fileMd5-$bid-${videoCoverTimeStamp ?: "0"}-$region"
                    else -> "$fileMd5-${bid ?: "#"}-${videoCoverTimeStamp ?: "0"}-$region".apply {
                        SlowBoatDebugLogger.log("generateMediaID") { "getMediaID from $filePath $veStateID is $this" }
                    }
                }.apply { saveMediaId(filePath, veStateID, videoCoverTimeStamp, this) }
            }
    }
}
