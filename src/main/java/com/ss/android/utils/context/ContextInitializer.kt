package com.ss.android.utils.context

import android.content.Context
import com.bytedance.i18n.business.framework.state.InitHook
import com.bytedance.i18n.service.ServiceFactory

/**
 * The idle-time step of the app's start: the init hook (the dynamic features, set up with the
 * application context at create) now installs what it has to.
 */
object ContextInitializer {
    @JvmStatic
    fun init(context: Context) {
        ApplicationHelper.getContext() ?: ApplicationHelper.setContext(context)
        ServiceFactory.getServiceOrNull(InitHook::class.java)?.onInit()
    }
}
