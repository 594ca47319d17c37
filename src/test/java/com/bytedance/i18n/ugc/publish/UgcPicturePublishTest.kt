/*
 * Runs picture and video posts from the text tab end to end against a stub HTTP server. The
 * companion starts the server, points the API base property at it before any test runs, and
 * restores both afterwards. Each test signs a user in (or logs out), builds the entrance activity,
 * selects the tab by its label, fills the title field and puts one media item into the activity's
 * MediaItemsViewModel, then clicks the publish view. Completion is read from the action bar's
 * ttVideoUploader, and the server's stream endpoint and upload record show what arrived. Polling
 * loops idle the main looper between sleeps so main-thread callbacks keep running.
 */
package com.bytedance.i18n.ugc.publish

import android.content.Intent
import android.os.Looper
import android.os.Parcelable
import android.webkit.CookieManager
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.entrance.impl.view.UgcPagerEntranceActivity
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.publish.actionbar.ActionBarFragment
import com.bytedance.i18n.ugc.publish.bean.EffectMediaItem
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishFragment
import com.bytedance.i18n.ugc.publish.media.viewmodel.MediaItemsViewModel
import com.bytedance.i18n.ugc.publish.title.ui.EditTextForUGC
import com.bytedance.i18n.ugc.publish.title.ui.UgcPublishPoemTitleSectionFragment
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import com.ss.android.article.ugc.bean.UgcTraceParams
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.awt.image.BufferedImage
import java.io.File
import java.net.URL
import java.nio.file.Files
import java.nio.file.Path
import javax.imageio.ImageIO

