package com.bytedance.i18n.android.jigsaw.engine.datasource.local

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.ss.android.dataprovider.fetcher.LocalFetcher

/**
 * The feed's stored stream, read before or instead of the server's.
 */
interface LocalDataSource : LocalFetcher<CoreParamBundle, Any, JigsawRequestConfig>
