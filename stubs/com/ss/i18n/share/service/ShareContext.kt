package com.ss.i18n.share.service

/**
 * Stand-in for the i18n share SDK's share context: the object a share starts from, which the app
 * names com.ss.android.application.article.share.refactor.ShareContext.
 */
typealias ShareContext = com.ss.android.application.article.share.refactor.ShareContext
