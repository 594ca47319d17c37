/*
 * Checks VideoControlLayer's time readout and the position kept on pause, on a TTMediaView playing
 * a 10-second clip from ShadowMediaPlayer. Before play, the total_duration text shows the full
 * length and the mute icon is visible. During play the text counts down the time left. Pausing
 * stores the position for post 44, which is then read back from ExtendedUserActionService.
 */
package com.ss.android.buzz.section.mediacover.view

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.BuzzVideo
import com.ss.android.buzz.service.useraction.ExtendedUserActionService
import com.ss.ttvideoframework.ctr.TTMediaView
import id.co.quavinia.R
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
class VideoControlLayerTest {

    private val url = "https://video.example/k1.mp4"

    /**
     * The same polling as the cover-layer test, with an 8000 ms deadline and 100 ms of looper time
     * per round, since this clip runs longer.
     */
    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 8000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(5)
        }
    }

    @Test
    fun showsTheTimeLeftWhileItPlaysAndKeepsThePositionOnPause() {
        // A 10_000 ms clip, so the readout starts at 00:10 before play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = TTMediaView(activity).apply {
            activity.setContentView(this)
            initWithContext(activity)
            setDirectURL(url)
            textureVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        }
        val layer = VideoControlLayer(true, true, true)
        view.addLayer(layer)
        layer.bind(ArticleModel().apply {
            groupId = 44
            video = BuzzVideo("v44").apply { duration = 10 }
        }, 720, 1280, 1080, 1920, 1080, 0)
        assertEquals(View.VISIBLE, layer.muteIcon!!.visibility)
        val time = view.findViewById<TextView>(R.id.total_duration)!!
        assertEquals("00:10", time.text.toString())

        view.play()
        // Waits until 7 seconds are left, which puts the player roughly 2 to 3 seconds into the
        // clip.
        waitFor { time.text.toString() == "00:07" }
        assertEquals("00:07", time.text.toString())

        // a pause keeps the position played (7 s left: 2 to 3 s in) for the post
        view.pauseSafely()
        // getCount for group 44 returns the position kept at the pause, in milliseconds. A
        // remaining time of 7999 to 7000 ms reads 00:07 when whole seconds are cut off, which
        // matches the checked range of 2001 to 3000 ms.
        val kept = ServiceFactory.getService(ExtendedUserActionService::class.java).getCount(44)!!
        assertTrue("kept $kept", kept in 2001..3000)
    }
}
