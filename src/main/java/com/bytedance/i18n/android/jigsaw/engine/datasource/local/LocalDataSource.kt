package com.bytedance.i18n.android.jigsaw.engine.datasource.local

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.ss.android.buzz.FeedCacheKeyBuilder
import com.ss.android.dataprovider.fetcher.LocalFetcher
import java.util.concurrent.ConcurrentHashMap

/**
 * The feed's stored stream, read before or instead of the server's: the last first page the
 * server gave for each feed (feed type, category and category parameter), kept for the process.
 * A disabled source stores and reads nothing.
 */
class LocalDataSource(private val disabled: Boolean) : LocalFetcher<CoreParamBundle, Any, JigsawRequestConfig> {

    companion object {
        private val pages = ConcurrentHashMap<String, Any>()

        private fun keyOf(key: CoreParamBundle): String = FeedCacheKeyBuilder.buildCacheKey(key.coreParam)
    }

    override fun fetch(key: CoreParamBundle, config: JigsawRequestConfig): Any? {
        if (disabled) return null
        return pages[keyOf(key)]
    }

    /**
     * Keeps the raw first page of the key's feed, replacing the one kept before.
     */
    fun save(key: CoreParamBundle, raw: Any) {
        if (!disabled) {
            pages[keyOf(key)] = raw
        }
    }
}
