/*
 * Builds a long-article card on a plain FragmentActivity, taps its more icon and works with the
 * ArticleActionDialog that appears, reading its rows by their labels. One test follows a repost
 * with comment to the EventBus event that the card's action bar consumes. One confirms a block and
 * waits for the server's toast. One logs in as the article's author, pins the post from the detail
 * page and waits for the pin to land in the article database.
 */
package com.ss.android.buzz.uggather.ug.action

import android.content.DialogInterface
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.R as AppCompatR
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.AppData
import com.ss.android.application.app.core.ArticleDbManager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.application.article.dialog.ArticleActionDialog
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.eventbus.BuzzRepostDialogEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.babe.LongArticleNoImageView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.framework.statistic.asyncevent.EventV3
import com.ss.android.uilib.base.SSImageView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.StubServerFixture

/**
 * The more icon of a home tab card opens the article's action dialog; a repost picked there is
 * carried out by the card's own action bar, a block goes to the API server. A sandbox of its own
 * keeps the URL classes unloaded until the stub server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.uggather.ug.action"])
class MoreActionDialogTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Port 0 picks a free port. The body is an empty JSON object.
            server = StubServerFixture.start(0, "{}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Events caught by onRepost while this test object is registered on the default EventBus.
     */
    private val seen = ArrayList<BuzzRepostDialogEvent>()

    @Subscribe
    fun onRepost(event: BuzzRepostDialogEvent) {
        seen.add(event)
    }

    private fun tapMoreOnACard(controller: ActivityController<FragmentActivity>): ArticleActionDialog {
        val activity = controller.get()
        // The block confirmation is an AppCompat AlertDialog, which needs an AppCompat theme on
        // its context, so the theme is set before anything is inflated.
        activity.setTheme(AppCompatR.style.Theme_AppCompat_Light)
        AppData.inst().onActivityVisible(activity)
        val card = LongArticleNoImageView(activity)
        activity.setContentView(card)
        // Group 31 and the author name Ann reappear later, in the repost event and in the block
        // toast.
        val article = ArticleModel.parse("{\"group_id\": 31, \"item_id\": 31, \"title\": \"A story\", \"author\": {\"user_id\": 5, \"name\": \"Ann\"}}")
        card.bindArticle(article, EventParamHelper(null, "test"))
        card.findViewById<SSImageView>(R.id.article_more_icon)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The dialog is shown during the main-looper idle, so it is taken as the latest dialog
        // Robolectric saw.
        return ShadowDialog.getLatestDialog() as ArticleActionDialog
    }

    private fun rows(dialog: ArticleActionDialog): Map<String, android.view.View> {
        val list = dialog.findViewById<LinearLayout>(R.id.action_list)!!
        // Rows are keyed by their label text. associateBy builds a LinkedHashMap, so the keys keep
        // the on-screen order that the tests compare, and a repeated label would keep only its
        // last row.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.action_text)!!.text.toString() }
    }

    @Test
    fun moreIconShowsTheActionsAndARepostGoesToTheCardsActionBar() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        // Registered before the tap so that the repost event reaches onRepost. The finally block
        // unregisters it even when an assertion fails.
        EventBus.getDefault().register(this)
        try {
            val dialog = tapMoreOnACard(controller)
            assertTrue(dialog.isShowing)
            val rows = rows(dialog)
            // Another user's article: the reposts, blocking its author and reporting it.
            assertEquals(listOf("Repost", "Repost with comment", "Block", "Report"), rows.keys.toList())

            rows.getValue("Repost with comment").performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertFalse(dialog.isShowing)
            assertEquals(1, seen.size)
            // The commented repost is the one with isRepost false. groupId 31 comes from the
            // parsed article.
            assertFalse(seen[0].isRepost)
            assertEquals(31L, seen[0].groupId)
            assertEquals("feed_card", seen[0].position)
            // The card's action bar took it and starts the repost.
            assertTrue(seen[0].isConsumed)
        } finally {
            EventBus.getDefault().unregister(this)
            controller.destroy()
        }
    }

    @Test
    fun blockAsksAndBlocksTheAuthorOnTheServer() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        try {
            val dialog = tapMoreOnACard(controller)
            rows(dialog).getValue("Block").performClick()
            shadowOf(Looper.getMainLooper()).idle()

            val confirm = ShadowDialog.getLatestDialog() as AlertDialog
            // The positive button starts the block against the stub server. Its toast comes after
            // a network round trip, so the loop idles and sleeps for up to 20 seconds until a
            // toast exists.
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            val deadline = System.currentTimeMillis() + 20_000
            while (ShadowToast.getTextOfLatestToast() == null && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            assertEquals("Ann is blocked", ShadowToast.getTextOfLatestToast())
        } finally {
            controller.destroy()
        }
    }

    @Test
    fun onTheDetailPageTheOwnPostIsPinned() {
        val controller = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val activity = controller.get()
        // User 5 is logged in, matching the article's author, so the dialog offers the own-post
        // actions. The logout in finally undoes this.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "5" })
        try {
            val article = ArticleModel.parse("{\"group_id\": 32, \"item_id\": 32, \"title\": \"Mine\", \"author\": {\"user_id\": 5, \"name\": \"Ann\"}}")
            ServiceFactory.getService(MoreActionDialogHost::class.java).showMoreActionDialog(
                article, activity, EventParamHelper(null, "test"), EventV3.SharePositionV1.DETAIL_PAGE_MORE_SELF,
                BuzzActionBarPosition.ARTICAL_DETAIL, true
            )
            // Unlike the card route, this dialog is opened straight through MoreActionDialogHost,
            // with the detail page's self share position and its bar position.
            shadowOf(Looper.getMainLooper()).idle()
            val rows = rows(ShadowDialog.getLatestDialog() as ArticleActionDialog)
            // The own post: pinning it and deleting it instead of blocking and reporting.
            assertEquals(listOf("Pin to top", "Repost", "Repost with comment", "Delete"), rows.keys.toList())

            rows.getValue("Pin to top").performClick()
            // The pin status is checked with no idle first, so it must change during the click
            // itself.
            assertEquals(1, article.myPostPinStatus)
            val db = ArticleDbManager.getInstance(activity)
            val deadline = System.currentTimeMillis() + 10_000
            // Polls for up to 10 seconds for a stored detail action on group 32, since that action
            // lands later than the click.
            while (db.getDetailActions(0, 10).none { it.groupItemId == 32L } && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // Item action 37 (pin) waits for the batch action upload.
            assertEquals(listOf(37), db.getDetailActions(0, 10).filter { it.groupItemId == 32L }.map { it.action })
        } finally {
            SpipeData.instance().logout()
            controller.destroy()
        }
    }
}
