/*
 * Checks that the splash start-up task sets the player's bitrate from the display settings'
 * default resolution for the active network: Wi-Fi picks the Wi-Fi value, and mobile picks the 4G
 * value.
 */
package com.ss.android.buzz.video

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.ss.android.application.app.settings.DisplaySettings
import com.ss.android.buzz.init.SplashStartupTask
import com.ss.android.media.config.VideoBitrateSetter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class VideoSettingsProviderTest {
    /**
     * Makes Robolectric's connectivity shadow report a connected, available network of the given
     * ConnectivityManager type, with subtype 0.
     */
    private fun connect(type: Int) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED)
        )
    }

    @Test
    fun startupBitrateIsTheSettingsResolutionOfTheCurrentNetwork() {
        DisplaySettings.getInstance().videoDefaultResolutionWifi.set(720)
        DisplaySettings.getInstance().videoDefaultResolution4g.set(360)

        connect(ConnectivityManager.TYPE_WIFI)
        // Each run reads the network again, so the second run on mobile yields 360 rather than
        // keeping the Wi-Fi 720.
        SplashStartupTask().run()
        assertEquals(720, VideoBitrateSetter.instance.bitrate)

        connect(ConnectivityManager.TYPE_MOBILE)
        SplashStartupTask().run()
        assertEquals(360, VideoBitrateSetter.instance.bitrate)
    }
}
