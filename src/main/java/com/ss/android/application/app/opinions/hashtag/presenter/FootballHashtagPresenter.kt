package com.ss.android.application.app.opinions.hashtag.presenter

import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The presenter of the page of a football league (forum_type 5).
 */
class FootballHashtagPresenter(activity: HashtagDetailActivity, eventParamHelper: EventParamHelper) :
    HashtagDetailPresenter(activity, eventParamHelper) {
    override val forumType: Int = 5
}
