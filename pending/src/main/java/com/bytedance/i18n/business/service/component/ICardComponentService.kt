/*
 * Declares the steps for building a feed action bar: one method derives a component from a
 * possibly null BuzzItem and may return null, another builds a presenter for a chosen visual
 * variant, and a third binds a presenter to a model with event parameters and returns the
 * resulting view.
 */
package com.bytedance.i18n.business.service.component

import android.content.Context
import com.ss.android.buzz.BuzzItem
import com.ss.android.buzz.feed.component.interactionbar.ActionBarComponent
import com.ss.android.buzz.feed.component.interactionbar.ActionBarModel
import com.ss.android.buzz.feed.component.interactionbar.IBuzzActionBarContract
import com.ss.android.framework.statistic.params.EventParamHelper

interface ICardComponentService {

    /**
     * Picks which action bar variant createActionView builds.
     */
    enum class BuzzFeedActionViewType {
        ACTION_V1,
        ACTION_V2,
        ACTION_V3,
        ACTION_V4,
        ACTION_VDARK
    }

    /**
     * 根据item生成一个组件
     */
    fun createComponentForItem(buzzItem: BuzzItem?): ActionBarComponent?

    /**
     * 根据类型创建一个控件
     */
    fun createActionView(context: Context, actionViewType: BuzzFeedActionViewType): IBuzzActionBarContract.ActionBarPresenter

    /**
     * 把一个控件和一个组件绑定
     */
    fun bindActionBar(presenter: IBuzzActionBarContract.ActionBarPresenter, component: ActionBarModel, paramHelper: EventParamHelper): IBuzzActionBarContract.ActionBarView

}
