/*
 * Declares the presenter and view pair for a feed item's head. The presenter carries the
 * BuzzHeadConfig, can be reset and emits BuzzSectionAction events. The view binds head data, the
 * user and the follow state. Several view methods have defaults, so implementers only need to
 * supply the rest.
 */
package com.ss.android.buzz.section.head

import android.view.View
import android.view.ViewStub
import com.ss.android.bean.nativeprofile.RecommendFollowModel
import com.ss.android.buzz.BuzzUserInfo2
import com.ss.android.buzz.PresenterView
import com.ss.android.buzz.Resettable
import com.ss.android.buzz.feed.component.action.ObservableAction
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.section.placeholder.BuzzSectionAction
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.base.SSImageView
import java.util.Locale

interface BuzzHeadContract {

  interface HeadPresenter : Resettable, ObservableAction<BuzzSectionAction> {
    val headConfig: BuzzHeadConfig //头部配置信息
    /**
     * fromTextClick defaults to false when a caller omits it.
     */
    fun go2DetailPage(fromTextClick: Boolean = false)
    fun setTopOffset(offset: Int)
    fun bindHeadPayload(headInfoModel: BuzzHeadInfoModel, payload: Any?) //更新头部数据
    fun refreshData(headInfoModel: BuzzHeadInfoModel, isMention: Boolean = true) //刷新数据
    fun updateFollowState(follow: Boolean, subscribe: Boolean)//更新关注数据
    fun reloadHead()//重绘页面数据
    fun isHeadExpanded(): Boolean //头部是否展开
    fun setHeadExpanded(expanded: Boolean)
    fun onAttach()
    fun hideHead()//隐藏头部
    val isFollowing: Boolean//是否已关注
  }

  interface HeadView : PresenterView<HeadPresenter> {
    fun setBottomMargin(margin: Int)
    fun setLocale(locale: Locale)
    fun bindHeadInfo(detailsModel: BuzzHeadInfoModel, helper: EventParamHelper?)
    /**
     * isMention defaults to true and isTipCard to false.
     */
    fun bindUser(buzzUser: BuzzUserInfo2?, isMention: Boolean = true, isTipCard: Boolean = false)
    /**
     * Does nothing by default, so views without an arrow need not override it.
     */
    fun hideArrow() = Unit
    fun setVEnabled(enabled: Boolean)
    fun setVVisibility(visibility: Int)
    fun getVVisibility(): Int

    /**
     * Empty by default, so recommended-follow data is ignored unless a view overrides this method.
     */
    fun bindRecommendFollow(recommendFollowModel: RecommendFollowModel?, mHelper: EventParamHelper) {
    }

    fun getTopicBackgoundView(): View?

    fun getRecommendViewStub(): ViewStub? = null

    /**
     * Required, unlike the recommend stub and arrow getters, which return null by default.
     */
    fun getFollowView(): FollowView

    fun getArrowView(): SSImageView? = null
  }
}
