/*
 * Registered as the FeedEngineProvider service, it supplies the search feed's engine pieces. These
 * are a SearchFeedDataEngine bound to the given fragment, which turns responses into stream
 * models, and a SearchDataSourceCallback as the response parser.
 */
package com.bytedance.i18n.search.main.result.feed.component.engine

import com.bytedance.i18n.android.jigsaw.engine.JigsawTransform
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.http.ResponseParser
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.FeedEngineProvider
import com.ss.android.buzz.feed.framework.MainFeedFragment

@ServiceBinding(value = FeedEngineProvider::class)
class SearchComponentFactory : FeedEngineProvider {
    override fun createTransform(fragment: MainFeedFragment): JigsawTransform {
        // A new engine is created on each call and keeps the fragment it is given.
        return SearchFeedDataEngine(fragment)
    }

    override fun getResponseParser(): ResponseParser = SearchDataSourceCallback()
}
