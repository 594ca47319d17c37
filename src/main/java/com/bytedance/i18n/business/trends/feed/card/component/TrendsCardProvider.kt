/*
 * Registers a card feature with the feature service: a layout entry and a factory entry share the
 * id 41. The factory callback warms a view cache by building card views on the preloader thread
 * pool. Each background task counts a request, builds one TrendsTopRecyclerImageCardView against
 * the application context wrapped with a compat theme, and stores it in ViewCacheStats. A failure
 * is counted and reported instead of propagating.
 */
package com.bytedance.i18n.business.trends.feed.card.component

import android.view.HeloInflaterManager
import com.bytedance.i18n.business.feature.api.CardFactoryItem
import com.bytedance.i18n.business.feature.api.FeatureProvider
import com.bytedance.i18n.business.feature.api.LayoutCardItem
import com.bytedance.i18n.business.feature.api.LayoutFeature
import com.bytedance.i18n.business.trends.feed.card.view.TrendsTopRecyclerImageCardView
import com.bytedance.i18n.service.ServiceBinding
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.inflate.LayoutPreloader
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R

/**
 * Card提供
 */
@ServiceBinding(FeatureProvider::class)
class TrendsCardProvider : FeatureProvider {

    override fun getFeatures(): List<LayoutFeature> {
        return listOf(
            LayoutCardItem(R.layout.tm, 41, 1),
            CardFactoryItem(41) {
                // Invoking the factory only queues work on the preloader pool and returns without
                // waiting for the views to be built.
                preloadLayout()
            }
        )
    }

    /** 用于执行View预加载逻辑 */
    private fun preloadLayout() {
        val executor = LayoutPreloader.getExecutor()
        // 在线程池中预先创建4个卡片View并放入缓存
        repeat(4) {
            // Views are built off the main thread, so the context comes from the application
            // instance and no Activity reference is needed.
            executor.submit(Runnable {
                System.currentTimeMillis()
                ViewCacheStats.statistics.requestCount.incrementAndGet()
                try {
                    val view = TrendsTopRecyclerImageCardView(
                        HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance)
                    )
                    ViewCacheStats.cacheView(TrendsTopRecyclerImageCardView::class.java, view)
                } catch (e: Exception) {
                    // Each build that throws an exception increments failedCount, so requestCount
                    // minus failedCount equals the number of views that reached cacheView.
                    ViewCacheStats.statistics.failedCount.incrementAndGet()
                    ErrorReporter.report(e)
                }
            })
        }
    }
}
