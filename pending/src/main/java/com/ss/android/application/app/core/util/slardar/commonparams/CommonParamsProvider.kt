/*
 * Supplies request parameters and identity through the f_2 contract. The values come from the
 * NetClient and IAppContextProvider services. d(), e() and f() always return null.
 */
package com.ss.android.application.app.core.util.slardar.commonparams

import com.bytedance.crash.f_2
import com.bytedance.i18n.business.framework.legacy.service.network.netclient.NetClient
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.appcontext.IAppContextProvider

@ServiceBinding(value = f_2::class)
class CommonParamsProvider : f_2 {

    override fun a(): MutableMap<String, Any>? {
        // Stays null when the service lookup throws or returns null, so callers get null rather
        // than an empty map; otherwise it becomes a new HashMap copy.
        var paramsMap: MutableMap<String, Any>? = null
        var extraParams: Map<String, Any>? = null
        try {
            extraParams = ServiceFactory.getService(NetClient::class.java).getExtraParams()
        } catch (e: Exception) {

        }
        if (extraParams != null) {
            paramsMap = HashMap(extraParams)
        }
        return paramsMap
    }

    override fun b(): String {
        return ServiceFactory.getService(IAppContextProvider::class.java).deviceId
    }

    override fun c(): Long {
        // A user id that does not parse as a number, such as "abc", gives 0.
        return try {
            ServiceFactory.getService(IAppContextProvider::class.java).userId.toLong()
        } catch (e: NumberFormatException) {
            0
        }
    }

    override fun d(): String? {
        return null
    }

    override fun e(): MutableMap<String, Int>? {
        return null
    }

    override fun f(): MutableList<String>? {
        return null
    }
}
