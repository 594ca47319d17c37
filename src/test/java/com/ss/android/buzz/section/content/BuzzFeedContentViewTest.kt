package com.ss.android.buzz.section.content

import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.richspan.RichSpanTextView
import com.ss.android.buzz.section.placeholder.BuzzCommentAction
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.buzz.util.extensions.createContentModel
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * A card's content text, bound through its presenter in the feed's mode: a long text folds at
 * the feed settings' max lines (5 while the server sent none) and ends in "...See more", whose
 * tap tells the card that the content was opened; a short one shows whole; an empty one hides.
 * The fold measures the text, which takes the native graphics.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuzzFeedContentViewTest {
    private fun shown(view: BuzzFeedContentView, expected: (String) -> Boolean): String {
        val content = view.findViewById<RichSpanTextView>(R.id.content)!!
        val end = System.currentTimeMillis() + 10_000
        while (!expected(content.text.toString()) && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
        return content.text.toString()
    }

    @Test
    fun feedContentFoldsAtTheFeedMaxLinesWithSeeMore() {
        val app = RuntimeEnvironment.getApplication()
        GlobalState.application = app
        val title = (1..120).joinToString(" ") { "word$it" }
        val view = BuzzFeedContentView(app)
        val presenter = BuzzFeedContentPresenter(view, EventParamHelper(null as EventParamHelper?), BuzzContentConfig(maxLines = 0))
        val actions = mutableListOf<BuzzSectionAction>()
        presenter.addObserver(ActionObserver<BuzzSectionAction> { actions.add(it) })

        presenter.bind(ArticleModel().apply { groupId = 31; this.title = title }.createContentModel(true))
        val folded = shown(view) { it.endsWith("...See more") }
        val content = view.findViewById<RichSpanTextView>(R.id.content)!!
        assertTrue(folded, folded.endsWith("...See more"))
        assertTrue(title.startsWith(folded.removeSuffix("...See more")))
        assertEquals(5, content.maxLines)
        val text = content.text as Spanned
        val seeMore = text.getSpans(text.length - 1, text.length, ClickableSpan::class.java).single()
        seeMore.onClick(content)
        assertTrue(actions.single() is BuzzCommentAction)

        presenter.bind(ArticleModel().apply { groupId = 32; this.title = "A short story" }.createContentModel(true))
        assertEquals("A short story", shown(view) { it == "A short story" })
        assertEquals(View.VISIBLE, view.visibility)

        presenter.bind(ArticleModel().apply { groupId = 33; this.title = "" }.createContentModel(true))
        assertEquals(View.GONE, view.visibility)
    }

    /**
     * A long link folds to " Link " in the rich title; a short link after it moves back with the
     * text, so it still covers its own characters.
     */
    @Test
    fun aShortLinkAfterAFoldedLongLinkKeepsItsText() {
        val title = "See https://example.com/a/long/page or x.co now"
        val model = ArticleModel.parse("""{"group_id": 34, "title": "$title", "rich_title": "$title", "rich_content": {"links": [
            {"type": 3, "start": 4, "length": 31, "text": "https://example.com/a/long/page"}, {"type": 3, "start": 39, "length": 4, "text": "x.co"}]}}""").createContentModel(true)
        val short = model.contentRichSpan!!.items!![1]
        assertEquals("See  Link  or x.co now", model.rich_title)
        assertEquals("x.co", model.rich_title!!.substring(short.start, short.start + short.length))
    }
}
