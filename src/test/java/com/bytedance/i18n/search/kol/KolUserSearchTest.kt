/*
 * Opens //buzz/search with style 3 from a bare host activity and builds the SearchActivity from
 * the started intent. It then searches every nested fragment manager for the
 * KolUserSearchResultFragment. That fragment's ViewPager2 must hold exactly one page, with a
 * UserSearchResultFragment somewhere below it. The server fixture is started once for the class
 * with one user group.
 */
package com.bytedance.i18n.search.kol

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.viewpager2.widget.ViewPager2
import com.bytedance.i18n.router.openUrl
import com.bytedance.i18n.search.SearchActivity
import com.bytedance.i18n.search.kol.result.KolUserSearchResultFragment
import com.bytedance.i18n.search.main.result.user.UserSearchResultFragment
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * The KOL category page's search button opens //buzz/search with style 3: the people search, whose
 * page is the users result tab. A sandbox of its own keeps the URL classes unloaded until the
 * server's base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.search.kol.sandbox"])
class KolUserSearchTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"user_groups": [{"name": "People", "users": [{"user_id": 100, "name": "Ayu Travels"}]}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun styleThreeSearchOpensTheUsersResultTab() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The style extra chooses the search's layout; 3 is expected to open straight on the
        // people results.
        openUrl("//buzz/search", host, Bundle().apply { putInt("style", 3) })
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // Advancing the main looper 200 ms runs posted and short-delayed work, so the result pages
        // exist before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))

        // Lists each fragment before its children, depth-first, so fragments at any nesting level
        // are found.
        fun pages(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + pages(it.childFragmentManager) }
        // single() also fails if more than one result fragment of this type was made.
        val result = pages(search.supportFragmentManager).filterIsInstance<KolUserSearchResultFragment>().single()
        val pager = result.requireView().findViewById<ViewPager2>(R.id.viewPager)!!
        // One page only: the users tab, with no other tabs beside it.
        assertEquals(1, pager.adapter!!.itemCount)
        assertTrue(pages(result.childFragmentManager).any { it is UserSearchResultFragment })
    }
}
