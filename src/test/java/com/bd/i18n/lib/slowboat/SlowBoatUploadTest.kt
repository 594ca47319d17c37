/*
 * Runs a local stub server for the whole class and points the quavinia.api.base system property at
 * it. Uploads go through the SlowBoatApi service on a background coroutine while the test thread
 * pumps the main looper. Class setup and teardown bracket every test: teardown restores or clears
 * the property, stops the server and deletes its data file. Outcomes are read back from the upload
 * result and from the UploadTaskDao service.
 */
package com.bd.i18n.lib.slowboat

import android.os.Looper
import com.bd.i18n.lib.slowboat.db.UploadTaskDao
import com.bytedance.i18n.service.ServiceFactory
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServer
import java.awt.image.BufferedImage
import java.io.File
import java.nio.file.Files
import java.nio.file.Path
import javax.imageio.ImageIO

/**
 * A picture sent through SlowBoat (the bound SlowBoatApi) that the upload host refuses ends with
 * an error that the upload store keeps; sent again once it is a picture, it is uploaded. Its own
 * sandbox: the stub server's address is read once per sandbox.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.bd.i18n.lib.slowboat"])
class SlowBoatUploadTest {
    companion object {
        private lateinit var data: Path
        private lateinit var server: StubServer
        private var old: String? = null

        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The stub server is built from this file, which starts as an empty JSON object.
            data = Files.createTempFile("stub-server", ".json")
            Files.write(data, "{}".toByteArray())
            // Port 0 is passed here, and the port actually used is read back from server.port()
            // when the property is set.
            server = StubServer.fromFile(0, data)
            server.start()
            // The earlier value is kept so stopServer can restore it, or clear the property if
            // there was none.
            old = System.getProperty("quavinia.api.base")
            System.setProperty("quavinia.api.base", "http://localhost:${server.port()}")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            if (old == null) System.clearProperty("quavinia.api.base") else System.setProperty("quavinia.api.base", old!!)
            server.stop()
            Files.delete(data)
        }
    }

    /**
     * Polls for up to ten seconds; if the upload is still running after that, getCompleted throws
     * IllegalStateException and the test fails.
     */
    private fun upload(path: String): SlowBoatApi.UploadResult {
        val result = GlobalScope.async { ServiceFactory.getService(SlowBoatApi::class.java).uploadImage(path, "ugc") }
        val deadline = System.currentTimeMillis() + 10_000
        while (!result.isCompleted && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle() // SlowBoat tells its progress on the main thread
            Thread.sleep(20)
        }
        return result.getCompleted()
    }

    @Test
    fun anUploadWithoutAFileEndsWithAnError() {
        // An empty path names no file, so the result must be the error variant.
        assertTrue(upload("") is SlowBoatApi.UploadResult.ErrorResult)
    }

    @Test
    fun aRefusedUploadIsRecordedAndARetrySendsTheFile() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "post.png")
        // Sixteen arbitrary bytes are not an image, so the host refuses them with 400 and the
        // reason checked below.
        file.writeBytes(ByteArray(16) { it.toByte() })

        val failed = upload(file.path) as SlowBoatApi.UploadResult.ErrorResult
        assertEquals(400, failed.errorCode)
        val recorded = GlobalScope.async { ServiceFactory.getService(UploadTaskDao::class.java).getAllTasks() }
        while (!recorded.isCompleted) Thread.sleep(10)
        // single() throws unless the store holds exactly one task, so the refused upload must be
        // recorded once.
        val status = recorded.getCompleted().single().uploadStatus!!
        assertTrue(status.isFailed)
        assertEquals("not an image", status.statusExtra)

        // Overwrites the same file with a real 4 by 3 PNG, so the retry sends the same path.
        ImageIO.write(BufferedImage(4, 3, BufferedImage.TYPE_INT_RGB), "png", file)
        val sent = upload(file.path) as SlowBoatApi.UploadResult.ImageInfoResult
        // The returned key is what the stub server stored the upload under, and the meta info JSON
        // carries the width, 4 here.
        val uri = sent.imageInfo.mImageToskey!!
        assertTrue(server.hasUpload(uri))
        assertEquals(4, org.json.JSONObject(sent.imageInfo.mMetaInfo!!).getInt("width"))
    }
}
