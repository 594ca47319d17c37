package com.ss.android.buzz.db

import com.bytedance.i18n.service.ServiceBinding

/**
 * Serves SearchHistoryDao from the service locator: BuzzDb's DAO for search_history.
 */
@ServiceBinding(SearchHistoryDao::class)
object BuzzDbSearchHistoryDao : SearchHistoryDao by BuzzDb.instance.searchHistoryDao()
