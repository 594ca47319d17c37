/*
 * Runs the whole publish path against a local StubServer. A 4x3 PNG goes into the media store and
 * the user is signed in. The entrance's second tab lists the picture, and a tap leads to the
 * publish page, where a title is typed and publish is pressed. The test then reads the server's
 * stream until the new post is on top. The server address reaches the app through a system
 * property that is set before the first test and restored after the last.
 */
package com.bytedance.i18n.ugc.strategy.mediachooser

import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.webkit.CookieManager
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.ugc.entrance.impl.widget.UgcPagerTabLayout
import com.bytedance.i18n.ugc.publish.container.ui.UgcPublishActivity
import com.bytedance.mediachooser.UgcEntranceMediaTabsTest
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.social.account.business.model.LoginInfo
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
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
 * A picture of the device's media store, picked on the UGC entrance's photo tab, goes through the
 * publish page with a title to the server: uploaded, then posted atop the popular stream (own
 * sandbox, so that the app reads this test's server address).
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bytedance.i18n.ugc.strategy.mediachooser"])
class PhotoTabPublishFlowTest {
    /**
     * The data file, the server and the property's previous value are shared by the class, so
     * stopServer can undo what startServer did.
     */
    companion object {
        private lateinit var data: Path
        private lateinit var server: StubServer
        private var old: String? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server reads its state from this temp file. It holds a signed-in user with the
            // id the test signs in with, and one older post under feed key "0", the same value
            // topOfPopularStream asks for as category, so the new post has to come before it.
            data = Files.createTempFile("stub-server", ".json")
            Files.write(data, ("{\"settings\": {\"user_id\": \"44\", \"user_is_login\": 1}," +
                " \"feed\": {\"0\": [{\"id\": 1, \"title\": \"older\"}]}}").toByteArray())
            server = StubServer.fromFile(8094, data)
            server.start()
            // The prior value is saved so that stopServer can restore it, or clear the property
            // when there was none.
            old = System.getProperty("quavinia.api.base")
            System.setProperty("quavinia.api.base", "http://localhost:8094")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            if (old == null) System.clearProperty("quavinia.api.base") else System.setProperty("quavinia.api.base", old!!)
            server.stop()
            Files.delete(data)
        }
    }

    @Test
    fun aPickedPictureIsPostedWithItsTitle() {
        val app = UgcEntranceMediaTabsTest.setUpDevice()
        val picture = File(app.cacheDir, "beach.png")
        // A real image file is written so the upload has something decodable; its width of 4 is
        // checked at the end.
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", picture)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            UgcEntranceMediaTabsTest.image(picture.path, "image/png", 1000L))
        // The test waits for the sign-in's cookie to be set before any page is opened.
        SpipeData.instance().notifyAuthResult(true, 0, LoginInfo().apply { userId = "44" })
        waitUntil { CookieManager.getInstance().getCookie(UrlConstants.COOKIE_URL) != null }

        // the photo tab lists the picture after the camera cell; a tap on it opens the publish page
        val entrance = UgcEntranceMediaTabsTest.openEntrance(app).get()
        // Index 1 is the photo tab; because the camera cell comes first, the picture is child 1,
        // so at least two children must be laid out.
        entrance.findViewById<UgcPagerTabLayout>(R.id.ugc_entrance_tab)!!.selectTab(1, false)
        shadowOf(Looper.getMainLooper()).idle()
        val pager = entrance.supportFragmentManager.findFragmentById(R.id.pager_entrance_fragment)!!
        val grid = pager.childFragmentManager.findFragmentByTag("IMAGE")!!.requireView()
            .findViewById<RecyclerView>(R.id.media_chooser_grid)!!
        waitUntil { grid.childCount >= 2 }
        grid.getChildAt(1).performClick()
        // Each poll takes the next recorded start and keeps going while that start is not the
        // publish page, skipping other screens started on the way.
        var started: Intent? = null
        // (a new sign-in brings the main page back too)
        waitUntil { started = shadowOf(entrance).nextStartedActivity; started?.component?.className == UgcPublishActivity::class.java.name }

        // Robolectric only records the start, so the test builds the publish activity from the
        // recorded intent.
        val publish = Robolectric.buildActivity(UgcPublishActivity::class.java, started).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        publish.findViewById<EditText>(R.id.publishImageTitleET)!!.append("At the beach")
        // Pressing publish hands off to upload and posting work that finishes later, which is why
        // the next step polls.
        publish.findViewById<TextView>(R.id.actionBarPublishView)!!.performClick()

        // the picture is uploaded, then the post naming it tops the popular stream
        waitUntil { topOfPopularStream().get("title").asString == "At the beach" }
        // The post is read once more after polling, since waitUntil also returns on timeout; the
        // assertions then report a post that is missing.
        val post = topOfPopularStream()
        assertEquals("At the beach", post.get("title").asString)
        // single() also checks that the post carries exactly one media entry.
        val image = post.getAsJsonArray("media").single().asJsonObject
        // The media uri named in the post has to match a file the server received, which ties the
        // post to the upload.
        assertTrue(server.hasUpload(image.get("uri").asString))
        assertEquals(4, image.get("width").asInt)
    }

    private fun topOfPopularStream(): JsonObject {
        // Fetches the stream from the stub server and returns the first element of data.items;
        // first() throws if the list is empty.
        val body = URL("http://localhost:8094/api/1124/stream?category=0&count=5").readText()
        return JsonParser.parseString(body).asJsonObject.getAsJsonObject("data")
            .getAsJsonArray("items").first().asJsonObject
    }

    /** The pages, the task store and the upload work off the main thread, then come back to it. */
    private fun waitUntil(done: () -> Boolean) {
        // Polls for up to 15 seconds. Each round idles the main looper so posted results run, then
        // sleeps 20 ms so background threads can progress. On timeout it returns without failing
        // and leaves the check to the caller.
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
