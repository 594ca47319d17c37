/*
 * Declares how a follow button gets its presenter: buildFollowPresenter makes one for a follow
 * view and page type, and bindFollowView hooks an existing presenter to a FollowIndicator.
 */
package com.ss.android.buzz.follow

import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.indicator.FollowIndicator

interface FollowPresenterFactory {

    /**
     * canClick left out is true; followState left out is a new FollowStatus.
     */
    fun buildFollowPresenter(
        followView: FollowComponent.FollowView2,
        _eventParamHelper: EventParamHelper,
        pageType: Int,
        canClick: Boolean = true,
        followState: FollowStatus? = FollowStatus()
    ): FollowComponent.FollowPresenter

    /**
     * Takes a presenter that already exists, such as one from buildFollowPresenter, together with
     * a separate indicator view.
     */
    fun bindFollowView(followPresenter: FollowComponent.FollowPresenter, followView: FollowIndicator)
}
