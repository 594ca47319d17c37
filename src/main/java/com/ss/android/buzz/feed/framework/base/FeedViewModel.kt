/*
 * Backs a feed screen: it builds a card engine from configured components, runs refresh and
 * load-more requests through it, and exposes the card store and request outcomes as LiveData.
 * fetchAsync must run and coreEngineParam must be set before any request, because both are
 * lateinit. Each new request first marks every earlier callback superseded; a superseded callback
 * still clears its in-flight flag but publishes no result. Accepted results replace dataModel and
 * go out on dataModelLive, and the item helpers read and edit that same store and post their
 * changes on their own LiveData.
 */
package com.ss.android.buzz.feed.framework.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.bytedance.i18n.android.feed.FeedEvents
import com.bytedance.i18n.android.jigsaw.engine.CardDataStore
import com.bytedance.i18n.android.jigsaw.engine.JigsawEngineHandler
import com.bytedance.i18n.android.jigsaw.engine.assembly.createEngine
import com.bytedance.i18n.android.jigsaw.engine.assembly.isCacheEligible
import com.bytedance.i18n.android.jigsaw.engine.assembly.isCacheReady
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.platform.data.provider.ProviderFactory
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.ss.android.buzz.feed.engine.FeedEngineCallback
import com.ss.android.buzz.feed.framework.RefreshState
import com.ss.android.buzz.feed.framework.headerfooter.BaseHeaderFooterModel
import com.ss.android.framework.statistic.asyncevent.EventDispatcher
import com.ss.android.appstate.ForegroundTracker
import com.ss.android.network.threadpool.ThreadPools
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext

/**
 * Implements FeedRepository by keeping one card store, one engine and the request callbacks that
 * feed results back into them.
 */
open class FeedViewModel : ViewModel(), FeedRepository {
    /**
     * Assigned only by fetchAsync; any request, getEngine or clear before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dataEngine: JigsawEngineHandler

    /**
     * Stays null until a request result is applied, so every store-reading helper returns false,
     * null or an empty list before the first result.
     */
    var dataModel: CardDataStore? = null

    /**
     * Must be assigned by the owner before refreshFeed or loadMore; it is mutated by every request
     * (query params, module_offset, vishnuLoad).
     */
    lateinit var coreEngineParam: JigsawCoreEngineParam

    /**
     * 数据请求回调接口
     */
    var fetchCallback: FeedEngineCallback? = null

    /**
     * Callback of the latest load-more; fetchCallback plays the same role for refresh.
     */
    private var pendingCallback: FeedEngineCallback? = null

    /**
     * Drives getRefreshStateLiveData and isRefreshing(); it is separate from the isRefreshing flag
     * below.
     */
    private var refreshState = RefreshState()

    private val stateLiveData = MutableLiveData<Pair<RefreshState.State,Boolean>>()

    /**
     * Read-only view of stateLiveData handed out to observers.
     */
    private val stateData : LiveData<Pair<RefreshState.State, Boolean>> = stateLiveData

    private var paramsSource = JigsawFeedComponents()

    // Captured once at construction; clear() replaces only paramsSource.
    private val params: JigsawFeedComponents = paramsSource

    /**
     * True from an accepted refreshFeed until its callback's onProgress or onResult, so only one
     * refresh is in flight at a time.
     */
    private val isRefreshing = AtomicBoolean(false)

    /**
     * Same guard for loadMore, independent of the refresh guard, so a refresh and a load-more can
     * run together.
     */
    private val isLoadingMore = AtomicBoolean(false)

    /**
     * Also returned by getCardData and getEngineStateLiveData, so all three observe one instance.
     */
    val dataModelLive = MutableLiveData<CardDataStore>()

    val loadingStateLive = MutableLiveData<LoadState>()

    val cardListLive = MutableLiveData<List<JigsawCellModel>>()

    val positionsLive = MutableLiveData<List<Int>>()

