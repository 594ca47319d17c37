package com.ss.android.buzz.itemprovider

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.google.gson.reflect.TypeToken
import com.ss.android.buzz.BuzzItem
import com.ss.android.network.NetworkClient
import com.ss.android.utils.AppConfig
import com.ss.android.utils.ErrorReporter
import com.ss.android.utils.GsonProvider
import com.ss.android.utils.app.UrlBuilder
import com.ss.android.utils.network.BaseResp

/**
 * The banners of a banner slot (its type: 1 the share panel, 2 a feed campaign, 4 frequent
 * share...), fetched from the API server's /community/banner. Blocking: call it off the main
 * thread. A failed request or an error answer gives an item without banners.
 */
@ServiceBinding(BuzzItemProvider::class)
class BuzzItemProviderImpl : BuzzItemProvider {
    override fun getItem(pos: Int): BuzzItem {
        val apiConfig = ServiceFactory.getService(AppConfig::class.java).getApiConfig()
        val url = UrlBuilder("${apiConfig.host}/api/${apiConfig.apiVersion}/community/banner")
        url.addParam("type", pos)
        return try {
            val result = NetworkClient.getDefault().get(url.build())
            val response: BaseResp<BuzzItem> =
                GsonProvider.getDefaultGson().fromJson(result, object : TypeToken<BaseResp<BuzzItem>>() {}.type)
            if (response.isSuccess) response.data ?: BuzzItem() else BuzzItem()
        } catch (e: Exception) {
            ErrorReporter.report(e)
            BuzzItem()
        }
    }
}
