/*
 * Gives the running Application by looking up the IAppContextProvider service again on each read
 * of application, instead of keeping it.
 */
package com.ss.android.context

import android.app.Application
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.IAppContextProvider

/**
 * The app as IAppContextProvider gives it.
 */
@ServiceBinding(AppSettings::class)
class AppSettingsImpl : AppSettings {
    override val application: Application
        get() = ServiceFactory.getService(IAppContextProvider::class.java).application
}
