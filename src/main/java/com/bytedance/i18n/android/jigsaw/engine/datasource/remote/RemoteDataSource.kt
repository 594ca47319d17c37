package com.bytedance.i18n.android.jigsaw.engine.datasource.remote

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.ss.android.dataprovider.fetcher.RemoteFetcher

/**
 * The feed's stream from the server.
 */
interface RemoteDataSource : RemoteFetcher<CoreParamBundle, Any, JigsawRequestConfig>
