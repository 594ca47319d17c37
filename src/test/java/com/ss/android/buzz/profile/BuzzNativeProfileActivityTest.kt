/*
 * Tests how a user's profile is reached and what it lists, with the stub server holding profile 9,
 * its two followings and one follower. Activities never start by themselves under Robolectric, so
 * each test takes the started intent from the shadow and builds the next page with it. findText
 * searches a view tree depth first for a shown TextView with exactly the given text. awaitText
 * repeats that search for up to 20 seconds while idling the main looper. The routing tests show
 * that the two ways of opening a profile treat a non-numeric user_id differently.
 */
package com.ss.android.buzz.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.router.dispatch
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.helper.ProfileIconController
import com.ss.android.buzz.subscribelist.BuzzSubscribeListActivity
import com.ss.android.buzz.util.extensions.openUserProfile
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * A user head tap opens that user's profile page, which shows the name from the API server; its
 * followings count opens the list of the users they follow. A sandbox of its own keeps the URL
 * classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.profile.sandbox"])
class BuzzNativeProfileActivityTest {
    companion object {
        /**
         * Held in the companion so the static class hooks can start it before any test and close
         * it after all of them.
         */
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"profiles": {"9": {"user_id": 9, "name": "Sari Dewi", "followings_count": 2}},
                "followings": {"9": [{"user_id": 11, "name": "Rina Ayu"}, {"user_id": 12, "name": "Joko Widodo"}]},
                "followers": {"9": [{"user_id": 13, "name": "Dewi Lestari"}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Only shown views match, so a matching TextView that is hidden, or that sits inside a hidden
     * parent, is skipped. The first match in child order wins.
     */
    private fun findText(view: View, text: String): TextView? {
        if (view is TextView && view.text.toString() == text && view.isShown) {
            return view
        }
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                findText(view.getChildAt(i), text)?.let { return it }
            }
        }
        return null
    }

    /**
     * Returns as soon as the text is found, and null on timeout, which the callers' assertNotNull
     * turns into a failure.
     */
    private fun awaitText(root: View, text: String): TextView? {
        val deadline = System.currentTimeMillis() + 20_000
        var found = findText(root, text)
        while (found == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            found = findText(root, text)
        }
        return found
    }

    @Test
    fun aUserHeadTapOpensTheirProfileAndItsFollowingsList() {
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        openUserProfile(BuzzUserInfo2(userId = 9), feed, EventParamHelper(null, "feed"))
        val intent = shadowOf(feed).nextStartedActivity
        assertEquals(BuzzNativeProfileActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BuzzNativeProfileActivity::class.java, intent).setup().get()
        assertNotNull(awaitText(page.window.decorView, "Sari Dewi"))

        // The followings row starts the list activity, and idling the looper lets that start be
        // recorded before it is read.
        page.window.decorView.requireViewById<View>(R.id.ll_profile_following).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val listIntent = shadowOf(page).nextStartedActivity
        assertEquals(BuzzSubscribeListActivity::class.java.name, listIntent.component?.className)
        val list = Robolectric.buildActivity(BuzzSubscribeListActivity::class.java, listIntent).setup().get()
        // The list's header and both followings held by the server for user 9 must appear.
        assertNotNull(awaitText(list.window.decorView, "Following"))
        assertNotNull(awaitText(list.window.decorView, "Rina Ayu"))
        assertNotNull(awaitText(list.window.decorView, "Joko Widodo"))
    }

    @Test
    fun theHeadersMoreIconOpensAllOfTheEntrances() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // A bare RecyclerView as the activity's content is enough for ProfileIconController to
        // bind the icon grid into.
        val grid = RecyclerView(activity)
        activity.setContentView(grid)
        // Nine icons, with ids 101 to 109 and texts Entry 1 to Entry 9.
        val icons = (1..9).map { BuzzProfileIconModel(iconId = 100 + it, iconType = "t$it", iconText = "Entry $it", iconImage = "https://img.example/$it.png", url = "//e/$it") }
        ProfileIconController(activity, grid, null).bind(BuzzProfile(), BuzzProfileIconWidgetModel(iconList = icons))
        val deadline = System.currentTimeMillis() + 10_000
        // Each round measures and lays out the grid by hand at 1080 by 1920 so that its items
        // become views. The loop stops once a More item exists or after 10 seconds.
        while (findText(grid, "More") == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
            grid.layout(0, 0, 1080, 1920)
            Thread.sleep(20)
        }
        // With More shown, the ninth entry is not in the grid itself; it appears only on the full
        // list page that More opens.
        assertEquals(null, findText(grid, "Entry 9"))

        (0 until grid.childCount).map { grid.getChildAt(it) }.first { findText(it, "More") != null }.performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BuzzProfileEntranceListActivity::class.java.name, intent.component?.className)
        val page = Robolectric.buildActivity(BuzzProfileEntranceListActivity::class.java, intent).setup().get()
        assertNotNull(awaitText(page.window.decorView, "Entry 9"))
    }

    @Test
    fun aProfileUrlWithATextUserIdOpensThatUser() {
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // This route without a scheme passes user_id as text, and the page must still load user
        // 9's name.
        dispatch("//buzz/user_profile_v2?user_id=9", feed)
        val page = Robolectric.buildActivity(BuzzNativeProfileActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        assertNotNull(awaitText(page.window.decorView, "Sari Dewi"))
    }

    @Test
    fun aLinkFromTheServerOpensTheProfileWithTheUsersIdAsANumber() {
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dispatch("sslocal://topbuzz/user_profile_v2?user_id=9", feed)
        val intent = shadowOf(feed).nextStartedActivity
        assertEquals(BuzzNativeProfileActivity::class.java.name, intent.component?.className)
        // The sslocal scheme puts user_id into the intent as the long 9, read back here with a
        // default of 0.
        assertEquals(9L, intent.getLongExtra("user_id", 0))
    }

    @Test
    fun aProfileUrlWithAUserIdThatIsNoNumberOpensThePageWithoutAUser() {
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dispatch("//buzz/user_profile_v2?user_id=sari", feed)
        val page = Robolectric.buildActivity(BuzzNativeProfileActivity::class.java, shadowOf(feed).nextStartedActivity).setup().get()
        val fragment = page.supportFragmentManager.fragments.first { it is BuzzNativeProfileFragment }
        // A non-numeric user_id on the route without a scheme still opens the page, and its
        // fragment's arguments read user_id 0.
        assertEquals(0L, fragment.arguments?.getLong("user_id"))
    }

    @Test
    fun aServerLinkWithAUserIdThatIsNoNumberOpensNoProfile() {
        val feed = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        dispatch("sslocal://topbuzz/user_profile_v2?user_id=sari", feed)
        // With the sslocal scheme, the same non-numeric id starts no activity at all.
        assertEquals(null, shadowOf(feed).nextStartedActivity)
    }

    @Test
    fun theFollowersListCountsTheAnonymousOnesAndAPrivateAccountsListIsHidden() {
        // Builds the followers list straight from an intent for user 9, with 3 anonymous
        // followers, as a public or private account depending on the flag.
        fun open(private: Boolean) = Robolectric.buildActivity(BuzzSubscribeListActivity::class.java, Intent().putExtra("is_follower", true)
            .putExtra("anonymous_followers", 3).putExtra("user_id", 9L).putExtra("user_name", "Sari Dewi")
            .putExtra("is_private_account", private)).setup().get().window.decorView
        val list = open(false)
        assertNotNull(awaitText(list, "Followers"))
        assertNotNull(awaitText(list, "Dewi Lestari"))
        // The count line joins the anonymous count 3 with the user name taken from the intent.
        assertNotNull(awaitText(list, "3 more followers of Sari Dewi"))
        val hidden = open(true)
        assertNotNull(awaitText(hidden, "This account keeps its lists private"))
        // The private account's list shows a notice instead of the server's follower.
        assertEquals(null, findText(hidden, "Dewi Lestari"))
    }
}
