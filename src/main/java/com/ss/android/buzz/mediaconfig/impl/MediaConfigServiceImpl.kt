/*
 * Serves the media config and its preload strategies to callers through a shared holder, and
 * refreshes them on a background coroutine. A refresh either reloads the stored copy when the last
 * update falls within the configured interval, or fetches the config from the server. A fetched
 * config is put in memory, applied to network speed sampling, stored and timestamped, in that
 * order. Reads never wait for a refresh, so they can see an older config until it finishes.
 */
package com.ss.android.buzz.mediaconfig.impl

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.networkspeed.NetworkSpeedUtil
import com.bytedance.i18n.networkspeed.config.NetworkSpeedConfigBuilder
import com.bytedance.i18n.networkspeed.model.SpeedStrategy
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.mediaconfig.MediaConfigPrefs
import com.ss.android.buzz.mediaconfig.provider.MediaConfigProvider
import com.ss.android.buzz.mediaconfig.model.MediaConfigData
import com.ss.android.network.NetworkClient
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.AppConfig
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp
import com.ss.android.videopreload.model.PreloadScene
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(MediaConfigProvider::class)
class MediaConfigServiceImpl : MediaConfigProvider {

    /**
     * Returns current cached config.
     * 1. Falls back to the stored config when nothing is cached in memory
     * 2. Data returned may not be the latest config
     */
    override fun getConfig(): MediaConfigData? {
        return MediaConfigHolder.getCachedConfig()
    }

    /**
     * Get latest config from server and update cache
     * 1. Execute soon
     * 2. Within the update interval (one hour by default) the stored config is used instead
     */
    override fun clear() {
        CoroutineScope(ThreadPools.backgroundDispatcher()).launch {
            val cacheTime = BuzzSettings.mediaConfigUpdateInterval.value.toLong().let {
                // A negative interval falls back to 3600000 ms (one hour); for example, an
                // interval of 600000 with the last update 300000 ms ago counts as a cache hit.
                if (it < 0) 3600000L else it
            }
            val current = System.currentTimeMillis()
            val lastUpdate = MediaConfigPrefs.lastTimeUpdate.value
            // The forceRefresh flag bypasses the interval, so the refresh goes to the server even
            // when the stored copy is recent.
            if (current - lastUpdate <= cacheTime &&
                !GlobalState.forceRefresh
            ) {
                // Hit cache, read cache
                MediaConfigHolder.setCachedConfig(MediaConfigPrefs.loadMediaConfig())
                return@launch
            }
            // Try read from server
            val config = fetchRemoteConfig()
            // On a failed or empty fetch nothing changes, including the timestamp, so the next
            // call tries the server again.
            if (config != null) {
                MediaConfigHolder.setCachedConfig(config)
                applyNetworkSpeedConfig(config)
                MediaConfigPrefs.saveMediaConfig(config)
                // Writing the timestamp last means it only advances after the config has been
                // saved.
                MediaConfigPrefs.lastTimeUpdate.value = System.currentTimeMillis()
            }
        }
    }

    private fun fetchRemoteConfig(): MediaConfigData? {
        val config = ServiceFactory.getService(AppConfig::class.java).apiConfig
        val url = config.host + "/api/" + config.apiVersion + "/get/media_settings"
        val urlBuilder = UrlBuilder(url)
        return try {
            val resp = NetworkClient.getDefault().get(urlBuilder.build())
            val baseResp =
                GsonProvider.getDefaultGson()
                .fromJson<BaseResp<MediaConfigData>>(resp, object : TypeToken<BaseResp<MediaConfigData>>() {}.type)
            // A response whose data is null gives the same null result as a failed request.
            baseResp.data
        } catch (e: Exception) {
            null
        }
    }

    override fun getMediaInfo(scene: String): PreloadScene? {
        val preloadStrategies = getConfig()?.preloadConfig?.preloadStrategies ?: return null
        // Returns the first strategy whose scene matches, or null when none does.
        return preloadStrategies.find { it.scene == scene }
    }

    private fun applyNetworkSpeedConfig(config: MediaConfigData) {
        // Without a network speed section, no network speed config update is made.
        val networkConfig = config.networkSpeedConfig ?: return
        val builder = NetworkSpeedConfigBuilder.Builder()
        builder.setSampleExpireTime(networkConfig.sampleExpireTime)
            .setCalculateStrategy(SpeedStrategy.fromValue(networkConfig.calculateStrategy))
            .setUploadSpeedInfoEnable(networkConfig.uploadSpeedInfoEnable)
            .setSampleWeightList(networkConfig.sampleWeightList)
            .setSpeedSampleMaxSize(networkConfig.speedSampleMaxSize)
        NetworkSpeedUtil.updateConfig(builder.build())
    }

    companion object {

    }
}
