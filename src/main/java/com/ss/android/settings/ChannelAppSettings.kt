/*
 * Answers AppSettings from shared app state, looked up anew on each call rather than cached when
 * the class is built.
 */
package com.ss.android.settings

import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.IAppContextProvider

/**
 * Read from the app's release channel and its app id.
 */
@ServiceBinding(AppSettings::class)
class ChannelAppSettings : AppSettings {
    override fun isGpChannel(): Boolean =
        ServiceFactory.getService(IAppContextProvider::class.java).getChannel() == "gp"

    /**
     * Each read converts the current GlobalState.aid to text.
     */
    override val appId: String
        get() = GlobalState.aid.toString()
}
