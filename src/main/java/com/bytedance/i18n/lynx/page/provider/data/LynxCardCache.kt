/*
 * Stores and reads Lynx card JSON in an ObjectCache under the "lynx" namespace. saveCard and
 * loadCard build the same key from package id, card id, a segment from LynxFrameworkService and
 * the raw API params. saveCard wraps the data with its card_version. loadCard returns a one-item
 * flow: the stored object tagged as a cache success, or a CACHE Failure with message "no cache" if
 * anything throws.
 */
package com.bytedance.i18n.lynx.page.provider.data

import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.lynx.framework.LynxFrameworkService
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.common.result.RequestType
import com.ss.android.common.result.Result2
import com.ss.android.i18n.cache.CacheManager
import com.ss.android.i18n.cache.base.ObjectCache
import com.ss.android.i18n.cache.base.ObjectType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import org.json.JSONObject

/**
 * Handles caching for Lynx card data
 */
class LynxCardCache {
    private val namespace = "lynx"
    /**
     * The cache is built once per instance, from the application held by AppConfig.
     */
    private val cache: ObjectCache = CacheManager.Builder()
        .setup(ServiceFactory.get(AppConfig::class.java).application, namespace)
        .build()

    /**
     * Load cached card data
     */
    suspend fun loadCard(
        packageId: String,
        cardId: String,
        apiParams: String
    ): Flow<Result2<JSONObject>> = flow<Result2<JSONObject>> {
        val key = buildCacheKey(packageId, cardId, apiParams)
        // The two tags are written onto the object that get returns, and any exception from get or
        // put is turned into the Failure below.
        val data = cache.get(key).apply {
            put("request_status", "success")
            put("request_type", "cache")
        }

        val result = Result2.Success(data)
        result.setRequestType(RequestType.CACHE)
        emit(result)
    }.catch {
        val errorResult = Result2.Failure(Exception("no cache"))
        errorResult.setRequestType(RequestType.CACHE)
        emit(errorResult)
    }

    /**
     * Save card data to cache
     */
    fun saveCard(
        packageId: String,
        cardId: String,
        cardVersion: String,
        apiParams: String,
        data: JSONObject
    ) {
        val key = buildCacheKey(packageId, cardId, apiParams)
        // The key's type is set before put so the entry is stored as serialize.
        cache.setType(key, ObjectType.serialize)
        
        // Save the new data
        cache.put(
            key,
            JSONObject().apply {
                put("data", data)
                put("card_version", cardVersion)
            }
        )
    }

    private fun buildCacheKey(packageId: String, cardId: String, apiParams: String): String {
        // For example packageId "p", cardId "c", segment "s" and params "{}" give "p_c_s_{}";
        // cardVersion is not in the key, so a newer version overwrites the same entry, and a
        // changed segment misses earlier entries.
        return "${packageId}_${cardId}_${ServiceFactory.get(LynxFrameworkService::class.java).keySegment()}_$apiParams"
    }
}
