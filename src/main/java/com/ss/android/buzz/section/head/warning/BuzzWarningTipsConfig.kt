/*
 * Holds the tips text passed to WarningTipsPresenter as its configuration.
 */
package com.ss.android.buzz.section.head.warning

data class BuzzWarningTipsConfig(val tips: String)
