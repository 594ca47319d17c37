package com.ss.android.buzz.detail

import android.content.Context
import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The page's lifecycle and data as its hosting fragment hands them to a detail page's sub content.
 */
interface BuzzDetailLifecycleListener {
    fun bind(
        context: Context,
        mArticleModel: ArticleModel,
        callback: ((Int, EventParamHelper) -> Unit)? = null
    )

    fun onResume()

    fun onPause()

    fun onStop()

    fun onViewHidden()

    fun onDestroy()

    fun onRefresh()

    fun onDetach()
}
