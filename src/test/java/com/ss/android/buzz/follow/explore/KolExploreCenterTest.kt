/*
 * Opens the follow explore center the way a link does and checks what it renders. A server fixture
 * answers with one user category and one user, and the Application holders are set before any URL
 * class runs. openUrl on "//subscribe_page" must report success. Robolectric records the started
 * intent instead of launching it, so the test builds KOLExploreCenterActivity from that recorded
 * intent. Once the recycler fills, the test lays it out and collects the text of every TextView in
 * the window. It expects the page title, the server's category card title, the category name and
 * the user's description.
 */
package com.ss.android.buzz.follow.explore

import host.views
import host.waitFor
import android.app.Application
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.config.ArticleBaseBuildConfig
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.router.openUrl
import com.ss.android.buzz.home.category.follow.kolrecommend.view.KOLExploreCenterActivity
import com.ss.android.framework.AppInit
import id.co.quavinia.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A subscribe_page link (KolExploreCenterRouter) opens the explore center: the server's categories
 * card and the users to follow.
 * A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, instrumentedPackages = ["com.ss.android.buzz.follow.explore"])
class KolExploreCenterTest {
    @Test
    fun aSubscribePageLinkOpensTheExploreCenterWithTheCategoriesAndUsers() {
        val server = StubServerFixture.start(0, "{\"follow_recommends\": {"
                + " \"user_categories_info\": {\"title\": \"Browse by interest\", \"categories\": [{\"user_category_id\": 11, \"user_category_name\": \"Food\"}]},"
                + " \"users\": [{\"user_id\": 501, \"name\": \"Rina Kusuma\", \"description\": \"Street food every day\"}]}}")
        val app = RuntimeEnvironment.getApplication()
        AppInit.init(app)
        ArticleBaseBuildConfig.sApplication = app
        GlobalState.application = app
        try {
            assertTrue("//subscribe_page".openUrl(app))
            val page = Robolectric.buildActivity(KOLExploreCenterActivity::class.java, shadowOf(app).nextStartedActivity).setup()
            // waitFor hands back the lambda's non-null result, here the recycler once its adapter
            // holds at least one item; takeIf yields null until then, so polling continues.
            val list = waitFor {
                page.get().findViewById<RecyclerView>(R.id.kol_recommend_recycler)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 }
            }
            // The layout pass creates the row views, so their TextViews can be found from the
            // window's decor view.
            list.measure(0, 0)
            list.layout(0, 0, 320, 2000)
            val texts = views(page.get().window.decorView).filterIsInstance<TextView>().map { it.text.toString() }
            assertTrue(texts.toString(), texts.containsAll(listOf("Discover people", "Browse by interest", "Food", "Street food every day")))
            page.destroy()
        } finally {
            server.close()
        }
    }
}
