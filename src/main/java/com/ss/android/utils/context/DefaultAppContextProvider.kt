/*
 * Serves AppContextProvider from the IAppContextProvider service, which is asked again on each
 * call.
 */
package com.ss.android.utils.context

import android.content.Context
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.IAppContextProvider

/**
 * The application context, as the app's IAppContextProvider gives it.
 */
@ServiceBinding(AppContextProvider::class)
class DefaultAppContextProvider : AppContextProvider {
    /**
     * Unlike the getServiceOrNull lookups elsewhere, this result is used without a null check.
     */
    override fun provideContext(): Context = ServiceFactory.getService(IAppContextProvider::class.java).getAppContext()
}
