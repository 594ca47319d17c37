/*
 * Displays the rows a KolRecommendContract presenter produces, in a swipe-to-refresh RecyclerView
 * backed by a MultiTypeAdapter. setPresenter and reportImpression both call register(), which maps
 * each row class to its binder using the current presenter, event helper, scene and repository.
 * showKolList inserts the one-key follow row before the first user and, when the category has a
 * banner, the banner at the top. While attached, the view observes the activity's
 * KolRecommendViewModel action event, and on a matching follow action it subscribes every listed
 * user not yet followed.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.view

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bytedance.i18n.business.category.tab.CategoryInfo
import com.bytedance.i18n.business.category.tab.KolRecommendViewModelFactory
import com.bytedance.i18n.business.delegate.provider.DelegateProviderSingleton
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.router.SmartRouter
import com.ss.android.application.subscribe.SubscribeContract
import com.ss.android.application.subscribe.SubscribeItem
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract
import com.ss.android.buzz.home.category.follow.kolrecommend.data.CategoryItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.CategoryPlaceholderData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolCategoriesData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolErrorItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.LoadingItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RetryItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.SubtitleItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategory
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.WelcomeTextData
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R
import me.drakeet.multitype.MultiTypeAdapter

/**
 * The recommended-users list (layout kol_recommend_list): the presenter's rows in a pull to
 * refresh list, each user through KolRecommendAdapter, the welcome head, the end, retry and error
 * rows, the user categories card and the loading footer through the first commit's binders. Its
 * rows get the helper and scene the presenter reports its impression with. Above the users stands
 * the one-key follow row: its tap (the activity's KolRecommendViewModel action, 1 for follow)
 * follows every listed user.
 */
class KolRecommendListView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    KolRecommendContract.View2<FollowItem>, KolRecommendViewCallback {

    /**
     * The action observers that getMObserverList exposes. addObserver keeps them free of
     * duplicates.
     */
    private val observers = ArrayList<ActionObserver<Any>>()
    private val adapter = MultiTypeAdapter()
    /**
     * A single footer instance is registered for LoadingItem, so showLoading reaches the row that
     * is bound.
     */
    private val footer = KolFooterAdapter()
    private var presenter: KolRecommendContract.Presenter<FollowItem>? = null
    private var eventParamHelper = EventParamHelper(null, KolRecommendListView::class.java.name)
    private var scene = KOLScene.EXPLORE_PEOPLE
    private var repository: KolRecommendRepository? = null

    /**
     * The user category the list shows the users of: its banner, when it has one, heads the list.
     */
    var category: UserCategory? = null

    /**
     * Looked up on each access. It is valid only once the layout holding this id has been
     * inflated, because requireViewById throws when the id is missing.
     */
    private val list: RecyclerView
        get() = requireViewById(R.id.kol_recommend_recycler)

