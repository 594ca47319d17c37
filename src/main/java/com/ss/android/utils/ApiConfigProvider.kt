package com.ss.android.utils

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceBinding

interface ApiConfigProvider {
    fun getApiConfig(): ApiConfig
}

/**
 * The API server every start-path URL is built on (UrlConstants.I16TB_BASE_URL) and the app id.
 */
@ServiceBinding(ApiConfigProvider::class)
class DefaultApiConfigProvider : ApiConfigProvider {
    private val config by lazy { ApiConfig(UrlConstants.I16TB_BASE_URL, UrlConstants.AID.toString()) }

    override fun getApiConfig(): ApiConfig = config
}
