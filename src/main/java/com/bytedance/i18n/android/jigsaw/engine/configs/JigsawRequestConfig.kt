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
) : BaseRequestConfig(enabled, requestStrategy)
