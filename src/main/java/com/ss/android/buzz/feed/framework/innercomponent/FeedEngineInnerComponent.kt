/*
 * Chooses which data-layer objects a main feed fragment's jigsaw components use, by the fragment's
 * tab id. The choice runs whenever the component receives a hide event. Three configurations
 * exist: a network one, a remote one, and a default cache-backed one. Each writes its objects into
 * the same jigsawComponents object held by the fragment, and a data interceptor is appended
 * afterwards. The nested transformer converts a raw response into an album model and reports how
 * many stream items it holds.
 */
package com.ss.android.buzz.feed.framework.innercomponent

import com.bytedance.i18n.android.feed.engine.impl.FeedDataProvider
import com.bytedance.i18n.android.feed.engine.impl.FeedHttpRequester
import com.bytedance.i18n.android.feed.engine.impl.FeedParamsBuilder
import com.bytedance.i18n.android.feed.engine.impl.FeedResponseParser
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FeedDataInterceptor
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FeedJigsawInterceptor
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FeedPageInterceptor
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FeedStatsInterceptor
import com.bytedance.i18n.android.feed.engine.interceptor.dataprovider.FragmentRefInterceptor
import com.bytedance.i18n.android.feed.engine.interceptor.engine.FeedEngineInterceptorA
import com.bytedance.i18n.android.feed.engine.interceptor.engine.FeedEngineInterceptorB
import com.bytedance.i18n.android.feed.engine.interceptor.engine.FeedEngineInterceptorC
import com.bytedance.i18n.android.jigsaw.engine.JigsawTransform
import com.bytedance.i18n.android.jigsaw.engine.configs.CoreParamBundle
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawRequestConfig
import com.bytedance.i18n.android.jigsaw.engine.base.model.JigsawCellModel
import com.bytedance.i18n.android.jigsaw.engine.datasource.remote.RemoteDataSource
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.LocalDataSource
import com.bytedance.i18n.android.jigsaw.engine.transformer.JigsawStreamTransformer
import com.bytedance.i18n.android.jigsaw.engine.transformer.model.JigsawStreamModel
import com.bytedance.i18n.business.framework.state.PublishConfig
import com.bytedance.i18n.business.service.feed.lifecycle.FeedEventManager
import com.bytedance.i18n.business.service.feed.lifecycle.FragmentComponent
import com.bytedance.i18n.business.service.feed.lifecycle.OnHideEvent
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.buzz.FeedEngineProvider
import com.ss.android.buzz.event.BuzzEvents
import com.ss.android.buzz.event.send
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.feed.search.SearchRequestSource
import com.ss.android.buzz.album.transform.toAlbumModel
import com.ss.android.network.threadpool.ThreadPools
import java.lang.ref.WeakReference

/**
 * Feed引擎组件
 * 按tab加载数据层对象
 */
