/*
 * Robolectric tests drive a TTMediaView against the shadow MediaPlayer. The companion registers a
 * BundleLoader service whose loadBundle answer follows the shared refuse flag. mediaView builds
 * the view in a set-up activity, gives it a known 10 s source and an available surface texture.
 * waitFor pumps the main looper until a condition holds or time runs out, and each test then plays
 * and checks playing state, callbacks, surface handling, refusal or layers.
 */
package com.ss.ttvideoframework.ctr

import android.app.Activity
import android.graphics.SurfaceTexture
import android.os.Bundle
import android.os.Looper
import com.bytedance.i18n.service.ServiceFactory
import com.ss.ttvideoframework.api.BundleLoader
import com.ss.ttvideoframework.api.a.BaseVideoLayer
import com.ss.ttvideoframework.event.PlayerConstants
import android.content.Context
import android.view.View
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.ttvideoframework.sandbox"], application = android.app.Application::class)
class TTMediaViewTest {

    companion object {
        const val URL = "https://video.example/v1.mp4"

        // A play interceptor that refuses while the test asks it to.
        @Volatile
        var refuse = false

        @BeforeClass
        @JvmStatic
        fun interceptor() {
            // refuse is read on every loadBundle call, not once at registration, so a single
            // registration in @BeforeClass serves tests that set the flag differently.
            ServiceFactory.register(BundleLoader::class.java, object : ServiceFactory.Keyed<BundleLoader>() {
                override fun getKey() = "test"
                override fun provide(): BundleLoader = object : BundleLoader {
                    override fun isReady() = true
                    override fun loadBundle(param: Bundle): Deferred<Boolean> = CompletableDeferred(!refuse)
                }
            })
        }
    }

    private fun mediaView(): TTMediaView {
        // The shadow MediaPlayer plays only sources it has info for; this entry has a duration of
        // 10_000 ms and no preparation delay, which is the duration playsItsUrlAndTellsItIsActive
        // expects from getDuration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), ShadowMediaPlayer.MediaInfo(10_000, 0))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        return TTMediaView(activity).apply {
            activity.setContentView(this)
            initWithContext(activity)
            setDirectURL(URL)
            // the texture's surface, as the view's TextureView hands it on
            textureVideoView.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
        }
    }

    /**
     * On timeout this just returns, so callers assert afterwards. Each round runs the main
     * looper's due tasks, then sleeps 10 ms so work from other threads can post back; ms = 1000
     * allows about 100 rounds.
     */
    private fun waitFor(ms: Long = 5000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun playsItsUrlAndTellsItIsActive() {
        val view = mediaView()
        val active = ArrayList<Any?>()
        view.prepareToPlay { active.add(it) }
        view.play()
        waitFor { view.isPlaying() && active.isNotEmpty() }
        assertTrue(view.isPlaying())
        assertEquals(1, active.size)
        assertEquals(10_000, view.getDuration())

        view.pauseSafely()
        assertTrue(view.isPaused())
        view.play()
        waitFor { view.isPlaying() }
        assertTrue(view.isPlaying())
        // afterActive is called once only
        assertEquals(1, active.size)
    }

    @Test
    fun aPlayWaitingForItsSurfaceStartsEachTimeTheSurfaceComes() {
        val view = mediaView()
        val texture = view.textureVideoView.surfaceTextureListener!!
        // Two rounds show that a play that waited for the surface still works after the first such
        // start and pause.
        repeat(2) {
            // the texture goes (the view was covered), the user taps play, the texture comes back
            texture.onSurfaceTextureDestroyed(SurfaceTexture(0))
            view.play()
            // The full second passes with nothing expected; the view must still not be playing
            // while it has no surface.
            waitFor(1000) { view.isPlaying() }
            assertFalse(view.isPlaying())
            texture.onSurfaceTextureAvailable(SurfaceTexture(0), 320, 180)
            waitFor { view.isPlaying() }
            assertTrue(view.isPlaying())
            view.pauseSafely()
        }
    }

    @Test
    fun aRefusingInterceptorStopsThePlay() {
        refuse = true
        // refuse is shared by every test in the class, so finally clears it even when an assertion
        // fails.
        try {
            val view = mediaView()
            view.play()
            waitFor(1000) { view.isPlaying() }
            assertFalse(view.isPlaying())
        } finally {
            refuse = false
        }
    }

    @Test
    fun aLayerShowsItsViewAndHearsThePlayer() {
        val view = mediaView()
        val heard = ArrayList<Any?>()
        val shown = ArrayList<View>()
        val layer = object : BaseVideoLayer() {
            override fun createView(context: Context): View {
                registerObserver(PlayerConstants.PLAYING) { heard.add(it) }
                return View(context).also { shown.add(it) }
            }
        }
        // addLayer answers 0 the first time and -1 for the same layer again. Adding runs
        // createView, so shown holds exactly one view, and that view's parent is the media view.
        assertEquals(0, view.addLayer(layer))
        assertEquals(view, shown.single().parent)
        assertEquals(-1, view.addLayer(layer))
        view.play()
        waitFor { heard.isNotEmpty() }
        assertEquals(1, heard.size)
        assertEquals(layer.playerControl, view)
    }
}
