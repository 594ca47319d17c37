package com.ss.android.buzz.profile

/**
 * The tab a profile page is asked to show for a user: which tab, and what the tab is opened with.
 */
data class BuzzProfileTab(val userId: Long, val tabInfo: String?, val tabExtra: String?)