class FeedEngineInnerComponent(
    private val fragment: MainFeedFragment,
    mainFeedEventManager: FeedEventManager
) : FragmentComponent(mainFeedEventManager) {
    /**
     * Base handling runs first. The special set is tested before the legacy set, so an id in
     * neither set falls to the default branch. For example, "567" does not match "556" but does
     * match the legacy list, so configureRemoteSource runs.
     */
    override fun onHideEvent(action: OnHideEvent) {
        super.onHideEvent(action)

        val tabId = fragment.getTabId()
        if (isSpecialTabId(tabId)) {
            configureNetworkSource()
        } else if (isLegacyTabId(tabId)) {
            configureRemoteSource()
        } else {
            //非特殊页面，使用缓存 数据层
            configureDefaultSources()
        }
        // Runs after whichever branch was taken, so FeedDataInterceptor is appended behind any
        // observers that branch added.
        addDataInterceptor()
    }

    private fun addDataInterceptor() {
        fragment.getFeedComponents().jigsawComponents.observers.add(FeedDataInterceptor())
    }

    /**
     * Only "556" gives true; null and every other id give false. The trailing comma in the branch
     * list is legal Kotlin.
     */
    private fun isSpecialTabId(tabId: String?) = when (tabId) {
        "556",
        -> true
        else -> false
    }

    /**
     * Six ids match here; null and every other id give false.
     */
    private fun isLegacyTabId(tabId: String?) = when (tabId) {
        "495",
        "4951",
        "567",
        "587",
        "588",
        "589",
        -> true
        else -> false
    }

    /**
     * Sets the data source, local source, provider, transformer, thread pool and one fragment
     * observer. It leaves engine and callbacks as they already were.
     */
    private fun configureNetworkSource() {
        val jigsawComponents = fragment.getFeedComponents().jigsawComponents
        jigsawComponents.run {
            dataSource = RemoteDataSource(
                FeedParamsBuilder(),
                FeedHttpRequester(),
                FeedResponseParser()
            )
            val localCacheEnabled = ServiceFactory
                .getService(PublishConfig::class.java).isLocalCacheEnabled
            // Receives the negation of the published flag: when isLocalCacheEnabled is true, false
            // is passed.
            localDataSource = LocalDataSource(!localCacheEnabled)
            dataProvider = FeedDataProvider()
            streamTransformer = FeedStreamStatsTransformer()
            threadPool = ThreadPools.getDefaultPool()
            observers.add(FragmentRefInterceptor(WeakReference(fragment)))
        }
    }

    /**
     * Writes only the thread pool, data source and transformer. The local source, provider,
     * engine, observers and callbacks keep whatever values they already held.
     */
    private fun configureRemoteSource() {
        val jigsawComponents = fragment.getFeedComponents().jigsawComponents
        jigsawComponents.run {
            threadPool = ThreadPools.getBackgroundPool()
            dataSource = RemoteDataSource(
                SearchRequestSource(fragment),
                FeedHttpRequester(),
                ServiceFactory.getService(FeedEngineProvider::class.java).responseParser
            )
            // The transform comes from the FeedEngineProvider service and is built for this
            // fragment. The response parser passed above comes from the same service.
            streamTransformer = ServiceFactory.getService(FeedEngineProvider::class.java).createTransform(fragment)
        }
    }

    /**
     * The fullest setup, and the only one that sets an engine and adds callbacks.
     */
    private fun configureDefaultSources() {
        val jigsawComponents = fragment.getFeedComponents().jigsawComponents

        jigsawComponents.run {
            threadPool = ThreadPools.getDefaultPool()
            dataProvider = FeedDataProvider()
            val localCacheEnabled = ServiceFactory
                .getService(PublishConfig::class.java).isLocalCacheEnabled
            // As in configureNetworkSource, the flag is passed inverted.
            localDataSource = LocalDataSource(!localCacheEnabled)
            dataSource = RemoteDataSource(
                FeedParamsBuilder(),
                FeedHttpRequester(),
                FeedResponseParser()
            )
            engine = FeedJigsawInterceptor()
            streamTransformer = JigsawStreamTransformer()
            // One weak reference is shared by both fragment observers, so neither keeps the
            // fragment strongly reachable.
            val reference = WeakReference(fragment)
            observers.add(FragmentRefInterceptor(reference))
            observers.add(FeedStatsInterceptor())
            observers.add(FeedPageInterceptor(reference))
            // The callbacks are appended in A, B, C order.
            callbacks.add(FeedEngineInterceptorA())
            callbacks.add(FeedEngineInterceptorB())
            callbacks.add(FeedEngineInterceptorC())
        }
    }

    /**
     * 打点转换层
     */
    class FeedStreamStatsTransformer : JigsawTransform {

        /**
         * The key and context are not used. Only source feeds the result.
         */
        override fun transform(
            key: CoreParamBundle,
            source: Any,
            context: JigsawRequestConfig
        ): JigsawStreamModel<JigsawCellModel> {
            val response =
                toAlbumModel(source)
            // The size is null when data or streamItems is null.
            val size = response.data?.streamItems?.size
            // A null size is reported as 0. For example, a response without data reports 0, and
            // one with 20 stream items reports 20. The event is sent before the model is returned.
            BuzzEvents.RdHomepageRefreshResult((size ?: 0)).send()
            return response

        }

    }
}
