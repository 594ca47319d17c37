/*
 * Wraps another provider, forwarding isEnabled and getNetworkConfig on every call while caching
 * each API getter's first result in the process-wide ServiceLocator, keyed by the interface class.
 * The wrapped provider's factory is thus asked once per type while the entry exists. Because the
 * registry is shared, an instance already registered under the same class elsewhere is returned
 * instead. A later wrapper around a different provider also gets the earlier cached instances.
 */
package com.bytedance.ttnet_wrapper.provider

import com.bytedance.ttnet_wrapper.apiclient.Apis
import com.bytedance.ttnet_wrapper.apiclient.http.HttpApi
import com.bytedance.ttnet_wrapper.util.ServiceLocator
import com.ss.android.settings.AppSettings

class DelegatingProvider(private val provider: NetConfigProvider) : NetConfigProvider {

    /**
     * Not cached, so a change in the wrapped provider's answer shows up immediately.
     */
    override fun isEnabled() = provider.isEnabled()

    override fun getNetworkConfig() = provider.getNetworkConfig()

    override fun getHttpApi(): HttpApi {
        return ServiceLocator.get(HttpApi::class.java)
            ?: ServiceLocator.register(HttpApi::class.java, provider.getHttpApi())
    }

    override fun getRetrofitApi(): Apis.RetrofitApi {
        return ServiceLocator.get(Apis.RetrofitApi::class.java)
            ?: ServiceLocator.register(Apis.RetrofitApi::class.java, provider.getRetrofitApi())
    }

    override fun getDownloadApi(): Apis.DownloadApi {
        return ServiceLocator.get(Apis.DownloadApi::class.java)
            ?: ServiceLocator.register(Apis.DownloadApi::class.java, provider.getDownloadApi())
    }

    override fun getMonitorApi(): Apis.MonitorApi {
        return ServiceLocator.get(Apis.MonitorApi::class.java)
            ?: ServiceLocator.register(Apis.MonitorApi::class.java, provider.getMonitorApi())
    }

    /**
     * This same cached settings instance is what TTNetFacade passes to the dependency client.
     */
    override fun getSettings(): AppSettings {
        return ServiceLocator.get(AppSettings::class.java)
            ?: ServiceLocator.register(AppSettings::class.java, provider.getSettings())
    }

    override fun getHostApi(): HostApi {
        return ServiceLocator.get(HostApi::class.java)
            ?: ServiceLocator.register(HostApi::class.java, provider.getHostApi())
    }

}
