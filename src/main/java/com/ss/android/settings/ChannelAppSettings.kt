package com.ss.android.settings

import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.IAppContextProvider

/**
 * Read from the app's release channel.
 */
@ServiceBinding(AppSettings::class)
class ChannelAppSettings : AppSettings {
    override fun isGpChannel(): Boolean =
        ServiceFactory.getService(IAppContextProvider::class.java).getChannel() == "gp"
}
