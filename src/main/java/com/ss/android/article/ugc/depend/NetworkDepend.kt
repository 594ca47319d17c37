package com.ss.android.article.ugc.depend

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.ss.android.network.NetworkClient

/**
 * The API server the UGC pages ask directly: its host, the api version in its paths (the app's
 * aid) and the client that asks it.
 */
class NetworkDepend {
    fun getHost(): String = Uri.parse(UrlConstants.I16TB_BASE_URL).encodedAuthority ?: UrlConstants.I16TB_BASE_URL

    fun getApiVersion(): String = GlobalState.aid.toString()

    fun getNetworkClient(): Client = Client()

    class Client {
        /**
         * The body of a GET of url.
         */
        fun doGet(url: String): String = NetworkClient.getDefault().get(url)
    }
}
