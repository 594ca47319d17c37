/*
 * Backs the PolarisLogger interface with the account and session data. Each property is read fresh
 * from SpipeData or AccountInfoService on every access, so nothing is cached here. logEvent
 * forwards events asynchronously and does not wait for them.
 */
package com.ss.android.buzz.polaris

import com.bytedance.i18n.business.framework.legacy.service.applog.AccountInfoService
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.json.JSONObject

@ServiceBinding(value = PolarisLogger::class)
class PolarisServiceImpl : PolarisLogger {

    override val isEnabled: Boolean
        get() = SpipeData.instance().isLogin

    override val timestamp: Long
        get() = SpipeData.instance().timestamp

    override val sessionId: String
        get() = ServiceFactory.getService(AccountInfoService::class.java).sessionId

    override fun logEvent(event: String?, params: JSONObject?) {
        event?.let {
            // A new scope on the shared thread-pool dispatcher makes this fire-and-forget. A null
            // event is dropped before launch, while null params are passed through.
            CoroutineScope(ThreadPools.dispatcher()).launch {
                ServiceFactory.getService(AccountInfoService::class.java).logEvent(event, params)
            }
        }
    }
}
