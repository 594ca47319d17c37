/*
 * Stands in for the maker's Gecko resource-download SDK (geckox), which can't be had: there is no
 * Gecko server, so an update check finds the server holding nothing newer than the local channels
 * (the packages already in the config's cache directory) and downloads nothing.
 */
package com.bytedance.geckox

import android.util.Pair
import com.bytedance.geckox.listener.GeckoUpdateListener
import com.bytedance.geckox.model.UpdatePackage

class GeckoClient private constructor(val config: GeckoClientConfig) {
    var deviceId: String? = config.deviceId
        private set

    fun setDeviceId(deviceId: String?) {
        this.deviceId = deviceId
    }

    /** The channels of [group] found in the cache directory, each with its version 0. */
    fun checkUpdate(group: String, listener: GeckoUpdateListener?) {
        val channels = config.cacheDir?.listFiles()?.filter { it.isDirectory }
            ?.map { Pair(it.name, 0L) }.orEmpty()
        listener?.onCheckServerVersionSuccess(
            mapOf(group to channels),
            emptyMap<String, List<UpdatePackage>>()
        )
    }

    companion object {
        @JvmStatic
        fun create(config: GeckoClientConfig): GeckoClient = GeckoClient(config)
    }
}
