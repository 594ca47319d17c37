/*
 * Stands in for the maker's Lynx SDK wrapper (bdlynx), under the obfuscated names the app's code
 * uses: a() tells whether it is initialised, a(application) { ... } initialises it from the config
 * the block sets. The renderer can't be had, so initialising keeps the config and asks its
 * loaders and template providers once.
 */
package com.bytedance.sdk.bdlynx

import android.app.Application
import com.bytedance.sdk.bdlynx.base.c_2
import com.bytedance.sdk.bdlynx.template.provider.core.f

object a_2 {
    @Volatile
    var config: Config? = null
        private set

    @JvmStatic
    fun a(): Boolean = config != null

    @JvmStatic
    @Synchronized
    fun a(application: Application, block: Config.() -> Unit) {
        val built = Config(application).apply(block)
        built.resourceLoaders = built.loaderFactory?.invoke().orEmpty()
        built.templateProviders = built.providerFactory?.invoke().orEmpty()
        config = built
    }

    class Config internal constructor(var application: Application) {
        var appId: String? = null
            private set
        var bridgeConfig: com.bytedance.sdk.bdlynx.a.e? = null
            private set
        internal var loaderFactory: (() -> List<c_2>)? = null
        internal var providerFactory: (() -> List<f>)? = null
        var resourceLoaders: List<c_2> = emptyList()
            internal set
        var templateProviders: List<f> = emptyList()
            internal set

        fun a(application: Application) {
            this.application = application
        }

        fun a(appId: String) {
            this.appId = appId
        }

        fun a(bridgeConfig: com.bytedance.sdk.bdlynx.a.e) {
            this.bridgeConfig = bridgeConfig
        }

        fun a(loaders: () -> List<c_2>) {
            loaderFactory = loaders
        }

        fun b(providers: () -> List<f>) {
            providerFactory = providers
        }
    }
}
