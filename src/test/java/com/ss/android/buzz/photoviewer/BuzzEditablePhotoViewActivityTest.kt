/*
 * Builds the viewer's intent through the router from its route string and starts the activity from
 * that intent. It then reads the pager, the index text and the current page. The first test checks
 * that the route resolves to the editable viewer and that the index extra selects the page. The
 * second checks how remote and local media paths and an attached music item are shown.
 */
package com.ss.android.buzz.photoviewer

import android.os.Looper
import android.widget.TextView
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.router.Router
import com.ss.android.buzz.BuzzMusic
import com.ixigua.touchtileimageview.CatchExceptionViewPager
import id.co.quavinia.R
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The post editor's picture tap opens its pictures full screen on the one tapped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.buzz.photoviewer.page"]) // own sandbox: the app's start runs here first
class BuzzEditablePhotoViewActivityTest {
    @Test
    fun theEditorsPictureRouteShowsThePictureAtTheGivenIndex() {
        // The mime type follows the extension: the one ".gif" name gets image/gif and the others
        // image/jpeg.
        val media = arrayOf("a.jpg", "b.jpg", "c.gif").map { MediaItem("/sdcard/$it", mimeType = if (it.endsWith("gif")) "image/gif" else "image/jpeg") }
        // As UgcEditMediaSectionFragment builds it.
        val intent = Router.build(RuntimeEnvironment.getApplication(), "//buzz/photo_edit_viewer")
            .withParcelableArray("media_array", media.toTypedArray())
            .withInt("currentIndex", 2)
            .withBoolean("enable_delete", true)
            .create()!!
        assertEquals(BuzzEditablePhotoViewActivity::class.java.name, intent.component?.className)

        val page = Robolectric.buildActivity(BuzzEditablePhotoViewActivity::class.java, intent).setup().get()
        // Runs the posted main-looper tasks so the pager is settled before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val pager = page.findViewById<CatchExceptionViewPager>(R.id.view_pager)!!
        assertEquals(3, pager.adapter!!.count)
        assertEquals(2, pager.currentItem)
        // Index 2 of 3 items is shown one-based as "3/3".
        assertEquals("3/3", page.findViewById<TextView>(R.id.indexTips)!!.text.toString())
        assertEquals(2, (page.getCurrentFragment() as TouchTileImageFragment).pageIndex)
    }

    @Test
    fun aReeditedPostsRemotePictureAndTheMusicAreShown() {
        // The first item has an empty local path and only a remote one, and the second only a
        // local path, so each image source is checked once.
        val media = arrayOf(MediaItem("", remotePath = "https://img.example/a.jpg"), MediaItem("/sdcard/b.jpg"))
        val intent = Router.build(RuntimeEnvironment.getApplication(), "//buzz/photo_edit_viewer")
            .withParcelableArray("media_array", media)
            .withParcelable("buzzMusic", BuzzMusic(id = 3, musicName = "Rain song"))
            .create()!!
        val page = Robolectric.buildActivity(BuzzEditablePhotoViewActivity::class.java, intent).setup().get()
        assertEquals("https://img.example/a.jpg", page.images[0].getFirstUrl())
        assertEquals("file:///sdcard/b.jpg", page.images[1].localUri)
        val audio = page.findViewById<View>(R.id.audio_play_view)!!
        assertEquals(View.VISIBLE, audio.visibility)
        assertEquals("Rain song", audio.findViewById<TextView>(R.id.audio_name_tv)!!.text.toString())
    }
}
