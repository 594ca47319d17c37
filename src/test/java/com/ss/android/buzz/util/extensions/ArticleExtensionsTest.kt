/*
 * Binds an ArticleModel to a minimal FeedCard subclass. It checks the publish time, the relative
 * time text, the impression count, the short view-count text and the delete flag, and that the
 * section models are built once.
 */
package com.ss.android.buzz.util.extensions

import com.bytedance.i18n.android.feed.engine.model.FeedCard
import com.bytedance.i18n.android.jigsaw.JigsawBase
import com.bytedance.i18n.android.jigsaw.card.api.AbsItemViewBinder
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzFeedItemStatus
import com.ss.android.buzz.BzImage
import com.ss.android.framework.AppInit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * What a card transformer does with the stream's article: the card's display fields and its
 * section models come from it.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleExtensionsTest {
    private class Card : FeedCard(7L, 8L, "impr", 0, 0.0) {
        /**
         * Counts initModels calls so the test can check that bindArticle builds the sections
         * exactly once.
         */
        var modelsBuilt = 0
        override fun getImageList(): List<BzImage> = emptyList()
        override fun isAccountBound(): Boolean = false
        override fun getBinderClass(position: Int, jigsawBase: JigsawBase): Class<out AbsItemViewBinder<*, *>>? = null
        override fun initModels() {
            modelsBuilt++
        }
    }

    @Test
    fun bindingAnArticleSetsTheCardsLabelsAndBuildsItsSections() {
        AppInit.init(RuntimeEnvironment.getApplication())
        // Times are in seconds, so a publish time 7200 seconds back is expected to read as "2
        // hours ago".
        val now = System.currentTimeMillis() / 1000
        val article = ArticleModel().apply {
            listStyle = 0
            publishTime = now - 2 * 3600
            modifyTime = 0L
            articleStatus = 10
            impressionCount = 1500
            // 1500 views are expected as "1.5K", that is 1500 / 1000 = 1.5 with a K suffix.
            viewCount = 1500
            // A delete status of 1 is expected to set the card's delete flag.
            groupModifyStatus = BuzzFeedItemStatus(deleteStatus = 1)
        }
        val card = Card()
        card.bindArticle(article)

        assertEquals(now - 2 * 3600, card.publishTime)
        assertEquals("2 hours ago", card.displayTime)
        assertEquals(1500L, card.impressionCount)
        assertEquals("1.5K", card.viewCountText)
        assertTrue(card.delete)
        assertEquals(1, card.modelsBuilt)
    }
}
