/*
 * Hosts the configurable main feed fragment in an AppCompat activity against a stub server whose
 * feed for category "0" holds a story and a recommended-users cell with three users, plus one
 * supplement card. Before the feed is built, the test sets up the app globals, waits for the first
 * settings snapshot and signs in as user 42. It then waits for the card's inner list to show three
 * users and taps the first follow button. After the server records the follow, it waits for the
 * supplement user to replace the followed one. Sign-out and server shutdown sit in finally so they
 * run even when an assertion fails.
 */
package com.ss.android.buzz.recommenduser

import host.views
import host.waitFor
import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory2
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The home feed shows the stream's recommended-users item as the recommended-users card (through
 * its transformer, the feed component that registers its binder, and the card's presenter): each
 * user's name and description; a user's follow button follows that user on the server, and the
 * server's next recommended user takes the followed one's place.
 * A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.recommenduser"])
class RecommendUserCardTest {
    @Test
    fun theFeedsRecommendedUsersCardFollowsAUserAndShowsTheNext() {
        // The feed is keyed "0" to match the fragment's video_fragment_category. supplement_cards
        // provides Rina Kusuma, the user expected after the follow. Maya Sari has an auth_info and
        // no description.
        val server = StubServerFixture.start(0, "{\"page_size\": 5, \"feed\": {\"0\": ["
                + "{\"cell_type\": 1, \"list_style\": 0, \"id\": 1, \"group_id\": 11, \"title\": \"First story\"},"
                + "{\"cell_type\": 33, \"id\": 2, \"impr_id\": \"rec-2\", \"items\": ["
                + "{\"user_id\": 511, \"media_id\": 511, \"name\": \"Sari Wulandari\", \"description\": \"Batik and weekend markets\", \"impr_id\": \"rec-511\"},"
                + "{\"user_id\": 512, \"media_id\": 512, \"name\": \"Agus Santoso\", \"description\": \"Mountain trails\", \"impr_id\": \"rec-512\"},"
                + "{\"user_id\": 513, \"media_id\": 513, \"name\": \"Maya Sari\", \"auth_info\": \"Food writer\", \"impr_id\": \"rec-513\"}]}]},"
                + " \"supplement_cards\": [{\"user_id\": 501, \"media_id\": 501, \"name\": \"Rina Kusuma\", \"description\": \"Street food every day\", \"impr_id\": \"rec-501\"}]}")
        // The process-wide globals the feed reads are set before any activity or fragment is
        // built.
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            // The theme is set on the unstarted activity, before setup runs onCreate, because
            // AppCompat views need an AppCompat theme when they are inflated.
            controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
            val activity = controller.setup().get()
            AppSettingsManager.getInstance().onActivityVisible(activity)
            // Signed in once the first settings snapshot is applied (a changed snapshot signs out).
            val applied = CountDownLatch(1)
            // Counts down on the first settings update it sees, whatever that update is.
            val listener = SettingsListener { applied.countDown() }
            SettingsHolder.addListener(listener, false)
            SettingsUpdater.requestUpdate(true)
            // Fails if no snapshot arrives within 10 seconds, instead of signing in against
            // unapplied settings.
            assertTrue(applied.await(10, TimeUnit.SECONDS))
            SettingsHolder.removeListener(listener)
            SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })

            // The bundle picks category "0"; the cast throws if the factory returns another
            // fragment type.
            val page = FeedFragmentFactory2.createFragment(
                null, Bundle().apply { putString("video_fragment_category", "0") }, "", FeedType.CONFIGURABLE_FEED
            ) as MainFeedFragment
            // commitNow attaches the fragment at once, so requireView is usable in the next lines.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
            // Unlike the other page tests, this collects every TextView, shown or not, from the
            // fragment's view tree.
            fun texts() = views(page.requireView()).filterIsInstance<TextView>().map { it.text.toString() }
            // waitFor repeats the block until it returns non-null. measure(0, 0) is an UNSPECIFIED
            // spec, and layout makes the RecyclerViews create their rows. The takeIf means the
            // list counts only once all three users are bound.
            val users = waitFor {
                page.feedRecView?.measure(0, 0)
                page.feedRecView?.layout(0, 0, 720, 3000)
                page.view?.findViewById<RecyclerView>(R.id.recmd_user_list)?.also {
                    it.measure(0, 0)
                    it.layout(0, 0, 720, 400)
                }?.takeIf { it.childCount == 3 }
            }
            // Maya Sari shows her auth_info, "Food writer", in place of a description.
            assertTrue(texts().toString(), texts().containsAll(listOf("Sari Wulandari", "Batik and weekend markets", "Agus Santoso", "Food writer")))

            // Child 0 is Sari Wulandari, user 511; single fails if the row holds no FollowView or
            // more than one.
            views(users.getChildAt(0)).filterIsInstance<FollowView>().single().performClick()
            // takeIf turns false into null, so waitFor keeps polling until the server reports the
            // follow of 511.
            waitFor { server.server.isFollowing("511").takeIf { it } }
            // The followed user's place goes to the server's next recommended user.
            waitFor {
                // Lays the list out again so the adapter's replacement shows up as child views
                // before the texts are read.
                users.measure(0, 0)
                users.layout(0, 0, 720, 400)
                texts().takeIf { it.contains("Rina Kusuma") && !it.contains("Sari Wulandari") }
            }
            controller.destroy()
        } finally {
            // Signs the test user out so the login does not carry over into other tests.
            SpipeData.instance().reset()
            server.close()
        }
    }
}
