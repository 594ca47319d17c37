package com.ss.android.buzz.ad

/**
 * The ad report page's host: shows the page where the user writes the report in own words.
 */
interface ReportListener {
    fun showReportDetail()
}
