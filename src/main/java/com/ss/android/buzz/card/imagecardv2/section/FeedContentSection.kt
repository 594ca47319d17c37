/*
 * Shows a feed item's content through a BuzzFeedContentPresenter, which is created once per view
 * from the root view and two lateinit settings. Each bind hands the bound content model to the
 * presenter and then adds two action handlers as observers. Each recycle removes those observers
 * and resets the presenter, so a reused section does not collect duplicate observers across binds.
 */
package com.ss.android.buzz.card.imagecardv2.section

import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.ss.android.buzz.card.imagecardv2.action.ImageCardClickActionHandler
import com.ss.android.buzz.card.imagecardv2.action.ImageCardToggleActionHandler
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.content.BuzzContentContract
import com.ss.android.buzz.section.content.BuzzContentModel
import com.ss.android.buzz.section.content.BuzzFeedContentPresenter
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.framework.statistic.EventParamHelper

class FeedContentSection : JigsawSection() {
    private lateinit var contentView: BuzzFeedContentView
    private lateinit var presenter: BuzzFeedContentPresenter
    /**
     * eventParamHelper and contentConfig must be assigned before onViewCreated, which passes both
     * to the presenter.
     */
    lateinit var eventParamHelper: EventParamHelper
    lateinit var contentConfig: BuzzContentConfig
    private val listener = ImageCardToggleActionHandler(this)
    private val feedListener = ImageCardClickActionHandler(this)

    val contentModelBinding = object : JigsawSection.DataProvider<BuzzContentModel>() {
        override fun getDataType(): Class<BuzzContentModel> {
            return BuzzContentModel::class.java
        }

        override fun getKey(): String {
            return "buzz_feed_content_model"
        }
    }

    override fun onViewCreated() {
        super.onViewCreated()
        contentView = requireSectionRootView() as BuzzFeedContentView
        // The cast to ContentView throws if the root view does not implement that contract.
        presenter =
            BuzzFeedContentPresenter(contentView as BuzzContentContract.ContentView, eventParamHelper, contentConfig)
    }

    override fun onRecycle() {
        super.onRecycle()
        // These removals match the additions in onBind, so each bind starts from the same set of
        // observers.
        presenter.removeObserver(listener)
        presenter.removeObserver(feedListener)
        // The reset runs after the observers are removed, so the handlers are already detached
        // when the presenter is cleared.
        presenter.reset()
    }

    override fun onBind(data: Any?) {
        super.onBind(data)
        val contentModel = contentModelBinding.value
        // Binding the model draws the current item.
        presenter.bindModel(contentModel)
        // Observers are added after the model is bound.
        presenter.addObserver(listener)
        presenter.addObserver(feedListener)
    }

}
