package com.ss.android.buzz.model

/**
 * What a general search answers with, such as a page of items ([com.bytedance.i18n.search.model.SearchItemList]).
 */
interface SearchResult