/**
 * A post whose media grid holds a picture goes through UgcPublisher2: the login gate (the
 * signed-in user's session cookie, set by the server's settings answer after sign-in), the task
 * store, the picture's upload through SlowBoat to the upload host (the stub server, set before the URL classes
 * load, in this test's own sandbox: its instrumented package differs from the other publish
 * tests'), then the post naming the uploaded picture.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.ugc.publish.publish.publisher"])
class UgcPicturePublishTest {
    companion object {
        /**
         * Temp JSON file that the stub server reads. It is created in startServer and deleted in
         * stopServer, so it exists only while this class runs.
         */
        private lateinit var data: Path
        private lateinit var server: StubServer
        /**
         * Value of the base property before the tests, or null when it was unset. stopServer uses
         * it to put the property back as it found it.
         */
        private var old: String? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            data = Files.createTempFile("stub-server", ".json")
            // Seed data: a settings answer for a logged-in user 42, and a category-0 feed with one
            // post titled "older". topOfPopularStream therefore has an item before anything is
            // posted, and the tests wait for that title to change.
            Files.write(data, ("{\"settings\": {\"user_id\": \"42\", \"user_is_login\": 1}," +
                " \"feed\": {\"0\": [{\"id\": 1, \"title\": \"older\"}]}}").toByteArray())
            // Port 8093 must match both the property value below and the URLs in
            // topOfPopularStream.
            server = StubServer.fromFile(8093, data)
            server.start()
            old = System.getProperty("quavinia.api.base")
            // Set in @BeforeClass, before any test builds the activity, so every request this
            // class triggers goes to the stub.
            System.setProperty("quavinia.api.base", "http://localhost:8093")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            // When the property had no earlier value it is cleared, because System.setProperty
            // throws on a null value. Otherwise the earlier value is restored.
            if (old == null) System.clearProperty("quavinia.api.base") else System.setProperty("quavinia.api.base", old!!)
            // The server stops before its data file is deleted.
            server.stop()
            Files.delete(data)
        }
    }

    private fun topOfPopularStream(): JsonObject {
        // Fetches up to five items of category 0 and returns the first. The tests wait until that
        // first item carries the title they posted.
        val body = URL("http://localhost:8093/api/1124/stream?category=0&count=5").readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
            .getAsJsonArray("items").first().asJsonObject
    }

    private fun openTextTabWithPicture(text: String): Pair<UgcPagerEntranceActivity, ActionBarFragment> {
        val picture = File(RuntimeEnvironment.getApplication().cacheDir, "picture.png")
        // Writes a real, decodable 3×2 RGB PNG into the app cache. The first test expects width 3
        // and height 2 back on the post.
        ImageIO.write(BufferedImage(3, 2, BufferedImage.TYPE_INT_RGB), "png", picture)
        return openTextTabWith(text, MediaItem(picture.path, mimeType = "image/png"))
    }

    private fun openTextTabWith(text: String, media: MediaItem): Pair<UgcPagerEntranceActivity, ActionBarFragment> {
        val app = RuntimeEnvironment.getApplication()
        // The cast to Parcelable makes putExtra pick its Parcelable overload for trace_params.
        val entrance = Robolectric.buildActivity(UgcPagerEntranceActivity::class.java,
            Intent(app, UgcPagerEntranceActivity::class.java).putExtra("trace_params", UgcTraceParams() as Parcelable))
            .setup().get()
        // Idling after setup lets posted fragment transactions finish before views are looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!
        val titles = ArrayList<String>()
        // collectTexts flattens the text of every TextView under the tab layout, depth first. The
        // index of "Text" in that list is used as the tab index, which holds while each tab adds
        // one text in tab order.
        collectTexts(tabs, titles)
        tabs.selectTab(titles.indexOf("Text"), false)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        // The pager may hold several publish pages; only the visible one belongs to the selected
        // tab.
        val page = pager.childFragmentManager.fragments.filterIsInstance<UgcPublishFragment>().first { it.isVisible }
        page.childFragmentManager.fragments.filterIsInstance<UgcPublishPoemTitleSectionFragment>().single()
            .requireView().findViewById<EditTextForUGC>(R.id.simple_text_input_et)!!.setText(text)

        // Media is set directly on the MediaItemsViewModel scoped to the entrance activity, the
        // instance any fragment asking the activity's provider receives, instead of being picked
        // through a gallery.
        ViewModelProvider(entrance).get(MediaItemsViewModel::class.java).mediaItems.value =
            listOf(EffectMediaItem(media))
        // Idling here lets observers of mediaItems run before the action bar is returned and
        // clicked.
        shadowOf(Looper.getMainLooper()).idle()
        return entrance to page.childFragmentManager.fragments.filterIsInstance<ActionBarFragment>().single()
    }

    private fun tapPublishAndWait(bar: ActionBarFragment) {
        bar.requireView().findViewById<TextView>(R.id.actionBarPublishView)!!.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // The ?. call and the != true comparison keep the loop going while ttVideoUploader is
        // still null or not yet completed. The loop gives up after ten seconds without failing;
        // the callers' assertions catch that.
        while (System.currentTimeMillis() < deadline && bar.ttVideoUploader?.isCompleted != true) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // One more idle flushes callbacks posted after completion, such as the activity finishing.
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Signs the user in as the sign-in SDK would; for a new user the app asks the server for its
     * settings, whose answer carries the session cookie that the login gate looks for (the tests
     * share one app, so each signs in another user).
     */
    private fun signIn(user: String) {
        // A successful auth result with only userId set. The wait below depends on the app
        // fetching settings from the stub in response.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = user })
        val deadline = System.currentTimeMillis() + 10_000
        // Polls until CookieManager has a cookie for COOKIE_URL or ten seconds pass. A timeout is
        // not asserted here; it shows up later as a failed publish.
        while (System.currentTimeMillis() < deadline && CookieManager.getInstance().getCookie(UrlConstants.COOKIE_URL) == null) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun aSignedInUsersPicturePostIsUploadedThenPosted() {
        // User id 42 matches the user_id in the seeded settings.
        signIn("42")
        val (entrance, bar) = openTextTabWithPicture("Look at this")

        tapPublishAndWait(bar)
        // assertEquals(true, …) fails with a message when the uploader is null or reports false.
        assertEquals(true, bar.ttVideoUploader?.getCompleted())
        assertTrue(entrance.isFinishing)

        // The task store publishes in the background: the picture first, then the post naming it.
        val deadline = System.currentTimeMillis() + 10_000
        // Each pass makes a fresh HTTP request. The loop ends when the newest title matches or the
        // deadline passes, and the assertions below run either way.
        while (System.currentTimeMillis() < deadline && topOfPopularStream().get("title").asString != "Look at this") {
            shadowOf(Looper.getMainLooper()).idle() // SlowBoat tells its progress on the main thread
            Thread.sleep(50)
        }
        val post = topOfPopularStream()
        assertEquals("Look at this", post.get("title").asString)
        // single() requires exactly one media entry. Its uri must name a file the stub recorded as
        // uploaded.
        val image = post.getAsJsonArray("media").single().asJsonObject
        assertTrue(server.hasUpload(image.get("uri").asString))
        // 3 and 2 are the dimensions of the PNG written in openTextTabWithPicture.
        assertEquals(3, image.get("width").asInt)
        assertEquals(2, image.get("height").asInt)
    }

    /** Only a post without media needs a text: a picture without a caption is sent too. */
    @Test
    fun aPictureWithoutACaptionIsPosted() {
        signIn("44")
        // An empty caption; the same completion and finishing checks as a captioned post must
        // hold.
        val (entrance, bar) = openTextTabWithPicture("")

        tapPublishAndWait(bar)
        assertEquals(true, bar.ttVideoUploader?.getCompleted())
        assertTrue(entrance.isFinishing)
    }

    @Test
    fun aVideoOnTheTextTabIsUploadedAsAVideoAndPostedAsOne() {
        signIn("43")
        val video = File(RuntimeEnvironment.getApplication().cacheDir, "clip.mp4")
        // 64 bytes valued 0 through 63. Only the mime type and the duration of 3000 on the item
        // mark it as a video, and that duration is expected back on the post.
        video.writeBytes(ByteArray(64) { it.toByte() })
        val (_, bar) = openTextTabWith("My clip", MediaItem(video.path, mimeType = "video/mp4", duration = 3000))

        tapPublishAndWait(bar)
        assertEquals(true, bar.ttVideoUploader?.getCompleted())
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline && topOfPopularStream().get("title").asString != "My clip") {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        val posted = topOfPopularStream().getAsJsonArray("media").single().asJsonObject
        assertEquals(3000, posted.get("duration").asInt)
        // Drops the first character of the posted media id and expects the rest under ugc/video/
        // among the uploads. For example, an id "v123" would need "ugc/video/123".
        assertTrue(server.hasUpload("ugc/video/" + posted.get("id").asString.substring(1)))
    }

    @Test
    fun withoutSignInThePictureIsNeitherUploadedNorPosted() {
        // Logging out clears the user signed in by any earlier test, since the tests share one
        // app.
        SpipeData.instance().logout()
        val (entrance, bar) = openTextTabWithPicture("Not signed in")

        // Clicks directly rather than through tapPublishAndWait, because the sign-in dialog has to
        // be checked before waiting.
        bar.requireView().findViewById<TextView>(R.id.actionBarPublishView)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val signInDialog = org.robolectric.shadows.ShadowDialog.getLatestDialog()
        // The latest dialog must be a SignInHintDialog that is still showing.
        assertTrue(signInDialog is com.ss.android.buzz.account.SignInHintDialog && signInDialog.isShowing)
        signInDialog.dismiss() // the user closes the sign-in dialog without signing in
        val deadline = System.currentTimeMillis() + 10_000
        // The loop exits early only when isCompleted becomes true. After a failed login it runs
        // until the deadline, and the assertions then read the final state.
        while (System.currentTimeMillis() < deadline && bar.ttVideoUploader?.isCompleted != true) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(false, bar.ttVideoUploader?.getCompleted())
        // The failure reason is read from the action bar's statistic helper.
        assertEquals("login_fail", bar.statisticHelper.getParam("error_reason"))
        assertTrue(!entrance.isFinishing)
        // Gives any background send 300 ms to reach the server before checking that the newest
        // post is not this one.
        Thread.sleep(300)
        assertNotEquals("Not signed in", topOfPopularStream().get("title").asString)
    }

    private fun collectTexts(view: android.view.View, out: MutableList<String>) {
        if (view is TextView) out.add(view.text.toString())
        // Recurses depth first, adding a parent's text before its children's, so the list follows
        // view order.
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) collectTexts(view.getChildAt(i), out)
    }
}
