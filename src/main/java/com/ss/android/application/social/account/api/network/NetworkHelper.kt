package com.ss.android.application.social.account.api.network

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.profile.edit.ProfileRepository
import com.ss.android.utils.ApiConfigProvider

/**
 * The account API's addresses on the app's API server.
 */
class NetworkHelper private constructor() {

    /** Where the account modify pages save the user's name, description and avatar. */
    val updateUserInfoUrl: String
        get() {
            val config = ServiceFactory.getService(ApiConfigProvider::class.java).getApiConfig()
            return "${config.baseUrl}/api/${config.apiVersion}${ProfileRepository.MODIFY_PATH}"
        }

    companion object {
        private val helper by lazy { NetworkHelper() }

        @JvmStatic
        fun getInstance(): NetworkHelper = helper
    }
}