    /**
     * Carries inserted cards with their index; filled by containsItemAt and insertItems.
     */
    val cardInsertLive = MutableLiveData<FeedDataPage>()

    /**
     * How many refreshes were started: each started one counts here (a page's overlay follows it).
     */
    private val refreshEventLive = MutableLiveData<Int>()

    fun getRefreshEvent(): LiveData<Int> = refreshEventLive

    /** The engine's state under the name the page's overlay reads it by. */
    fun getCardData(): LiveData<CardDataStore> = dataModelLive

    val totalCountLive = MutableLiveData<Int>()

    val errorLive = MutableLiveData<ScrollOffsetEvent>()

    val headerFooterLive = MutableLiveData<List<BaseHeaderFooterModel>>()

    /**
     * Returns the last applied store, not the engine handler; getEngine returns that.
     */
    override fun getJigsawEngine(): CardDataStore? {
        return dataModel
    }

    override fun getDispatcher(): JigsawFeedComponents {
        return params
    }

    /**
     * False both when no result has been applied and when the store holds no cards.
     */
    override fun hasData(): Boolean {
        val cm = getJigsawEngine() ?: return false
        return cm.cardModels.isNotEmpty()
    }

    /**
     * Builds a provider from the components in params and creates the engine on the given
     * coroutine context; must be called once before any request.
     */
    override fun fetchAsync(coroutineContext: CoroutineContext) {
        // Falls back to the shared default pool when no pool was configured.
        val threadPool = getDispatcher().threadPool ?: ThreadPools.defaultPool()

        val providerArgs = ProviderFactory.createProvider()
        providerArgs.setDataFetcher(getDispatcher().dataSource)
            .setLocalDataFetcher(getDispatcher().localDataSource)
            .setInterceptor(getDispatcher().engine)
            .setDataSource(getDispatcher().dataProvider)
            .setStreamTransformer(getDispatcher().streamTransformer)
            .setThreadPool(threadPool)
            .setObservers(getDispatcher().observers)

        dataEngine = createEngine(
            coroutineContext,
            providerArgs.build(),
            getDispatcher().callbacks
        )
    }

