/*
 * Registered through ServiceBinding as a ReportProvider implementation, with no members of its
 * own.
 */
package com.ss.android.application.article.report;

import com.bytedance.i18n.service.ServiceBinding;
import com.ss.android.application.service.ReportProvider;

@ServiceBinding(ReportProvider.class)
public final class ArticleReportModule
        implements ReportProvider
{
}
