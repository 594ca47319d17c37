/*
 * Exercises the follow recommendation flow from the home tab, and separately the presenter's
 * refresh path. The first test starts a server fixture whose follow feed "72" is empty and whose
 * recommendations hold a head, one category and two users. It signs a user in, opens the home tab
 * on category "72" and works through the list. It checks the head and cards, follows one user with
 * a row button and the rest with the one-key row, then opens the Food category page and checks its
 * rows and banner. Each follow is confirmed by reading the server's follow state back. The second
 * test needs no server: it wraps the real repository to count refresh calls.
 */
package com.ss.android.buzz.follow.feed

import host.views
import host.waitFor
import com.ss.android.application.app.core.BaseApplicationTest
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.R as AppCompatR
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.home.api.HomeTabFactory
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.follow.KolRecommendDelegateImpl
import com.ss.android.buzz.home.HomeFragmentHost
import com.ss.android.buzz.home.HomeTag
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepositoryImpl
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.KOLRecommendPresenter
import com.ss.android.buzz.home.category.follow.kolrecommend.presenter.PresenterConfig
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLUserCategoryActivity
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The home tab's follow category with nothing in the follow feed shows the users recommended to
 * follow (the server's welcome head, its categories card, then each user), a row's follow
 * button follows the user and the one-key follow row every user; a tapped category chip opens the
 * page of that category's users, under its banner; a pull on the list asks its repository again.
 * A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplicationTest.StartupApplication::class, instrumentedPackages = ["com.ss.android.buzz.follow.feed"])
class FollowFeedRecommendTest {
    @Test
    fun anEmptyFollowFeedShowsTheRecommendedUsersWhoseFollowButtonFollows() {
        val server = StubServerFixture.start(0, "{\"feed\": {\"72\": []}, \"follow_recommends\": {"
                + "\"head\": {\"head_title\": \"Find people\", \"head_body\": \"Creators you may like\"},"
                + " \"user_categories_info\": {\"title\": \"Browse by interest\", \"categories\": [{\"user_category_id\": 11, \"user_category_name\": \"Food\", \"banner_url\": {\"url_list\": [{\"url\": \"data:,\"}]}}]},"
                + " \"users\": [{\"user_id\": 501, \"name\": \"Rina Kusuma\", \"description\": \"Street food every day\", \"user_category_ids\": [11]},"
                + " {\"user_id\": 502, \"name\": \"Dimas Pratama\", \"description\": \"Football and coffee\", \"user_category_ids\": [12]}]}}")
        AppInit.init(RuntimeEnvironment.getApplication())
        ArticleBaseBuildConfig.sApplication = RuntimeEnvironment.getApplication()
        GlobalState.application = RuntimeEnvironment.getApplication()
        AppSettingsManager.instance = AppSettingsManager(RuntimeEnvironment.getApplication())
        try {
            val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
            // AppCompatActivity requires an AppCompat theme by the time it is created, so the
            // theme is set on the built activity before setup runs onCreate.
            controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
            val activity = controller.setup().get()
            AppSettingsManager.getInstance().onActivityVisible(activity)
            // Signed in once the first settings snapshot is applied (a changed snapshot signs out).
            val applied = CountDownLatch(1)
            val listener = SettingsListener { applied.countDown() }
            // The listener is added before the update is requested, so the first applied snapshot
            // cannot slip past it. The await fails the test if no snapshot arrives within 10
            // seconds.
            SettingsHolder.addListener(listener, false)
            SettingsUpdater.requestUpdate(true)
            assertTrue(applied.await(10, TimeUnit.SECONDS))
            SettingsHolder.removeListener(listener)
            SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "42" })

            // The home tab on the follow category, as the main page's "category" argument opens it.
            val home = ServiceFactory.getService(HomeTabFactory::class.java)
                .createFragment(Bundle().apply { putString("category", "72") }, object : HomeTag {})
            // commitNow attaches the home fragment synchronously, so its current child can be read
            // on the next line.
            activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
            // The "category" argument decides which child is current, and this cast expects the
            // follow page to be a MainFeedFragment.
            val page = (home as HomeFragmentHost).currentChildFragment as MainFeedFragment