    /**
     * Starts a refresh through dataEngine.start with a new callback that owns the outcome.
     */
    override fun refreshFeed(keepOld: Boolean, queryParams: Map<String, String>) {
        // Rejects the call if the parameters are invalid or a refresh is already running. It still
        // emits a LoadState so observers stop waiting. The flag stays set until onProgress
        // or onResult of this request clears it.
        if (!coreEngineParam.isValid() || !isRefreshing.compareAndSet(false, true)) {
            loadingStateLive.value = LoadState()
            return
        }

        // Records the refresh start so markFeedResult in onResult can pair with it.
        ForegroundTracker.markTime(System.currentTimeMillis())
        // Counts accepted refreshes only; a rejected call returns before this and does not count.
        refreshEventLive.value = (refreshEventLive.value ?: 0) + 1
        // Must come before fetchCallback is replaced so the previous refresh and any pending
        // load-more stop publishing.
        notifyLoadingCallbacks()
        // Merges the caller's params into the shared query map; equal keys overwrite and earlier
        // keys remain for later requests.
        coreEngineParam.extraQueryKValue.putAll(queryParams)
        fetchCallback = object : FeedEngineCallback {
            private var enabled = false
            fun isEnabled(): Boolean {
                return enabled
            }

            override fun setEnabled(flag: Boolean) {
                enabled = flag
            }

            // Releases the refresh guard even when superseded, so a stale request never blocks the
            // next refresh.
            override fun onProgress(totalNum: Int) {
                isRefreshing.set(false)
                loadingStateLive.value = LoadState()
                if (!isEnabled()) {
                    totalCountLive.value = totalNum
                }
            }

            // Order matters: guard release and bookkeeping run for every result, while publishing
            // and retries run only for the current callback.
            override fun onResult(dataModel: CardDataStore) {
                isRefreshing.set(false)
                dataModel.extendStatus.refresh = true
                loadingStateLive.value = LoadState()
                // The second argument is true when the result did not come from the network.
                ForegroundTracker.markFeedResult(System.currentTimeMillis(), !dataModel.extendStatus.isFromNetwork)
                // A nonzero elapsed is kept as module_offset for the next request, e.g. elapsed
                // 1200 becomes "1200"; zero leaves the previous value.
                if (dataModel.extendStatus.elapsed != 0L) {
                    coreEngineParam.setQueryExtraParam(
                        "module_offset",
                        dataModel.extendStatus.elapsed.toString()
                    )
                }
                // A stale result clears vishnuLoad, so the next failure is eligible for a retry
                // again.
                if (dataModel.extendStatus.isStale) {
                    coreEngineParam.vishnuLoad = false
                }
                // A refresh result is applied only while this callback has not been superseded.
                // Results of a superseded refresh are dropped.
                if (!isEnabled()) {
                    // 请求失败且满足Vishnu请求条件，启动Vishnu请求
                    if (!dataModel.extendStatus.isSuccess && isCacheEligible(
                            coreEngineParam.category, coreEngineParam.feedType
                        ) && !coreEngineParam.vishnuLoad && !dataModel.extendStatus.isStale
                    ) {
                        fetchCallback?.let {
                            // Setting vishnuLoad before restarting limits this to one retry: if
                            // the retry also fails, vishnuLoad is true, the condition fails and
                            // the failed store is published.
                            coreEngineParam.vishnuLoad = true
                            if (isCacheReady(
                                    coreEngineParam.category, coreEngineParam.feedType
                                )
                            ) {
                                EventDispatcher.sendEvent(
                                    FeedEvents.VishnuLoadStartEvent(
                                        coreEngineParam.category,
                                        ServiceFactory.getService(Translator::class.java).getLocale(),
                                        "refresh", "pull_retry"
                                    )
                                )
                            }
                            // Reuses this same callback, so the retry's result re-enters onResult
                            // and is still dropped if a newer request supersedes it.
                            dataEngine.start(coreEngineParam, getJigsawEngine(), it)
                        }
                    } else {
                        // Reached on success, on an ineligible failure or after a retry was
                        // already used; the failed store that triggered a retry is never
                        // published.
                        this@FeedViewModel.dataModel = dataModel
                        this@FeedViewModel.dataModelLive.value = dataModel
                    }
                    // Reports the outcome of a stale result only, tagged "refresh", whether or not
                    // it was published as current data.
                    if (isCacheReady(
                            coreEngineParam.category, coreEngineParam.feedType
                        ) && dataModel.extendStatus.isStale
                    ) {
                        val eventState =
                            if (dataModel.extendStatus.isSuccess) "success" else "failed"
                        EventDispatcher.sendEvent(
                            FeedEvents.VishnuLoadResultEvent(
                                eventState, coreEngineParam.category,
                                ServiceFactory.getService(Translator::class.java).getLocale(),
                                coreEngineParam.feedType, "refresh"
                            )
                        )
                    }
                }
            }
        }
        fetchCallback?.let {
            // keepOld sets vishnuLoad up front, which also rules out the automatic retry for this
            // request.
            if (keepOld) {
                coreEngineParam.vishnuLoad = true
                if (isCacheReady(
                        coreEngineParam.category, coreEngineParam.feedType
                    )
                ) {
                    EventDispatcher.sendEvent(
                        FeedEvents.VishnuLoadStartEvent(
                            coreEngineParam.category,
                            ServiceFactory.getService(Translator::class.java).getLocale(),
                            "refresh", "pull_direct"
                        )
                    )
                }
            }
            // Passes the current store, which is null before any result was applied.
            dataEngine.start(coreEngineParam, getJigsawEngine(), it)
        }
    }

