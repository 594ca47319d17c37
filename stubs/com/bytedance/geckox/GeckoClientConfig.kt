/*
 * Stands in for the maker's Gecko resource-download SDK (geckox), which can't be had: the client
 * configuration its callers build, held as given.
 */
package com.bytedance.geckox

import android.content.Context
import java.io.File

class GeckoClientConfig private constructor(builder: Builder) {
    val context: Context = builder.context.applicationContext ?: builder.context
    val regions: Array<String> = builder.regions
    val updateRegions: Array<String> = builder.updateRegions
    val channel: String? = builder.channel
    val appId: Long = builder.appId
    val deviceId: String? = builder.deviceId
    val customDeviceId: String? = builder.customDeviceId
    val cacheDir: File? = builder.cacheDir

    class Builder(internal val context: Context) {
        internal var regions: Array<String> = emptyArray()
        internal var updateRegions: Array<String> = emptyArray()
        internal var channel: String? = null
        internal var appId: Long = 0
        internal var deviceId: String? = null
        internal var customDeviceId: String? = null
        internal var cacheDir: File? = null

        fun regions(regions: Array<String>) = apply { this.regions = regions }
        fun updateRegions(regions: Array<String>) = apply { this.updateRegions = regions }
        fun channel(channel: String?) = apply { this.channel = channel }
        fun appId(appId: Long) = apply { this.appId = appId }
        fun deviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun customDeviceId(customDeviceId: String?) = apply { this.customDeviceId = customDeviceId }
        fun cacheDir(cacheDir: File?) = apply { this.cacheDir = cacheDir }
        fun build() = GeckoClientConfig(this)
    }
}