            // Waits until the feed page has a recommendation recycler holding at least one item.
            // With feed "72" empty, the page's empty layout is expected to be visible alongside
            // it.
            val list = waitFor {
                page.view?.findViewById<RecyclerView>(R.id.kol_recommend_recycler)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            }
            assertEquals(View.VISIBLE, page.requireView().requireViewById<View>(R.id.empty_layout).visibility)
            list.measure(0, 0)
            list.layout(0, 0, 320, 2000)
            val texts = views(list).filterIsInstance<TextView>().map { it.text.toString() }
            // take(2) fixes the order: the head's title and body must come before any card or user
            // text.
            assertEquals(listOf("Find people", "Creators you may like"), texts.take(2))
            assertTrue(texts.toString(), texts.containsAll(listOf("Browse by interest", "Food", "Street food every day")))

            // The first FollowView in the list is expected to be the row button of user 501, the
            // first user in the server's list.
            views(list).filterIsInstance<FollowView>().first().performClick()
            // takeIf turns false into null, so waitFor keeps polling until the server reports that
            // user 501 is followed.
            waitFor { server.server.isFollowing("501").takeIf { it } }

            // The one-key follow row above the users follows every listed user.
            views(list).filterIsInstance<TextView>().single { it.text == "Follow all" }.performClick()
            // Only 502 is awaited here, because 501 was already followed by its row button.
            waitFor { server.server.isFollowing("502").takeIf { it } }

            // A tapped category chip opens that category's page, which lists only its users.
            (views(list).filterIsInstance<TextView>().single { it.text == "Food" }.parent as View).performClick()
            // Robolectric records the started intent instead of launching it, so the category page
            // is built from that recorded intent.
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val categoryPage = Robolectric.buildActivity(KOLUserCategoryActivity::class.java, started).setup()
            val users = waitFor {
                categoryPage.get().findViewById<RecyclerView>(R.id.kol_recommend_recycler)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            }
            users.measure(0, 0)
            users.layout(0, 0, 320, 2000)
            val rows = views(categoryPage.get().window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
            assertTrue(rows.toString(), rows.containsAll(listOf("Food", "Street food every day")))
            // User 502 belongs to category 12, not 11, so its description "Football and coffee"
            // must not appear on the Food page.
            assertFalse(rows.toString(), rows.contains("Football and coffee"))
            // The category's banner heads its page.
            assertTrue(views(categoryPage.get().window.decorView).any { it.id == R.id.user_category_banner })
            categoryPage.destroy()
            controller.destroy()
        } finally {
            // The sign-in is reset even when an assertion fails, so it does not carry into later
            // tests.
            SpipeData.instance().reset()
            server.close()
        }
    }

    @Test
    fun pullingTheRecommendListAsksTheRepositoryAgain() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light)
        val activity = controller.setup().get()
        var refreshes = 0
        // Kotlin class delegation forwards every repository call to a real
        // KolRecommendRepositoryImpl, except refresh, which only counts.
        val repository = object : KolRecommendRepository by KolRecommendRepositoryImpl(KOLScene.FOLLOW_FEED) {
            override fun refresh() {
                refreshes++
            }
        }
        val presenter = KOLRecommendPresenter(
            KolRecommendDelegateImpl().createHolderFactory(activity),
            EventParamHelper(null, javaClass.name), repository, PresenterConfig(scene = KOLScene.FOLLOW_FEED)
        )
        // onRefresh is the presenter's pull-to-refresh entry. Exactly one refresh is expected, so
        // a presenter that asked twice or not at all fails the test.
        presenter.onRefresh()
        assertEquals(1, refreshes)
        controller.destroy()
    }
}
