/*
 * Adds a profile photo-gallery mode to a main feed fragment: it lays album cards out in a
 * three-column grid, adds an empty-state view when the profile is not the signed-in user's, and
 * opens a media viewer when a gallery item is clicked. onStart asks the album data source for the
 * page and, on the first start only, wires LiveData observers on a profile fragment, the feed
 * engine state and the gallery view model. The engine-state observer fills albumCards, which both
 * the album card binder registered in onEnabledEvent and the click handler read. It also sets
 * isPostListEmpty, which the footer lambda from init reads. categoryParameter starts as a fragment
 * argument, is replaced by the observed profile's user id, and onDestroy hands its last value to
 * the album data source.
 */
package com.ss.android.buzz.component.gallery

import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.collection.LongSparseArray as d
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FeedSectionAction
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnEnabledEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnHideEvent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.SpipeData
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.ArticleCache
import com.ss.android.buzz.ArticleModel
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.card.albumcard.BuzzProfileAlbumCardBinder
import com.ss.android.buzz.card.albumcard.ProfileAlbumOption
import com.ss.android.buzz.card.albumcard.model.AlbumCardModel
import com.ss.android.buzz.component.gallery.interceptor.LiveReplayInterceptor
import com.ss.android.buzz.component.gallery.viewmodel.GalleryViewModel
import com.ss.android.buzz.eventbus.CardListEvent
import com.ss.android.buzz.eventbus.ProfileRefreshEvent
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.profile.album.AlbumDataFetcherName
import com.ss.android.buzz.profile.album.AlbumDataSource
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.uilib.util.DimenUtils
import com.bytedance.router.Router
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileGalleryBuzzFeedComponent(val fragment: MainFeedFragment, feedEventManager: FeedEventManager) : FragmentComponent(feedEventManager) {

    companion object {
        /**
         * Mutable and shared by every instance, so changing it changes the id given to every empty
         * view inflated afterwards.
         */
        var postEmptyViewId: Int = R.id.buzz_profile_post_empty_view
    }

    private var profile: BuzzProfile? = null
    /**
     * Holds the profile user id as a string; it is compared with the signed-in user id and sent to
     * the album data source and the media viewer.
     */
    private var categoryParameter: String? = null
    /**
     * True when the engine's extend count is null or non-zero, or when the profile's initialized
     * flag is true; the no-more footer reads it.
     */
    private var isPostListEmpty = false
    /**
     * Set on the first onStart so that a later restart does not attach the observers a second
     * time.
     */
    private var observing = false
    /**
     * Album items keyed by groupId; a repeated groupId overwrites the earlier entry. The binder
     * and the media viewer cache both receive this same instance.
     */
    private val albumCards = d<ArticleModel>()

    init {
        // The lambda reads the field each time it runs, so later changes to isPostListEmpty take
        // effect without registering again.
        fragment.feedContext.setEnableNoMoreFooterFunction { isPostListEmpty }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        categoryParameter?.let {
            // Keyed by the fragment's hashCode, the same key requestAlbumPage used in onStart.
            ServiceFactory.getService(AlbumDataSource::class.java).updateTitle(fragment.hashCode(), it)
        }
        EventBus.getDefault().unregister(this)
    }

    private fun addEmptyView(contentView: ViewGroup) {
        val emptyContainer = fragment.layoutInflater.inflate(R.layout.jj, contentView, true)
                .findViewById<FrameLayout>(R.id.abnormal_state_view_group)!!

        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
            topMargin = DimenUtils.dpToPx(contentView.context, 150).toInt()
        }
        // The empty view is added only when the signed-in user's id, as a string, differs from
        // categoryParameter; a null categoryParameter never matches, so the view is then added.
        if (SpipeData.instance().userId.toString() != categoryParameter) {
            val emptyView = LayoutInflater.from(fragment.context)
                    .inflate(R.layout.ij, emptyContainer, false)
            emptyView.id = postEmptyViewId
            params.topMargin = DimenUtils.dpFloatToPx(contentView.context, 150f).toInt()
            emptyContainer.addView(emptyView, params)
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onInsertCardsEvent(event: CardListEvent) {
        // True when at least one incoming card lists the "556" category.
        val isLiveOn = event.cards.firstOrNull { it.categories.contains("556") } != null
        // The item state is updated only when no feed load is running and the page is visible.
        if (!fragment.isLoadingFeed() && fragment.isPageVisible() && isLiveOn) {
            fragment.feedController.updateItemState(100L, false)
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)

        // The section callback supplies the container into which the empty view is inflated.
        feedEventManager.register(FeedSectionAction::class.java) {
            addEmptyView(it.container)
        }

        // The default "" applies only when the key is missing; the result is null only when the
        // fragment has no arguments.
        categoryParameter = fragment.arguments?.getString("category_parameter", "")
        categoryParameter?.let {
            ServiceFactory.getService(AlbumDataSource::class.java)
                    .requestAlbumPage(fragment.hashCode(), fragment.feedController.getEngine(), it)
        }

        // The observers live until the fragment is destroyed, so only the first start adds them.
        if (!observing) {
            observing = true
            observeProfile()
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    private fun observeProfile() {
        val activity =  fragment.activity
        activity?.let { hostActivity ->
            val provider = ServiceFactory.getService(ProfileFragmentProvider::class.java)
            val profileFragment = provider.createProfileFragment(hostActivity)
            profileFragment?.eventState?.observe(fragment, Observer<ProfileRefreshEvent> { value ->
                if (value == null || value.isIgnored) {
                    return@Observer
                }

                profile = value.profile
                profile?.userId?.let {
                    categoryParameter = it.toString()
                }

                // A blocking profile still updates profile and categoryParameter, but the engine
                // parameter is not changed and no refresh happens.
                if (value.profile?.isBlockingProfile == true) {
                    return@Observer
                }
                ALog2.info("Component", "refresh user id: ${value.userId} -- profile page user id: ${profileFragment.getHolder().value?.profile?.userId ?: 0L}")
                // Later engine requests use the refreshed user id.
                fragment.feedController.getEngineParam().categoryParameter = value.userId.toString()

                if (value.needRefresh) {
                    fragment.feedController.updateItemState(value.itemState, false)
                }
            })

            profileFragment?.tabTitle?.observe(fragment, Observer<String> { value ->
                fragment.feedController.removeItemsByIds(listOf(value.toLong()))
                val profileCount = profileFragment.getHolder()?.value?.profile?.postCount
                // A refresh starts only when the post count is unknown or non-zero and the engine
                // holds no cards at all; for example, 5 posts with 0 cards turns refreshing on and
                // makes the feed visible.
                if (profileCount == null || profileCount != 0L) {
                    if (fragment.feedController.jigsawEngine?.cardModels?.size == 0) {
                        isPostListEmpty = false
                        fragment.feedController.setRefreshing(true)
                        profileFragment.feedVisible.value = true
                    }
                }
            })

            profileFragment?.initialized?.observe(fragment, Observer<Boolean> { value ->
                isPostListEmpty = value
                fragment.feedController.setRefreshing(true)
            })


        }

        // Each engine state passes to the album fetcher, adds its album items to albumCards and
        // recomputes the empty flag.
        fragment.feedController.engineStateLiveData.observe(fragment, {
            categoryParameter?.let { categoryParameter ->
                ServiceFactory.getService(AlbumDataSource::class.java)
                    .loadAlbumWithFetcher(categoryParameter, it)
            }

            it.cardModels.forEach { model ->
                if (model is AlbumCardModel) {
                    model.item?.let {
                        albumCards.put(it.groupId, it)
                    }
                }
            }

            val count = it.extendStatus.count
            isPostListEmpty = count == null || count != 0
        })

        fragment.activity?.let { hostActivity ->
            ViewModelProviders.of(fragment).get(GalleryViewModel::class.java).itemClickEvent.observe(fragment, Observer { key: String ->
                val holderId = ArticleCache.generateRandomId()
                // The map is cached under a random id so that the viewer can look it up through
                // extra_batch_cache_id.
                ArticleCache.putHolder(holderId, albumCards)
                val accountService = AccountServiceHolder.accountService
                // A missing or non-numeric categoryParameter becomes 0 before the bound-account
                // check.
                val isSelf = accountService.isAccountBound(categoryParameter?.toLongOrNull()?:0L)

                val position = fragment.feedController.getPositionByKey(key)
                // If the key is not found in the feed, the viewer opens at position 0.
                val extrasPosition = position ?: 0

                // The transition is set after the route opens.
                Router.buildRoute(hostActivity, "//buzz/mediaviewer")
                        .withParam("user_id", categoryParameter ?: "")
                        .withParam("extra_positon", extrasPosition)
                        .withParam("extra_action", false)
                        .withParam("album_fetcher_name", AlbumDataFetcherName.FETCHER_PROFILE_GALLERY.name)
                        .withParam("extra_from", "profile")
                        .withParam("category_name", "556")
                        .withParam("extra_batch_cache_id", holderId)
                        .withParam("is_self_homepage", if (isSelf) 1 else 0).open()
                // Called after open() so that the animation applies to the transition that open()
                // starts.
                hostActivity.overridePendingTransition(R.anim.m, R.anim.n)
            })
        }
    }

    override fun onEnabledEvent(action: OnEnabledEvent) {
        super.onEnabledEvent(action)

        if (action.enabled) {
            // The binder gets categoryParameter as it stands when the enable event arrives, or ""
            // if it is still null.
            fragment.typePool.registerBinder(AlbumCardModel::class.java, BuzzProfileAlbumCardBinder(EventParamHelper(fragment.eventParamHelper, BuzzProfileAlbumCardBinder::class.java.name), ProfileAlbumOption(categoryParameter ?: ""), albumCards).apply {
                lifecycleOwner = fragment
            })
        }
    }

    override fun onHideEvent(action: OnHideEvent) {
        super.onHideEvent(action)
        // Each hide event appends a further interceptor instance to the dispatcher.
        fragment.feedController.dispatcher.interceptors.add(LiveReplayInterceptor())
    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)
        fragment.context?.let {
            action.recyclerView.layoutManager = GridLayoutManager(it, 3).apply {
                spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int {
                        val card = (action.recyclerView.adapter as? FeedExtendAdapter)?.items?.get(position)
                        // Album cards take one of three spans and every other card fills a whole
                        // row; if the adapter is not a FeedExtendAdapter the card is null and gets
                        // the full row.
                        return if (card is AlbumCardModel) 1 else spanCount
                    }
                }
            }

            val itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                    val position = parent.getChildLayoutPosition(view)
                    // The first three positions have no top gap and all later ones get toPx(3).
                    val topMargin = if (position < 3) 0 else DimenUtils.toPx(3).toInt()
                    // Columns come from position % 3: the left column has 2 units on the right,
                    // the right column 2 units on the left and the middle 1 unit on each side, so
                    // each cell loses 2 units in total. For example, position 4 is in the middle
                    // column with a top gap.
                    when {
                        position % 3 == 0 -> {
                            outRect.set(0, topMargin, DimenUtils.toPx(1).toInt() * 2, 0)
                        }
                        position % 3 == 2 -> {
                            outRect.set(DimenUtils.toPx(1).toInt() * 2, topMargin, 0, 0)
                        }
                        else -> {
                            outRect.set(DimenUtils.toPx(1).toInt(), topMargin, DimenUtils.toPx(1).toInt(), 0)
                        }
                    }
                }
            }

            action.recyclerView.addItemDecoration(itemDecoration)
        }
    }
}
