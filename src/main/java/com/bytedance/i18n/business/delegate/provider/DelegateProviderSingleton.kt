/*
 * Forwards getDelegate to the bound DelegateProvider, which is looked up once when the object is
 * first initialized.
 */
package com.bytedance.i18n.business.delegate.provider

import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.delegate.AppDelegate

object DelegateProviderSingleton : DelegateProvider {
    @JvmField
    val SERVICE: DelegateProvider = ServiceFactory.getService(DelegateProvider::class.java)

    override fun getDelegate(): AppDelegate = SERVICE.delegate
}
