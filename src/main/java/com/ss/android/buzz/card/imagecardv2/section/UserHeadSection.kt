/*
 * Builds a card's user head area. The constructor gets a BuzzUserHeadView, either from the view
 * pool or newly made, sets its layout, id and style, and makes it the renderer. onViewCreated
 * builds the presenter from that view and from headConfig and eventParamHelper, so both must be
 * assigned first. Each bind decides whether to show the head, then refreshes and renders the data
 * and adds the two action handlers as observers. Recycling resets the presenter.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadPresenter
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.ApplicationProvider
import com.ss.android.utils.DimensionUtils
import com.ss.android.utils.kit.Checker
import id.co.quavinia.R

/**
 * Feed Head 区域布局
 */
class UserHeadSection(
    context: Context
) : JigsawSection() {

    /**
     * headConfig is read both when the presenter is built and by shouldShowHead for hideForSelf.
     */
    lateinit var headConfig: BuzzHeadConfig
    lateinit var eventParamHelper: EventParamHelper
    /**
     * The presenter is created in onViewCreated, so onBind and onRecycle must run after it.
     */
    private lateinit var presenter: BuzzUserHeadPresenter
    private lateinit var headView: BuzzUserHeadView
    private val toggleListener = ImageCardToggleActionHandler(this)
    private val clickListener = ImageCardClickActionHandler(this)

    val headInfoBinding = object : JigsawSection.DataProvider<BuzzHeadInfoModel>() {
        override fun getKey(): String {
            return "user_head_info_model"
        }

        override fun getDataType(): Class<BuzzHeadInfoModel> {
            return BuzzHeadInfoModel::class.java
        }
    }

    override fun onRecycle() {
        super.onRecycle()
        presenter.reset()
    }

    override fun onViewCreated() {
        super.onViewCreated()
        presenter = BuzzUserHeadPresenter(
            headView, eventParamHelper, headConfig
        )

    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        val headInfo = headInfoBinding.value
        // showHead is set before refreshData and render, so the head drawn for this bind reflects
        // this creator.
        presenter.headConfig.showHead = shouldShowHead(headInfo.user?.userId)
        presenter.refreshData(headInfo)
        presenter.render()
        presenter.addObserver(toggleListener)
        presenter.addObserver(clickListener)
    }

    private fun shouldShowHead(creatorUserId: Long?): Boolean {
        // A missing user or user id hides the head.
        creatorUserId ?: return false
        // Example: with hideForSelf true and the creator being the signed-in account, this returns
        // false; with hideForSelf false, any non-null id returns true.
        return !(headConfig.hideForSelf && AccountHelper.isCurrentUser(creatorUserId))
    }

    /**
     * This block assigns the lateinit headView that onViewCreated later passes to the presenter.
     */
    init {
        // The start time for the cost logged at the end of this block, which covers getting and
        // setting up the view.
        val time = System.currentTimeMillis()
        // Reuse a pooled head view when available, counting cache hits and misses
        val headView = ViewCacheStats.obtainView(BuzzUserHeadView::class.java)?.also {
            Checker.check()
            ViewCacheStats.stats.hitCount.incrementAndGet()
        } ?: BuzzUserHeadView(context).also {
            ViewCacheStats.stats.missCount.incrementAndGet()
            Checker.check()
        }
        headView.apply {
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                // Gives an 8dp bottom margin, converted to pixels, below the head.
                setMargins(0, 0, 0, DimensionUtils.dpToPx(8, context).toInt())
            }
            // The id is set whether the view came from the pool or was newly made, so both kinds
            // look the same.
            id = R.id.single_img_head_view
        }

        // The local name shadows the property, so this. is needed to assign the field.
        this.headView = headView
        // The style is applied on every construction, so a pooled view does not keep an earlier
        // value.
        headView.userHeadStyle = 1
        sectionRenderer = SectionView(headView)
        // The cost is logged only in debug mode.
        if (ServiceFactory.getService(ApplicationProvider::class.java).isDebugMode()) {
            ALog2.info(
                "JigsawSection", toString() + " , cost = " + (System.currentTimeMillis() - time)
            )
        }
    }

}
