package com.ss.android.application.module

import com.bytedance.i18n.business.framework.legacy.service.url.UrlConstants

/**
 * The report page, on the app's API server (UrlConstants.I16TB_BASE_URL, the quavinia.api.base
 * setting); callers append the reported object's parameters ("&type=article&group_id=...").
 */
object ReportUrlProvider {
    fun getReportUrl(): String =
        UrlConstants.I16TB_BASE_URL + "/hybrid/report?aid=" + UrlConstants.AID
}
