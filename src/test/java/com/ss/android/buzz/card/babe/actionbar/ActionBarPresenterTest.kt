/*
 * Binds a no-image article card to a parsed article and checks that its comment-count label
 * follows comment-count events posted on the default EventBus. Events for another article leave
 * the label alone, and an event for the card's own article updates both the label and the article
 * model. After the card is taken out of the activity's content view, further events no longer
 * reach it. The card has to be attached to the window before the first post for the updates to
 * show.
 */
package com.ss.android.buzz.card.babe.actionbar

import android.app.Activity
import android.app.Application
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.babe.LongArticleNoImageView
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * A bound no-image article card follows its article's comment count on the event bus, and only
 * its own article's.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ActionBarPresenterTest {
    /**
     * Runs on the Robolectric runner with a plain Application, so the app-wide statics are set by
     * hand in the first lines below.
     */
    @Test
    fun aCardShowsTheNewCommentCountOfItsOwnArticle() {
        // These assignments match what the home-feed helper sets before it builds cards.
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        ArticleBaseBuildConfig.sApplication = app
        GlobalState.application = app
        // setup() takes the activity through create, start and resume, so the card gets a live
        // window once it is set as content.
        val controller = Robolectric.buildActivity(Activity::class.java).setup()
        val card = LongArticleNoImageView(controller.get())
        // Attaching matters: the last step shows that a detached card stops following events.
        controller.get().setContentView(card)
        // The article has group and item id 21 and a comment count of 2; the events below are
        // matched against this id.
        val article = ArticleModel.parse("{\"group_id\": 21, \"item_id\": 21, \"title\": \"A story\", \"comment_count\": 2}")
        card.bindArticle(article, EventParamHelper(null, "test"))
        val count = card.findViewById<SSTextView>(R.id.tv_comment_count)!!
        assertEquals("2", count.text.toString())

        // Id 99 is not the bound article's, so its count of 40 must be ignored.
        EventBus.getDefault().post(BuzzEvent.BuzzEventSubtype(99, 40))
        assertEquals("2", count.text.toString())
        EventBus.getDefault().post(BuzzEvent.BuzzEventSubtype(21, 5))
        assertEquals("5", count.text.toString())
        // The event also writes the new count into the bound model, not only into the label.
        assertEquals(5, article.commentNum)

        // A card off the screen follows no more.
        controller.get().setContentView(android.widget.FrameLayout(controller.get()))
        // The label view is still held by `count`, so its unchanged "5" shows that detaching
        // stopped the updates.
        EventBus.getDefault().post(BuzzEvent.BuzzEventSubtype(21, 9))
        assertEquals("5", count.text.toString())
        controller.destroy()
    }
}
