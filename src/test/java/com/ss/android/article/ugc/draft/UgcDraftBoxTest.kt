/*
 * Walks the draft flow end to end under Robolectric: a host FragmentActivity launches the publish
 * page through the publish service, the test types into the title field, presses back and picks
 * the save option, then mounts the Posts feed to open the draft box and reopen the draft. A stub
 * server, started once per class, answers the settings request. The steps share the helpers
 * idleUntil, openPublishPage, page, signIn and draftCount, and most waits loop on the main looper
 * because saves and list loads finish later.
 */
package com.ss.android.article.ugc.draft

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.webkit.CookieManager
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.business.service.feed.FeedType
import com.bytedance.i18n.business.service.feed.core.FeedFragmentFactory
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.publish.UgcPublishServiceImpl
import com.bytedance.i18n.ugc.publish.actionbar.ActionBarFragment
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.draft.PostBackDraftFragment
import com.bytedance.i18n.ugc.publish.params.UgcPublishPoemParams
import com.bytedance.i18n.ugc.publish.title.ui.EditTextForUGC
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishPoemTitleSectionFragment
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.article.ugc.draft.ui.UgcDraftActivity
import com.ss.android.buzz.BuzzSettings
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture
import java.time.Duration

/**
 * Leaving the publish page with a typed text offers to keep it as a draft: saving stores it for
 * the signed-in user (the login gate's session cookie comes from the stub server's settings
 * answer, in this test's own sandbox), the user's own Posts feed offers the draft box, which lists
 * it, and tapping it reopens the publish page with the draft.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.article.ugc.draft"])
class UgcDraftBoxTest {
    companion object {
        /**
         * lateinit: set in startServer before any test and closed once after all of them.
         */
        private lateinit var fixture: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The settings answer reports user 77 as logged in, the same id the sign-in and the
            // Posts feed use below.
            fixture = StubServerFixture.start(0, "{\"settings\": {\"user_id\": \"77\", \"user_is_login\": 1}}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = fixture.close()
    }

    /**
     * Polls done roughly every 70 ms (50 ms of looper time plus 20 ms of real sleep) and fails
     * after 20 000 ms with what and the current state text; state defaults to empty.
     */
    private fun idleUntil(what: String, state: () -> String = { "" }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out waiting for $what ${state()}", System.currentTimeMillis() < deadline)
            // Runs the main looper's due tasks and moves its clock forward; the real sleep gives
            // worker threads time to finish.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
    }

    /**
     * The publish service only starts an intent on the host; Robolectric does not launch it, so
     * the test builds the publish activity from that intent itself.
     */
    private fun openPublishPage(host: FragmentActivity, params: UgcPublishPoemParams): UgcPublishActivity {
        UgcPublishServiceImpl().publish(host, UgcTraceParams(), params, Bundle(), EventParamHelper(null, "test"))
        return Robolectric.buildActivity(UgcPublishActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
    }

    /**
     * Idles first so pending fragment transactions commit; the publish fragment sits two levels
     * down, inside the container fragment's child manager.
     */
    private fun page(screen: UgcPublishActivity): UgcPublishFragment {
        shadowOf(Looper.getMainLooper()).idle()
        val container = screen.supportFragmentManager.findFragmentById(R.id.container_fragment)!!
        return container.childFragmentManager.findFragmentById(R.id.fragment_container) as UgcPublishFragment
    }

    /** Signs the user in as the sign-in SDK would; the server's settings answer brings the session cookie. */
    private fun signIn() {
        // The auth result reports user "77", matching the stub server's settings answer.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "77" })
        // Sign-in counts as done once a cookie exists for COOKIE_URL.
        idleUntil("the session cookie") { CookieManager.getInstance().getCookie(UrlConstants.COOKIE_URL) != null }
    }

    @Test
    fun aTextKeptOnLeavingThePublishPageIsListedInTheDraftBoxAndReopens() {
        // Draft saving is turned on through the settings value before any page is built.
        BuzzSettings.ugcDraftEnabled.value = true

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val screen = openPublishPage(host, UgcPublishPoemParams())
        val page = page(screen)
        // single() fails if the page holds zero or several title sections.
        page.childFragmentManager.fragments.filterIsInstance<UgcPublishPoemTitleSectionFragment>().single()
            .requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!.setText("kept for later")
        val bar = page.childFragmentManager.fragments.filterIsInstance<ActionBarFragment>().single()

        // Pressing back with text typed brings up the draft panel as a child of the action bar
        // fragment; the idle lets that transaction commit.
        bar.requireView().findViewById<android.view.View>(R.id.actionBarBackView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val panel = bar.childFragmentManager.fragments.filterIsInstance<PostBackDraftFragment>().single()
        // Sign-in comes after the panel shows and before the save is tapped.
        signIn()
        panel.requireView().findViewById<android.view.View>(R.id.layout_draft)!!.performClick()
        // Saving is complete once the publish page is finishing.
        idleUntil("the page to close after saving") { screen.isFinishing }

        // The user's own Posts feed is headed by the draft box entrance, which opens the box.
        val posts = ServiceFactory.getService(FeedFragmentFactory::class.java).createFeedFragment(EventParamHelper(null, "test"),
            Bundle().apply { putString("category_parameter", "77") }, "posts", FeedType.POST_FEED)
        // commitNow adds the feed synchronously, but its entrance text fills in later, so the wait
        // expects "Drafts (1)" for the single saved draft; category_parameter "77" is the
        // signed-in user's id.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, posts).commitNow()
        idleUntil("the draft box entrance") { posts.view?.findViewById<TextView>(R.id.draft_entrance_text)?.text == "Drafts (1)" }
        posts.requireView().findViewById<TextView>(R.id.draft_entrance_text)!!.performClick()
        // Tapping the entrance started the draft activity on the host; the test builds it from
        // that intent.
        val box = Robolectric.buildActivity(UgcDraftActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The wait below needs both the adapter count and the laid-out child count at 2, since the
        // row is read as a view; on timeout it prints those counts, the latest toast and the
        // stored draft count.
        val list = box.findViewById<RecyclerView>(R.id.draft_recycler_view)!!
        // the hint row, then the draft
        idleUntil("the draft row", { "items ${list.adapter?.itemCount} children ${list.childCount} toast " +
            org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " count " + draftCount() }) { list.adapter?.itemCount == 2 && list.childCount == 2 }
        val row = list.getChildAt(1)
        assertEquals("kept for later", row.findViewById<TextView>(R.id.tv_draft_text)!!.text.toString())

        row.performClick()
        var reopened: Intent? = null
        // nextStartedActivity removes the intent it returns, so the also block keeps it the moment
        // one appears.
        idleUntil("the publish page to reopen") { shadowOf(box).nextStartedActivity?.also { reopened = it } != null }
        assertEquals(UgcPublishActivity::class.java.name, reopened!!.component!!.className)
        // The extras class loader is set so the parcelable params can be read from the intent.
        reopened!!.setExtrasClassLoader(UgcPublishPoemParams::class.java.classLoader)
        val draft = reopened!!.getParcelableExtra<UgcPublishPoemParams>("publish_params")!!
        assertEquals("kept for later", draft.titleBean!!.content)
        // The reopened params carry an id other than -1; the final count of 1 checks that the
        // second save reuses it.
        assertNotEquals(-1L, draft.draftId)

        // Leaving the reopened draft and keeping it again updates the same draft.
        val again = openPublishPage(host, draft)
        // The reopened page gets the same back-then-save sequence as the first one.
        val againBar = page(again).childFragmentManager.fragments.filterIsInstance<ActionBarFragment>().single()
        againBar.requireView().findViewById<android.view.View>(R.id.actionBarBackView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        againBar.childFragmentManager.fragments.filterIsInstance<PostBackDraftFragment>().single()
            .requireView().findViewById<android.view.View>(R.id.layout_draft)!!.performClick()
        idleUntil("the reopened page to close") { again.isFinishing }
        // The list should still show the hint row plus one draft, not a second draft.
        idleUntil("the list to settle") { list.adapter?.itemCount == 2 }
        // Counted from the store rather than the list, so a duplicate row cannot hide behind list
        // refresh timing.
        assertEquals(1, draftCount())
    }

    /** The user's draft count, read off the main thread as the store asks. */
    private fun draftCount(): Int {
        // Stays -1 if the read fails, which then shows up in the timeout text.
        var count = -1
        // join makes the worker's write to count visible before it is returned.
        val reader = Thread { count = ServiceFactory.get(UgcDraftApi::class.java).draftCount }
        reader.start()
        reader.join()
        return count
    }
}
