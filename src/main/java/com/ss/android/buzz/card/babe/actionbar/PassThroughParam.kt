package com.ss.android.buzz.card.babe.actionbar

import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.EventParamHelper

/**
 * @param articleModel 文章模型
 * @param eventParamHelper 埋点helper
 * @param actionBarPosition ActionBar的位置
 */
data class PassThroughParam(
        val articleModel: ArticleModel,
        val eventParamHelper: EventParamHelper,
        val actionBarPosition: String
        )
