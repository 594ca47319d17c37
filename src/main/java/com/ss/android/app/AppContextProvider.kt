/*
 * Answers IAppContextProvider from process-wide state: AppInit supplies the application and
 * context, and GlobalState supplies the app id, name and channel.
 */
package com.ss.android.app

import android.app.Application
import android.content.Context
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.framework.AppInit

@ServiceBinding(IAppContextProvider::class)
class AppContextProvider : IAppContextProvider {
    /**
     * Both context and application return the same AppInit.application.
     */
    override val context: Application
        get() = AppInit.application
    override val application: Application
        get() = AppInit.application

    override val appId: Int
        get() = GlobalState.appId

    // The Helo-BaBe build names itself so in GlobalState.appName at start.
    override fun isHeloBabe(): Boolean = GlobalState.appName == "Helo-BaBe"

    override fun getAppContext(): Context = AppInit.appContext

    /**
     * Passes GlobalState's channel straight through, so it may be null.
     */
    override fun getChannel(): String? = GlobalState.channel
}
