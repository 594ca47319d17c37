/*
 * Runs the whole crop round trip through the ImageCropStrategy bound in ServiceFactory. The test
 * writes a 400x300 red PNG, asks for a crop to 120x90, and catches the ImageCropActivity that the
 * strategy starts for a result. It builds that page from the same intent, presses Done and hands
 * the page's result back to the host, after which the strategy's deferred completes. Native
 * graphics mode makes bitmap encoding and decoding real, so the size and pixel checks see real
 * values; waitUntil pumps the main looper between checks.
 */
package com.bytedance.i18n.media.crop

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.media.crop.view.CropViewGroup
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.EventParamHelper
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
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * A template that wants its picture cropped to its input size asks the bound ImageCropStrategy:
 * the crop page opens, and Done gives back the path of the cropped picture at that size.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ActivityImageCropStrategyTest {

    @Test
    fun aCropRequestReturnsTheCroppedPicturesPath() {
        val app = RuntimeEnvironment.getApplication()
        val source = File(app.cacheDir, "source.png")
        // One colour fills every pixel, so any crop of it stays red.
        val picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        FileOutputStream(source).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val hostController = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val host = hostController.get()
        val trace = UgcTraceParams()
        // Only the ROTATE_PANEL function is listed, and the scale is the given size, 120 by 90.
        val params = ImageCropParams(
            trace,
            source.absolutePath,
            CropOption(listOf(CropFuncItem.ROTATE_PANEL), "Crop", CustomCropScale(CropScaleType.CROP_SCALE_GIVEN, Pair(120, 90)), null, null)
        )

        // startCrop returns at once; the deferred completes only after the result is delivered
        // back to the host below.
        val deferred = ServiceFactory.getService(ImageCropStrategy::class.java)
            .startCrop(host, params, EventParamHelper(null, "test"))
        // The start may only happen after queued main-thread work, hence the wait before taking
        // it.
        waitUntil { shadowOf(host).peekNextStartedActivityForResult() != null }
        val started = shadowOf(host).nextStartedActivityForResult
        assertEquals(ImageCropActivity::class.java.name, started.intent.component!!.className)

        // Built from the recorded intent, so the page gets the params the strategy put into it.
        val cropController = Robolectric.buildActivity(ImageCropActivity::class.java, started.intent).setup()
        val crop = cropController.get()
        val cropView = crop.findViewById<CropViewGroup>(R.id.crop_view_group)!!
        // The crop view turns visible only once the picture is loaded; Done is pressed after that.
        waitUntil { cropView.visibility == View.VISIBLE }
        // Only the wheel is offered; rotate and resize are hidden.
        assertEquals(View.INVISIBLE, crop.findViewById<View>(R.id.btn_rotate)!!.visibility)
        crop.findViewById<View>(R.id.btn_done)!!.performClick()
        waitUntil { crop.isFinishing }

        // Robolectric does not deliver results between pages by itself, so the crop page's result
        // code and intent are handed to the host here.
        shadowOf(host).receiveResult(started.intent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        waitUntil { deferred.isCompleted }
        val result = deferred.getCompleted()
        assertTrue(result.isSuccess())
        val cropped = File(result.data!!.croppedImagePath)
        // Under the post's work folder in the app's cache.
        assertTrue(cropped.parentFile!!.path.endsWith("cache/ugc/${trace.traceId}/image"))
        val bitmap = BufferedInputStream(FileInputStream(cropped)).use { BitmapFactory.decodeStream(it) }
        // The output matches the requested 120 by 90, not the 400 by 300 source.
        assertEquals(120, bitmap.width)
        assertEquals(90, bitmap.height)
        // The picture itself, red (as near as the JPEG keeps it).
        val pixel = bitmap.getPixel(60, 45)
        assertTrue(Color.red(pixel) > 240 && Color.green(pixel) < 16 && Color.blue(pixel) < 16)
        // The crop page first, then its host.
        cropController.pause().stop().destroy()
        hostController.pause().stop().destroy()
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round. On timeout
     * it returns without failing, so the assertion after each call is what reports it.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
