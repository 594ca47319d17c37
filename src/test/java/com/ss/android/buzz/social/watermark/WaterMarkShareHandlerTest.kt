/*
 * Exercises the bound ImageSaver service end to end under Robolectric. A local HttpServer serves a
 * 4x2 PNG. Each test grants or withholds storage permission, registers an output stream for the
 * media store row the saver inserts, and calls save. save polls until the Result callback reports
 * a file or an error. Outcomes are checked through the written file, the insert's content values
 * and the download helper's record. The cases cover a plain picture, an article's picture, the
 * failure cases, song and profile cards, and a two-picture gallery; every saved picture is
 * expected at the display's width.
 */
package com.ss.android.buzz.social.watermark

import android.Manifest
import android.content.ContentUris
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.provider.MediaStore
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.image.saver.ImageSaver
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.social.watermark.marker.SongMaterial
import com.ss.android.buzz.social.watermark.marker.UserProfileMaterial
import com.ss.android.buzz.watermark.ShareTextContent
import com.ss.android.buzz.watermark.ShareUserInfo
import com.ss.android.buzz.watermark.refactor.ArticleWaterMarkMaterial
import com.ss.android.buzz.watermark.refactor.MultiImageWaterMarkMaterial
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.util.extensions.getArticleWaterMakerMaterial
import com.ss.android.framework.image.manager.ImageDownloadHelper
import com.sun.net.httpserver.HttpServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WaterMarkShareHandlerTest {
    /**
     * The Robolectric application; the download helper and the content resolver's shadow are both
     * reached through it.
     */
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started fresh before each test and stopped after it, on a port the system picks because port
     * 0 is given.
     */
    private lateinit var server: HttpServer

    @Before
    fun startServer() {
        // The helper outlives the test's storage folder: its download folder is set again.
        ImageDownloadHelper.getInstance(app).setDefaultPictureDownloadDir(GlobalState.appName)
        // The served bytes are built once per test as a 4x2 PNG, twice as wide as it is high.
        val png = ByteArrayOutputStream().also {
            Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }.toByteArray()
        server = HttpServer.create(InetSocketAddress("localhost", 0), 0)
        // Contexts match by path, so /pic.png?2 gets these same bytes while /missing.png finds no
        // handler.
        server.createContext("/pic.png") { exchange ->
            exchange.sendResponseHeaders(200, png.size.toLong())
            exchange.responseBody.use { it.write(png) }
        }
        server.start()
    }

    @After
    fun stopServer() = server.stop(0)

    /**
     * Records what the saver reports; save stops polling once file is set or error is non-zero, so
     * an error of 0 means none was reported.
     */
    private class Result : ImageSaver.Callback {
        var started = false
        var file: File? = null
        var error = 0

        override fun onStart() {
            started = true
        }

        override fun onFailed(error: Int) {
            this.error = error
        }

        override fun onSuccess(imgDir: File) {
            file = imgDir
        }
    }

    /**
     * Builds a URL on the server's bound port, so it is only valid after startServer has run.
     */
    private fun url(path: String) = "http://localhost:${server.address.port}$path"

    // As the action bar's save calls it: the bound saver, the model's material, the download
    // folder and the file name of the picture's key.
    private fun save(url: String, article: ArticleModel? = null): Result {
        // The article, null by default, goes in as cacheArticle, and the material comes from the
        // model's extension for this URL.
        val model = BuzzActionModel(userAction = ShareSwitches(), useWaterMarkConfig = false, cacheArticle = article)
        return save(url, model.getArticleWaterMakerMaterial(app, url))
    }

    /**
     * Runs one save and waits for its outcome; the helper supplies the folder and a file name
     * derived from the URL, so the tests can predict the output path.
     */
    private fun save(url: String, material: ArticleWaterMarkMaterial?): Result {
        val helper = ImageDownloadHelper.getInstance(app)
        val result = Result()
        // helper.getFilePath(url) is the same call the tests use to build their expected file,
        // which is what ties result.file to it.
        ServiceFactory.getService(ImageSaver::class.java).save(app, result, material, helper.downloadDir(), helper.getFilePath(url))
        // Polls for up to 90 seconds, idling the main looper every 20 ms so callbacks posted there
        // can run; on timeout the Result is returned as it stands and the asserts fail.
        val end = System.currentTimeMillis() + 90_000
        while (result.file == null && result.error == 0 && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        return result
    }

    @Test
    fun aSavedPictureGoesToTheAppsPicturesUnderItsKeysName() {
        // Both storage permissions are granted, so the save gets past the no-permission error that
        // the failure test checks.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val helper = ImageDownloadHelper.getInstance(app)
        // The parent folders are made because file.outputStream() below opens the file at once.
        val file = File(helper.downloadDir(), helper.getFilePath(url("/pic.png"))).apply { parentFile!!.mkdirs() }
        // The media store's first picture, written where it keeps Pictures/<app name>.
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), file.outputStream()
        )

        val result = save(url("/pic.png"))

        assertTrue(result.started)
        assertEquals(file, result.file)
        // single() fails unless the save inserted exactly one media store row.
        val values = shadowOf(app.contentResolver).insertStatements.single().contentValues
        assertEquals(file.name, values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
        assertEquals("${Environment.DIRECTORY_PICTURES}/${GlobalState.appName}/", values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH))
        // After a successful save, the helper counts the URL as downloaded.
        assertTrue(helper.isDownloaded(url("/pic.png")))
        val saved = BitmapFactory.decodeByteArray(file.readBytes(), 0, file.length().toInt())
        // The 4-pixel-wide picture comes back at the display's width.
        assertEquals(app.resources.displayMetrics.widthPixels, saved.width)
    }

    @Test
    fun anArticlesPictureIsSavedWithItsAuthorsHeaderAndItsTitleBelow() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val helper = ImageDownloadHelper.getInstance(app)
        val file = File(helper.downloadDir(), helper.getFilePath(url("/pic.png"))).apply { parentFile!!.mkdirs() }
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), file.outputStream()
        )
        // The article supplies the title text and the author, user 7 named ana.
        val article = ArticleModel().apply {
            title = "Sunset over the bay"
            user = BuzzUserInfo2(userId = 7, name = "ana")
        }

        val result = save(url("/pic.png"), article)

        assertEquals(file, result.file)
        val saved = BitmapFactory.decodeByteArray(file.readBytes(), 0, file.length().toInt())
        val width = app.resources.displayMetrics.widthPixels
        assertEquals(width, saved.width)
        // The 2:1 picture alone would be half as high: the header and the title's footer are drawn too.
        assertTrue(saved.height > width / 2 + 40)
    }

    @Test
    fun withoutTheStoragePermissionOrThePictureTheSaveFails() {
        // No permission has been granted yet in this test: onStart is never called and the error
        // is ERROR_NO_PERMISSION.
        val denied = save(url("/pic.png"))
        assertFalse(denied.started)
        assertEquals(ImageSaver.ERROR_NO_PERMISSION, denied.error)

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // With permission granted, /missing.png has no handler on the server, so the save starts
        // but ends in ERROR_SAVE_FAILED.
        val missing = save(url("/missing.png"))
        assertTrue(missing.started)
        assertEquals(ImageSaver.ERROR_SAVE_FAILED, missing.error)
    }

    // A challenge's song card and a profile's card are drawn by their own bound markers.
    @Test
    fun aChallengeAndAProfileAreSavedAsTheirCards() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val helper = ImageDownloadHelper.getInstance(app)
        val width = app.resources.displayMetrics.widthPixels
        // Both materials point their picture at the served PNG.
        val song = SongMaterial("Morning run", "Rina", "12", url("/pic.png"))
        val profile = UserProfileMaterial(url("/pic.png"), "ana", "", "", 0, "Quavinia", null,
            fansCount = 3, likeCount = 5, signature = null, bio = null)
        // Each card gets its own URL and file name; the i-th save's row is registered as id i + 1,
        // so the first insert lands at 1 and the second at 2.
        listOf("/song", "/profile").zip(listOf(song, profile)).forEachIndexed { i, (name, material) ->
            val file = File(helper.downloadDir(), helper.getFilePath(url(name))).apply { parentFile!!.mkdirs() }
            shadowOf(app.contentResolver).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, i + 1L), file.outputStream()
            )

            val result = save(url(name), material)

            assertEquals(file, result.file)
            val saved = BitmapFactory.decodeByteArray(file.readBytes(), 0, file.length().toInt())
            assertEquals(width, saved.width)
            // Only a lower bound is checked: the card, at the display's width, is taller than 40
            // pixels.
            assertTrue(saved.height > 40)
        }
    }

    // A post's pictures are drawn as the feed's gallery under the author's header, as one picture.
    @Test
    fun aPostsPicturesAreSavedAsOneGalleryUnderItsAuthor() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val helper = ImageDownloadHelper.getInstance(app)
        val file = File(helper.downloadDir(), helper.getFilePath(url("/pics"))).apply { parentFile!!.mkdirs() }
        shadowOf(app.contentResolver).registerOutputStream(
            ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), file.outputStream()
        )
        // The second URL adds a query, so the two images differ by URL while the server sends the
        // same bytes for both.
        val images = listOf("/pic.png", "/pic.png?2").map { BzImage(urlList = mutableListOf(UrlListItem(url(it)))) }
        // The user info also points at the served PNG, so every download in this save reaches the
        // one handler.
        val material = MultiImageWaterMarkMaterial(
            ShareUserInfo(null, url("/pic.png"), "ana", "Quavinia", 0), ShareTextContent("Two sunsets", null), images
        )

        val result = save(url("/pics"), material)

        assertEquals(file, result.file)
        val saved = BitmapFactory.decodeByteArray(file.readBytes(), 0, file.length().toInt())
        val width = app.resources.displayMetrics.widthPixels
        assertEquals(width, saved.width)
        // The header alone is about a third of the width high: the two pictures side by side add half of it.
        assertTrue(saved.height > width / 2 + 40)
    }
}