    /**
     * Mirrors refreshFeed but is guarded by isLoadingMore and drives dataEngine.restart instead of
     * start; it neither counts in refreshEventLive nor marks foreground times.
     */
    override fun loadMore(keepOld: Boolean, queryParams: Map<String, String>) {
        if (!coreEngineParam.isValid() || !isLoadingMore.compareAndSet(false, true)) {
            loadingStateLive.value = LoadState()
            return
        }
        // Supersedes the active refresh callback as well as the previous load-more.
        notifyLoadingCallbacks()
        coreEngineParam.extraQueryKValue.putAll(queryParams)
        pendingCallback = object : FeedEngineCallback {
            private var enabled = false
            fun isEnabled(): Boolean {
                return enabled
            }

            override fun setEnabled(flag: Boolean) {
                enabled = flag
            }

            override fun onProgress(totalNum: Int) {
                isLoadingMore.set(false)
                loadingStateLive.value = LoadState()
                if (!isEnabled()) {
                    totalCountLive.value = totalNum
                }
            }

            // Unlike the refresh callback, this does not set extendStatus.refresh or call
            // markFeedResult.
            override fun onResult(dataModel: CardDataStore) {
                isLoadingMore.set(false)
                loadingStateLive.value = LoadState()
                if (dataModel.extendStatus.elapsed != 0L) {
                    coreEngineParam.setQueryExtraParam(
                        "module_offset", dataModel.extendStatus.elapsed.toString()
                    )
                }
                if (dataModel.extendStatus.isStale) {
                    coreEngineParam.vishnuLoad = false
                }
                // Like refresh, a load-more result is applied only while this callback has not
                // been superseded, whether or not it came from the network.
                if (!isEnabled()) {
                    // 请求失败且满足Vishnu请求条件，启动Vishnu请求
                    if (!dataModel.extendStatus.isSuccess && isCacheEligible(
                            coreEngineParam.category, coreEngineParam.feedType
                        ) && !coreEngineParam.vishnuLoad && !dataModel.extendStatus.isStale
                    ) {
                        // The retry is driven by pendingCallback, so its results return to this
                        // load-more.
                        pendingCallback?.let {
                            coreEngineParam.vishnuLoad = true
                            if (isCacheReady(
                                    coreEngineParam.category, coreEngineParam.feedType
                                )
                            ) {
                                EventDispatcher.sendEvent(
                                    FeedEvents.VishnuLoadStartEvent(
                                        coreEngineParam.category,
                                        ServiceFactory.getService(Translator::class.java).getLocale(),
                                        "load_more", "load_retry"
                                    )
                                )
                            }
                            // Retries with restart, matching the initial load-more call, and
                            // reuses this callback.
                            this@FeedViewModel.dataEngine.restart(
                                coreEngineParam,
                                getJigsawEngine(),
                                it
                            )
                        }
                    } else {
                        this@FeedViewModel.dataModel = dataModel
                        this@FeedViewModel.dataModelLive.value = dataModel
                    }
                    if (isCacheReady(
                            coreEngineParam.category, coreEngineParam.feedType
                        ) && dataModel.extendStatus.isStale
                    ) {
                        val eventState =
                            if (dataModel.extendStatus.isSuccess) "success" else "failed"
                        EventDispatcher.sendEvent(
                            FeedEvents.VishnuLoadResultEvent(
                                eventState, coreEngineParam.category,
                                ServiceFactory.getService(Translator::class.java).getLocale(),
                                coreEngineParam.feedType, "load_more"
                            )
                        )
                    }
                }

            }
        }
        pendingCallback?.let {
            if (keepOld) {
                coreEngineParam.vishnuLoad = true
                if (isCacheReady(
                        coreEngineParam.category, coreEngineParam.feedType
                    )
                ) {
                    EventDispatcher.sendEvent(
                        FeedEvents.VishnuLoadStartEvent(
                            coreEngineParam.category,
                            ServiceFactory.getService(Translator::class.java).getLocale(),
                            "load_more", "load_direct"
                        )
                    )
                }
            }
            // keepOld here has the same effect as in refreshFeed: vishnuLoad is preset, so no
            // automatic retry follows.
            dataEngine.restart(coreEngineParam, getJigsawEngine(), it)
        }
    }

