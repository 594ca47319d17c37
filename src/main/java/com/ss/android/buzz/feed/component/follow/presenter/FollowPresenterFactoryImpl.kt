/*
 * Registers this factory with ServiceBinding. The factory builds FollowPresenter instances and
 * attaches a FollowIndicator to them, so callers depend only on the FollowPresenterFactory
 * contract.
 */
package com.ss.android.buzz.feed.component.follow.presenter

import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.buzz.feed.component.follow.FollowComponent
import com.ss.android.buzz.follow.FollowStatus
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.indicator.FollowIndicator

@ServiceBinding(com.ss.android.buzz.follow.FollowPresenterFactory::class)
class FollowPresenterFactoryImpl : com.ss.android.buzz.follow.FollowPresenterFactory {
    /**
     * Attaches the indicator only when the presenter is a FollowPresenter. Any other
     * implementation is ignored without an error.
     */
    override fun bindFollowView(
        presenter: FollowComponent.FollowPresenter,
        listener: FollowIndicator
    ) {
        (presenter as? FollowPresenter)?.bindAction(listener)
    }

    override fun buildFollowPresenter(
        mView: FollowComponent.FollowView2,
        mEventParamHelper: EventParamHelper,
        viewStyle: Int,
        sourceEnabled: Boolean,
        followService: FollowStatus?
    ): FollowComponent.FollowPresenter {
        return FollowPresenter(mView, mEventParamHelper, viewStyle, sourceEnabled, followService)
    }
}
