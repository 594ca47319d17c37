/*
 * Feed item filter, registered through ServiceBinding, that accepts a position only when the item
 * there and the one after it are both image cards.
 */
package com.ss.android.buzz.util

import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.jigsaw.engine.base.model.BaseCellModel
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.articledetail.webview.ArticleTypes
import com.ss.android.buzz.util.extensions.FeedItemFilter

@ServiceBinding(FeedItemFilter::class)
class ConsecutiveItemChecker : FeedItemFilter {

    override fun accept(
        adapter: FeedExtendAdapter,
        index: Int,
        itemCount: Int
    ): Boolean {
        // Negative indexes and any index at or past itemCount are rejected first.
        if (index < 0 || itemCount <= index) {
            return false
        }

        val item1 = adapter.items[index] as BaseCellModel
        val item2 = adapter.items[index + 1] as BaseCellModel

        return ArticleTypes.isImageCard(item1) && ArticleTypes.isImageCard(item2)
    }
}
