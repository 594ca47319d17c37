package com.ss.android.application.module

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.domain.settings.DomainSettings

/**
 * The report page, on the host the app's web pages come from; callers append the reported
 * object's parameters ("&type=article&group_id=...").
 */
object ReportUrlProvider {
    fun getReportUrl(): String =
        "https://" + ServiceFactory.getService(DomainSettings::class.java).host + "/hybrid/report?aid=" + UrlConstants.AID
}
