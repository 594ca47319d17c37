/*
 * Builds post JSON by hand and passes it to the media bridge module's openImageViewer, as a web
 * page's call would. It takes the intent Robolectric records as started from the calling activity
 * and builds the viewer from it. The first test checks the pager, the index and the index text as
 * pages change. The second expects a post whose image list and gallery differ in length to leave
 * the viewer finishing right after setup.
 */
package com.ss.android.buzz.photoviewer

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import com.ss.android.application.app.core.AppSettingsManager
import com.ss.android.buzz.bridge.module.media.impl.MediaBridgeModule
import id.co.quavinia.R
import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A web page's picture tap (the bridge's openImageViewer) opens the post's pictures in the photo
 * viewer, on the tapped one.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.photoviewer.viewer"]) // own sandbox
class BuzzPhotoViewerActivityTest {
    private fun image(name: String) = "{\"url_list\": [{\"url\": \"https://img.example/$name.jpg\"}], \"width\": 10, \"height\": 10}"

    /**
     * Gives group 71 with images entries in image_list and gallery entries in gallery, named p1,
     * p2 and so on in both, so the two lists match exactly when the counts are equal.
     */
    private fun post(images: Int, gallery: Int) = "{\"group_id\": 71, \"item_id\": 71, \"author\": {\"user_id\": 5, \"name\": \"Budi\"}, " +
        "\"image_list\": [${(1..images).joinToString { image("p$it") }}], " +
        "\"gallery\": [${(1..gallery).joinToString { "{\"image\": ${image("p$it")}}" }}]}"

    /** The bridge call from a page, as the web page makes it; returns the viewer's intent. */
    private fun openFromWeb(articleJson: String, index: String): Intent {
        val web = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The app's lifecycle tracker marks the page the user is on (see PollCoverTest).
        AppSettingsManager.getInstance().currentActivityRef = WeakReference(web)
        var result: BridgeResult? = null
        MediaBridgeModule(null).openImageViewer(object : BridgeContext {
            override val activity: Activity = web
            // The module's answer is kept so the test can check that the call answered at all.
            override fun callback(result1: BridgeResult) { result = result1 }
        }, articleJson, null, index)
        assertTrue(result != null)
        // This is null if the bridge call started no activity.
        return shadowOf(web).nextStartedActivity
    }

    @Test
    fun aWebPicturesTapShowsThePostsPicturesFromTheTappedOne() {
        // The index reaches the bridge as the string "1"; the viewer is expected to open on page
        // 1, shown as "2/3".
        val intent = openFromWeb(post(3, 3), "1")
        assertEquals(BuzzPhotoViewerActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(BuzzPhotoViewerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(page.isFinishing)
        val pager = page.findViewById<CatchExceptionViewPager>(R.id.view_pager)
        assertEquals(3, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        assertEquals("2/3", page.findViewById<TextView>(R.id.indexTips).text.toString())
        // Changing the page by hand and running the looper checks that the index text follows page
        // changes: page 2 shows "3/3".
        pager.currentItem = 2
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("3/3", page.findViewById<TextView>(R.id.indexTips).text.toString())
    }

    @Test
    fun aPostWhosePicturesAndGalleryDisagreeIsNotShown() {
        // Two images against three gallery entries.
        val intent = openFromWeb(post(2, 3), "0")
        val page = Robolectric.buildActivity(BuzzPhotoViewerActivity::class.java, intent).setup().get()
        assertTrue(page.isFinishing)
    }
}
