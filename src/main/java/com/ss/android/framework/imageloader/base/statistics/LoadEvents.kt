package com.ss.android.framework.imageloader.base.statistics

/** The network client that fetched an image. */
enum class ClientType {
    OKHTTP3,
    CORNET
}

/** Where an image's bytes came from. */
enum class LoadFrom {
    NETWORK
}

/** An image fetched: its url, how long it took (ms), its size in bytes. */
data class LoadSuccessEvent(
    val url: String,
    val duration: Long,
    val size: Long,
    val clientType: ClientType,
    val loadFrom: LoadFrom
)

/** An image that could not be fetched: its url, how long the try took (ms), why. */
data class LoadFailEvent(
    val url: String,
    val duration: Long,
    val exception: Throwable,
    val clientType: ClientType,
    val loadFrom: LoadFrom
)
