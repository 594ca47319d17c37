/*
 * Covers the URL video preview page from two sides. The first test hosts a bare fragment and asks
 * the media gallery service to open a server video with a cover. It checks that the started intent
 * targets VideoURLPreviewActivity and that the page builds its preview fragment and shows the
 * thumbnail. It also checks that a local file path goes to MediaPreviewActivity instead. The
 * second test registers media info with the media player shadow so the URL can play, then follows
 * the page through pause and resume.
 */
package com.ss.android.buzz.videopreview

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.ugc.bean.MediaItem
import com.bytedance.i18n.ugc.publish.preview.MediaPreviewActivity
import com.ss.android.article.ugc.service.MediaGalleryService
import com.ss.android.buzz.BzImage
import com.ss.android.buzz.UrlListItem
import com.ss.ttvideoframework.ctr.TTMediaView
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

/**
 * A re-edited post's server video, tapped in the publish page's media row, opens the url preview
 * page with its cover; a picked local video keeps the media preview.
 */
@RunWith(RobolectricTestRunner::class)
class VideoURLPreviewActivityTest {
    @Test
    fun serverVideoOpensThePreviewPageWithItsCover() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup()
        val fragment = Fragment()
        // commitNow attaches the fragment at once, so it already has an activity when
        // openForResult starts the next one.
        host.get().supportFragmentManager.beginTransaction().add(fragment, "media").commitNow()
        val gallery = ServiceFactory.getService(MediaGalleryService::class.java)

        val cover = BzImage(urlList = mutableListOf(UrlListItem("https://example.com/c.jpg")), width = 320, height = 180)
        // This item's url_list entry uses a single url field, while the second test uses a urls
        // array.
        val video = MediaItem.createVideo("""{"url_list":[{"url":"https://example.com/v.mp4"}]}""", cover)
        gallery.openForResult(fragment, video, 214)
        // The shadow only records the start without running it, so the page is built separately
        // from this captured intent.
        val intent = shadowOf(host.get()).nextStartedActivity
        assertEquals(VideoURLPreviewActivity::class.java.name, intent.component!!.className)

        val page = Robolectric.buildActivity(VideoURLPreviewActivity::class.java, intent).setup()
        assertTrue(page.get().supportFragmentManager.findFragmentById(R.id.url_video_preview_container) is VideoURLPreviewFragment)
        assertEquals(View.VISIBLE, page.get().findViewById<View>(R.id.video_url_preview_thumb_iv)!!.visibility)

        // A local path with a video MIME type takes the other branch, which opens
        // MediaPreviewActivity.
        gallery.openForResult(fragment, MediaItem.create("/sdcard/v.mp4", "video/mp4", ""), 214)
        assertEquals(MediaPreviewActivity::class.java.name, shadowOf(host.get()).nextStartedActivity.component!!.className)
        page.pause().stop().destroy()
        host.pause().stop().destroy()
    }

    /**
     * The preview plays its video, pauses while the page is away and plays again on return.
     */
    @Test
    fun thePreviewPlaysAndPausesWhileThePageIsAway() {
        // The shadow player plays only sources it has media info for; this one lasts 10,000 ms
        // with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://example.com/v.mp4"), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val video = MediaItem.createVideo("""{"url_list":[{"urls":["https://example.com/v.mp4"]}]}""", BzImage(urlList = mutableListOf(UrlListItem("https://example.com/c.jpg"))))
        val page = Robolectric.buildActivity(VideoURLPreviewActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), VideoURLPreviewActivity::class.java).putExtra("MEDIA_ITEM", video)).setup()
        val player = page.get().findViewById<TTMediaView>(R.id.preview_video_view)!!
        // Runs the main looper's queued tasks, so playback has begun before the playing check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying())

        page.pause()
        // Pausing stops the player without idling the looper, while resuming needs the looper run
        // again before the player reports playing.
        assertFalse(player.isPlaying())
        page.resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.isPlaying())
        // Takes the page through its full lifecycle to destroy before the test ends.
        page.pause().stop().destroy()
    }
}