    private val refreshLayout: SwipeRefreshLayout
        get() = requireViewById(R.id.kol_recommend_refresh)

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Runs once the inflated children exist, so the list has its layout manager and adapter
        // before any rows arrive.
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = adapter
    }

    override fun getCtx(): Context = context

    override fun setPresenter(p: KolRecommendContract.Presenter<FollowItem>) {
        presenter = p
        register()
    }

    /**
     * The rows' binders, built again when the presenter or the reported scene changes.
     */
    private fun register() {
        // Nothing is registered before a presenter is set. reportImpression calls this again to
        // register binders that see the new helper, scene and repository.
        val p = presenter ?: return
        // Retry rows reload the first page through the repository that reportImpression supplied.
        // Before that call, a retry tap does nothing.
        val retry = { repository?.refresh(); Unit }
        adapter.register(KolItem::class.java, KolRecommendAdapter(p, eventParamHelper, scene, this))
        adapter.register(WelcomeTextData::class.java, WelcomeTextBinder())
        adapter.register(CategoryPlaceholderData::class.java, CategoryPlaceholderBinder())
        adapter.register(UserCategoriesData::class.java, UserCategoriesBinder(scene, eventParamHelper))
        adapter.register(RetryItem::class.java, RetryBinder(retry))
        adapter.register(KolErrorItem::class.java, KolErrorAdapter(retry))
        adapter.register(LoadingItem::class.java, footer)
        // The one-key follow row's binder gets the hosting activity, or null when the context
        // chain holds none.
        adapter.register(CategoryItem::class.java, OneKeyFollowBinder(activity))
        adapter.register(SubtitleItem::class.java, SubtitleBinder())
        adapter.register(KolCategoriesData::class.java, UserCategoryBannerBinder())
    }

    private val activity: FragmentActivity?
        get() {
            var ctx: Context? = context
            // Unwraps ContextWrapper base contexts until a FragmentActivity turns up, for example
            // when a themed wrapper surrounds the activity.
            while (ctx is ContextWrapper && ctx !is FragmentActivity) {
                ctx = ctx.baseContext
            }
            return ctx as? FragmentActivity
        }

    /**
     * Acts only on action position 1, and only when this list holds a one-key follow row whose
     * title equals the event's category. Any other event is ignored.
     */
    private val actionObserver = Observer<CategoryInfo?> { info ->
        if (info != null && info.position == 1 &&
            adapter.items.any { it is CategoryItem && it.title == info.category }
        ) {
            followAll()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        val owner = activity ?: return
        // The observer is registered with the activity as lifecycle owner, so onDetachedFromWindow
        // must remove it or it would stay registered until the activity ends.
        ServiceFactory.getService(KolRecommendViewModelFactory::class.java).create(owner)
            .actionEvent.observe(owner, actionObserver)
    }

    override fun onDetachedFromWindow() {
        activity?.let {
            ServiceFactory.getService(KolRecommendViewModelFactory::class.java).create(it)
                .actionEvent.removeObserver(actionObserver)
        }
        super.onDetachedFromWindow()
    }

    /**
     * Follows each listed user not followed yet, one follow call each; a row's follow button
     * shows the result once the call answers.
     */
    private fun followAll() {
        val delegate = DelegateProviderSingleton.SERVICE.delegate
        // Example: with rows A (already following), B and C, two subscribe calls are made, for B
        // and C, and each answer redraws the whole list.
        adapter.items.filterIsInstance<KolItem>().map { it.user }.filterNot { it.isFollowing }.forEach { user ->
            val item = SubscribeItem().apply {
                mediaId = user.userId
                setFollowSource("one_key_follow")
            }
            delegate.subscribe(true, item, object : SubscribeContract.ActionCallback {
                override fun onFollowResult(fromCache: Boolean, mediaId: Long, isSubscribed: Boolean) {
                    adapter.notifyDataSetChanged()
                }

                // A failed follow leaves the rows unchanged.
                override fun onFollowFailed() = Unit
            })
        }
    }

    override fun addObserver(actionObserver: ActionObserver<in Any>) {
        // The cast widens the contravariant type so the observer fits the stored list.
        @Suppress("UNCHECKED_CAST")
        (actionObserver as ActionObserver<Any>).takeUnless { observers.contains(it) }?.let { observers.add(it) }
    }

    override fun removeObserver(actionObserver: ActionObserver<in Any>) {
        observers.remove(actionObserver)
    }

    override fun getMObserverList(): ArrayList<ActionObserver<Any>> = observers

    override fun showLoading() {
        footer.showLoading()
    }

    override fun hideLoading() {
        // Only stops the pull-to-refresh spinner. The loading footer is left as it is.
        refreshLayout.isRefreshing = false
    }

    override fun scrollToPosition(position: Int) {
        list.scrollToPosition(position)
    }

    override fun showUserAvatar(user: BuzzUser, view: View) {
        // Opens the user's profile route with this list's current event params attached.
        SmartRouter.buildRoute(view.context, "//buzz/user_profile_v2")
            .withParam("user_id", user.userId)
            .withEventParams(eventParamHelper)
            .open()
    }

    override fun reportImpression(
        baseEventParam: EventParamHelper,
        userActive: Boolean,
        kolScene: KOLScene,
        repository: KolRecommendRepository
    ) {
        // Stores the helper, scene and repository that later rows and retries use. It adds
        // kol_scene and user_active (1 or 0) to the helper, then rebuilds the binders.
        eventParamHelper = baseEventParam
        scene = kolScene
        this.repository = repository
        baseEventParam.put("kol_scene", kolScene.sceneId)
        baseEventParam.put("user_active", if (userActive) 1 else 0)
        register()
    }

    override fun showKolList(recommendList: List<FollowItem>, needPad: Boolean, scrollToTop: Boolean) {
        val firstUser = recommendList.indexOfFirst { it is KolItem }
        // Example: rows [welcome, userA, userB] become [welcome, follow-all, userA, userB], and
        // with a bannered category they become [banner, welcome, follow-all, userA, userB]. A list
        // with no users is shown as given.
        adapter.items = if (firstUser < 0) recommendList else recommendList.toMutableList<Any>().apply {
            add(firstUser, CategoryItem(context.getString(R.string.kol_one_key_follow), scene.sceneId.toString()))
            category?.takeIf { it.bannerUrl != null }?.let { add(0, KolCategoriesData().apply { category = it }) }
        }
        adapter.notifyDataSetChanged()
        if (scrollToTop) {
            list.scrollToPosition(0)
        }
    }

    /**
     * The list counts as empty when it has no user rows, even if welcome, end or error rows
     * remain.
     */
    override fun isEmptyState(): Boolean = adapter.items.none { it is KolItem }

    override fun showEmptyState() {
        adapter.items = emptyList<Any>()
        adapter.notifyDataSetChanged()
    }

    /**
     * Counts as showing only when the view is visible and holds at least one user row.
     */
    override fun getMIsKOLListShowing(): Boolean = visibility == View.VISIBLE && !isEmptyState()

    override fun setOnRefreshListener(listener: () -> Unit) {
        refreshLayout.setOnRefreshListener { listener() }
    }

    override fun setRefreshing(refreshing: Boolean) {
        refreshLayout.isRefreshing = refreshing
    }

    override fun setVisible(visibility: Int) {
        this.visibility = visibility
    }

    /**
     * A shown user's follow state changed: told to the presenter as that row's follow.
     */
    override fun onCardAction(recommendMarker: KolRecommendContract.RecommendMarker, buzzUser: BuzzUser, checked: Boolean) {
        // Only the user and the marker reach the presenter; checked is not passed on.
        presenter?.onFollowClick(buzzUser, recommendMarker)
    }

    /**
     * The row's delete icon: the user's row leaves the list.
     */
    override fun onUserAction(kolRecommendViewHolder: KolRecommendViewHolder, buzzUser: BuzzUser) {
        // Removes every row whose user has the same id, matched by id rather than by object
        // identity.
        adapter.items = adapter.items.filterNot { it is KolItem && it.user.userId == buzzUser.userId }
        adapter.notifyDataSetChanged()
    }
}
