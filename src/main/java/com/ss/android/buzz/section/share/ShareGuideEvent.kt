package com.ss.android.buzz.section.share

import com.ss.android.buzz.ArticleModel
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Posted on the event bus to show the share guide for a post, with the params of the place it
 * comes from.
 */
class ShareGuideEvent(val articleModel: ArticleModel, val eventParamHelper: EventParamHelper)
