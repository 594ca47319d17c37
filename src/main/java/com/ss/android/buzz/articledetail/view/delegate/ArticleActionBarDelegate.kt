/*
 * Wires the article detail page's action bar through extension functions on ArticleDetailFragment.
 * initActionBar builds share buttons from the share action list and a share action created for the
 * article. updateActionBar derives a BuzzActionModel from the article info, paints the like state
 * and binds both like buttons to tryHandleLike. After login, the like flow flips userDig on that
 * shared model, adjusts digNum, reports the action and events, then repaints through
 * updateLikeViews. fallBackActionBar runs initActionBar at once and defers updateActionBar to a
 * post on the activity's decor view.
 */
package com.ss.android.buzz.articledetail.view.delegate

import android.view.View
import android.widget.LinearLayout
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.article.share.action.ShareActionProvider
import com.ss.android.application.article.share.base.ShareActionsBag
import com.ss.android.application.article.share.base.ShareActionsSource
import com.ss.android.application.article.share.refactor.article.ArticleShareItem
import com.ss.android.application.article.share.refactor.article.ShareType
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.ShareSwitches
import com.ss.android.buzz.toArticle
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.articledetail.ArticleDetailFragment
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.articledetail.webview.ArticleChecker
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.EventWrapper
import com.ss.android.buzz.event.send
import com.ss.android.buzz.eventbus.BuzzEvent
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.section.interactionbar.BuzzActionModel
import com.ss.android.buzz.util.extensions.buildSpipeItem
import com.ss.android.buzz.util.extensions.extractBuzzActionModelFromArticleInfoBabe
import com.ss.android.detailaction.DetailActionCallback
import com.ss.android.detailaction.DetailActionHelper
import com.ss.android.framework.statistic.asyncevent.EventV3
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SimpleDetailActionItemView
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus

class ArticleActionBarDelegate {

    /**
     * 隐藏ActionBar
     */
    fun ArticleDetailFragment.hideActionBarContainer(articleModel: ArticleModel) {
        // Setting GONE removes the container from layout entirely, so it leaves no empty space
        // behind.
        val actionBarContainer = requireView().findViewById<LinearLayout>(R.id.action_bar_container)!!
        actionBarContainer.visibility = View.GONE
    }

    private fun ArticleDetailFragment.updateLikeViews(
        actionModel: BuzzActionModel
    ) {
        // Skips the repaint when isViewDestroyed() reports true, so the requireView() lookups
        // below are not reached on a missing view.
        if (isViewDestroyed()) return

        val likeView = requireView().findViewById<SimpleDetailActionItemView>(R.id.detail_dig_view)!!
        likeView.updateSelection(actionModel.userDig, true)

        val commentBarDigView = requireView().findViewById<SSImageView>(R.id.comment_bar_like_btn)!!
        // The comment bar icon switches drawables by userDig: aps when liked, aql otherwise.
        commentBarDigView.setImageResource(if (actionModel.userDig) R.drawable.aps else R.drawable.aql)
    }

    /**
     * Sends RtLike for true and RtCancelLike for false, both carrying the fragment's
     * eventParamHelper; tryHandleLike calls it with the already flipped userDig.
     */
    private fun ArticleDetailFragment.postEngagementEvent(like: Boolean) {
        if (like) {
            send(BuzzEvents.RtLike(eventParamHelper))
        } else {
            send(BuzzEvents.RtCancelLike(eventParamHelper))
        }
    }

