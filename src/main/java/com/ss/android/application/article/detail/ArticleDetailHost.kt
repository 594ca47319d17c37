package com.ss.android.application.article.detail

import com.ss.android.framework.statistic.asyncevent.AsyncEvent2

/**
 * An article's detail page as the actions on its article report it: the page's params (those of
 * its enter event when forEnter) and the params common to its events.
 */
interface ArticleDetailHost {
    fun getPageEventParams(forEnter: Boolean): AsyncEvent2

    fun getCommonEventParams(): AsyncEvent2
}

/**
 * The detail page's name for the same host.
 */
typealias ArticleDetailListener = ArticleDetailHost
