package com.ss.android.buzz.detail

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import java.util.Locale
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A feed card's comment tap opens the post's detail page, which loads the post and shows its
 * author, its text and the comment area.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuzzDetailPageTest {
    companion object {
        private const val POST = "{\"cell_type\": 0, \"id\": 51, \"group_id\": 51, \"item_id\": 51, \"article_class\": \"Text\"," +
            " \"content\": \"Rain all week in the hills\", \"comment_count\": 2, \"author\": {\"user_id\": 7, \"name\": \"Sari\"}}"
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, "{\"feed\": {\"0\": [$POST]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    @Test
    fun aCardsCommentTapOpensThePostWithItsAuthorTextAndComments() {
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val container = FrameLayout(feed)
        feed.setContentView(container)
        addActionBar(container, BuzzActionBarStyle.V2)
        val bar = container.findViewById<AbsBuzzActionBarView>(AbsBuzzActionBarView.viewActionId)!!
        val config = BuzzActionBarConfig(
            BuzzActionBarPosition.FEED_CARD_ACTION_BAR, true, EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR, Locale.ENGLISH
        )
        val presenter = BuzzActionBarPresenter(bar, config, EventParamHelper(null, "test"))
        presenter.restoreState(ArticleModel.parse(POST).createFeedActionModel())
        presenter.reset()

        bar.commentView!!.performClick()
        val intent = shadowOf(feed).nextStartedActivity
        assertEquals(BuzzDetailContentActivity::class.java.name, intent.component?.className)
        assertEquals(51L, intent.getLongExtra("group_id", 0))
        assertEquals("comment", intent.getStringExtra("section"))

        val page = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get()
        val name = { page.findViewById<TextView>(R.id.name)?.text?.toString() }
        val deadline = System.currentTimeMillis() + 20_000
        while (name() != "Sari" && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals("Sari", name())
        val text = page.findViewById<View>(R.id.person_content_view)!!
        assertTrue(collectText(text).contains("Rain all week in the hills"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.tabs)!!.visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.edit_comment_view)!!.visibility)
    }

    private fun collectText(view: View): String = when (view) {
        is TextView -> view.text.toString()
        is android.view.ViewGroup -> (0 until view.childCount).joinToString(" ") { collectText(view.getChildAt(it)) }
        else -> ""
    }
}
