/*
 * Builds one provider per ad network on a config with a single banner placement and loads that
 * placement through each. The first callback of each load is turned into a line of text and
 * compared with that network's expected code. Lines are collected into a thread-safe list, and
 * load returns what waitFor gives for the first collected line.
 */
package com.bytedance.ad.symphony.provider

import com.bytedance.ad.symphony.banner.admob.AdMobBannerAdProvider
import com.bytedance.ad.symphony.banner.fb.FbBannerAdProvider
import com.bytedance.ad.symphony.banner.inmobi.InMobiBannerAdProvider
import com.bytedance.ad.symphony.core.AdProviderContext
import com.bytedance.ad.symphony.loader.AdLoader
import com.bytedance.ad.symphony.model.config.AdSdkConfig
import com.bytedance.ad.symphony.model.config.BannerSizeUnit
import com.bytedance.ad.symphony.request.AdRequestParams
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each network's banner provider asks its SDK for the placement's unit; no network answers here,
 * so each load ends failed with the SDK's no-fill code, its timeout cancelled and nothing pooled;
 * a placement without a unit fails at once.
 */
@RunWith(RobolectricTestRunner::class)
class BannerAdProvidersTest {

    /**
     * Each config maps only detail_banner to a unit and size, so any other placement has no unit.
     * The long timeout leaves the outcome to the SDK rather than to the provider's timeout.
     */
    private fun config(unit: String, size: String) = AdSdkConfig("app-1").apply {
        adUnits["detail_banner"] = BannerSizeUnit(unit, size)
        timeoutMillis = 60_000L
    }

    private fun load(provider: AbsBannerAdProvider, placement: String): String {
        // Callbacks may arrive on another thread, hence a copy-on-write list.
        val results = CopyOnWriteArrayList<String>()
        provider.loadAd(placement, AdRequestParams("detail"), object : AdLoader.AdLoadCallback {
            override fun onAdLoaded(adUnitId: String) {
                results.add("loaded $adUnitId")
            }

            // adUnitId is nullable: a placement with no unit reports null, as the last assertion
            // shows.
            override fun onAdLoadFailed(adUnitId: String?, errorCode: String) {
                results.add("failed $adUnitId $errorCode")
            }
        })
        return waitFor { results.firstOrNull() }
    }

    @Test
    fun bannersOfEachNetworkFailWithNoFill() {
        val context = RuntimeEnvironment.getApplication()
        val admob = AdMobBannerAdProvider(context, config("ca-app-pub-0/1", "MEDIUM_RECTANGLE"), AdProviderContext(1))
        val fb = FbBannerAdProvider(context, config("fb_123", "BANNER_90"), AdProviderContext(2))
        val inmobi = InMobiBannerAdProvider(context, config("1500", "BANNER"), AdProviderContext(3))
        // Each provider passes on its own SDK's no-fill value, so the codes differ per network.
        assertEquals("failed ca-app-pub-0/1 3", load(admob, "detail_banner"))
        assertEquals("failed fb_123 1001", load(fb, "detail_banner"))
        assertEquals("failed 1500 NO_FILL", load(inmobi, "detail_banner"))
        // A failed load leaves nothing in the pool to hand out for the placement.
        assertNull(admob.getAd("detail_banner"))
        // feed_banner is not in the config, so the load fails at once with no_ad_unit and a null
        // unit.
        assertEquals("failed null no_ad_unit", load(admob, "feed_banner"))
    }
}
