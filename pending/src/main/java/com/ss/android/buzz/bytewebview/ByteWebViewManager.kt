/*
 * Sets up the ByteWebView engine and registers its URL scheme handlers, and is exposed as the
 * HybridHandler service. Three feature switches are read once from BuzzSPModel when the instance
 * is built, so later changes to them do not affect this instance. init reaches
 * registerHybridHandlers either on the calling thread or on a coroutine, while initOnLaunch covers
 * the common H5 tab. Both paths call initByteWebView before registering handlers, and that method
 * configures the engine at most once, however many paths reach it.
 */
package com.ss.android.buzz.bytewebview

import android.os.Build
import com.bytedance.bytewebview.config.AppInfo
import com.bytedance.bytewebview.config.ByteWebViewConfig
import com.bytedance.bytewebview.core.ByteWebSettings
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.BuzzSPModel
import com.ss.android.framework.hybird.BridgeHandler
import com.ss.android.framework.hybird.CacheHandler
import com.ss.android.framework.hybird.HybridHandler
import com.ss.android.framework.hybird.HybridKeys
import com.ss.android.framework.hybird.WebHandler
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.utils.app.AppIntentFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@ServiceBinding(value = HybridHandler::class)
class ByteWebViewManager : HybridHandler {
    /**
     * Written only inside the lock on initByteWebView; volatile so a read from another thread sees
     * the latest value.
     */
    @Volatile
    private var initialized = false
    private val enableByteWebView = BuzzSPModel.enableByteWebview.value
    private val enableAdByteWebView = BuzzSPModel.enableAdByteWebview.value
    private val asynConfigByteWebView = BuzzSPModel.asyncConfigBytewebview.value

    override fun isByteWebViewEnabled(): Boolean {
        return enableByteWebView
    }

    override fun init() {
        // When the async switch is on, handlers are registered on the calling thread; otherwise
        // they are registered on a coroutine started with the ThreadPools dispatcher, which init
        // does not wait for.
        if (asynConfigByteWebView) {
            registerHybridHandlers()
        } else {
            CoroutineScope(ThreadPools.getCoroutineDispatcher()).launch {
                registerHybridHandlers()
            }
        }
    }

    override fun initOnLaunch() {
        // Uses the same KitKat cutoff as registerHybridHandlers; the tab handler is registered
        // only when both the general switch and the H5 tab switch are on.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            if (enableByteWebView) {
                val openFullyEnableSwitch = BuzzSPModel.isCommonH5TabUseByteWevView.value
                if (openFullyEnableSwitch) {
                    initByteWebView()
                    ByteWebSettings.getInstance().registerHandler(HybridKeys.SCHEME_COMMON_H5_TAB, CacheHandler(), 1)
                }
            }
        }
    }

    private fun registerHybridHandlers() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            // ByteWebView is not used on KitKat and below
            return
        }
        if (enableByteWebView) {
            initByteWebView()
            ByteWebSettings.getInstance().registerHandler(HybridKeys.SCHEME_BRIDGE, BridgeHandler(), 1)
            ByteWebSettings.getInstance().registerHandler(HybridKeys.SCHEME_HTTP, WebHandler(), 1)
            ByteWebSettings.getInstance().registerHandler(HybridKeys.SCHEME_BUZZ, CacheHandler(), 1)
        }

        if (enableAdByteWebView) {
            // Calling init again here is harmless: if the general switch already ran it, the
            // initialized check returns at once.
            initByteWebView()
            ByteWebSettings.getInstance().registerHandler(HybridKeys.SCHEME_AD_BRIDGE, BridgeHandler(), 1)
            ByteWebSettings.getInstance().registerHandler(HybridKeys.SCHEME_AD_APP, BridgeHandler(), 3)
        }
    }

    @Synchronized
    private fun initByteWebView() {
        if (initialized) {
            return
        }
        // The flag is set before the engine is configured, so any later caller returns at once
        // after the first call has entered.
        initialized = true
        val appInfo =
            AppInfo
                .Builder()
                .setAppName(GlobalState.appName)
                .setVersionName(GlobalState.versionName)
                .setVersionCode(GlobalState.versionCode)
                .setChannel(AppIntentFactory.getChannel(BaseApplication.getInst()))
                .setDeviceId(GlobalState.deviceId)
                .setUpdateVersion(GlobalState.isUpdateVersion)
                .setServerType(0)
                .build()
        val config =
            ByteWebViewConfig
                .Builder()
                .setAppInfo(appInfo)
                .setReportDebug(true)
                .setSettingsUrls(
                    listOf(
                        "https://mon.monitor.example/monitor/appmonitor/v2/settings",
                        "https://i.monitor.example/monitor/appmonitor/v2/settings"
                    )
                )
                .setReportUrls(
                    listOf(
                        "https://mon.monitor.example/monitor/collect/",
                        "https://i.monitor.example/monitor/collect/"
                    )
                )
                .build(BaseApplication.getInst())
        ByteWebSettings.getInstance().init(BaseApplication.getInst(), config)
    }
}