    /**
     * 初始化ActionBar
     */
    fun ArticleDetailFragment.initActionBar(articleModel: ArticleModel) {
        // Asks the ShareActionsSource service for actions using a fixed bag (no gif video mode,
        // not own video, default ShareSwitches, source "facebook_story"); the buttons below pick
        // entries from this list by action type.
        val shareActions: List<DetailActionCallback> = ServiceFactory.getService(ShareActionsSource::class.java).getActions(
            ShareActionsBag(
                gifVideoMode = false,
                isMyVideo = false,
                shareSwitches = ShareSwitches(),
                source = "facebook_story"
            )
        )

        // Any exception while creating the share action yields null, and then none of the share
        // buttons below get a listener or a visibility change.
        val shareAction = try {
            ServiceFactory.getService(ShareActionProvider::class.java).createShareAction(
                eventParamHelper,
                requireActivity(),
                articleModel.toArticle(requireContext(), null, false).also {
                    it.shareModel = ArticleShareItem(articleModel)
                    it.shareType = ShareType.ARTICLE
                },
                null
            )
        } catch (ex: Exception) {
            null
        }

        if (shareAction != null) {
            val debouncedInterval = DebouncedClickListener.DEFAULT_INTERVAL
            // Only when the list holds an action of type 3 are the two buttons below made visible
            // and bound; otherwise they keep their layout visibility.
            shareActions.firstOrNull() { it.getActionType() == 3 }?.let { whatsAppShare->
                requireView().findViewById<SimpleDetailActionItemView>(R.id.share_whats_app)!!.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(object : DebouncedClickListener(debouncedInterval) {
                        override fun doClick(v: View?) {
                            if (v == null) return
                            // Both buttons make the same performShare call with the found action
                            // and the detail page natant button position, so they behave alike.
                            shareAction.performShare(
                                whatsAppShare.getActionType(),
                                EventV3.SharePositionV1.DETAIL_PAGE_NATANT_BUTTON,
                                whatsAppShare)
                        }
                    })
                }

                requireView().findViewById<SSImageView>(R.id.comment_bar_share_wa_btn)!!.apply {
                    visibility = View.VISIBLE
                    setOnClickListener(object : DebouncedClickListener(debouncedInterval) {
                        override fun doClick(v: View?) {
                            if (v == null) return
                            shareAction.performShare(
                                whatsAppShare.getActionType(),
                                EventV3.SharePositionV1.DETAIL_PAGE_NATANT_BUTTON,
                                whatsAppShare)
                        }
                    })
                }
            }

            // This can be null when no action of type 0 is in the list; the button below is bound
            // either way, and its visibility is not changed here.
            val faceBookShare: DetailActionCallback? = shareActions.firstOrNull { it.getActionType() == 0 }
            requireView().findViewById<SimpleDetailActionItemView>(R.id.share_face_book)!!.apply {
                setOnClickListener(object : DebouncedClickListener(debouncedInterval) {
                    override fun doClick(v: View?) {
                        if (v == null) return
                        shareAction.performShare(
                            0,
                            EventV3.SharePositionV1.DETAIL_PAGE_NATANT_BUTTON,
                            faceBookShare)

                    }
                })
            }
        }
    }

    private fun ArticleDetailFragment.tryHandleLike(articleModel: ArticleModel, actionModel: BuzzActionModel) {
        // Does nothing when ArticleChecker rejects the article or the view is gone; otherwise the
        // toggle runs inside the login callback, so it happens only when loginWithCallback invokes
        // that block.
        if (!ArticleChecker.isArticleAvailable(requireContext(), articleModel) || isViewDestroyed()) return

        AccountServiceHolder.accountService.loginWithCallback(
            requireActivity(),
            "like button"
        ) {
            val actionHelper = ServiceFactory.getService(DetailActionHelper::class.java)
            // The model is changed in place, so the same BuzzActionModel held by both like
            // listeners carries the new state into the next tap.
            actionModel.userDig = !actionModel.userDig
            postEngagementEvent(actionModel.userDig)
            if (actionModel.userDig) {
                actionModel.digNum += 1
            } else {
                // Unliking decrements and then clamps at zero: a digNum of 0 becomes -1 and is
                // reset to 0, while 5 becomes 4.
                actionModel.digNum -= 1
                actionModel.digNum =
                    if (actionModel.digNum < 0) 0 else actionModel.digNum
            }
            // The helper receives 21 when the new state is unliked and 1 when liked, along with a
            // spipe item built from the model.
            actionHelper.onAction(
                if (!actionModel.userDig) 21 else 1,
                actionModel.buildSpipeItem()
            )
            if (actionModel.userDig) {
                send(BuzzEvents.RtLikeResult(eventParamHelper))
            }

            // Broadcasts the new dig and bury state on the default EventBus, tagged with the
            // article detail position as its source.
            EventBus.getDefault().post(
                BuzzEvent.DigStateChanged(
                    groupId = actionModel.groupId,
                    itemId = actionModel.itemId,
                    isDigged = actionModel.userDig,
                    digCount = actionModel.digNum,
                    isBuried = actionModel.userBury,
                    buryCount = actionModel.buryNum,
                    sourceTag = BuzzActionBarPosition.ARTICAL_DETAIL.position
                )
            )
            updateLikeViews(actionModel)

            // Posts the model's cacheArticle wrapped in EventWrapper after the views are
            // repainted.
            EventBus.getDefault().post(EventWrapper(actionModel.cacheArticle))
        }
    }

    /**
     * 刷新ActionBar
     */
    fun ArticleDetailFragment.fallBackActionBar(articleModel: ArticleModel, articleInfoBabe: ArticleInfo) {
        if (isViewDestroyed()) return
        // updateActionBar is posted to the decor view's message queue, so it runs after this call
        // returns; it is skipped entirely if the activity or its window is null.
        initActionBar(articleModel)
        activity?.window?.decorView?.post {
            updateActionBar(articleModel, articleInfoBabe)
        }
    }

    /**
     * 刷新ActionBar
     */
    fun ArticleDetailFragment.updateActionBar(articleModel: ArticleModel, articleInfoBabe: ArticleInfo) {
        // This check runs again here because fallBackActionBar reaches this function from a posted
        // runnable, by which time the view may be gone.
        if (isViewDestroyed()) return
        // One action model is built per call and captured by both listeners below, so each call
        // replaces the listeners with ones bound to a fresh model.
        val actionModel= articleModel.extractBuzzActionModelFromArticleInfoBabe(articleInfoBabe)

        updateLikeViews(actionModel)

        val debouncedInterval = DebouncedClickListener.DEFAULT_INTERVAL
        // Both like buttons lead to the same tryHandleLike path, debounced by the default
        // interval.
        requireView().findViewById<SimpleDetailActionItemView>(R.id.detail_dig_view)!!
            .setOnClickListener(object : DebouncedClickListener(debouncedInterval) {
                override fun doClick(v: View?) {
                    if (v == null) return
                    tryHandleLike(articleModel,actionModel)
                }
            })

        requireView().findViewById<SSImageView>(R.id.comment_bar_like_btn)!!
            .setOnClickListener(object : DebouncedClickListener(debouncedInterval) {
                override fun doClick(v: View?) {
                    if (v == null) return
                    tryHandleLike(articleModel,actionModel)
                }
            })
    }
}
