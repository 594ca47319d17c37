package com.ss.android.application.service;

/**
 * The report module's service type, under which ArticleReportModule is bound.
 */
public interface ReportProvider {
}
