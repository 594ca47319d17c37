/*
 * Drives the GIF comment flow against a stub server on fixed port 18439, which serves two GIF tabs
 * and two GIFs under the trending tab. The first test binds a post through the CommentNavigator's
 * presenter and opens the comment input in GIF mode. It then waits for the picker and its grid,
 * taps the second GIF, sends from the input dialog, and reads the CommentAddedEvent this class
 * receives over EventBus. The second test applies a remote setting that enables GIF comments and
 * opens a cached post's detail page. It checks that the page's GIF button shows and that tapping
 * it opens the picker somewhere in the fragment tree.
 */
package com.ss.android.buzz.comment.gif_comment

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.detail.BuzzDetailContentActivity
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.comment.event.CommentAddedEvent
import com.ss.android.buzz.comment.launcher.BuzzGIFCommentSelectFragment
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.framework.AppInit
import com.ss.android.dynamic.publisher.view.BuzzCommentDialogFragment
import host.waitFor
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.AfterClass
import org.json.JSONObject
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
 * The comment input's GIF mode opens the GIF picker with the server's tabs and the first tab's
 * GIFs; a tapped GIF is posted as the comment.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.comment.gif_comment.sandbox"]) // own sandbox
class GifCommentPickerTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // A fixed port is needed because the thumbnail urls inside the payload point back at
            // localhost:18439.
            server = StubServerFixture.start(18439, "{\"gif_comments\": {\"tabs\": [{\"key\": \"trending\", \"title\": \"Trending\"}, " +
                "{\"key\": \"happy\", \"title\": \"Happy\"}], \"gifs\": {\"trending\": [" +
                "{\"gifkey\": \"g1\", \"query\": \"cat\", \"thumb\": {\"url\": \"http://localhost:18439/images/cat.png\", \"width\": 200, \"height\": 150}}, " +
                "{\"gifkey\": \"g2\", \"query\": \"thumbs up\", \"thumb\": {\"url\": \"http://localhost:18439/images/up.png\", \"width\": 200, \"height\": 200}}]}}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Filled by onCommentAdded while this instance is registered with the default EventBus; the
     * first entry is the posted comment.
     */
    private val posted = mutableListOf<CommentAddedEvent>()

    @Subscribe
    fun onCommentAdded(event: CommentAddedEvent) {
        posted.add(event)
    }

    @Test
    fun aPickedGifIsPostedAsTheComment() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val navigator = ServiceFactory.getService(CommentNavigator::class.java)
        navigator.createCommentPresenter(activity).bind(ArticleModel().apply { groupId = 5; itemId = 5 })
        // Registration follows the presenter bind and is undone in finally, so this instance
        // leaves the default bus even when an assertion fails.
        EventBus.getDefault().register(this)
        try {
            // The comment bars' GIF button asks for mode 4.
            navigator.showWithActivity(activity, activity.supportFragmentManager, CommentInputArgs().apply { setGroupId("5") }, 4, null)
            // Each waitFor block yields null until its condition holds, which is why every block
            // ends in firstOrNull or takeIf; the result is then used as non-null.
            val picker = waitFor { activity.supportFragmentManager.fragments.filterIsInstance<BuzzGIFCommentSelectFragment>().firstOrNull() }
            // takeIf keeps polling until both tabs have arrived, and the titles must then read in
            // server order.
            assertEquals(listOf("Trending", "Happy"), waitFor { picker.tabItems.map { it.title }.takeIf { it.size == 2 } })
            // The grid counts as ready only once the first tab's double-list fragment has bound
            // both trending GIFs.
            val grid = waitFor {
                picker.childFragmentManager.fragments.filterIsInstance<BuzzGIFDoubleListFragment>().firstOrNull()
                    ?.view?.findViewById<RecyclerView>(R.id.gif_list)?.takeIf { it.adapter?.itemCount == 2 }
            }
            // The grid is measured and laid out by hand so that its rows exist as children. Child
            // 1 is the second GIF, g2, with the up.png thumb.
            grid.measure(0, 0)
            grid.layout(0, 0, 720, 1200)
            grid.getChildAt(1).requireViewById<View>(R.id.gif_image_view).performClick()
            // The picked GIF goes into the comment input, which posts it.
            val input = activity.supportFragmentManager.fragments.filterIsInstance<BuzzCommentDialogFragment>().single()
            // Send is tapped only once it becomes enabled.
            waitFor { input.view?.findViewById<View>(R.id.tv_send)?.takeIf { it.isEnabled } }.performClick()
            val event = waitFor { posted.firstOrNull() }
            // The posted image is the tapped GIF's thumbnail url, not the first GIF's.
            assertEquals("http://localhost:18439/images/up.png", event.comment.imageUrl)
        } finally {
            EventBus.getDefault().unregister(this)
        }
    }

    @Test
    fun theServersSettingShowsThePostPagesGifButtonWhichOpensThePicker() {
        // Initialises app state and points GlobalState at the Robolectric application before the
        // detail page is built.
        AppInit.init(RuntimeEnvironment.getApplication())
        GlobalState.application = RuntimeEnvironment.getApplication()
        // the settings' default part, as the app applies it on start
        AppSettingsManager(RuntimeEnvironment.getApplication()).applyRemoteSettings(JSONObject("{\"is_enable_gif_comment\": true}"))
        // The article is cached under 52 so that the detail page, given 52 as both ids in its
        // intent, can find it.
        ArticleCache.cacheArticle(52L, ArticleModel.parse("{\"group_id\": 52, \"item_id\": 52, \"content\": \"Two boats\"}"), true)
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzDetailContentActivity::class.java)
            .putExtra("group_id", 52L).putExtra("item_id", 52L)
        val page = Robolectric.buildActivity(BuzzDetailContentActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val gif = page.findViewById<View>(R.id.comment_bar_gif_btn)!!
        // isShown needs the button and every parent to be visible, so the enabled setting must
        // have reached the comment bar.
        assertTrue(gif.isShown)
        gif.performClick()
        // Collects fragments at every depth, because the picker may sit under a child fragment
        // manager rather than the activity's own.
        fun all(fs: List<Fragment>): List<Fragment> = fs + fs.flatMap { all(it.childFragmentManager.fragments) }
        waitFor { all(page.supportFragmentManager.fragments).firstOrNull { it is BuzzGIFCommentSelectFragment } }
    }
}
