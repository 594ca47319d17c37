/*
 * Stands in for the maker's offline-resource SDK (falconx), which can't be had: the configuration
 * of its web-request interceptor, held as given.
 */
package com.bytedance.falconx

import android.content.Context
import android.net.Uri
import java.util.regex.Pattern

class FalconConfig private constructor(builder: Builder) {
    val context: Context = builder.context
    val region: String? = builder.region
    val host: String? = builder.host
    val patterns: List<Pattern> = builder.patterns
    val cacheDirs: List<Uri> = builder.cacheDirs
    val customDeviceId: String? = builder.customDeviceId
    val deviceId: String? = builder.deviceId

    class Builder(internal val context: Context) {
        internal var region: String? = null
        internal var host: String? = null
        internal var patterns: List<Pattern> = emptyList()
        internal var cacheDirs: List<Uri> = emptyList()
        internal var customDeviceId: String? = null
        internal var deviceId: String? = null

        fun region(region: String?) = apply { this.region = region }
        fun host(host: String?) = apply { this.host = host }
        fun patterns(patterns: List<Pattern>) = apply { this.patterns = patterns }
        fun cacheDirs(cacheDirs: List<Uri>) = apply { this.cacheDirs = cacheDirs }
        fun customDeviceId(customDeviceId: String?) = apply { this.customDeviceId = customDeviceId }
        fun deviceId(deviceId: String?) = apply { this.deviceId = deviceId }
        fun build() = FalconConfig(this)
    }
}
