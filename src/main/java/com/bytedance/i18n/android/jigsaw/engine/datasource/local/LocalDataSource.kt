package com.bytedance.i18n.android.jigsaw.engine.datasource.local

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.CacheEntity
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.cache.LocalCacheDao
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.ss.android.dataprovider.fetcher.LocalFetcher
import com.ss.android.utils.getArray
import com.ss.android.utils.getObject

/**
 * The feed's stored stream, read before or instead of the server's: the cells of the last first
 * page the server gave for each category and language, kept in the local cache (LocalCacheDao)
 * until their cards are shown. A disabled source stores and reads nothing.
 */
class LocalDataSource(private val disabled: Boolean) : LocalFetcher<CoreParamBundle, Any, JigsawRequestConfig> {

    private fun cache() = ServiceFactory.getService(LocalCacheDao::class.java)

    /**
     * The stored cells as a stream answer; null when none are stored.
     */
    override fun fetch(key: CoreParamBundle, config: JigsawRequestConfig): Any? {
        if (disabled) return null
        val items = JsonArray()
        cache().query(key.coreParam.category, key.language, Int.MAX_VALUE).forEach { it.json?.let(items::add) }
        if (items.size() == 0) return null
        return JsonObject().apply {
            addProperty("message", "success")
            add("data", JsonObject().apply { add("items", items) })
        }
    }

    /**
     * Keeps the items of the key's raw first page, replacing the ones kept before.
     */
    fun save(key: CoreParamBundle, raw: Any) {
        val items = (raw as? JsonObject)?.getObject("data")?.getArray("items") ?: return
        if (!disabled) {
            val entities = items.filter { it.isJsonObject }.map { CacheEntity(null, it.asJsonObject) }
            cache().updateAll(entities, key.coreParam.category, key.language, null, null)
        }
    }
}
