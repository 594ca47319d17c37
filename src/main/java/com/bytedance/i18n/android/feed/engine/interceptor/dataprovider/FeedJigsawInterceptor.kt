package com.bytedance.i18n.android.feed.engine.interceptor.dataprovider

import com.bytedance.i18n.android.jigsaw.engine.JigsawInterceptor
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.ttnet_wrapper.model.StreamingResponse
import com.google.gson.JsonObject

/**
 * Notes the raw answer's content type in the request's collected data ("json" for a parsed JSON
 * answer, "protobuf" for a stream answer still in its binary form), which the refresh result
 * event reports and the protobuf fallback reads. The answer goes on unchanged.
 */
class FeedJigsawInterceptor : JigsawInterceptor {
    override fun intercept(key: CoreParamBundle, config: JigsawRequestConfig, raw: Any): Any {
        config.collectData["content_type"] = when (raw) {
            is StreamingResponse -> "protobuf"
            is JsonObject -> "json"
            else -> raw.javaClass.simpleName
        }
        return raw
    }
}
