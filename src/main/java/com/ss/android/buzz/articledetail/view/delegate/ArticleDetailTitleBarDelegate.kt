/*
 * Builds and updates the top bar of an article detail screen owned by an ArticleDetailFragment.
 * initTitleBar must run first. It registers the action-bar presenter, the follow JS bridge and the
 * follow presenter, and wires the back and more buttons. It also hooks an AppBarLayout offset
 * listener that fades in the author avatar, name, relationship label and follow button as the bar
 * collapses on transcode pages. updateTitleBar later fills those views from ArticleInfo, syncs
 * follow status into ArticleCache and tells the web view about subscription changes through a JS
 * event, while the titleAlpha and followPresenter fields carry state from setup and scrolling into
 * these updates.
 */
package com.ss.android.buzz.articledetail.view.delegate

import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.bytedance.i18n.business.bridge.api.ext.sendEventSafely
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.sdk.bridge.js.JsBridgeRegistry
import com.bytedance.sdk.bridge.js.spec.JsEventHelper
import com.google.android.material.appbar.AppBarLayout
import com.ss.android.application.app.image.AppImageLoader
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountHelper
import com.ss.android.buzz.articledetail.ArticleDetailFragment
import com.ss.android.buzz.articledetail.model.ArticleInfo
import com.ss.android.buzz.articledetail.webview.ArticleTypes
import com.ss.android.buzz.bridge.module.feed.impl.FollowBridgeModule
import com.ss.android.buzz.bridge.FollowBridgeCallback
import com.ss.android.buzz.bridge.FollowBridgeResult
import com.ss.android.buzz.card.babe.actionbar.ActionBarPresenter
import com.ss.android.buzz.card.babe.actionbar.PassThroughParam
import com.ss.android.buzz.detail.BuzzDetailContentFragment
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.feed.component.follow.FollowStateCache
import com.ss.android.buzz.feed.component.follow.FollowView
import com.ss.android.buzz.feed.component.follow.FollowComponent.FollowPresenter
import com.ss.android.buzz.follow.FollowPresenterFactory
import com.ss.android.buzz.profile.more.AliasCache
import com.ss.android.buzz.section.head.BuzzHeadInfoModel
import com.ss.android.buzz.section.interactionbar.BuzzActionBarPosition
import com.ss.android.buzz.uggather.ug.action.MoreActionDialogHost
import com.ss.android.buzz.util.RelationshipViewUtils
import com.ss.android.buzz.util.extensions.createHeadInfoModelForBabe
import com.ss.android.buzz.util.extensions.openUserProfile
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.framework.statistic.asyncevent.EventV3
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.iconfont.IconFontImageView
import com.ss.android.uilib.DebouncedClickListener
import com.ss.android.uilib.avatar.AvatarView
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.base.SSTextView
import com.ss.android.uilib.indicator.FollowIndicator
import com.ss.android.uilib.nameicon.NameIconView
import id.co.quavinia.R
import org.json.JSONObject
import kotlin.math.abs

// 文章详情页 title bar 控制器，与 UI 相关的都在这里
class ArticleDetailTitleBarDelegate {


    /**
     * Created and registered in initTitleBar, and unregistered by the lifecycle observer when the
     * fragment is destroyed.
     */
    private var actionBarPresenter: ActionBarPresenter? = null

    /**
     * Set only at the end of initTitleBar; until then, the calls updateFollowView makes through it
     * do nothing.
     */
    private var followPresenter: FollowPresenter? = null

    /**
     * Last fade level computed by the scroll listener, 0 or more; updateRelationshipView keeps the
     * relationship label gone while it is 0. Only the transcode branch of the listener writes it,
     * so it starts at 0 and otherwise keeps its last value.
     */
    private var titleAlpha = 0f

