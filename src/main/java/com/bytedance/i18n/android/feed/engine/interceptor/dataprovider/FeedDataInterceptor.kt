package com.bytedance.i18n.android.feed.engine.interceptor.dataprovider

import com.bytedance.i18n.android.jigsaw.engine.JigsawFetchInterceptor
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.ss.android.dataprovider.DataResult
import com.ss.android.dataprovider.provider.BaseRequestConfig

/**
 * Keeps one card per key in a page: a card repeated within the same answer is dropped, keeping
 * its first place (the merge with the cards already shown only checks across pages).
 */
class FeedDataInterceptor : JigsawFetchInterceptor {
    @Suppress("UNCHECKED_CAST")
    override fun onResult(key: Any?, config: BaseRequestConfig, result: DataResult<*>) {
        val page = (result.response as? JigsawStreamModel<JigsawCellModel>)?.data ?: return
        val items = page.streamItems ?: return
        val distinct = items.distinctBy { it.uniqueKey() }
        if (distinct.size != items.size) {
            page.streamItems = distinct
        }
    }
}
