/*
 * Starts one stub server for the class, serving a profile for user 9 and three feeds. Every test
 * launches the profile activity for user 9 and waits for a post title from the first tab. It then
 * switches the ViewPager page where needed, polls the main looper until the expected views appear
 * or 20 seconds pass, asserts, and destroys the activity. findText and awaitText search the shown
 * view tree for exact text. albumCards and firstAlbumCard do the same for album card views.
 * viewersOpened drains the recorded started intents.
 */
package com.ss.android.buzz.feed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.card.albumcard.view.BuzzProfileAlbumCardView
import com.ss.android.buzz.photoviewer.BuzzMediaViewerActivity
import com.ss.android.buzz.profile.BuzzNativeProfileActivity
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
 * The profile page's post tab (PostFeedFactory through FeedServiceImpl) lists the user's posts
 * from the API server. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.feed.profiletabs.sandbox"])
class ProfileFeedTabsTest {
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // Feeds 486, 1001 and 556 each hold entries for user 9. 486 and 556 also hold one
            // entry of user 10. The tests expect the post tab not to show that post and the album
            // tab to show exactly two cards.
            server = StubServerFixture.start(0, """{"profiles": {"9": {"user_id": 9, "name": "Sari Dewi"}},
                "feed": {"486": [{"cell_type": 1, "list_style": 0, "id": 91, "group_id": 91, "user_id": 9, "title": "Sari at the market"},
                    {"cell_type": 1, "list_style": 0, "id": 92, "group_id": 92, "user_id": 9, "title": "Sari on the train"},
                    {"cell_type": 1, "list_style": 0, "id": 93, "group_id": 93, "user_id": 10, "title": "Someone else's post"}],
                "1001": [{"cell_type": 1, "list_style": 0, "id": 97, "group_id": 97, "user_id": 9, "title": "A recipe Sari saved"},
                    {"cell_type": 1, "list_style": 0, "id": 98, "group_id": 98, "user_id": 9, "title": "A route Sari saved"}],
                "556": [{"cell_type": 1, "list_style": 1, "id": 94, "group_id": 94, "item_id": 94, "user_id": 9, "title": "Sari's album", "image_list": [{"url_list": [{"url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC"}]}]},
                    {"cell_type": 1, "list_style": 1, "id": 95, "group_id": 95, "item_id": 95, "user_id": 9, "title": "Sari's beach", "image_list": [{"url_list": [{"url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC"}]}]},
                    {"cell_type": 1, "list_style": 1, "id": 96, "group_id": 96, "item_id": 96, "user_id": 10, "title": "Someone else's album", "image_list": [{"url_list": [{"url": "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNwav0CAALIAbyWt4nEAAAAAElFTkSuQmCC"}]}]}]}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.close()
        }
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given one exactly.
     * Views on hidden pages fail isShown.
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
     * Checks once, then idles the looper and sleeps 20 ms per round until the text appears or 20
     * seconds pass. It returns null on timeout, which the callers' assertNotNull turns into a
     * failure.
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

    /**
     * Counts shown album cards. A found card counts 1 and is not searched inside.
     */
    private fun albumCards(view: View): Int = when {
        view is BuzzProfileAlbumCardView && view.isShown -> 1
        view is ViewGroup -> (0 until view.childCount).sumOf { albumCards(view.getChildAt(it)) }
        else -> 0
    }

    /**
     * The album tab's component (ProfileGalleryBuzzFeedComponent) registers the album card binder:
     * the user's pictures show as cells of its grid.
     */
    @Test
    fun theProfilesAlbumTabShowsTheUsersAlbumCards() {
        val controller = Robolectric.buildActivity(BuzzNativeProfileActivity::class.java, Intent().putExtra("user_id", 9L)).setup()
        val root = controller.get().window.decorView
        assertNotNull(awaitText(root, "Sari at the market"))
        // Page 1 is the tab where the album cards are expected to appear.
        root.findViewById<ViewPager>(R.id.profile_viewpager)!!.currentItem = 1
        val deadline = System.currentTimeMillis() + 20_000
        // The loop stops at two or more cards or at the deadline. The assertion then demands
        // exactly two, so a third card fails the test.
        while (albumCards(root) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(2, albumCards(root))
        controller.pause().stop().destroy()
    }

    private fun firstAlbumCard(view: View): View? = when {
        view is BuzzProfileAlbumCardView && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { firstAlbumCard(view.getChildAt(it)) }
        else -> null
    }

    /**
     * Pops every recorded start until none is left. It counts those aimed at the viewer class or
     * whose data path is /mediaviewer. Each call empties the queue, so a later call sees only
     * starts made after it.
     */
    private fun viewersOpened(activity: BuzzNativeProfileActivity): Int {
        var count = 0
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: return count
            if (intent.component?.className == BuzzMediaViewerActivity::class.java.name || intent.data?.path == "/mediaviewer") {
                count++
            }
        }
    }

    /**
     * A tapped album cell opens the viewer once; the page coming back after it (stop, start) opens none again.
     */
    @Test
    fun theAlbumViewerOpensOnceAndNotAgainWhenTheProfileComesBack() {
        val controller = Robolectric.buildActivity(BuzzNativeProfileActivity::class.java, Intent().putExtra("user_id", 9L)).setup()
        val root = controller.get().window.decorView
        assertNotNull(awaitText(root, "Sari at the market"))
        root.findViewById<ViewPager>(R.id.profile_viewpager)!!.currentItem = 1
        val deadline = System.currentTimeMillis() + 20_000
        while (albumCards(root) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        firstAlbumCard(root)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, viewersOpened(controller.get()))
        // Stop, restart and resume is the page coming back; any viewer started then would show up
        // in the next count.
        controller.pause().stop().restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(0, viewersOpened(controller.get()))
        controller.pause().stop().destroy()
    }

    /**
     * Signed in, the own profile's Saved tab (SavedFeedFactory with its components) lists the saved items.
     */
    @Test
    fun theOwnProfilesSavedTabListsTheSavedItems() {
        // Signs in as user "9", the same user as the profile shown. logout in the finally block
        // undoes this for later tests.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "9" })
        val controller = Robolectric.buildActivity(BuzzNativeProfileActivity::class.java, Intent().putExtra("user_id", 9L)).setup()
        val root = controller.get().window.decorView
        try {
            assertNotNull(awaitText(root, "Sari at the market"))
            // Page 2 is the tab where the saved items are expected to be listed.
            root.findViewById<ViewPager>(R.id.profile_viewpager)!!.currentItem = 2
            assertNotNull(awaitText(root, "A recipe Sari saved"))
            assertNotNull(awaitText(root, "A route Sari saved"))
        } finally {
            controller.pause().stop().destroy()
            SpipeData.instance().logout()
        }
    }

    @Test
    fun theProfilesPostTabListsTheUsersPosts() {
        val controller = Robolectric.buildActivity(BuzzNativeProfileActivity::class.java, Intent().putExtra("user_id", 9L)).setup()
        val root = controller.get().window.decorView
        assertNotNull(awaitText(root, "Sari at the market"))
        assertNotNull(awaitText(root, "Sari on the train"))
        // Checked once without waiting, after both of user 9's posts are already shown.
        assertEquals(null, findText(root, "Someone else's post"))
        controller.pause().stop().destroy()
    }
}
