package com.ss.android.application.app.opinions.hashtag.presenter

import com.ss.android.application.app.opinions.hashtag.HashtagDetailActivity
import com.ss.android.framework.statistic.EventParamHelper

/**
 * The presenter of the page of a football team (forum_type 4).
 */
class TeamHashtagPresenter(activity: HashtagDetailActivity, eventParamHelper: EventParamHelper) :
    HashtagDetailPresenter(activity, eventParamHelper) {
    override val forumType: Int = 4
}
