package com.ss.android.utils

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceBinding

/**
 * The API server of UrlConstants, with the app id as the API path's segment.
 */
@ServiceBinding(NetworkConfigProvider::class)
class NetworkConfigProviderImpl : NetworkConfigProvider {
    override fun getConfig(): NetworkConfigProvider.Config = object : NetworkConfigProvider.Config {
        override fun baseUrl(): String = UrlConstants.I16TB_BASE_URL

        override fun apiPathSegment(): String = UrlConstants.AID.toString()
    }
}
