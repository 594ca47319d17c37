package com.bytedance.i18n.android.jigsaw.engine.configs

import com.ss.android.dataprovider.provider.BaseRequestConfig

/**
 * extraQueryParams may be null. enabled and requestStrategy pass straight to BaseRequestConfig.
 */
class JigsawRequestConfig(
        val forceRefresh: Boolean,
        val useLocalCache: Boolean,
        val extraQueryParams: Map<String, String>?,
        enabled: Boolean,
        requestStrategy: String
) : BaseRequestConfig(enabled, requestStrategy) {
    /**
     * What the request found on its way (content type, durations, counts...), sent with its
     * refresh_result event.
     */
    val collectData: MutableMap<String, Any> = LinkedHashMap()
}
