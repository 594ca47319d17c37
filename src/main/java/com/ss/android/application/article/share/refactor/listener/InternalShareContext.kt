package com.ss.android.application.article.share.refactor.listener

import com.ss.i18n.share.service.ShareContext

/**
 * A share the app makes for itself rather than for the user: the tracking listener sends no
 * platform or result events for it.
 */
interface InternalShareContext : ShareContext
