/*
 * Feed card section that shows a comment list under a feed item, built from a ViewStub that is
 * inflated only when there are comments to show. onBind reads the comment list model from the data
 * provider registered under its key. When the list has comments, it inflates the stub or reuses
 * the view and hands the comments to that view, together with the event parameters and an
 * impression manager taken from the feed context. setFeedContext and setCardContext must both be
 * called before a bind that has comments.
 */
package com.ss.android.buzz.card.comment.section

import android.content.Context
import android.view.View
import android.view.ViewStub
import android.widget.LinearLayout
import com.bytedance.i18n.android.feed.FeedContext
import com.bytedance.i18n.android.feed.getImpressionManager
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.ss.android.buzz.card.comment.model.CommentListModel
import com.ss.android.buzz.card.comment.view.BuzzFeedCommentView
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class HotCommentCard(context: Context) : JigsawSection() {
    private val modelProvider: ModelProvider
    private val hotCommentStub: ViewStub
    /**
     * Holds the inflated stub. A ViewStub can be inflated only once, so later binds reuse this
     * view instead of inflating again.
     */
    private var commentView: BuzzFeedCommentView? = null
    /**
     * Read on every bind that reaches showComments, so setCardContext must run first or the
     * lateinit access throws.
     */
    private lateinit var mEventParamHelper: EventParamHelper
    private var feedContext: FeedContext? = null

    inner class ModelProvider() : DataProvider<CommentListModel>() {
        override fun getDataType(): Class<CommentListModel> {
            return CommentListModel::class.java
        }

        override fun getKey(): String {
            return "buzz_feed_comment_model"
        }
    }

    override fun onBind(any: Any?) {
        super.onBind(any)
        var commented = false
        modelProvider.valueOrDefault?.comments?.let {
            // An empty list hides a view that may already be inflated. The stub stays uninflated
            // if nothing was shown before.
            if (it.isNullOrEmpty()) {
                commentView?.visibility = View.GONE
                commented = true
            } else {
                val newView = commentView ?: (hotCommentStub.inflate() as BuzzFeedCommentView)
                commentView = newView
                newView.visibility = View.VISIBLE
                val feedCtx = feedContext ?: return@let
                val impressionContext = getImpressionManager(feedCtx) ?: return@let
                newView.showComments(
                    it,
                    mEventParamHelper,
                    impressionContext
                )
                commented = true
            }
        }
        // Hidden when there is no model, or the comments could not be bound
        if (!commented) {
            commentView?.visibility = View.GONE
        }
    }

    fun getModelProvider(): DataProvider<CommentListModel> {
        return modelProvider
    }

    fun setFeedContext(feedContext: FeedContext) {
        this.feedContext = feedContext
    }

    fun setCardContext(eventParamHelper: EventParamHelper) {
        this.mEventParamHelper = eventParamHelper
    }

    companion object {
    }

    init {
        // The stub and its inflated layout share one id, so the same id finds the view before and
        // after inflation.
        hotCommentStub = ViewStub(context).apply {
            id = R.id.hot_comment_layout
            layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            inflatedId = R.id.hot_comment_layout
            layoutResource = R.layout.buzz_feed_comment_layout
        }
        sectionRenderer = SectionView(hotCommentStub)
        modelProvider = ModelProvider()
    }
}
