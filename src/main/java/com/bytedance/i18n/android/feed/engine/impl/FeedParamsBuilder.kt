package com.bytedance.i18n.android.feed.engine.impl

import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.RequestParamsBuilder
import com.ss.android.buzz.util.BuzzArticleQueryApiHelper

/**
 * The feed stream's request: the stream URL with the feed's category and query values, and the
 * hot-time bounds of the cards already shown (a refresh asks for what is newer than the top card,
 * a load-more for what is older than the bottom one). The stream is read with a GET, so there is
 * no body.
 */
class FeedParamsBuilder : RequestParamsBuilder {
    override fun buildUrl(coreParam: CoreParamBundle, config: JigsawRequestConfig): String {
        return BuzzArticleQueryApiHelper.buildRequestParams(coreParam.coreParam).toString()
    }

    override fun buildParams(coreParam: CoreParamBundle, requestExtra: MutableMap<String, Any>): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        if (coreParam.startTime > 0L) {
            params["min_behot_time"] = (coreParam.startTime / 1000).toString()
        }
        if (coreParam.endTime > 0L) {
            params["max_behot_time"] = (coreParam.endTime / 1000).toString()
        }
        params["language"] = coreParam.language
        return params
    }

    override fun buildBody(coreParam: CoreParamBundle, requestExtra: MutableMap<String, Any>): String? = null
}
