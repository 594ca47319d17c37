package com.ss.android.application.article.share.refactor

/**
 * The object a share starts from (a page's dispatcher, a panel); share listeners are handed it
 * with each callback.
 */
interface ShareContext
