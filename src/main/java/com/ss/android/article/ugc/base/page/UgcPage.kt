package com.ss.android.article.ugc.base.page

/**
 * A UGC screen that names itself for the events it sends.
 */
interface UgcPage {
    fun getPageName(): String
}
