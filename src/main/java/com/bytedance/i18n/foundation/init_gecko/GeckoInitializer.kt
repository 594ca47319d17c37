package com.bytedance.i18n.foundation.init_gecko

import android.content.Context
import com.bytedance.falconx.loader.OfflineLoader
import com.bytedance.geckox.GeckoClient
import com.bytedance.geckox.GeckoClientConfig
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.foundation.config.error.ErrorReporter
import com.bytedance.i18n.foundation.config.executor.ExecutorProvider
import com.bytedance.i18n.foundation.config.info.InfoProvider
import com.bytedance.i18n.foundation.config.string.StringProvider
import com.bytedance.i18n.foundation.init_gecko.core.GeckoCallback
import com.bytedance.i18n.foundation.init_gecko.core.GeckoTaskFactory
import com.bytedance.i18n.foundation.init_gecko.offline.OfflineDirectory
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.FeatureGate
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

object GeckoInitializer {

    var geckoClient: GeckoClient? = null
        private set

    private var falconxClient: OfflineLoader? = null

    val isGeckoReady: Boolean
        get() = geckoClient != null

    var enabled = true

    private var deviceId = ""

    private val regionGroups = mapOf(
            "ID" to ChannelGroup(
                    launchGroup = "spicy_indonesia",
                    laterGroup = "spicy_indonesia_later"
            ),
            "MY" to ChannelGroup(
                    launchGroup = "spicy_malaysia",
                    laterGroup = "spicy_malaysia_later"
            ),
            "TH" to ChannelGroup(
                    launchGroup = "spicy_thailand",
                    laterGroup = "spicy_thailand_later"
            ),
            "VN" to ChannelGroup(
                    launchGroup = "spicy_vietnam",
                    laterGroup = "spicy_vietnam_later"
            ),
            "PH" to ChannelGroup(
                    launchGroup = "spicy_philippines",
                    laterGroup = "spicy_philippines_later"
            ),
            "BR" to ChannelGroup(
                    launchGroup = "spicy_brazil",
                    laterGroup = "spicy_brazil_later"
            )
    )

    private val callbacks = mutableListOf<GeckoCallback>()

    @Synchronized
    @JvmStatic
    fun startInit() {
        // Nothing runs if no main scope exists. The lock covers only the launch, not the coroutine
        // body.
        ServiceFactory.get(ExecutorProvider::class.java).mainScope?.let {
            CoroutineScope(it).launch {
                // When InfoProvider reports disabled, all setup is skipped, including Falconx.
                if (ServiceFactory.get(InfoProvider::class.java).isEnabled.not()) {
                    return@launch
                }
                // This is stored before initGecko because createGeckoConfig reads it as the custom
                // device id.
                deviceId = ServiceFactory.get(StringProvider::class.java).value
                initGecko()
                // Falconx still initialises when Gecko setup failed, because initGecko swallows
                // its exceptions.
                FalconxManager.init(deviceId)
            }
        }
    }

    private fun initGecko() {
        val app = ServiceFactory.get(AppConfig::class.java).application
        val region = ServiceFactory.get(InfoProvider::class.java).region
        if (falconxClient == null) {
            // This is created once and reused on later inits.
            falconxClient = OfflineLoader(app, region, File(OfflineDirectory.offlinePath))
        }
        try {
            val config = createGeckoConfig(app)
            if (config != null) {
                // A repeat init reuses the existing client but still sets the device id and checks
                // for updates again.
                if (geckoClient == null) {
                    geckoClient = GeckoClient.create(config)
                }
                geckoClient?.let {
                    it.setDeviceId(ServiceFactory.get(InfoProvider::class.java).deviceId)
                    it.checkUpdate(resolveLaunchGroup(app), GeckoUpdateListener())
                }
                callbacks.forEach { callback ->
                    callback.run()
                }
                callbacks.clear()
                enabled = true
            }
        } catch (e: Exception) {
            ServiceFactory.get(ErrorReporter::class.java).reportException(e)
        }
    }

    private fun resolveLaunchGroup(context: Context): String {
        val appGeckoTask = ServiceFactory.get(GeckoTaskFactory::class.java).createTask()
        // A task-supplied group wins, then the group for the device region, then the Indonesia
        // group for regions missing from the table.
        return appGeckoTask.geckoGroups?.launchGroup ?: regionGroups[FeatureGate.LocaleUtils.getRegion(context)]?.launchGroup
        ?: "spicy_indonesia"
    }

    fun resolveLaterGroup(context: Context): String {
        val appGeckoTask = ServiceFactory.get(GeckoTaskFactory::class.java).createTask()
        return appGeckoTask.geckoGroups?.laterGroup ?: regionGroups[FeatureGate.LocaleUtils.getRegion(context)]?.laterGroup
        ?: "spicy_indonesia_later"
    }

    private fun createGeckoConfig(context: Context): GeckoClientConfig? {
        return try {
            val region = ServiceFactory.get(InfoProvider::class.java).region
            val channel = ServiceFactory.get(AppConfig::class.java).channel
            val offlinePath = OfflineDirectory.offlinePath
            // appName must parse as a Long. Otherwise the caught exception is reported and yields
            // a null config, and initGecko skips setup.
            val aid = ServiceFactory.get(AppConfig::class.java).appName.toLong()
            val did = ServiceFactory.get(InfoProvider::class.java).deviceId

            GeckoClientConfig.Builder(context)
                    .regions(arrayOf(region))
                    .updateRegions(arrayOf(region))
                    .channel(channel)
                    .appId(aid)
                    .deviceId(did)
                    .customDeviceId(deviceId)
                    .cacheDir(File(offlinePath))
                    .build()
        } catch (e: Exception) {
            ServiceFactory.get(ErrorReporter::class.java).reportException(e)
            null
        }

    }

    /**
     * The callback runs at once if the client exists. Otherwise it is queued once, with duplicates
     * ignored, until initGecko runs the queue.
     */
    fun registerCallback(callback: GeckoCallback) {
        if (isGeckoReady) {
            callback.run()
        } else {
            if (!callbacks.contains(callback)) {
                callbacks.add(callback)
            }
        }
    }
}
