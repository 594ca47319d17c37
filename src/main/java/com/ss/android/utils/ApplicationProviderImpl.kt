package com.ss.android.utils

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit
import android.app.Application

/**
 * Reads the flags the app sets on GlobalState at start.
 */
@ServiceBinding(ApplicationProvider::class)
class ApplicationProviderImpl : ApplicationProvider {
    override fun value(): Application = AppInit.sApplication

    override fun isDebug(): Boolean = GlobalState.isDebug

    override fun isDebugMode(): Boolean = GlobalState.debugMode

    override fun isDebugEnv(): Boolean = GlobalState.debugMode || GlobalState.testMode

    override fun isStrictItemCheckEnabled(): Boolean = GlobalState.isDebug

    override fun isDebugViewEnabled(): Boolean = GlobalState.isDebug

    override fun isThrowOnErrorEnabled(): Boolean = GlobalState.isDebug
}
