/*
 * Serves the IBridgeService binding with the context AppInit holds, read anew on each call.
 */
package com.ss.android.utils.context

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit

@ServiceBinding(IBridgeService::class)
class BridgeServiceImpl : IBridgeService {
    override fun getAppContext(): Context = AppInit.appContext
}