    /**
     * Inserts the card only when the store has no card with its id; returns true and posts a
     * one-card page when inserted, false when a card exists or no store is set.
     */
    override fun containsItemAt(cardModel: JigsawCellModel, insertIndex: Int): Boolean {
        val cm = getJigsawEngine() ?: return false
        // Only the first card for the id is checked, so any match counts as present.
        val exist = cm.getCardsById(cardModel.id)?.toTypedArray()?.getOrNull(0)
        if (exist == null) {
            cm.insert(cardModel, insertIndex)
            this@FeedViewModel.cardInsertLive.value = FeedDataPage(listOf(cardModel), insertIndex)
            return true
        }

        return false
    }

    /**
     * Filters the input to cards whose id is not in the store, e.g. ids [5, 7, 9] with 7 stored
     * leaves [5, 9], then inserts them as one block at insertIndex.
     */
    override fun insertItems(
        cardModelList: List<JigsawCellModel>,
        insertIndex: Int,
        scrollPosition: Int?
    ): Boolean {
        val cm = getJigsawEngine() ?: return false
        val validList = ArrayList<JigsawCellModel>()
        validList.addAll(cardModelList)

        // Duplicates are checked only against the store, so two input cards sharing an id both
        // stay.
        val iterator = validList.listIterator()
        while (iterator.hasNext()) {
            val exist = cm.getCardsById(iterator.next().id)?.toTypedArray()?.getOrNull(0)
            if (exist != null) {
                iterator.remove()
            }
        }
        // Returns false without inserting or posting when every card was already present.
        if (validList.isEmpty()) {
            return false
        }
        cm.addAll(validList, insertIndex)
        this@FeedViewModel.cardInsertLive.value =
            FeedDataPage(validList, insertIndex, scrollPosition)
        return true
    }

    /**
     * Returns whether the state machine accepted the move to loading; observers are notified only
     * then.
     */
    override fun setLoadingEnabled(flag: Boolean) : Boolean {
        return dispatchState(RefreshState.State.loading, flag)
    }

    override fun getEngineStateLiveData(): LiveData<CardDataStore> {
        return dataModelLive
    }

    override fun getRefreshStateLiveData(): LiveData<Pair<RefreshState.State, Boolean>> {
        return  stateData
    }

    /**
     * Reports the RefreshState machine, not whether a refresh request is in flight.
     */
    override fun isRefreshing(): Boolean {
        return refreshState.isRefreshing
    }

    override fun getLoadStateLiveData(): LiveData<LoadState> {
        return loadingStateLive
    }

    override fun getItemsLiveData(): LiveData<List<JigsawCellModel>> {
        return cardListLive
    }

    override fun getPositionsLiveData(): LiveData<List<Int>> {
        return positionsLive
    }

    override fun getPagingLiveData(): LiveData<FeedDataPage> {
        return cardInsertLive
    }

    override fun getCountLiveData(): LiveData<Int> {
        return totalCountLive
    }

    override fun getStatusLiveData(): LiveData<ScrollOffsetEvent> {
        return errorLive
    }

    override fun getHeaderFooterLiveData(): LiveData<List<BaseHeaderFooterModel>> {
        return headerFooterLive
    }

    override fun getEngine(): JigsawEngineHandler {
        return dataEngine
    }

    override fun getEngineParam(): JigsawCoreEngineParam {
        return coreEngineParam
    }

    /**
     * Stops the engine; params keeps the instance captured at construction.
     */
    override fun clear() {
        getEngine().stop()
        paramsSource = JigsawFeedComponents()
    }

    /**
     * Marks both callbacks superseded, so results arriving afterwards only release their guard
     * flags.
     */
    fun notifyLoadingCallbacks() {
        fetchCallback?.setEnabled(true)
        pendingCallback?.setEnabled(true)
    }

    override fun setRefreshing(flag: Boolean) {
        dispatchState(RefreshState.State.normal, flag)
    }

