/*
 * Opens ImageCropActivity directly from its createIntent on a 400x300 green picture and checks the
 * page's own tools. openCropPage writes the source, builds a host and the page, and waits until
 * the crop view is visible. pressDone clicks Done, waits for the page to finish and decodes the
 * picture named in its result. Every controller built goes into controllers so tearDown can
 * destroy them all; sizes are checked within 2 pixels.
 */
package com.bytedance.i18n.media.crop

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.media.crop.view.CropViewGroup
import com.bytedance.i18n.ugc.strategy.GetResultStrategy
import com.ss.android.article.ugc.bean.UgcTraceParams
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * The crop page's own tools on a 400x300 picture: the quarter turn, the resize list, and leaving.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageCropPageTest {
    /**
     * Filled in creation order by openCropPage, each host before its page.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    @After
    fun tearDown() {
        // Reversed so each page is destroyed before the host it was opened from.
        controllers.reversed().forEach { it.pause().stop().destroy() }
    }

    @Test
    fun aQuarterTurnGivesThePictureStandingUp() {
        val page = openCropPage()
        page.findViewById<View>(R.id.btn_rotate)!!.performClick()
        // Runs the queued main-thread work so the turn is applied before Done.
        shadowOf(Looper.getMainLooper()).idle()

        val cropped = pressDone(page)
        // A quarter turn swaps the sides, so 400x300 comes out as 300x400, within 2 pixels.
        assertEquals(300f, cropped.width.toFloat(), 2f)
        assertEquals(400f, cropped.height.toFloat(), 2f)
    }

    @Test
    fun aRatioChosenFromTheResizeListShapesTheCrop() {
        val page = openCropPage()
        page.findViewById<View>(R.id.btn_resize)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val cropFragment = page.supportFragmentManager.findFragmentById(R.id.fragment_container)!!
        val resize = cropFragment.childFragmentManager.fragments.filterIsInstance<ResizeOptionFragment>().single()
        val list = resize.requireView().findViewById<RecyclerView>(R.id.resize_option_rv)!!
        // The list fills its rows asynchronously; at least three rows are needed to reach index 2.
        waitUntil { list.childCount >= 3 }
        // Free, Original, 1:1, ...
        list.getChildAt(2).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Picking a ratio closes the resize panel.
        assertFalse(resize.isAdded)

        val cropped = pressDone(page)
        // 1:1 on a 400x300 picture gives the largest square, 300 by 300.
        assertEquals(300f, cropped.width.toFloat(), 2f)
        assertEquals(300f, cropped.height.toFloat(), 2f)
    }

    @Test
    fun leavingAfterAChangeAsksFirstAndLeavingUntouchedCancels() {
        val untouched = openCropPage()
        // No change has been made yet, so back finishes the page at once with RESULT_CANCELED.
        untouched.onBackPressed()
        assertTrue(untouched.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(untouched).resultCode)

        val changed = openCropPage()
        changed.findViewById<View>(R.id.btn_rotate)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // After the turn, back must not finish the page; a dialog is shown instead.
        changed.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(changed.isFinishing)
        // The most recent dialog Robolectric recorded, which must be the one back opened.
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
    }

    @Test
    fun aTurnedScreenKeepsTheCropPageOpen() {
        openCropPage()
        @Suppress("UNCHECKED_CAST")
        val page = (controllers.last() as ActivityController<ImageCropActivity>).recreate().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        // The recreated page still shows the crop fragment in its container.
        assertTrue(page.supportFragmentManager.findFragmentById(R.id.fragment_container) is ImageCropFragment)
    }

    private fun openCropPage(): ImageCropActivity {
        val app = RuntimeEnvironment.getApplication()
        // The same file on every call; each call writes it over.
        val source = File(app.cacheDir, "source.png")
        val picture = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        FileOutputStream(source).use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().also { controllers.add(it) }.get()
        // Built from createIntent directly, with a default CropOption and GetResultStrategy's
        // class name, instead of going through ImageCropStrategy.
        val intent = ImageCropActivity.createIntent(
            host,
            ImageCropParams(UgcTraceParams(), source.absolutePath, CropOption()),
            EventParamHelper(null, "test"),
            Bundle(),
            GetResultStrategy::class.java.name
        )
        val page = Robolectric.buildActivity(ImageCropActivity::class.java, intent).setup().also { controllers.add(it) }.get()
        val cropView = page.findViewById<CropViewGroup>(R.id.crop_view_group)!!
        // Done and the tools are used only after the picture is loaded and the view is visible.
        waitUntil { cropView.visibility == View.VISIBLE }
        return page
    }

    private fun pressDone(page: ImageCropActivity): Bitmap {
        page.findViewById<View>(R.id.btn_done)!!.performClick()
        waitUntil { page.isFinishing }
        // RESULT_OK must be set before the result is read.
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The result travels under the "data" extra as an ImageCropResult.
        val result = shadowOf(page).resultIntent.getParcelableExtra<ImageCropResult>("data")!!
        return BufferedInputStream(FileInputStream(result.croppedImagePath)).use { BitmapFactory.decodeStream(it) }
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 20 ms each round; on timeout
     * it returns quietly and leaves the failure to the next assertion.
     */
    private fun waitUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
