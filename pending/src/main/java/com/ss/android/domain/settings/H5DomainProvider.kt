/*
 * Supplies the H5 domain string. It returns the value from the domain settings when that value is
 * non-empty, and otherwise a fallback host chosen by the running application's locale config. It
 * is registered as the DomainProvider implementation through its service binding.
 */
package com.ss.android.domain.settings

import com.bytedance.i18n.foundation.config.AppConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.session.FeatureGate
import com.bytedance.i18n.session.LocaleConfig
import com.bytedance.i18n.settings.base.locator.ServiceLocator

@ServiceBinding(value = DomainProvider::class)
class H5DomainProvider : DomainProvider {

    override fun getH5Domain2(): String {
        return ServiceLocator.getSettings(IDomainSettings::class).h5Domain.ifEmpty {
            getFallbackHost()
        }
    }

    private fun getFallbackHost(): String {
        val application = ServiceFactory.getService(AppConfig::class.java).application
        // Only LocaleConfig.Secondary gets the first host; every other result gets the second.
        return when (FeatureGate.getLocaleConfig(application)) {
            LocaleConfig.Secondary -> "v.app-host.example"
            else -> "s.app-host.example"
        }
    }

}
