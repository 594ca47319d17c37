package com.ss.android.article.pagenewark.boot.image

import android.content.Intent
import android.os.Looper
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.profile.header.photoview.BuzzPurePhotoViewActivity
import id.co.quavinia.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import java.nio.file.Files

/**
 * Fresco is set up by the start's "FrescoInitAction" idle task, or by the photo viewer before its
 * first GIF page. Each test has a sandbox of its own, so Fresco starts out not set up.
 */
@RunWith(RobolectricTestRunner::class)
class FrescoInitializerTest {
    /**
     * An installed app always has a native library folder (SoLoader, which Fresco 2.0.0 sets up
     * itself, looks in it); Robolectric's app info leaves it null.
     */
    @Before
    fun giveTheAppItsNativeLibraryFolder() {
        val info = RuntimeEnvironment.getApplication().applicationInfo
        if (info.nativeLibraryDir == null) {
            info.nativeLibraryDir = Files.createTempDirectory("lib").toString()
        }
    }

    @Test
    @Config(instrumentedPackages = ["com.ss.android.article.pagenewark.boot.image"])
    fun theStartsFrescoTaskInitialisesFresco() {
        assertFalse(Fresco.hasBeenInitialized())
        ProcessWarmupTask().run()
        assertTrue(Fresco.hasBeenInitialized())
        assertNotNull(Fresco.getImagePipeline())
    }

    @Test
    @Config(instrumentedPackages = ["com.ss.android.buzz.profile.header.photoview"])
    fun aGifPageOfThePhotoViewerOpens() {
        assertFalse(Fresco.hasBeenInitialized())
        // GIF89a, 1x1, one white pixel.
        val gif = byteArrayOf(
            0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 0x01, 0x00, 0x01, 0x00, 0x80.toByte(), 0x00, 0x00,
            0xFF.toByte(), 0xFF.toByte(), 0xFF.toByte(), 0x00, 0x00, 0x00, 0x21, 0xF9.toByte(), 0x04, 0x01, 0x00,
            0x00, 0x00, 0x00, 0x2C, 0x00, 0x00, 0x00, 0x00, 0x01, 0x00, 0x01, 0x00, 0x00, 0x02, 0x02,
            0x44, 0x01, 0x00, 0x3B
        )
        val file = Files.createTempFile("page", ".gif").toFile()
        file.writeBytes(gif)
        val page = BzImage(width = 1, height = 1, localUri = file.absolutePath, mimeType = "image/gif")
        val intent = Intent(RuntimeEnvironment.getApplication(), BuzzPurePhotoViewActivity::class.java)
            .putParcelableArrayListExtra("image_list", arrayListOf(page))
        val viewer = Robolectric.buildActivity(BuzzPurePhotoViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(Fresco.hasBeenInitialized())
        val view = viewer.getCurrentFragment()?.view
        assertNotNull(view?.findViewById<View>(R.id.image_view))
        file.delete()
    }
}
