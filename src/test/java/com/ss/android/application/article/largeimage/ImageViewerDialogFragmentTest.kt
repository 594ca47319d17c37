/*
 * Robolectric test of ImageViewerDialogFragment with a single picture. The viewer is shown on a
 * test page, and the LargeImageDialog in its child container shows the picture in a one-page pager
 * with no page number. Calling the page's close listener on the zoomed picture removes the page
 * and dismisses the viewer.
 */
package com.ss.android.application.article.largeimage

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.ss.android.application.app.image.ImageViewTouch
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.android.framework.AppInit
import com.ss.android.uilib.base.ImageViewTouchViewPager
import com.ss.android.uilib.base.page.AbsActivityTest
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * An article's picture opens full screen in the image viewer: the large image page shows it in a
 * zoomable pager, and a tap on the picture closes the page and the viewer.
 */
@RunWith(RobolectricTestRunner::class)
class ImageViewerDialogFragmentTest {
    @Test
    fun aPictureOpensFullScreenAndATapClosesIt() {
        AppInit.init(RuntimeEnvironment.getApplication())
        val controller = Robolectric.buildActivity(AbsActivityTest.TestPage::class.java)
        // The AppCompat theme is set before setup because the activity needs it when it is
        // created.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()

        val viewer = ImageViewerDialogFragment()
        viewer.image = BzImage(urlList = mutableListOf(UrlListItem("https://example.com/rain.jpg")), width = 640, height = 480, uri = "rain")
        // show commits its transaction asynchronously, so the main looper is drained before the
        // child page is looked up.
        viewer.show(activity.supportFragmentManager, "viewer")
        shadowOf(Looper.getMainLooper()).idle()

        val page = viewer.childFragmentManager.findFragmentById(R.id.fragment_container) as LargeImageDialog
        val root = page.requireView()
        val pager = root.findViewById<ImageViewTouchViewPager>(R.id.image_pager)!!
        assertEquals(View.VISIBLE, pager.visibility)
        assertEquals(1, pager.adapter!!.count)
        // Each pager page keeps its PageHolder as the view's tag, which gives access to the image
        // data and the image view.
        val holder = pager.getChildAt(0).tag as LargeImageDialog.PageHolder
        assertEquals("https://example.com/rain.jpg", holder.image.mUrlList[0])
        // one picture: no page number
        assertEquals(View.INVISIBLE, root.findViewById<TextView>(R.id.page_number)!!.visibility)

        // Zooming to 2x first shows that the close listener still closes the viewer while the
        // picture is zoomed.
        holder.imageView.zoomTo(2f, 0f)
        assertEquals(2f, holder.imageView.scale)
        page.closeClickListener.onClick(holder.imageView as ImageViewTouch)
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isAdded)
        assertNull(activity.supportFragmentManager.findFragmentByTag("viewer"))
        // The viewer may still be in the middle of being dismissed, so either state counts as
        // closed.
        assertTrue(viewer.isRemoving || !viewer.isAdded)
        controller.destroy()
    }
}
