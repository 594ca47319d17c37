/*
 * Runs the comment bar under an article detail screen and the comment list embedded in it.
 * initCommentBar attaches debounced click listeners to the comment input, share and
 * jump-to-comments controls. updateCommentBar adds the comment list fragment into
 * R.id.comment_container at most once per delegate, tracked by commentFragmentShown. The nested
 * listeners keep the fragment and article they were built with, and they reach views and services
 * only when clicked. The error and fallback paths call back into methods on ArticleDetailFragment.
 */
package com.ss.android.buzz.articledetail.view.delegate

import android.view.View
import com.bytedance.i18n.service.ServiceFactory
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ArticleUtils
import com.ss.android.buzz.BuzzTagMarker
import com.ss.android.buzz.articledetail.ArticleDetailFragment
import com.ss.android.buzz.articledetail.webview.ArticleChecker
import com.ss.android.buzz.comment.CommentNavigator
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.util.extensions.createFeedActionModel
import com.ss.android.commentinput.CommentInputArgs
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.asyncevent.EventV3
import com.ss.android.share.ShareContent
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import id.co.quavinia.R

class ArticleCommentBarDelegate {
    /**
     * Becomes true once a comment list fragment has been added, and updateCommentBar checks it so
     * a second call adds no duplicate. Nothing in this class resets it.
     */
    var commentFragmentShown = false

    /**
     * Calls the fragment's fallBackActionBar, then hides the like button; the !! throws if the
     * layout has no R.id.comment_bar_like_btn.
     */
    fun articleInfoErrorForComment(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        fragment.fallBackActionBar(fragment, articleModel)
        val likeButton = fragment.requireView().findViewById<SSImageView>(R.id.comment_bar_like_btn)
        likeButton!!.visibility = View.GONE
    }

    /**
     * requireView throws while the fragment has no view, so this must run after the view is
     * created. Each !! throws if its control is missing.
     */
    fun initCommentBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        fragment.requireView().findViewById<SSTextView>(R.id.comment_bar_text)!!.setOnClickListener(
            CommentBarClickListener(fragment = fragment, articleModel = articleModel)
        )
        fragment.requireView().findViewById<SSImageView>(R.id.comment_bar_share_btn)!!.setOnClickListener(
            ShareClickListener(fragment = fragment, articleModel = articleModel, delegate = this)
        )
        fragment.requireView().findViewById<SSImageView>(R.id.comment_bar_goto_comment_btn)!!.setOnClickListener(
            GotoCommentClickListener(fragment = fragment)
        )
    }

    fun updateCommentBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        if (fragment.isFragmentDestroyed()) return
        fragment.activity?.let { activity ->
            if (commentFragmentShown) {
                return
            }

            // If createCommentPresenter returns null the binding is skipped, but the list fragment
            // is still created and added.
            ServiceFactory.getService(CommentNavigator::class.java).createCommentPresenter(activity)?.also { commentPresenter ->
                commentPresenter.bind(articleModel)
            }
            val commentFragment = ServiceFactory.getService(CommentNavigator::class.java).createCommentListFragment(articleModel.user?.userId ?: 0L, 0L, 0L, 0L)
            commentFragment?.let { _commentFragment ->
                commentFragmentShown = true
                fragment.childFragmentManager.beginTransaction().apply {
                    add(R.id.comment_container, _commentFragment)
                }.commit()
            }
        }
    }

    /**
     * Calls initCommentBar and updateCommentBar on the fragment, not on this delegate.
     */
    fun fallBackCommentBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        fragment.initCommentBar(fragment = fragment, articleModel = articleModel)
        fragment.updateCommentBar(fragment = fragment, articleModel = articleModel)
    }

    /**
     * Returns share content only for an article with exactly one image, built from that image's
     * first URL, MIME type and uri. A null list, an empty list, or a list of three images all give
     * null.
     */
    private fun buildSingleImageShare(articleModel: ArticleModel): ShareContent? {
        var shareContent: ShareContent? = null
        articleModel.imageList?.also { imageList ->
            if (imageList.isNotEmpty()) {
                if (imageList.size == 1) {
                    shareContent = ShareContent(imageList[0].getFirstUrl(), imageList[0].mimeType, imageList[0].uri)
                }
            }
        }
        return shareContent
    }

    class ShareClickListener(
        private val fragment: ArticleDetailFragment,
        private val articleModel: ArticleModel,
        private val delegate: ArticleCommentBarDelegate
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            if (v == null) return
            val context = fragment.requireContext()
            // If the checker reports the article unavailable, the click does nothing.
            if (ArticleChecker.isArticleAvailable(context, articleModel)) {
                val interactionModel = articleModel.createFeedActionModel()
                val detailActionHelper = ServiceFactory.getService(DetailActionHelper::class.java)
                detailActionHelper.share(
                    fragment.requireActivity(),
                    articleModel,
                    delegate.buildSingleImageShare(articleModel),
                    EventV3.SharePositionV1.DETAIL_PAGE_NATANT_BUTTON,
                    BuzzActionBarPosition.ARTICAL_DETAIL.position,
                    fragment.eventParamHelper,
                    interactionModel.useWaterMarkConfig
                )
            }
        }
    }

    class GotoCommentClickListener(
        private val fragment: ArticleDetailFragment
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            if (v == null) return
            // Sends the comment-click event first, then collapses the app bar with animation 300
            // ms later.
            send(BuzzEvents.RtCommentClick(fragment.eventParamHelper), v.context)
            fragment.requireView().findViewById<AppBarLayout>(R.id.app_bar)!!.postDelayed({
                // The view is looked up again through fragment.view? because it may be gone when
                // the delayed block runs, and requireView would throw there.
                val appBarLayout = fragment.view?.findViewById<AppBarLayout>(R.id.app_bar)
                appBarLayout?.setExpanded(false, true)
            }, 300)
        }
    }

    class CommentBarClickListener(
        private val fragment: ArticleDetailFragment,
        private val articleModel: ArticleModel
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun doClick(v: View?) {
            if (v == null) return
            val commentNavigator = ServiceFactory.getService(CommentNavigator::class.java)
            val commentPresenter = commentNavigator.createCommentPresenter(fragment.requireActivity())
            // Any presenter returned here is cleared before the comment input opens.
            commentPresenter?.clear()
            commentNavigator.showWithActivity(
                fragment.requireActivity(),
                fragment.childFragmentManager,
                CommentInputArgs().apply {
                    // Comments are disabled when a repost article is present and
                    // ArticleUtils.isRepost accepts it, or when the action control disallows them.
                    // With no repost article the left side evaluates as null == true, which is
                    // false, so isCommentAllowed alone decides.
                    isCommentDisabled = articleModel.repostArticle?.let { ArticleUtils.isRepost(it) } == true || !articleModel.actionControl.isCommentAllowed()
                    hint = fragment.resources.getString(R.string.afo)
                    groupId = articleModel.groupId.toString()
                    eventParamHelper = fragment.eventParamHelper
                }
            )
        }
    }
}
