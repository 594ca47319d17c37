package com.ss.android.domain.settings

import android.net.Uri
import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceBinding

/**
 * The web pages come from the app's API server (UrlConstants.I16TB_BASE_URL): its host.
 */
@ServiceBinding(DomainSettings::class)
class ApiHostDomainSettings : DomainSettings {
    override fun getHost(): String = Uri.parse(UrlConstants.I16TB_BASE_URL).host ?: ""
}