    /**
     * Expects the fragment's view to exist, since every lookup here goes through requireView and a
     * !! assertion.
     */
    fun initTitleBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        actionBarPresenter = ActionBarPresenter(
            PassThroughParam(
                articleModel,
                fragment.eventParamHelper,
                BuzzActionBarPosition.ARTICAL_DETAIL.position
            )
        ).apply {
            register()
        }

        initBridge(fragment)

        // Non-transcode pages show the page address instead, so the follow button, avatar and name
        // start out gone.
        if (!ArticleTypes.isTranscodePage(articleModel)) {
            fragment.requireView().findViewById<LinearLayout>(R.id.address_layout)!!.apply {
                visibility = View.VISIBLE
            }
            fragment.requireView().findViewById<SSTextView>(R.id.address_edit)!!.apply {
                text = articleModel.displayUrl
            }

            fragment.requireView().findViewById<FollowView>(R.id.toolbar_followBtn)!!.apply {
                visibility = View.GONE
            }
            fragment.requireView().findViewById<AvatarView>(R.id.detailconent_avatar)!!.apply {
                visibility = View.GONE
            }
            fragment.requireView().findViewById<NameIconView>(R.id.toolbar_name)!!.apply {
                visibility = View.GONE
            }
        }

        fragment.requireView().findViewById<SSImageView>(R.id.toolbar_back)!!.apply {
            setOnClickListener(BackClickListener(fragment = fragment))
        }

        fragment.requireView().findViewById<IconFontImageView>(R.id.toolbar_moreBtn)!!.apply {
            setOnClickListener(ShareClickListener(fragment = fragment, articleModel = articleModel))
        }

        fragment.requireView().findViewById<AppBarLayout>(R.id.app_bar)!!.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            private var lastOffset = 0

            // Takes the amount to hide, not to show: the view's alpha becomes 1 minus it, and the
            // view stops taking clicks only when the argument is exactly 1, i.e. fully hidden.
            private fun setAlphaAndClickable(view: View, alpha: Float) {
                view.alpha = 1 - alpha
                view.isClickable = (alpha != 1f)
            }

