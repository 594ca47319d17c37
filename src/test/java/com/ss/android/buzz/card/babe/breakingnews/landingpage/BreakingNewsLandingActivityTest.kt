/*
 * Starts the breaking-news landing activity with a title and description, and serves its feed,
 * category 544, from a stub server. It waits for the feed's list to fill, then taps the load
 * footer and waits until the footer reaches its no-more state. It then checks the footer's own
 * no-more text and the visible head with its title. A single 20-second deadline bounds both waits.
 */
package com.ss.android.buzz.card.babe.breakingnews.landingpage

import com.ss.android.application.app.core.BaseApplicationTest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.framework.headerfooter.LoadFooterModel
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The landing page shows its title and description over the breaking news feed (category 544),
 * once the stream answered, and its list's footer gives its own no-more text. A sandbox of its own (the extra instrumented package), so the URL
 * classes load with this test's server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.card.babe.breakingnews.landingpage"])
class BreakingNewsLandingActivityTest {
    /**
     * The page reaches its feed through two fragment levels: the landing fragment in the activity,
     * and the feed fragment in its child manager.
     */
    @Test
    fun landingPageListsTheBreakingNewsStreamUnderItsTitle() {
        // The stub serves one item under the "544" key, which is the category the feed must ask
        // for.
        val server = StubServerFixture.start(0, "{\"feed\": {\"544\": [{\"cell_type\": 1, \"id\": 5, \"title\": \"River rises\"}]}}")
        // Same app-wide setup as the shared home-feed helper, done here because this test builds
        // its own activity.
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        // The server is closed even when an assertion fails.
        try {
            // These extras carry the same keys that the breaking-news card passes when it is
            // tapped.
            val intent = Intent(RuntimeEnvironment.getApplication(), BreakingNewsLandingActivity::class.java)
                .putExtra("title", "Floods").putExtra("description", "What we know")
            // setup() runs the activity through create, start and resume, so its fragments are
            // added by the time of the lookups below.
            val activity = Robolectric.buildActivity(BreakingNewsLandingActivity::class.java, intent).setup().get()
            val landing = activity.supportFragmentManager.findFragmentById(R.id.container)!!
            val feed = landing.childFragmentManager.findFragmentById(R.id.content_layout) as MainFeedFragment
            // The feed fragment is set to the breaking-news category.
            assertEquals("544", feed.getCategory())
            val list = feed.feedRecView!!
            // This deadline is reused by the footer wait further down, so both waits share one
            // 20-second budget.
            val deadline = System.currentTimeMillis() + 20_000
            // The stream is fetched off the main thread, so the loop drains the main looper and
            // sleeps until the adapter has any items.
            while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // One more drain, so that work posted after the last check also runs.
            shadowOf(Looper.getMainLooper()).idle()
            // The list is measured and laid out by hand, so that its children exist for
            // getChildAt.
            list.measure(0, 0)
            list.layout(0, 0, 320, 2000)
            // Two items: the one served story plus the load footer.
            assertEquals(2, list.adapter!!.itemCount)
            // The story comes first, with the footer after it.
            assertEquals("River rises", list.getChildAt(0).findViewById<TextView>(R.id.tv_title)!!.text.toString())
            // A refresh always offers more; the footer's tap finds no more, said in the landing page's words.
            feed.footerModel.view!!.performClick()
            // Each load-more request goes through the stub server, so this waits on the footer's
            // state, within the remaining time before the deadline.
            while (feed.footerModel.state != LoadFooterModel.LoadState.NOMORE && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            // The landing page uses its own no-more wording instead of the feed's default.
            assertEquals("No more breaking news", feed.footerModel.view!!.findViewById<TextView>(R.id.ss_no_more)!!.text.toString())
            val root = landing.requireView()
            // The head layout is shown once the stream has answered.
            assertEquals(View.VISIBLE, root.findViewById<View>(R.id.breaking_news_landing_head_layout)!!.visibility)
            assertEquals("Floods", root.findViewById<TextView>(R.id.tv_breaking_news_landing_title)!!.text.toString())
        } finally {
            server.close()
        }
    }
}
