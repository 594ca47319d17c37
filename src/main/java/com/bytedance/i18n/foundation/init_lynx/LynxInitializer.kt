/*
 * Sets up the Lynx SDK on the main-scope dispatcher and reports the outcome through a callback run
 * on the IO dispatcher. initLynx returns true at once when a_2.a() already returns true. Otherwise
 * it proceeds only if the StringProvider value is non-empty. It then passes a_2.a(application) a
 * block carrying the app id, a LynxBridgeConfig, a Gecko-backed resource loader factory and a
 * template provider factory driven by LynxSettings flags. Any thrown error goes to ErrorReporter,
 * and the callback still receives a_2.a().
 */
package com.bytedance.i18n.foundation.init_lynx

import android.content.Context
import com.bytedance.geckox.GeckoClientConfig
import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.foundation.config.error.ErrorReporter
import com.bytedance.i18n.foundation.config.executor.ExecutorProvider
import com.bytedance.i18n.foundation.config.info.InfoProvider
import com.bytedance.i18n.foundation.config.string.StringProvider
import com.bytedance.i18n.lynx.settings.LynxSettings
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bdlynx.a_2
import com.bytedance.sdk.bdlynx.base.c_2
import com.bytedance.sdk.bdlynx.template.provider.core.f
import com.lynx.tasm.e_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

object LynxInitializer {

    /**
     * Yields zero, one or two providers in a fixed order, core before extra, each added only when
     * its LynxSettings flag is true.
     */
    private fun buildTemplateProviders(): List<f> {
        val lynxSettings = ServiceFactory.getService(LynxSettings::class.java)

        return mutableListOf<f>().apply {
            if (lynxSettings.coreEnabled) {
                add(com.bytedance.sdk.bdlynx.template.provider.a.a_2())
            }
            if (lynxSettings.extraEnabled) {
                add(com.bytedance.sdk.bdlynx.template.provider.c.a_2())
            }
        }
    }

    /**
     * build resource loaders backed by a Gecko config; empty if the config can't be built
     */
    private fun buildResourceLoaders(
        context: Context,
        key: String,
    ): List<c_2> {
        // The one region value serves as both the access region and the update region.
        val geckoAccessDIDs =
            ServiceFactory.getService(InfoProvider::class.java).region
        // A non-numeric appName such as "abc" becomes app id 0; the cache is a per-language
        // subfolder of the context cache dir.
        val geckoConfig = GeckoClientConfig.Builder(context)
            .regions(arrayOf(geckoAccessDIDs))
            .updateRegions(arrayOf(geckoAccessDIDs))
            .channel(
                ServiceFactory.getService(AppConfig::class.java).channel
            )
            .appId(
                ServiceFactory.getService(AppConfig::class.java).appName.toLongOrNull() ?: 0
            )
            .deviceId(
                ServiceFactory.getService(InfoProvider::class.java).deviceId
            )
            .customDeviceId(key)
            .cacheDir(File(context.cacheDir, ServiceFactory.getService(InfoProvider::class.java).language))
            .build()
        if (geckoConfig != null) {
            return listOf(
                com.bytedance.sdk.bdlynx.b.b_2(
                    context,
                    geckoConfig,
                    null,
                )
            )
        } else {
            return emptyList()
        }
    }

    /**
     * Runs [callback] on the IO dispatcher; does nothing if there is none.
     */
    suspend fun initSuspend(callback: () -> Unit) {
        // withContext suspends the caller until the callback returns, so the callback runs on
        // ioScope rather than on the caller's dispatcher.
        ServiceFactory.getService(ExecutorProvider::class.java).ioScope?.let {
            withContext(it) {
                callback.invoke()
            }
        }
    }

    fun initLynx(callback: (Boolean) -> Unit) {
        // This early exit calls back on the caller's thread, before any executor is looked up.
        if (a_2.a()) {
            callback.invoke(true)
            return
        }
        // With no mainScope nothing is launched and the callback is never invoked.
        ServiceFactory.getService(ExecutorProvider::class.java).mainScope?.let { dispatcher ->
            CoroutineScope(dispatcher).launch {
                try {
                    val application = ServiceFactory.getService(AppConfig::class.java).application
                    val deviceId = ServiceFactory.getService(StringProvider::class.java).value
                    // The same value later becomes the Gecko custom device id; an empty value
                    // skips all SDK work and reports false.
                    if (deviceId.isNotEmpty()) {
                        // The optional provider is passed to e_2.d().a only when that service is
                        // registered.
                        ServiceFactory.getServiceOrNull(com.lynx.tasm.provider.f::class.java)?.let {
                            e_2.d().a(it)
                        }

                        a_2.a(application) {
                            a(application)
                            a(ServiceFactory.getService(LynxSettings::class.java).appId)
                            a(LynxBridgeConfig())
                            // Loaders and template providers are handed over as lambdas rather
                            // than built here.
                            a { buildResourceLoaders(application, deviceId) }
                            b { buildTemplateProviders() }
                        }

                        initSuspend {
                            // The reported result is read again from a_2.a() after configuration
                            // instead of assuming success.
                            callback.invoke(a_2.a())
                        }
                    } else {
                        initSuspend {
                            callback.invoke(false)
                        }
                    }
                } catch (e: Throwable) {
                    ServiceFactory.getService(ErrorReporter::class.java).reportThrowable(e)
                    initSuspend {
                        callback.invoke(a_2.a())
                    }
                }
            }
        }
    }
}
