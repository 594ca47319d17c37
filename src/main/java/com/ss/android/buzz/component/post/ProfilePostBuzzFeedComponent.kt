/*
 * Runs a profile page's post feed inside a MainFeedFragment, reacting to feed lifecycle events and
 * to the activity-scoped ProfileViewModel. Construction sets up the feed context (impressions,
 * action dispatcher, analysers and the no-more footer check) before any callback runs. Later
 * callbacks set the list layout and spacing, turn off pull-to-refresh, supply the empty footer and
 * start or stop the skeleton shimmer. Refresh events point the engine at a user id and update a
 * shared dynamic entrance interceptor, while engine state and block events keep the blocked flag
 * that the footer reads. EventBus registration lasts from view lifecycle availability until that
 * lifecycle's ON_DESTROY.
 */
package com.ss.android.buzz.component.post

import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.i18n.android.feed.setComponentActionDispatcher
import com.bytedance.i18n.android.feed.setEnableNoMoreFooterFunction
import com.bytedance.i18n.android.feed.setFeedAnalyseGroup
import com.bytedance.i18n.android.feed.setFeedAnalyseManager
import com.bytedance.i18n.android.feed.setImpressionManager
import com.bytedance.i18n.android.service.provider.ServiceProvider
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnHideEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnShowEvent
import com.bytedance.i18n.business.service.feed.lifecycle.OnCreateEvent
import com.bytedance.i18n.business.service.feed.lifecycle.FeedRecyclerAction
import com.bytedance.i18n.business.service.feed.lifecycle.FooterInflateEvent as ItemEvent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.app.AppSettings
import com.ss.android.buzz.account.AccountServiceHolder
import com.ss.android.buzz.eventbus.PostActionEvent
import com.ss.android.buzz.feed.FeedImpressionManager
import com.ss.android.buzz.feed.FeedUtils
import com.ss.android.buzz.feed.BuzzFeedSPModel
import com.ss.android.buzz.feed.analyse.FeedAnalyseGroup
import com.ss.android.buzz.feed.analyse.FeedAnalyserProvider
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.component.post.interceptor.DynamicEntranceInterceptor
import com.ss.android.buzz.profile.ProfileViewModel
import com.ss.android.buzz.profile.data.BuzzProfile
import com.ss.android.buzz.profile.data.DynamicEntranceModel
import com.ss.android.buzz.profile.service.ProfileFragmentProvider
import com.ss.android.buzz.settings.IProfileSettings
import com.ss.android.buzz.util.extensions.FeedItemFilter
import com.ss.android.buzz.view.FeedDividerDecoration
import com.ss.android.uilib.feed.SwipeRefreshLayoutCustom
import com.ss.android.uilib.util.DimenUtils
import com.bytedance.i18n.android.feed.FeedExtendAdapter
import com.bytedance.i18n.settings.core.locator.ServiceLocator
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import id.co.quavinia.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.lang.Exception
import kotlin.math.max

/**
 * Keeps the fragment so every callback can reach its engine, context and shimmer view; the event
 * manager is only passed to the base component.
 */