            override fun onOffsetChanged(view: AppBarLayout, offset: Int) {
                // True only while the fragment is attached, the page is a transcode page and the
                // bar has scrolled further than the more button's height; AppBarLayout reports 0
                // when expanded and negative offsets while collapsing.
                val isTranscodePage = if (fragment.isAdded) {
                    abs(offset) > fragment.requireView().findViewById<IconFontImageView>(R.id.toolbar_moreBtn)!!.height && ArticleTypes.isTranscodePage(articleModel)
                } else {
                    false
                }
                if (isTranscodePage) {
                    // Fade grows by one full step per more-button height scrolled beyond the
                    // first: with a 48 px button and offset -72, alpha is (72 - 48) / 48 = 0.5, so
                    // the four views get alpha 0.5 and stay clickable. Negative results are raised
                    // to 0.
                    val alpha = ((-offset).toFloat() - fragment.requireView().findViewById<IconFontImageView>(R.id.toolbar_moreBtn)!!.height) / fragment.requireView().findViewById<IconFontImageView>(R.id.toolbar_moreBtn)!!.height
                    val roundAlpha = if (alpha >= 0) alpha else 0f
                    // At fade 0 these three views are removed from layout; the follow button keeps
                    // its visibility and is hidden only through alpha.
                    fragment.requireView().findViewById<AvatarView>(R.id.detailconent_avatar)!!.visibility = if (roundAlpha == 0f) View.GONE else View.VISIBLE
                    fragment.requireView().findViewById<NameIconView>(R.id.toolbar_name)!!.visibility = if (roundAlpha == 0f) View.GONE else View.VISIBLE
                    fragment.requireView().findViewById<SSTextView>(R.id.tv_relationship)!!.visibility = if (roundAlpha == 0f) View.GONE else View.VISIBLE
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.detailconent_avatar)!!, 1 - roundAlpha)
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.toolbar_name)!!, 1 - roundAlpha)
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.tv_relationship)!!, 1 - roundAlpha)
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.toolbar_followBtn)!!, 1 - roundAlpha)
                    titleAlpha = roundAlpha
                    lastOffset = offset
                } else {
                    // Outside the fade range, or on non-transcode pages, the four author views
                    // become fully transparent and unclickable, but their visibility is left as it
                    // was.
                    if (!fragment.isAdded) return
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.detailconent_avatar)!!, 1f)
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.toolbar_name)!!, 1f)
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.tv_relationship)!!, 1f)
                    setAlphaAndClickable(fragment.requireView().findViewById(R.id.toolbar_followBtn)!!, 1f)
                }
            }
        })

        // Pairs with register() above so the presenter is unregistered when the fragment is
        // destroyed.
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)
                actionBarPresenter?.unregister()
            }
        })

        // The presenter is built around the toolbar follow button, and reset is called on it
        // before the indicator is bound.
        val factory = ServiceFactory.getService(FollowPresenterFactory::class.java)
        val followPresenter =
            factory.buildFollowPresenter(
                fragment.requireView().findViewById<FollowView>(R.id.toolbar_followBtn)!!,
                fragment.eventParamHelper,
                20,
                true
            )
        followPresenter.reset()
        followPresenter.bindAction(object : FollowIndicator {
            // Reports follow results back to the web page: errorCode 0 sends the new status with
            // loading true, and any other code sends loading false and also redraws the
            // relationship label. Nothing happens for the signed-in user's own article or when the
            // article has no user id.
            override fun updateIndicator(newStatus: Boolean, errorCode: Int) {
                articleModel.user?.userId?.let {
                    if (AccountHelper.isCurrentUser(it)) {
                        // leave it alone
                    } else {
                        if (errorCode == 0) {
                            notifySubscriptionChanged(fragment, newStatus, true)
                        } else {
                            notifySubscriptionChanged(fragment, newStatus, false)
                            updateRelationshipView(fragment, newStatus)
                        }
                    }
                }
            }
        })
        // Stored only after binding, so an updateFollowView call before this point changes
        // nothing.
        this.followPresenter = followPresenter
    }

    /**
     * Finishes the hosting activity if there is one; a click that reports a null view is ignored.
     */
    class BackClickListener(private val fragment: ArticleDetailFragment) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {
        override fun onDebouncedClick(v: View?) {
            v?.let {
                fragment.activity?.finish()
            }
        }
    }

    /**
     * Returns early once the fragment's view is destroyed. Otherwise it has the fragment load the
     * article's own avatar at once, then posts the fragment's full title-bar update on the
     * window's decor view to run on a later main-thread pass; nothing is posted if the activity or
     * window is gone.
     */
    fun fallBackTitleBar(fragment: ArticleDetailFragment,
                         articleModel: ArticleModel,
                         articleInfoBabe: ArticleInfo) {
        if (fragment.isViewDestroyed()) {
            return
        }
        fragment.articleInfoErrorForTitleBar(fragment, articleModel)

        fragment.activity?.window?.decorView?.post(
            TitleBarFallbackRunnable(
                fragment,
                articleModel,
                articleInfoBabe
            )
        )
    }

    /**
     * When run, hands the captured fragment, article and info to the fragment's updateTitleBar.
     */
    class TitleBarFallbackRunnable(private val fragment: ArticleDetailFragment,
                                   private val articleModel: ArticleModel,
                                   private val articleInfoBabe: ArticleInfo) : Runnable {
        override fun run() {
            fragment.updateTitleBar(fragment, articleModel, articleInfoBabe)
        }
    }

    class ProfileClickListener(
        val fragment: ArticleDetailFragment,
        private val model: BuzzHeadInfoModel
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        /**
         * Opens the author profile with a copy of the fragment's event helper tagged with the
         * top-bar entry point; does nothing if the model has no user.
         */
        override fun onDebouncedClick(v: View?) {
            v?.let {
                val eventParamHelper = EventParamHelper(fragment.eventParamHelper, BuzzDetailContentFragment::class.java.name)
                eventParamHelper.put("enter_profile_click_by", "detail_page_top_bar")
                model.user?.let { openUserProfile(it, fragment.requireContext(), eventParamHelper) }
            }
        }
    }

    /**
     * Clears text and background, then applies the no-relationship style; used when the author is
     * not followed.
     */
    private fun resetRelationshipView(textView: SSTextView) {
        textView.apply {
            text = ""
            background = null
            RelationshipViewUtils.applyRelationshipStyle(this, RelationshipViewUtils.RelationshipType.RELATIONSHIP_NONE.ordinal)
        }
    }

    /**
     * When subscribed, shows the following label, but keeps it gone while the title fade is 0 so
     * it matches the scroll-driven avatar and name; otherwise the label is reset. Does nothing if
     * the fragment has no view.
     */
    private fun updateRelationshipView(fragment: ArticleDetailFragment, isSubscribed: Boolean) {
        val textView = fragment.view?.findViewById<SSTextView>(R.id.tv_relationship)
        textView?.let {
            if (isSubscribed) {
                RelationshipViewUtils.bindRelationship(it, RelationshipViewUtils.RelationshipType.RELATIONSHIP_FOLLOWING.ordinal)
                it.visibility = if (titleAlpha == 0f) View.GONE else View.VISIBLE
            } else {
                resetRelationshipView(it)
            }
        }
    }

    /**
     * Writes the server follow flag into the cached copy of this article, if one is cached:
     * isFollowed is true only when the info reports 1, and followStatus keeps the raw value.
     */
    private fun syncArticleStatus(articleModel: ArticleModel, articleInfoBabe: ArticleInfo) {
        ArticleCache.getArticleByGroupId(articleModel.groupId)?.let {
            it.subscribeItem?.isFollowed = articleInfoBabe.isFollowed == 1
            it.subscribeItem?.followStatus = articleInfoBabe.isFollowed
            ArticleCache.cacheArticle(articleModel.groupId, it, false)
        }
    }

    /**
     * Sends app.subscriptionDidChange to the fragment's web view with a body such as
     * {"loading":false,"subscriptionStatus":true}.
     */
    private fun notifySubscriptionChanged(fragment: ArticleDetailFragment, isSubscribed: Boolean, isLoading: Boolean) {
        val jsonObject = JSONObject()
        jsonObject.put("loading", isLoading)
        jsonObject.put("subscriptionStatus", isSubscribed)
        JsEventHelper.sendEventSafely(
            "app.subscriptionDidChange",
            jsonObject,
            fragment.webView
        )
    }

    /**
     * Skips everything after the view is destroyed. The cache is synced first; then the head model
     * built from the info drives follow state and the web event through bindHeadInfo, before the
     * name, author type, avatar and profile click are filled in.
     */
    fun updateTitleBar(fragment: ArticleDetailFragment,
                       articleModel: ArticleModel,
                       articleInfoBabe: ArticleInfo) {
        if (fragment.isViewDestroyed()) {
            return
        }
        syncArticleStatus(articleModel, articleInfoBabe)
        val model = articleModel.createHeadInfoModelForBabe(articleInfoBabe)
        bindHeadInfo(fragment, model)

        // A name held in AliasCache for this user id takes precedence over the model's name.
        val name = model.user?.userId?.let { AliasCache.aliases[it] } ?: model.user?.name
        fragment.requireView().findViewById<NameIconView>(R.id.toolbar_name)!!.getNameTextView().text = name

        fragment.requireView().findViewById<NameIconView>(R.id.toolbar_name)!!.setAuthorType(model.user?.authorType?.toString())

        fragment.requireView().findViewById<AvatarView>(R.id.detailconent_avatar)!!.getAvatarIcon().run {
            AppImageLoader.load(this, model.user?.avatarUrl, R.drawable.pf, true)
        }

        fragment.requireView().findViewById<AvatarView>(R.id.detailconent_avatar)!!.setOnClickListener(ProfileClickListener(fragment = fragment, model = model))
    }

    internal class ShareClickListener(
        private val fragment: ArticleDetailFragment
        , val articleModel: ArticleModel
    ) : DebouncedClickListener(DebouncedClickListener.DEFAULT_INTERVAL) {

        /**
         * Needs an attached activity. The dialog gets a copy of the event helper marked with the
         * navigation-bar position, while the click event is sent with the fragment's own helper.
         */
        override fun onDebouncedClick(v: View?) {
            v?.let {
                val articleActivity = fragment.activity ?: return
                val eventParamHelper = EventParamHelper(fragment.eventParamHelper, ArticleDetailFragment::class.java.name)
                eventParamHelper.put("report_position", "navigation_bar")
                ServiceFactory.getService(MoreActionDialogHost::class.java).showMoreActionDialog(
                    article = articleModel,
                    activity = articleActivity,
                    helper = eventParamHelper,
                    params = EventV3.SharePositionV1.DETAIL_PAGE_TITLEBAR,
                    position = BuzzActionBarPosition.ARTICAL_DETAIL
                )
                EventDispatcher.sendEvent(BuzzEvents.MoreButtonClick(fragment.eventParamHelper))
            }
        }
    }

    /**
     * 监听关注状态变动，刷新图标
     */
    private fun initBridge(fragment: ArticleDetailFragment) {
        // Each call creates and registers another FollowBridgeModule whose callbacks go to
        // ArticleBridgeListener.
        FollowBridgeModule(fragment.eventParamHelper)
            .apply {
                register(ArticleBridgeListener(fragment))
                // Registration is tied to the fragment lifecycle.
                JsBridgeRegistry.register(this, fragment.lifecycle)
            }
    }

    /**
     * Ignores individual results and, when a bridge follow action finishes, sets the toolbar
     * follow button to status 3.
     */
    internal class ArticleBridgeListener(private val fragment: ArticleDetailFragment): FollowBridgeCallback {
        override fun onResult(result: FollowBridgeResult) { }

        override fun onFinish() {
            fragment.requireView().findViewById<FollowView>(R.id.toolbar_followBtn)!!.updateStatus(3)
        }
    }

    /**
     * For another user's head with a follow model, binds the model, then sets follow state 0 only
     * when FollowStateCache holds false for the media id; a true or missing entry leaves the bound
     * state. Every other case, including the current user's own head or no follow model, sets
     * state 8.
     */
    private fun updateFollowView(model: BuzzHeadInfoModel) {
        model.followModel?.let { data ->
            if (!AccountHelper.isCurrentUser(model.headId)) {
                followPresenter?.bindView(data)

                if (FollowStateCache.getFollowState(data.mediaId) == false) {
                    followPresenter?.setFollowState(0)
                }
                return
            }
        }
        followPresenter?.setFollowState(8)
    }

    private fun bindHeadInfo(fragment: ArticleDetailFragment, model: BuzzHeadInfoModel) {
        // A missing follow model counts as not followed, both for the web event and for the
        // relationship label.
        val followed = model.followModel?.followed ?: false
        notifySubscriptionChanged(fragment, followed, false)
        updateRelationshipView(fragment, followed)
        updateFollowView(model)
    }

    /**
     * Loads the avatar from the article's own user, with R.drawable.pf as placeholder, so it needs
     * no ArticleInfo.
     */
    fun articleInfoErrorForTitleBar(fragment: ArticleDetailFragment, articleModel: ArticleModel) {
        fragment.requireView().findViewById<AvatarView>(R.id.detailconent_avatar)!!.getAvatarIcon().apply {
            AppImageLoader.load(this, articleModel.user?.avatarUrl, R.drawable.pf, true)
        }
    }
}
