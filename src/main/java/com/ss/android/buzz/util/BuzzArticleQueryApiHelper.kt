package com.ss.android.buzz.util

import android.net.Uri
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.framework.legacy.service.url.FeedUrls

/**
 * The stream API's request for a feed: the stream URL with its category, category parameter and
 * the engine parameters' query values (module_offset, session_impr_id...).
 */
object BuzzArticleQueryApiHelper {
    fun buildRequestParams(coreParam: JigsawCoreEngineParam): Uri {
        val builder = Uri.parse(FeedUrls.STREAM_URL).buildUpon()
        builder.appendQueryParameter("category", coreParam.category)
        if (coreParam.categoryParameter.isNotEmpty()) {
            builder.appendQueryParameter("category_parameter", coreParam.categoryParameter)
        }
        coreParam.extraQueryParams().forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build()
    }
}
