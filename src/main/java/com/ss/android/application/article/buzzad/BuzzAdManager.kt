package com.ss.android.application.article.buzzad

import android.content.Context
import android.content.Intent
import com.ss.android.application.article.ad.cache.AdCache
import com.ss.android.application.article.ad.model.ad.AdInfo

/** Hands the ad pages the ads that a click put in the [AdCache] under the intent's "extra_ad_key". */
class BuzzAdManager private constructor() {
    private val adHelper = AdHelper()

    fun getAdHelper(): AdHelper = adHelper

    class AdHelper {
        /** The ad stored under the intent's key, with the page URL (the intent's data); null without a key. */
        fun fetchAdInfo(context: Context, intent: Intent?): AdInfo? {
            val key = intent?.getStringExtra("extra_ad_key") ?: return null
            return AdInfo(AdCache.instance.get(key), intent.dataString)
        }

        /** The page is gone: its ad leaves the cache. */
        fun releaseAd(context: Context, adInfo: AdInfo?) {
            val data = adInfo?.adData ?: return
            AdCache.instance.remove(data.id.toString())
        }
    }

    companion object {
        @JvmStatic
        val instance = BuzzAdManager()
    }
}
