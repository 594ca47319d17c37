/*
 * Drives the upload cards inside the real main feed, with a stub server feeding one older post.
 * Posts are saved straight into the send repository, the main activity is built, and helpers find
 * the feed fragment, its upload-card models and their row views; actions opens a card's menu
 * dialog. waitFor polls until each stage appears, since uploads and feed updates land
 * asynchronously.
 */
package com.bytedance.i18n.ugc.feed.impl.uploadcard.card

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.i18n.QuickSendRepository
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.feed.impl.uploadcard.dialog.UploadCardActionsDialog
import com.ss.android.article.ugc.UgcType
import com.ss.android.article.ugc.quicksend.support.PublishEntityFields
import com.ss.android.article.ugc.quicksend.support.PublishFileBean
import com.ss.android.article.ugc.upload.publishinfo.UgcImagesPublishInfo
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.feed.framework.MainFeedFragment
import host.views
import host.waitFor
import id.co.quavinia.R
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The main page's Popular feed shows an upload card for each of the user's posts bound for it:
 * two posts whose pictures are missing fail, each card saying so; the card's actions menu deletes
 * one (its card leaves the feed) and sends the other again once its picture is there, the card
 * then giving way to the sent post's own card.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.ugc.feed.impl.uploadcard.card"])
class UploadCardFeedTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Started once for the class; the feed it serves holds the one older post, which is
            // checked as still present at the end.
            server = StubServerFixture.start(0, "{\"page_size\": 2, \"feed\": {\"0\": [{\"cell_type\": 1, \"id\": 1, \"title\": \"Older post\"}]}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    /**
     * Saves a picture post bound for the popular feed and returns its task id; !! fails if the
     * repository returns none.
     */
    private fun post(title: String, picture: File): Long {
        val fields = PublishEntityFields.createImagesEntity(title, UgcType.WORD_WITH_PIC,
            UgcImagesPublishInfo(traceId = "t-$title", title = title), listOf(PublishFileBean(picture.path, 0)), "{}", "popular")
        return runBlocking { ServiceFactory.getService(QuickSendRepository::class.java).saveTask(fields) }!!
    }

    /**
     * Depth-first search through nested child fragment managers for the first MainFeedFragment.
     */
    private fun findFeed(fragment: Fragment): MainFeedFragment? =
        fragment as? MainFeedFragment ?: fragment.childFragmentManager.fragments.firstNotNullOfOrNull { findFeed(it) }

    private fun cards(feed: MainFeedFragment): List<UploadCardModel> =
        feed.feedAdapter().visibleItems.filterIsInstance<UploadCardModel>()

    private fun cardView(feed: MainFeedFragment, card: UploadCardModel): View? {
        val list = feed.feedRecView!!
        val position = feed.feedAdapter().visibleItems.indexOf(card)
        // Adapter positions count the header rows, so the item's index is shifted by the header
        // count; the holder is null until the row is laid out, which callers wait out.
        return list.findViewHolderForAdapterPosition(feed.feedAdapter().getHeaderCount() + position)?.itemView
    }

    private fun actions(feed: MainFeedFragment, card: UploadCardModel): View {
        // The dialog is looked up by tag, so a previous menu must be gone first or the lookup
        // below could find it.
        waitFor("no menu open") { feed.childFragmentManager.findFragmentByTag("BuzzUploadCard") == null }
        waitFor { cardView(feed, card) }.requireViewById<View>(R.id.more).performClick()
        val dialog = waitFor { feed.childFragmentManager.findFragmentByTag("BuzzUploadCard") as? UploadCardActionsDialog }
        // The dialog's view exists only after it is shown, hence the second wait.
        return waitFor { dialog.view }
    }

    @Test
    fun failedPostsCardsDeleteAndRetryFromTheirActionsMenu() {
        val dir = RuntimeEnvironment.getApplication().cacheDir
        val picture = File(dir, "retried.png")
        // Neither picture file exists yet, so both uploads fail; never.png is never written.
        val first = post("Deleted post", File(dir, "never.png"))
        val second = post("Second try", picture)

        val activity = Robolectric.buildActivity(BuzzMainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.buzz_holder_id)!!
        // Waits until the feed fragment exists and has its list view.
        val feed = waitFor { findFeed(home)?.takeIf { it.feedListView != null } }
        val failed = activity.getString(R.string.apo)
        waitFor("both failed cards") {
            cards(feed).size == 2 && cards(feed).all { card ->
                cardView(feed, card)?.findViewById<TextView>(R.id.upload_status_text)?.text?.toString() == failed
            }
        }
        // Compared as sets, since the cards' order is not checked.
        assertEquals(setOf(first, second), cards(feed).map { it.taskId }.toSet())

        val deleted = cards(feed).first { it.taskId == first }
        actions(feed, deleted).requireViewById<View>(R.id.discard).performClick()
        waitFor("the deleted card gone") { cards(feed).map { it.taskId } == listOf(second) }

        // Only now is the retried post's picture written, so its second send can succeed.
        ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", picture)
        val menu = actions(feed, cards(feed).single())
        assertEquals(View.VISIBLE, menu.requireViewById<View>(R.id.retry).visibility)
        menu.requireViewById<View>(R.id.retry).performClick()
        // Success means no upload card is left and a row shows the sent post's title.
        waitFor("the sent post's card in place of its upload card") {
            cards(feed).isEmpty() && views(feed.feedRecView!!).filterIsInstance<TextView>().any { it.text.toString() == "Second try" }
        }
        assertTrue(views(feed.feedRecView!!).filterIsInstance<TextView>().any { it.text.toString() == "Older post" })
    }
}
