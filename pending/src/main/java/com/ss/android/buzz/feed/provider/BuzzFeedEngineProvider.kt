/*
 * Supplies a feed engine and response parser that do no real work. The engine's transform ignores
 * its key, source and request config and returns a stream model built from an empty string. The
 * parser turns every streaming response into null and drops every error, so nothing reaches the
 * feed through this provider.
 */
package com.ss.android.buzz.feed.provider

import com.bytedance.i18n.android.jigsaw.engine.JigsawTransform
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.ResponseParser
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.ttnet_wrapper.model.StreamingResponse
import com.ss.android.buzz.FeedEngineProvider
import com.ss.android.buzz.feed.framework.MainFeedFragment

class BuzzFeedEngineProvider : FeedEngineProvider {

    override fun createEngine(fragment: MainFeedFragment): JigsawTransform {
        // A new anonymous JigsawTransform is created on each call, and it never reads the fragment
        // it is given.
        return object : JigsawTransform {
            override fun transformSource(
                key: CoreParamBundle,
                source: Any,
                context: JigsawRequestConfig
            ): JigsawStreamModel<JigsawCellModel> {
                // Only the first constructor argument is passed, so every other field of the model
                // takes JigsawStreamModel's defaults.
                return JigsawStreamModel("")
            }
        }
    }

    override fun createDataSourceCallback(): ResponseParser {
        return NoopDataSourceCallback()
    }

    class NoopDataSourceCallback : ResponseParser {
        override fun parse(result: StreamingResponse, queryContext: JigsawRequestConfig): Any? {
            return null
        }

        /**
         * The exception and url are discarded here, so a failed request is neither logged nor
         * rethrown.
         */
        override fun onError(e: Exception, url: String) {

        }
    }
}
