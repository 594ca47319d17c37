/*
 * Keeps a list of follow items (user entries, category cards, an optional welcome header and a
 * trailing loading or placeholder marker) and pushes it to the view. onCreate registers with the
 * view, shows the current list and can seed it from the repository's cached data. onStart
 * subscribes the shared KolDataCallback to the repository. Each delivery either replaces the list
 * (pull) or appends to it, then redraws on the main dispatcher. onStop, onDestroy and a
 * MarginSection action unsubscribe it. recommendList and isLoading are shared by the lifecycle
 * methods and the callback.
 */
package com.ss.android.buzz.home.category.follow.kolrecommend.presenter

import com.bytedance.router.SmartRouter
import com.ss.android.application.app.core.util.slardar.alog.ALog2
import com.ss.android.buzz.BuzzUser
import com.ss.android.buzz.feed.component.action.ActionObserver
import com.ss.android.buzz.home.category.follow.KOLScene
import com.ss.android.buzz.home.category.follow.kolrecommend.KolRecommendContract
import com.ss.android.buzz.home.category.follow.kolrecommend.data.CategoryPlaceholderData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.FollowItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolDataListener
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolErrorItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendHead
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendList
import com.ss.android.buzz.home.category.follow.kolrecommend.data.KolRecommendRepository
import com.ss.android.buzz.home.category.follow.kolrecommend.data.LoadingItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RcmUserCard
import com.ss.android.buzz.home.category.follow.kolrecommend.data.RetryItem
import com.ss.android.buzz.home.category.follow.kolrecommend.data.UserCategoriesData
import com.ss.android.buzz.home.category.follow.kolrecommend.data.WelcomeTextData
import com.ss.android.buzz.section.placeholder.MarginSection
import com.ss.android.buzz.util.withEventParams
import com.ss.android.framework.AppInit
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.android.network.threadpool.ThreadPools
import com.ss.android.uilib.base.ContextHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import android.view.View
import java.util.LinkedList

