/*
 * Checks that BitrateSelector picks a different bitrate from the same provider list depending on
 * the active network type. A fake provider returns four models, two of them at 480p. The
 * Robolectric ConnectivityManager shadow is switched from mobile to Wi-Fi between the two picks.
 */
package com.bytedance.i18n.android.bitrate.select

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.RuntimeEnvironment
import com.ss.android.application.article.video.bitrate.BitrateListProvider
import com.ss.android.application.article.video.bitrate.BitrateModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class BitrateSelectorTest {

    /**
     * Gives each model one URL built from its label and rate, so the two 480p models get distinct
     * URLs ending "480p-900000.mp4" and "480p-800000.mp4".
     */
    private fun bitrate(text: String, bitRate: Int) = BitrateModel().apply {
        this.text = text
        this.bitRate = bitRate
        urls = listOf("https://video.example/$text-$bitRate.mp4")
    }

    /**
     * Installs a connected NetworkInfo of the given type as the shadow's active network, so the
     * next pick reads that type.
     */
    private fun network(type: Int) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    @Test
    fun withNoStrategyTheNetworksDefaultResolutionIsPlayed() {
        // Two 480p entries let the mobile case show which of the two is taken at one resolution;
        // there is no 540p entry, which the Wi-Fi case relies on.
        val list = listOf(bitrate("360p", 500_000), bitrate("480p", 900_000), bitrate("480p", 800_000), bitrate("720p", 1_500_000))
        val provider = BitrateListProvider { list }

        // mobile data: 480p by default, its lowest bitrate
        network(ConnectivityManager.TYPE_MOBILE)
        // The 800000 model wins although the 900000 one comes first in the list.
        assertEquals(800_000, BitrateSelector.pickBitrate(provider).bitrate!!.bitrate)

        // Wi-Fi: 540p by default; with none, the best one below it
        network(ConnectivityManager.TYPE_WIFI)
        // The 480p models are the highest below 540p, and here the 900000 one is chosen, the
        // opposite of the mobile pick.
        assertEquals(900_000, BitrateSelector.pickBitrate(provider).bitrate!!.bitrate)
    }
}
