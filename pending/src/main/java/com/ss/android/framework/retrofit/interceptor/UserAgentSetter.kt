/*
 * Registered through ServiceBinding as the UserAgentService, it forwards each user-agent update to
 * a setUserAgent call: cookie updates go to CookieInterceptor and the others to
 * UserAgentInterceptor.
 */
package com.ss.android.framework.retrofit.interceptor

import com.bytedance.i18n.business.framework.legacy.service.network.netclient.UserAgentService
import com.bytedance.i18n.service.ServiceBinding

@ServiceBinding(value = UserAgentService::class)
class UserAgentSetter : UserAgentService {
    override fun updateCookieUserAgent(userAgent: String) {
        CookieInterceptor.setUserAgent(userAgent)
    }

    override fun updateUserAgent(userAgent: String) {
        UserAgentInterceptor.setUserAgent(userAgent)
    }
}
