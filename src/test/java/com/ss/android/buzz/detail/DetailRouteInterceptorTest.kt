/*
 * Feeds route links to openUrl with a host activity, which must report the link as handled. Each
 * test then checks the recorded started intent for its target class and extras. Each test drives
 * its host through pause, stop and destroy at the end.
 */
package com.ss.android.buzz.detail

import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.articledetail.ArticleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailRouteInterceptorTest {
    @Test
    fun detailLinkOfALongArticleOpensTheLongArticlePage() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        // With babe_long_article=1 the detail link must land on ArticleDetailActivity. The group
        // and item ids 42 and 43 are carried over separately.
        assertTrue(openUrl("//detail?group_id=42&item_id=43&babe_long_article=1", host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, started.component?.className)
        assertEquals(42L, started.getLongExtra("group_id", 0))
        assertEquals(43L, started.getLongExtra("item_id", 0))
        controller.pause().stop().destroy()
    }

    @Test
    fun commentLinkOpensThePostDetailOnItsCommentSection() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = controller.get()
        // The link carries comment_id 7, but only group_id and the "comment" section are checked
        // on the started intent.
        assertTrue(openUrl("//comment_detail?group_id=42&comment_id=7", host))
        val started = shadowOf(host).nextStartedActivity
        assertEquals(BuzzDetailContentActivity::class.java.name, started.component?.className)
        assertEquals(42L, started.getLongExtra("group_id", 0))
        assertEquals("comment", started.getStringExtra("section"))
        controller.pause().stop().destroy()
    }
}
