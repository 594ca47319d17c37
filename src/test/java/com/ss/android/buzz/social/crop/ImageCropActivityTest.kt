package com.ss.android.buzz.social.crop

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.view.View
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The profile's crop page fits a picture under the avatar's round frame and, on Done, gives back
 * the framed square of the picture as a file.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropActivityTest {

    @Test
    fun doneGivesBackTheFramedSquareOfThePicture() {
        val app = RuntimeEnvironment.getApplication()
        val picture = File(app.cacheDir, "wide.png")
        picture.outputStream().use { Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        val intent = ProfileImageCropService().buildCropIntent(app)
            .putExtra("ImageUri", Uri.fromFile(picture))
            .putExtra("cropShape", "circle")
        val page = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().visible().get()
        // The picture is read off the main thread first.
        repeat(50) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        page.requireViewById<View>(R.id.complete_btn).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (!page.isFinishing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(page.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        val saved = File(shadowOf(page).resultIntent.data!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        // The picture is scaled to cover the square frame, which takes in its full height.
        assertEquals(100, saved.height)
        assertEquals(100, saved.width)
    }
}
