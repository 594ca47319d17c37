package com.ss.android.article.ugc.base.page

/**
 * A UGC page that names itself for the events it sends.
 */
interface ContextHolder {
    fun getPageName(): String
}
