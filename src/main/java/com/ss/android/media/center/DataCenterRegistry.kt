package com.ss.android.media.center

import com.ss.android.network.client.http.HttpRequestClient

/**
 * Where the video data center (the request client media data is fetched with) is registered at
 * start; null until then.
 */
object DataCenterRegistry {
    @Volatile
    var dataCenter: HttpRequestClient? = null
        private set

    fun register(client: HttpRequestClient) {
        dataCenter = client
    }
}
