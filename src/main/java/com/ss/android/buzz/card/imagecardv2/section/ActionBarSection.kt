/*
 * Hosts a card's action bar inside a FrameLayout that becomes the section's renderer, with a
 * BuzzActionBarPresenter driving the bar. The style, config and event helper must be set through
 * their setters before onViewCreated. onViewCreated adds the bar to the container, builds the
 * presenter on the bar's view, and subscribes to DividerSection actions. Each onBind restores the
 * presenter from the BuzzActionModel stored under modelKey and attaches the like and click
 * handlers. onRecycle detaches them, so binds and recycles are expected to alternate.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.ss.android.buzz.card.addActionBar
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.section.interactionbar.AbsBuzzActionBarView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPresenter
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.section.interactionbar.IBuzzActionBarContract
import com.ss.android.buzz.section.placeholder.DividerSection
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.utils.DimensionUtils
import id.co.quavinia.R

class ActionBarSection(context: Context): JigsawSection() {
    private val likeEventListener = ImageCardToggleActionHandler(this)
    private val viewEventListener = ImageCardClickActionHandler(this)
    private lateinit var buzzActionBarPresenter: BuzzActionBarPresenter
    private lateinit var mEventParamHelper: EventParamHelper
    private lateinit var buzzActionBarStyle: BuzzActionBarStyle
    private lateinit var buzzActionBarConfig: BuzzActionBarConfig
    /**
     * On a DividerSection action, this returns early when no model is stored. Otherwise it calls
     * LIKE_VIEW through the presenter only when userDig is false. The presenter is assigned in
     * onViewCreated just before this listener is subscribed there.
     */
    private val actionListener = ActionConsumer<DividerSection> {
        val actionBarState = actionBarState.valueOrDefault ?: return@ActionConsumer
        if(!actionBarState.userDig){
            buzzActionBarPresenter.doActionWithFlags(
                IBuzzActionBarContract.ActionType.LIKE_VIEW, null, null, true
            )
        }
    }

    /**
     * Reads the BuzzActionModel under modelKey. onBind reads it through value, and the action
     * listener reads it through valueOrDefault with a null check.
     */
    inner class ActionBarStateSource: DataProvider<BuzzActionModel>() {
        override fun getKey(): String = ActionBarSection.modelKey
        override fun getDataType(): Class<BuzzActionModel> = BuzzActionModel::class.java
    }
    val actionBarState = ActionBarStateSource()
    /**
     * Property initializers run in declaration order, so the renderer is set during construction,
     * before onViewCreated fills this container.
     */
    private val buzzActionBarContainer = FrameLayout(context).apply {
        id = R.id.buzz_action_bar_container
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, DimensionUtils.dp2px(8, context).toInt(), 0, 0)
        }
        clipChildren = false
        clipToPadding = false
    }.also {
        sectionRenderer = SectionView(it)
    }
    override fun onViewCreated() {
        super.onViewCreated()
        // 初始化 action bar
        addActionBar(buzzActionBarContainer, buzzActionBarStyle)
        // The view with AbsBuzzActionBarView.viewActionId is looked up inside the container that
        // addActionBar just filled, then cast to the contract's ActionBarView. The cast fails if
        // no such view exists.
        buzzActionBarPresenter =
            BuzzActionBarPresenter(
                mView = buzzActionBarContainer.findViewById<View>(
                    AbsBuzzActionBarView.viewActionId) as IBuzzActionBarContract.ActionBarView,
                mConfig = buzzActionBarConfig,
                mEventParamHelper = mEventParamHelper,
            )
        subscribeAction(DividerSection::class.java, actionListener)
    }

    fun setActionBarStyle(buzzActionBarStyle: BuzzActionBarStyle) {
        this.buzzActionBarStyle = buzzActionBarStyle
    }

    fun setActionBarConfig(config: BuzzActionBarConfig) {
        buzzActionBarConfig = config
    }

    fun setEventParamHelper(eventParamHelper: EventParamHelper) {
        mEventParamHelper = eventParamHelper
    }

    override fun onRecycle() {
        super.onRecycle()
        // Removing the handlers here pairs with adding them in onBind, so a section that is
        // recycled and bound again holds each handler once.
        buzzActionBarPresenter.apply {
            removeObserver(likeEventListener)
            removeObserver(viewEventListener)
            refresh()
        }
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        buzzActionBarPresenter.apply {
            // The handlers are attached only after the presenter has been restored from the stored
            // model and reset.
            restoreState(actionBarState.value)
            reset()
            addObserver(likeEventListener)
            addObserver(viewEventListener)
        }
    }

    companion object {
        val modelKey = "buzz_action_bar_model"
    }
}
