package com.ss.android.application.app.splash

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ss.android.buzz.BuzzMainActivity
import com.ss.android.buzz.init.SplashInitializer
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.StubServerFixture

/**
 * The start with a splash ad in the data file: the main page starts SplashAdActivity, which shows
 * the ad's picture and skip button (an ad whose display time is over is passed by); a skip
 * finishes it, back to the main page. A sandbox of its own keeps the URL classes unloaded until
 * the base is set.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["com.ss.android.application.app.splash.sandbox"])
class SplashAdTest {
    companion object {
        private lateinit var server: StubServerFixture
        private val png = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC"

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = StubServerFixture.start(0, """{"splash_ads": [
                {"id": 9100, "label": "Last year's sale", "image": "$png", "display_end": 1, "skip_text": "Expired",
                 "open_url": "https://example.com/old", "open_url_type": 3},
                {"id": 9101, "label": "Summer sale", "image": "$png", "display_time_ms": 3000, "skip_text": "Skip ad",
                 "open_url": "https://example.com/sale", "open_url_type": 3}]}""")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.close()
    }

    @Test
    fun startShowsTheSplashAdAndASkipGoesOn() {
        SplashInitializer.initSplash()
        val app = RuntimeEnvironment.getApplication()
        val main = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClassName(app, BuzzMainActivity::class.java.name)
        val controller = Robolectric.buildActivity(BuzzMainActivity::class.java, main).setup()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, next?.component?.className)
        val splash = Robolectric.buildActivity(SplashAdActivity::class.java, next).setup().get()
        val root = splash.findViewById<ViewGroup>(R.id.splash_main_root)!!
        val skip = views(root).first { it is TextView && it.text == "Skip ad" }
        assertTrue(views(root).any { it is android.widget.ImageView && it.drawable != null })
        skip.performClick()
        waitFor("the splash page ends") { splash.isFinishing }
        controller.destroy()
    }
}