class ProfilePostBuzzFeedComponent(
    val feedFragment: MainFeedFragment,
    feedEventManager: FeedEventManager
) : FragmentComponent(
    feedEventManager
) {

    /**
     * Last profile from a non-ignored refresh event, stored even when that profile is blocking.
     */
    private var profile: BuzzProfile? = null

    /**
     * Read on demand by the no-more footer callback set in initFeedContext; written by engine
     * state (true for a missing or non-zero status code) and by the view model's block events.
     */
    private var blocked: Boolean = false

    /**
     * Highest fully visible adapter position seen while scrolling; -1 means none yet, and the
     * value never decreases.
     */
    private var lastVisiblePosition = -1

    /**
     * One interceptor instance for the component's lifetime: its model starts empty and is
     * replaced from profile data, and reusing the instance lets the contains check in onHideEvent
     * avoid adding it twice.
     */
    private var dynamicEntranceAdapter = DynamicEntranceInterceptor(DynamicEntranceModel("", "", "", ""))

    init {
        // Runs during construction, so the feed context is configured before any lifecycle
        // callback reaches the component.
        initFeedContext()
    }


    override fun onHideEvent(action: OnHideEvent) {
        super.onHideEvent(action)

        // Without an attached activity no profile lookup is possible, so the event ends here.
        val activity = feedFragment.activity ?: return
        val profileFragmentTracker =
            ServiceFactory.getService(ProfileFragmentProvider::class.java)
                .createProfileFragment(activity)
        val profileHolder =
            profileFragmentTracker?.holder?.value
        val buzzProfile = profileHolder?.profile


        // A missing profile maps to user id 0, and the profile null check in the condition still
        // gates the work.
        val userId = buzzProfile?.userId ?: 0L
        if(AccountServiceHolder.accountService.isAccountBound(userId) && buzzProfile != null) {

            // Only a non-null entrance model updates the interceptor and registers it with the
            // engine's dispatcher.
            buzzProfile.dynamicEntranceModel?.let {
                dynamicEntranceAdapter.dynamicModel = it
                if (!feedFragment.feedEngine.dispatcher.interceptors.contains(dynamicEntranceAdapter)) {
                    feedFragment.feedEngine.dispatcher.interceptors.add(dynamicEntranceAdapter)
                }
            }
        }

    }

    override fun onSaveEvent(action: FeedRecyclerAction) {
        super.onSaveEvent(action)

        val context = feedFragment.context ?: return
        // Each save event installs a new vertical layout manager and adds another spacing
        // decoration to the given list.
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        action.recyclerView.layoutManager = linearLayoutManager
        val itemDecoration = FeedItemSpacingDecoration(context, context)
        action.recyclerView.addItemDecoration(itemDecoration)

        // The scroll tracker is attached only when the engine's category equals this value.
        if (feedFragment.feedEngine.engineParam.category == "486") {
            action.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val layoutManager = recyclerView.layoutManager
                    val linearLayoutManager = layoutManager as? LinearLayoutManager
                    // Falls back to 0 when the layout manager is not linear; a -1 from the finder,
                    // meaning no fully visible item, never lowers the tracked value.
                    val lastVisibleItemPosition =
                        linearLayoutManager?.findLastCompletelyVisibleItemPosition() ?: 0
                    // Example: last visible positions of 3, then 7, then 2 leave the tracked value
                    // at 3, 7, 7.
                    lastVisiblePosition = max(lastVisiblePosition, lastVisibleItemPosition)
                    val activity = feedFragment.activity ?: return
                    val profileFragmentTracker =
                        ServiceFactory.getService(ProfileFragmentProvider::class.java)
                            .createProfileFragment(activity)
                    // Publishes the high-water mark to the tracker's page index on every scroll
                    // callback.
                    profileFragmentTracker?.pageIndex?.value = lastVisiblePosition
                }
            })
        }
    }

    private fun initFeedContext() {
        val categoryName = feedFragment.categoryName
        // Falls back to the app context when the fragment has no context yet.
        val context = feedFragment.context ?: ServiceFactory.getService(AppSettings::class.java)
            .getContext()
        val feedContext = feedFragment.feedContext
        feedContext.setImpressionManager(FeedImpressionManager(feedFragment.categoryName))
        feedContext.setComponentActionDispatcher(ServiceFactory.getService(ServiceProvider::class.java).buzzFacade)
        feedContext.setFeedAnalyseGroup(
            FeedAnalyseGroup(
                feedContext.javaClass.simpleName,
                categoryName
            )
        )
        val feedAnalyseManager = ServiceFactory.getService(FeedAnalyserProvider::class.java)
            .getFeedAnalyser(context, BuzzFeedSPModel.buzzAnalyseConfig.value)
        feedContext.setFeedAnalyseManager(feedAnalyseManager)
        FeedUtils.enableFeed(feedContext, true)
        // The lambda reads blocked each time the feed asks, so it follows later changes to the
        // flag rather than its value at setup.
        feedContext.setEnableNoMoreFooterFunction {
            blocked
        }

    }

    /**
     * Runs on the main thread for each PostActionEvent posted while this component is registered,
     * and starts a feed refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun afterDoPostAction(event: PostActionEvent) {
        feedFragment.setRefreshing(true)
    }


    override fun onOwnerAttached(owner: LifecycleOwner) {
        super.onOwnerAttached(owner)
        // Clears any EventBus registration when the owner attaches; registration is made in
        // onViewLifecycleOwnerAvailable.
        EventBus.getDefault().unregister(this)
    }

    private fun reportEnterStats(fragment: MainFeedFragment) {
        // Any exception while reading the uid is swallowed, so the fixed parameters below are
        // still added; a missing key yields 0.
        try {
            fragment.arguments?.let {
                fragment.eventParamHelper.put(
                    "buzz_profile_uid",
                    it.getLong("buzz_profile_uid", 0L)
                )
            }
        } catch (ignored: Exception) {
        }

        // Fixed event parameters that tag stats from this list with profile-page sources; two of
        // them carry the fragment's category name.
        fragment.eventParamHelper.apply {
            addParam(
                "View",
                "click_home_page_list"
            )
            addParam(
                "View Channel",
                fragment.categoryName
            )
            addParam(
                "enter_from",
                "click_home_page_list"
            )

            addParam(
                "comment_click_by",
                "click_other_homepage"
            )
            addParam(
                "category_name",
                fragment.categoryName
            )
            addParam(
                "buzz_card_position",
                "position_profile"
            )
            addParam(
                "article_come_from",
                "home_page_list"
            )

            addParam(
                "topic_click_position",
                "homepage_hashtag"
            )

            addParam(
                "favor_position",
                "channel"
            )

        }
    }

    override fun onBindView(view: View) {
        super.onBindView(view)
        val context = feedFragment.context
        // Without a context the refresh layout is left alone, because the dp conversion needs one.
        if (context != null) {
            // The !! throws if the bound view lacks this refresh layout; both progress offsets are
            // -50dp, so the spinner starts and rests above the top edge.
            view.findViewById<SwipeRefreshLayoutCustom>(R.id.article_list_refresh_layout)!!.also {
                // 关闭传统的下拉刷新
                it.isEnabled = false
                // 调整刷新进度圈的偏移
                it.setProgressViewOffset(
                    true,
                    -DimenUtils.dipToPx(
                        context,
                        50
                    ).toInt(),
                    -DimenUtils.dipToPx(
                        context,
                        50
                    ).toInt()
                )
            }
        }
    }

    /**
     * The view model is scoped to the activity, so these observers share state with the hosting
     * profile page. All observers are bound to the view lifecycle `owner`.
     */
    override fun onViewLifecycleOwnerAvailable(owner: LifecycleOwner) {
        super.onViewLifecycleOwnerAvailable(owner)
        val activity = feedFragment.activity
        if (activity != null) {
            val viewModel = ViewModelProvider(activity).get(ProfileViewModel::class.java)
            viewModel.refreshLiveData.observe(owner, Observer { event ->
                if (event == null) return@Observer
                // Ignored events change nothing, not even the stored profile.
                if (event.isIgnored) {
                    return@Observer
                }
                // Stored before the blocking check, so a blocking profile is still remembered.
                profile = event.profile

                // A blocking profile stops here, and the engine keeps its previous category
                // parameter and entrance model.
                if (event.profile?.isBlockingProfile == true) {
                    return@Observer
                }
                ALog2.i(
                    "Component",
                    "refresh user id: ${event.userId} -- profile page user id: ${viewModel.holder.value?.profile?.userId ?: 0L}"
                )
                // The user id is set as the engine's category parameter in decimal form; for
                // example, 12345 becomes "12345".
                feedFragment.feedEngine.engineParam.categoryParameter = event.userId.toString()
                // Replaces the model on the shared interceptor in place; adding it to the
                // dispatcher is left to onHideEvent.
                event.profile?.dynamicEntranceModel?.let {
                    dynamicEntranceAdapter.dynamicModel = it
                }

                // Item state is pushed to the engine only when the event asks for a refresh, and
                // false is passed as the second argument.
                if (event.needRefresh) {
                    feedFragment.feedEngine.updateItemState(
                        event.itemState,
                        false
                    )
                }

            })

            feedFragment.feedEngine.engineStateLiveData.observe(owner, Observer { result ->
                val statusCode = result.extendStatus.statusCode
                // Example: status 0 clears blocked, while null or any other value such as 1 sets
                // it, and the no-more footer callback then reads that value.
                blocked = statusCode == null || statusCode != 0
            })

            // Each emitted id is removed from the feed's items as a single-element list.
            viewModel.userIdLiveData.observe(owner, Observer { userId ->
                feedFragment.feedEngine.removeItemsByIds(listOf(userId.toLong()))
            })

            viewModel.backToTopLiveData.observe(owner, Observer {
                feedFragment.setRefreshing(true)
            })

            // Sets the flag first, then starts a refresh through the engine.
            viewModel.blockedLiveData.observe(owner, Observer { blocked ->
                this.blocked = blocked
                feedFragment.feedEngine.setRefreshing(true)
            })
        }

        // Stats parameters are added even when the fragment has no activity.
        reportEnterStats(feedFragment)
        // The ON_DESTROY observer below ends this registration, so each new view lifecycle
        // registers again.
        EventBus.getDefault().register(this)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, lifecycleEvent ->
            if (lifecycleEvent == Lifecycle.Event.ON_DESTROY) {
                EventBus.getDefault().unregister(this)
            }
        })
    }

    override fun onCreateEvent(action: OnCreateEvent) {
        super.onCreateEvent(action)
        val profileSetting = ServiceLocator.get(IProfileSettings::class)
        // The shimmer starts here when the skeleton setting is on and is stopped in onShowEvent.
        if (profileSetting.getProfileSkeletonEnable()) {
            feedFragment.shimmerView?.startShimmer()
        }
    }

    override fun onItemEvent(action: ItemEvent) {
        // ItemEvent is the imported alias of FooterInflateEvent, and each one gets the profile
        // empty view.
        bindEmptyView(action.resultFooter, action.inflater, action.parent)
    }

    override fun onShowEvent(action: OnShowEvent) {
        super.onShowEvent(action)
        val profileSetting = ServiceLocator.get(IProfileSettings::class)
        // Stops only for an enabled show event, so a disabled one leaves the skeleton running.
        if (profileSetting.getProfileSkeletonEnable() && action.enabled) {
            feedFragment.shimmerView?.stopShimmer()
        }
    }

    private fun bindEmptyView(
        holder: MainFeedFragment.ResultFooter,
        inflater: LayoutInflater,
        group: ViewGroup
    ) {
        // Inflated without attaching to the parent, because the footer holder receives the view.
        holder.setView(inflater.inflate(R.layout.profile_empty_view, group, false))
        holder.setText(R.string.profile_empty_message)
    }

    /**
     * The first context drives the 8dp conversion, and the second goes to the base divider
     * decoration.
     */
    class FeedItemSpacingDecoration(private val context: Context, context1: Context) :
        FeedDividerDecoration(context1) {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Items get no offsets at all when the base divider has zero height and zero width.
            if (this.dividerHeight == 0 && this.dividerWidth == 0) {
                outRect.set(0, 0, 0, 0)
            } else {
                val itemPosition = parent.getChildAdapterPosition(view)
                // The last two adapter positions get no spacing; for example, with 10 items
                // positions 8 and 9 get none.
                if (itemPosition >= state.itemCount - 2) {
                    outRect.set(0, 0, 0, 0)
                } else {
                    val interceptor =
                        ServiceFactory.getService(FeedItemFilter::class.java)
                    // The hard cast requires the list's adapter to be a FeedExtendAdapter.
                    val adapter = parent.adapter as FeedExtendAdapter
                    // Items the filter accepts, with itemCount - 2 passed as the bound, get no
                    // gap; all others get an 8dp bottom gap.
                    if (interceptor.accept(adapter, itemPosition, state.itemCount - 2)) {
                        outRect.set(0, 0, 0, 0)
                    } else {
                        outRect.set(0, 0, 0, DimenUtils.dp2px(context, 8.0f).toInt())
                    }
                }
            }
        }
    }

}
