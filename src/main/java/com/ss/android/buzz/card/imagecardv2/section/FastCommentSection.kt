/*
 * Shows a lazily inflated fast comment box under a feed item, using a FastCommentData value read
 * through commentKey. The section renders a ViewStub; the box is inflated the first time it is
 * needed, kept afterwards, and starts hidden. Two paths decide whether it shows: onBind shows or
 * hides it on every bind, and a HintSection action on the action bus runs bindCommentBox, which
 * hands visibility to the helper and skips a box that is already visible. The listener is
 * registered at construction, removed on detach and added back on reattach.
 */
package com.ss.android.buzz.card.imagecardv2.section

import android.content.Context
import android.view.View
import android.view.ViewStub
import com.bytedance.i18n.action.ActionBus
import com.bytedance.i18n.action.ActionConsumer
import com.bytedance.i18n.android.jigsaw.card.JigsawSection
import com.bytedance.i18n.android.jigsaw.card.SectionView
import com.ss.android.buzz.card.imagecardv2.view.FastCommentBoxView
import com.ss.android.buzz.feed.lifecycle.AbsRecycleViewItemStateOwner
import com.ss.android.buzz.section.interactionbar.helper.FastCommentBoxHelper
import com.ss.android.buzz.section.placeholder.HintSection
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class FastCommentSection(
    private val context: Context,
    private val eventParamHelper: EventParamHelper?,
    private val componentActionDispatcher: ActionBus,
    private val recycleViewItemStateOwner: AbsRecycleViewItemStateOwner?
) : JigsawSection() {
    /**
     * Null until the stub is first inflated; after that it holds the same box for the life of the
     * section.
     */
    private var commentBoxView: FastCommentBoxView? = null
    private val commentStub: ViewStub = ViewStub(context)
    /**
     * Read through valueOrDefault on every bind and every action; a null value makes both paths
     * return without touching the box.
     */
    val commentKey: DataProvider<FastCommentData> = FastCommentSectionKey()

    // Re-checks the comment box whenever the action is dispatched.
    private val actionListener = object : ActionConsumer<HintSection> {

        override fun consume(action: HintSection) {
            bindCommentBox()
        }
    }

    override fun onDetached() {
        super.onDetached()

        // Unregistering here and registering again in onReattached keeps a detached section from
        // reacting to hint actions; the first registration happens in init, not on attach.
        componentActionDispatcher.unregister(HintSection::class.java, actionListener)
    }

    override fun onReattached() {
        super.onReattached()
        componentActionDispatcher.register(HintSection::class.java, actionListener)
    }

    init {
        // The stub and the inflated box share one id, so the view keeps that id after the stub
        // replaces itself.
        commentStub.id = R.id.fast_comment_layout
        commentStub.inflatedId = R.id.fast_comment_layout
        commentStub.layoutResource = R.layout.a1n
        sectionRenderer = SectionView(commentStub)
        componentActionDispatcher.register(HintSection::class.java, actionListener)
    }

    /**
     * A ViewStub can be inflated only once, so the box is cached and returned on later calls
     * instead of being inflated again.
     */
    private fun ensureCommentBoxView(): FastCommentBoxView {
        val view = commentBoxView
        if (view != null) {
            return view
        }

        val inflate = commentStub.inflate() as FastCommentBoxView
        // Starts GONE so the box stays hidden until the caller decides to show it.
        inflate.visibility = View.GONE
        commentBoxView = inflate
        return inflate
    }

    private fun bindCommentBox() {
        val param = commentKey.valueOrDefault

        if (param == null) {
            return
        }

        // An already visible box is left alone, so a repeated action does not rebind it; a box
        // that is still null fails this check and the method continues.
        if (commentBoxView?.visibility == View.VISIBLE) {
            return
        }

        if (!FastCommentBoxHelper.shouldShowForChannel(param.category, param.article.groupId)) {
            return
        }

        val view = ensureCommentBoxView()

        FastCommentBoxHelper.bindData(view, recycleViewItemStateOwner?.recyclerView, param, eventParamHelper)
        // Unlike onBind, this path does not set visibility itself;
        // FastCommentBoxHelper.updateVisibility decides it from the fragment, category, user id
        // and group id.
        FastCommentBoxHelper.updateVisibility(
            commentBox = view,
            lifecycleOwner = param.containerFragment,
            category = param.category,
            userId = param.article.user?.id,
            groupId = param.article.groupId
        )
    }

    // Every bind checks again whether the comment box should be shown.
    override fun onBind(data: Any?) {
        super.onBind(data)

        val param = commentKey.valueOrDefault

        if (param == null) {
            return
        }

        // Showing the box needs both checks: the channel must allow it and the helper must already
        // contain this category and group.
        val shouldShowForChannel =
            FastCommentBoxHelper.shouldShowForChannel(param.category, param.article.groupId)
                && FastCommentBoxHelper.containsItem(param.category, param.article.groupId)

        if (shouldShowForChannel) {
            val view = ensureCommentBoxView()
            FastCommentBoxHelper.bindData(
                commentBox = view,
                bindRecyclerView = recycleViewItemStateOwner?.recyclerView,
                data = param,
                eventParamHelper = eventParamHelper
            )
            commentBoxView?.visibility = View.VISIBLE
        } else {
            // If the box was never inflated there is nothing to hide, and this branch does not
            // inflate it.
            commentBoxView?.visibility = View.GONE
        }
    }

    inner class FastCommentSectionKey : DataProvider<FastCommentData>() {
        override fun getDataType(): Class<FastCommentData> = FastCommentData::class.java
        override fun getKey(): String = "fast_comment"
    }

    companion object
}
