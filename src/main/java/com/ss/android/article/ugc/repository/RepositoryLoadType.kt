package com.ss.android.article.ugc.repository

/**
 * How a UGC list is loaded: its first page, the page after the ones loaded, from the first page
 * again whatever is kept, or only from what is kept on the device.
 */
enum class RepositoryLoadType {
    NORMAL_LOAD,
    LOAD_MORE,
    FORCE_REFRESH,
    USE_DB
}
