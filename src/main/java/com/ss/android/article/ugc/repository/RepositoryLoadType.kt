package com.ss.android.article.ugc.repository

/**
 * How a UGC list is loaded: its first page, or the page after the ones loaded.
 */
enum class RepositoryLoadType {
    NORMAL_LOAD,
    LOAD_MORE
}
