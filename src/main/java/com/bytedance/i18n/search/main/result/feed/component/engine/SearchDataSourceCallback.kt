/*
 * A parser that passes the raw StreamingResponse through unchanged, so
 * SearchFeedDataEngine.transform reads and parses its stream. Errors reported here are dropped.
 */
package com.bytedance.i18n.search.main.result.feed.component.engine

import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.ResponseParser
import com.bytedance.ttnet_wrapper.model.StreamingResponse

class SearchDataSourceCallback : ResponseParser {
    override fun parse(result: StreamingResponse, queryContext: JigsawRequestConfig): Any = result
    override fun onError(e: Exception, url: String) {}
}
