/*
 * Plays a 10 s video through a media view with the immersive toolbar layer added, and checks the
 * layer's time texts and its pause button. The order matters. First the shadow media player learns
 * the URL's length. Then the view is set on an activity and given a surface by calling its texture
 * listener by hand. Only then is the layer added and bound, so that play has both a source and a
 * surface.
 */
package com.ss.android.buzz.immersive.Layer

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.section.mediacover.model.VideoMediaModel
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.ttvideoframework.ctr.TTMediaView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ImmersiveToolbarLayerTest {

    private val url = "https://video.example/t9.mp4"

    /**
     * Each round moves the main looper's clock on by 100 ms, so the player's progress follows
     * simulated time; the 8 s limit is wall-clock time.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test
    fun showsThePlayedTimeAndTheLengthAndItsButtonPauses() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TTMediaView(activity).apply {
            activity.setContentView(this)
            initWithContext(activity)
            setDirectURL(url)
            textureVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        }
        val layer = ImmersiveToolbarLayer().apply { setEventParamHelper(EventParamHelper(null as EventParamHelper?)) }
        view.addLayer(layer)
        val article = ArticleModel().apply { groupId = 9; title = "Nine" }
        layer.bindMediaData(VideoMediaModel(null, 9, 9, null, null, "10", article, true), null,
            BitrateListProvider { emptyList() })

        view.play()
        // After 2 s of simulated playback the played time reads 00:02, while the other text shows
        // the whole 10 s as 00:10.
        waitFor { layer.currentTimeText.text.toString() == "00:02" }
        assertEquals("00:02", layer.currentTimeText.text.toString())
        assertEquals("00:10", layer.remainTimeText.text.toString())

        // After the click the layer records a user pause and the view reports paused.
        layer.pauseButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(layer.isUserPaused)
        assertTrue(view.isPaused())
    }
}
