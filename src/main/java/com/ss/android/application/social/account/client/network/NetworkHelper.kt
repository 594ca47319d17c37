package com.ss.android.application.social.account.client.network

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.utils.ApiConfigProvider

/**
 * The account client's urls on the app's API server.
 */
class NetworkHelper private constructor() {
    /**
     * Where the signed-in account's profile is saved.
     */
    fun profileUrl(): String {
        val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
        return "${config.baseUrl}/api/${config.apiVersion}/user/profile/modify"
    }

    companion object {
        private val INSTANCE = NetworkHelper()

        @JvmStatic
        fun getInstance(): NetworkHelper = INSTANCE
    }
}
