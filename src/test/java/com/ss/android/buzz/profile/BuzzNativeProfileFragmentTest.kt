/*
 * Drives the profile page against a local stub API server that holds one profile, user 7 with a
 * name and an avatar URL. showProfileTab signs user 42 in and adds the profile fragment for a
 * chosen user to a bare activity. The tests then poll the main looper until the expected text,
 * started activity or drawable appears. The first test follows the avatar tap into the photo
 * viewer intent and builds the viewer from it. The second builds the viewer on a PNG written
 * locally and checks the drawn image's shape. @After signs out after each test.
 */
package com.ss.android.buzz.profile

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.R as AppCompatR
import androidx.fragment.app.Fragment
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.settings.listener.SettingsHolder
import com.bytedance.i18n.settings.listener.SettingsListener
import com.bytedance.news.common.settings.SettingsUpdater
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.buzz.photoviewer.SafeTouchTitleImageView
import com.ss.android.buzz.profile.header.photoview.BuzzPurePhotoViewActivity
import com.ss.android.buzz.profile.service.ProfileService
import id.co.quavinia.R
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import server.StubServerFixture
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The profile page's avatar opens the photo viewer on it, and the viewer shows the image it is
 * opened on. A sandbox of its own keeps the URL classes unloaded until the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.photoviewer"])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BuzzNativeProfileFragmentTest {
    /**
     * The server is started once and shared by both tests, since the start and close hooks are
     * class-level.
     */
    companion object {
        private lateinit var server: StubServerFixture

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The name "Budi" is the text awaitText waits for in the header. The avatar_url is the
            // one URL the photo viewer intent must carry.
            server = StubServerFixture.start(0, """{"profiles": {
                "7": {"user_id": 7, "name": "Budi", "avatar_url": "http://localhost/avatar/7.png"}}}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // Pairs with startServer, so the server outlives every test in the class and stops
            // only after the last one.
            server.close()
        }
    }

    @After
    fun signOut() {
        // Undoes the sign-in that showProfileTab performs, so user 42 is signed out again once the
        // test ends.
        SpipeData.instance().logout()
    }

    /**
     * The page for userId as the main page adds it to its me tab, in an activity where user 42 is
     * signed in (after the app's first settings snapshot, since changed settings sign out).
     */
    private fun showProfileTab(userId: Long): Pair<AppCompatActivity, Fragment> {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the unstarted activity before setup(), because AppCompat views need
        // an AppCompat theme when they inflate.
        controller.get().setTheme(AppCompatR.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        // Reports the activity as visible to AppSettingsManager before the settings update is
        // requested below.
        AppSettingsManager.getInstance().onActivityVisible(activity)
        // The latch holds one count, released by the first settings callback. If no snapshot is
        // applied within 10 seconds, assertTrue fails the test.
        val applied = CountDownLatch(1)
        val listener = SettingsListener { applied.countDown() }
        SettingsHolder.addListener(listener, false)
        SettingsUpdater.requestUpdate(true)
        assertTrue(applied.await(10, TimeUnit.SECONDS))
        // The listener is removed so it does not stay registered on SettingsHolder after this
        // helper returns.
        SettingsHolder.removeListener(listener)
        // Signs in as user 42, a different user from the userId being viewed (7 in the test), so
        // the page shows someone else's profile.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { this.userId = "42" })

        // The fragment comes from the ProfileService lookup. Its arguments are set before it is
        // added, so the fragment sees them when it is created.
        val fragment = ServiceFactory.getService(ProfileService::class.java).createProfileFragment().apply {
            arguments = Bundle().apply {
                putString("extra_from", "mine_tab")
                putBoolean("is_profile_tab", true)
                putLong("user_id", userId)
            }
        }
        // commitNow runs the transaction synchronously, so the caller's requireView() finds the
        // view as soon as this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return activity to fragment
    }

    /**
     * Searches depth-first and returns the first TextView whose text equals the target exactly and
     * whose isShown is true. isShown is false if the view or any ancestor is not visible, so
     * hidden copies of the text are skipped.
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

    private fun awaitText(root: View, text: String): TextView? {
        // Polls for up to 20 seconds. Each round runs the main looper's queued tasks, then sleeps
        // 20 ms so work on other threads can progress. On timeout it returns null, and the
        // caller's assertNotNull fails.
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
    fun tappingAnotherUsersAvatarOpensThePhotoViewerOnIt() {
        val (activity, fragment) = showProfileTab(7L)
        // Only the header container is searched, so the name must appear inside the header, not
        // elsewhere on the page.
        val header = fragment.requireView().requireViewById<View>(R.id.profile_header_container)
        assertNotNull(awaitText(header, "Budi"))

        // The avatar's debounced tap runs on the app's coroutine dispatcher.
        header.requireViewById<View>(R.id.iv_profile_header_img).performClick()
        // Waits up to 10 seconds for a started activity to be recorded. Peeking does not consume
        // it, so nextStartedActivity below still returns it.
        val deadline = System.currentTimeMillis() + 10_000
        while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(BuzzPurePhotoViewActivity::class.java.name, started.component?.className)
        // The "ImageList" extra must be a one-element list holding exactly the avatar URL served
        // for user 7.
        assertEquals(arrayListOf("http://localhost/avatar/7.png"), started.getStringArrayListExtra("ImageList"))

        // The viewer pages through the one avatar, shown by a touch-tile image page.
        val viewer = Robolectric.buildActivity(BuzzPurePhotoViewActivity::class.java, Intent(started)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // With one image the adapter has one page, and the counter reads "1/1".
        assertEquals(1, viewer.viewPager.adapter?.count)
        assertEquals("1/1", viewer.requireViewById<TextView>(R.id.tv_num).text.toString())
        val page = viewer.getCurrentFragment()
        assertNotNull(page?.view?.findViewById<View>(R.id.image_view))
    }

    @Test
    fun thePhotoViewerShowsTheImageItIsOpenedOn() {
        // A 40×20 red PNG is written to a temp file. Its absolute path, not a URL, becomes the
        // only "ImageList" entry.
        val file = Files.createTempFile("avatar", ".png").toFile()
        val bitmap = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888)
        bitmap.eraseColor(Color.RED)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzPurePhotoViewActivity::class.java)
            .putStringArrayListExtra("ImageList", arrayListOf(file.absolutePath))
        val viewer = Robolectric.buildActivity(BuzzPurePhotoViewActivity::class.java, intent).setup().get()

        val imageView = viewer.getCurrentFragment()!!.requireView().requireViewById<SafeTouchTitleImageView>(R.id.image_view)
        val deadline = System.currentTimeMillis() + 10_000
        // The image loads asynchronously, so the test polls up to 10 seconds until the view holds
        // a drawable.
        while (imageView.imageDrawables.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.VISIBLE, imageView.visibility)
        val shown = imageView.imageDrawables.single()
        // The source is 40/20 = 2 wide per high. The drawable's width-to-height ratio must match
        // within 0.01, even if it was scaled.
        assertEquals(2f, shown.intrinsicWidth.toFloat() / shown.intrinsicHeight, 0.01f)
        // Removes the temp PNG once the checks have run.
        file.delete()
    }
}