    /**
     * Looks up every card for the ids, then removes them via deleteItems.
     */
    override fun removeItemsByIds(ids: List<Long>) {
       val originList = getItemsByIds(ids)
        deleteItems(originList)
    }

    /**
     * Posts the store positions of the given cards for rebinding; nothing is posted when no store
     * is set.
     */
    override fun updateItems(cardModelList: List<JigsawCellModel>) {
        getJigsawEngine()?.run {
            val positions =  indexesOf(cardModelList)
            this@FeedViewModel.positionsLive.value = positions
        }
    }

    /**
     * Positions with no card are skipped, so the result can be shorter than the input and is empty
     * with no store.
     */
    override fun getItemsByPositions(positions: List<Int>): List<JigsawCellModel> {
        val cardsList = ArrayList<JigsawCellModel>()
        getJigsawEngine()?.run {
            positions.forEach {
                this.getCardModel(it)?.let { cardModel ->
                    cardsList.add(cardModel)
                }
            }
        }
        return cardsList
    }

    /**
     * The given list is posted on cardListLive even when no store is set and nothing was removed.
     */
    override fun deleteItems(cardModelList: List<JigsawCellModel>) {
        getJigsawEngine()?.let { cm ->
            cardModelList.forEach {
                cm.remove(it)
            }
        }
        cardListLive.value = cardModelList

    }

    /**
     * Returns -1 when no card has the key and null when no store is set.
     */
    override fun getPositionByKey(uniqueKey: String): Int? {
        return getJigsawEngine()?.cardModels?.indexOfFirst { it.uniqueKey() == uniqueKey }
    }

    /**
     * One id can match several cards; all are added in id order and missing ids are skipped.
     */
    override fun getItemsByIds(ids: List<Long>) : List<JigsawCellModel> {
        val cardModels = mutableListOf<JigsawCellModel>()
        getJigsawEngine()?.run {
            ids.forEach {
                this.getCardsById(it)?.forEach { cardModels.add(it) }
            }
        }

        return cardModels
    }

    /**
     * from is inclusive and end exclusive; indices outside the list throw
     * IndexOutOfBoundsException.
     */
    override fun getItemsInRange(from: Int, end: Int): List<JigsawCellModel>? {
        return getJigsawEngine()?.cardModels?.subList(from, end)
    }

    /**
     * Applies the transition and posts the new state with flag only when the machine accepts it;
     * the return value tells the caller whether anything changed.
     */
    private fun dispatchState(newState: RefreshState.State, flag: Boolean): Boolean {
        val changed = refreshState.transitionTo(newState)
        if (changed) {
            stateLiveData.value = Pair(newState, flag)
            when (newState) {
                RefreshState.State.normal -> {
                }

                else -> {
                }
            }
        }
        return changed
    }

    /**
     * Moves the state to pulling after an optional delay in milliseconds; a zero or negative delay
     * skips waiting.
     */
    override fun updateItemState(delay: Long, showLoading: Boolean) {
        // Runs in viewModelScope, so a pending delay is cancelled when the ViewModel is cleared.
        viewModelScope.launch(ThreadPools.background()){
            if (delay > 0) {
                delay(delay)
            }
            // LiveData.setValue must run on the main thread, so the state change hops back to Main
            // after waiting on the background pool.
            launch(Dispatchers.Main) {
                dispatchState(RefreshState.State.pulling, showLoading)
            }
        }
    }

    /**
     * Looks up the card's positions in the store and posts them only when refreshPosition is true;
     * with no store nothing happens.
     */
    override fun updateItem(cardModel: JigsawCellModel, refreshPosition: Boolean) {
        getJigsawEngine()?.run {
            val tempList = arrayListOf<JigsawCellModel>()
            tempList.add(cardModel)
            val positions = this.indexesOf(tempList)
            if (refreshPosition) {
                this@FeedViewModel.positionsLive.value = positions
            }
        }
    }
}
