/*
 * Binds a repost whose repostArticle is a second article to one repost view twice: first as it is,
 * then after a delete status is set on the reposted article. The build config's application is set
 * before the view is created. The same inner article view is checked across both binds, so the
 * second bind has to switch visibility in both directions.
 */
package com.ss.android.buzz.section.babe

import android.view.View
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzFeedItemStatus
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A repost's reposted article shows inside the repost as a no-image article; once the server
 * marks it deleted, the repost shows the deleted note instead.
 */
@RunWith(RobolectricTestRunner::class)
class ArticleRepostNoImageViewTest {
    @Test
    fun repostShowsTheRepostedArticleOrItsDeletedNote() {
        val app = RuntimeEnvironment.getApplication()
        ArticleBaseBuildConfig.sApplication = app
        val root = ArticleModel().apply {
            groupId = 21
            title = "The reposted story"
        }
        val repost = ArticleModel().apply {
            groupId = 22
            title = "My comment"
            repostArticle = root
        }
        val view = ArticleRepostNoImageView(app)
        // The cast picks the EventParamHelper constructor that takes a parent helper, passing
        // none.
        view.bind(repost, EventParamHelper(null as EventParamHelper?))

        val articleView = view.findViewById<LongArticleNoImageView>(R.id.no_article)!!
        assertEquals(View.VISIBLE, articleView.visibility)
        assertEquals("The reposted story", articleView.findViewById<SSTextView>(R.id.tv_title)!!.text.toString())
        assertEquals(View.GONE, view.findViewById<SSTextView>(R.id.image_delete_view)!!.visibility)

        // Only the reposted article's status changes. Rebinding the same repost must hide the
        // inner article and show the deleted note.
        root.groupModifyStatus = BuzzFeedItemStatus(deleteStatus = 1)
        view.bind(repost, EventParamHelper(null as EventParamHelper?))
        assertEquals(View.GONE, articleView.visibility)
        assertEquals(View.VISIBLE, view.findViewById<SSTextView>(R.id.image_delete_view)!!.visibility)
    }
}