class KOLRecommendPresenter(
    private val mRecommendView: KolRecommendContract.View2<FollowItem>,
    private val mEventParamHelper: EventParamHelper,
    private val mKOLRecommendRepository: KolRecommendRepository,
    private val mConfig: PresenterConfig
) : ActionObserver<Any>,
    KolRecommendContract.Presenter<FollowItem> {

    companion object {
        private val TAG = KOLRecommendPresenter::class.java.simpleName
    }

    /**
     * Set by onStart and cleared by onStop or when the callback delivers data or an error, so at
     * most one subscription is started per load.
     */
    override var isLoading: Boolean = false
    /**
     * Set through bindListener; until then onClickFinishRecommend does nothing and never calls its
     * callback.
     */
    private var loadCallback: KolRecommendPresenter2? = null

    override var recommendList: MutableList<FollowItem> = ArrayList()

    /**
     * Registers with the view and reports an impression under a child EventParamHelper labelled
     * with this class's name.
     */
    init {
        mRecommendView.setPresenter(this)
        mRecommendView.reportImpression(
            EventParamHelper(mEventParamHelper, KOLRecommendPresenter::class.java.name),
            mConfig.isCompact,
            mConfig.scene,
            mKOLRecommendRepository
        )
    }

    /**
     * One instance is kept so that addListener and removeListener always refer to the same
     * listener object.
     */
    private val dataCallback = KolDataCallback()

    override fun onAction(action: Any) {
        // A MarginSection action detaches this presenter from repository updates without touching
        // the view.
        if (action is MarginSection) {
            mKOLRecommendRepository.removeListener(dataCallback)
        }
    }

    override fun onItemBind(kolItem: FollowItem) {
        if (kolItem is KolItem) {
            // The click source is stored before openProfile so that the route carries it with the
            // other event params.
            mEventParamHelper.put("enter_profile_click_by", "recommend_people_list")
            openProfile(kolItem.user)
        }
    }

    override fun onClickFinishRecommend(callback: (Boolean) -> Unit) {
        loadCallback?.observeResult(callback)
    }

    override fun bindListener(marker: KolRecommendPresenter2) {
        this.loadCallback = marker
    }

    override fun onUserClick(
        followedUser: BuzzUser,
        itemView: View
    ) {
        mRecommendView.showUserAvatar(followedUser, itemView)
    }

    override fun onFollowClick(
        followedUser: BuzzUser,
        handler: KolRecommendContract.RecommendMarker?
    ) {
        // no implement
    }

    override fun onRefresh() {
        mKOLRecommendRepository.refresh()
    }

    /**
     * Empties the shown list, so the next load starts from nothing.
     */
    override fun reset() {
        // Assigns a fresh empty list rather than clearing the old one, then shows it as a first
        // page with no more data.
        recommendList = ArrayList()
        refreshView(recommendList, false, true)
    }

    override fun isEmpty(): Boolean {
        return mRecommendView.isEmptyState()
    }

    override fun onDestroy() {
        mRecommendView.removeObserver(this)
        mKOLRecommendRepository.removeListener(dataCallback)
        mRecommendView.hideLoading()
    }

    override fun onStart() {
        // A second onStart during a load returns early, so the listener is not added twice and the
        // refresh indicator is not restarted.
        if (isLoading) {
            return
        }
        isLoading = true
        mRecommendView.setRefreshing(true)
        mKOLRecommendRepository.addListener(dataCallback)
    }

    override fun onStop() {
        // Clearing the flag lets a later onStart subscribe again.
        isLoading = false
        mRecommendView.setRefreshing(false)
        mKOLRecommendRepository.removeListener(dataCallback)
    }

    /**
     * Shows the current list and, when configured, fills it from the repository's cached data.
     */
    fun onCreate() {
        mRecommendView.addObserver(this)
        refreshView(recommendList, false, true)
        // The welcome header is used only in the FOLLOW_FEED scene and only when the cached model
        // reports isShown.
        if (mConfig.showHeader) {
            val model = mKOLRecommendRepository.data
            val isKolRecommendShown =
                if (mConfig.scene == KOLScene.FOLLOW_FEED) model.isShown else false
            val items =
                buildItems(model.pendingItems, model.hasMore, isKolRecommendShown, model.recommendKOLHead)
            // For example, pendingItems [user A, card C] with hasMore true in a shown follow feed
            // give [Welcome, KolItem(A), UserCategoriesData(C), LoadingItem]. An empty result
            // leaves the list already shown unchanged.
            if (items.size > 0) {
                recommendList = items
                refreshView(recommendList, model.hasMore, true)
            }
        }
    }

    private fun openProfile(it: BuzzUser) {
        // impr_id is written only when the user has one; otherwise whatever value the helper
        // already holds stays in place.
        it.imprId?.let {
            mEventParamHelper.put("impr_id", it)
        }

        val routeIntent = SmartRouter.buildRoute(AppInit.appContext, "//buzz/user_profile_v2")
            .withParam("user_id", it.userId)
        routeIntent.withEventParams(mEventParamHelper).open()
    }

    /**
     * Linear scan that compares only KolItem entries by userId, so category cards, markers and
     * headers never count as duplicates.
     */
    private fun containsUser(item: FollowItem): Boolean {
        recommendList.forEach {
            if (it is KolItem && item is KolItem && it.user.userId == item.user.userId) {
                return true
            }
        }
        return false
    }

    private fun addUserItem(
        itemList: LinkedList<FollowItem>,
        it: BuzzUser
    ) {
        itemList.add(KolItem(it))
    }

    private fun addItems(
        itemList: List<FollowItem>,
        isPull: Boolean
    ) {
        // On a pull, each new item is added only if its user is not already listed. Otherwise all
        // items are appended as they are, duplicates included.
        if (isPull) {
            itemList.forEach {
                if (!containsUser(it)) {
                    recommendList.add(it)
                }
            }
        } else {
            recommendList.addAll(itemList)
        }
    }

    /**
     *  刷新列表，列表相关的数据都通过参数传过来
     */
    private fun refreshView(
        viewDataList: List<FollowItem>?,
        loadMore: Boolean,
        isFirstPage: Boolean
    ) {
        // The refresh indicator is stopped even when the list is null and nothing is drawn.
        mRecommendView.setRefreshing(false)
        if (viewDataList != null) {
            ALog2.log(
                TAG,
                "refreshRecommendView, viewDataList.size = ${viewDataList.size};  this = " + this@KOLRecommendPresenter
            )
            mRecommendView.showKolList(
                viewDataList,
                loadMore,
                isFirstPage
            )
        }
    }

    private fun buildItems(
        userList: List<Any>,
        isMoreData: Boolean,
        needWelcome: Boolean,
        welcomeHead: KolRecommendHead?
    ): MutableList<FollowItem> {
        val itemList = LinkedList<FollowItem>()
        // Entries that are neither BuzzUser nor RcmUserCard are dropped.
        userList.forEach {
            if (it is BuzzUser) {
                addUserItem(itemList, it)
            } else if (it is RcmUserCard) {
                itemList.add(UserCategoriesData(it))
            }
        }
        // The welcome header is put ahead of every user and card entry.
        if (needWelcome && welcomeHead != null) {

            itemList.addFirst(
                WelcomeTextData(
                    welcomeHead.headTitle,
                    welcomeHead.headDescription
                )
            )
        }
        // Exactly one trailing marker is added to a non-empty list: LoadingItem if more pages
        // exist, CategoryPlaceholderData otherwise. An empty list gets no marker.
        if (itemList.size > 0) {
            if (isMoreData) {
                itemList.add(LoadingItem)
            } else {
                itemList.add(CategoryPlaceholderData)
            }
        }
        return itemList
    }

    inner class KolDataCallback : KolDataListener {

        override fun onDataLoaded(
            dataModel: KolRecommendList,
            isPull: Boolean
        ) {
            // items maybe is pull to refresh
            val needWelcome = when (mConfig.scene) {
                KOLScene.FOLLOW_FEED -> isPull
                else -> false
            }
            val newItems =
                buildItems(
                    dataModel.pendingItems,
                    dataModel.hasMore,
                    needWelcome,
                    dataModel.recommendKOLHead
                )
            // A pull replaces the whole list. A later page first drops the old trailing
            // LoadingItem and then appends the new items, which bring their own marker. For
            // example, [A, B, LoadingItem] plus page [C, LoadingItem] becomes [A, B, C,
            // LoadingItem].
            if (isPull) {
                recommendList = newItems
            } else {
                recommendList.remove(LoadingItem)
                addItems(newItems, false)
            }
            ALog2.log(
                TAG,
                "onDataLoaded, recommendItems.size = ${recommendList.size};  this = " + this@KOLRecommendPresenter
            )
            // The list is changed on the calling thread, while the redraw is posted to the main
            // dispatcher in a scope built from the view's context.
            CoroutineScope(ContextHelper.from(mRecommendView.ctx) + ThreadPools.mainDispatcher()).launch {
                refreshView(recommendList, dataModel.hasMore, isPull)

                if (isPull) {
                    mRecommendView.hideLoading()
                }
            }
            // The flag is cleared right away, before the posted redraw has run.
            isLoading = false
        }

        override fun onError(e: Exception) {
            ALog2.log(
                TAG,
                "onError, viewDataList.size = ${recommendList.size};  this = " + this@KOLRecommendPresenter
            )
            CoroutineScope(ContextHelper.from(mRecommendView.ctx) + ThreadPools.mainDispatcher()).launch {
                // The error marker is placed where the trailing LoadingItem was.
                recommendList.apply {
                    // show error or retry
                    remove(LoadingItem)

                    // With no user entries left, a RetryItem carrying the exception is shown.
                    // Otherwise a KolErrorItem is appended after the existing users.
                    if (filterIsInstance<KolItem>().isEmpty()) {
                        add(RetryItem(e))
                    } else {
                        add(KolErrorItem)
                    }

                    // The list is redrawn as a first page with no more data, so loading more stops
                    // after an error.
                    refreshView(recommendList, false, true)
                }
            }
            isLoading = false
        }
    }
}
