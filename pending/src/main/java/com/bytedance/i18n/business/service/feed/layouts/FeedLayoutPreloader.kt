package com.bytedance.i18n.business.service.feed.layouts

import android.view.HeloInflaterManager
import com.bytedance.i18n.android.jigsaw.engine.datasource.local.RetryStatusChecker
import com.bytedance.i18n.business.feature.api.CardFactoryItem
import com.bytedance.i18n.business.feature.api.FeatureProvider
import com.bytedance.i18n.business.feature.api.LayoutCardItem
import com.bytedance.i18n.business.feature.api.LayoutFeature
import com.bytedance.i18n.business.framework.legacy.service.url.GlobalState
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.ss.android.application.app.core.BaseApplication
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.imagecardv2.model.ImageCardModelV2
import com.ss.android.buzz.card.imagetextcard.model.ImageTextCardModel
import com.ss.android.buzz.card.luckybanner.model.LuckyBannerCard
import com.ss.android.buzz.card.podcastcard.model.PodCastCardItem
import com.ss.android.buzz.card.textcard.model.TextCardModel
import com.ss.android.buzz.card.textpollcard.model.TextPollCardModel
import com.ss.android.buzz.card.videocard.model.VideoCardModel
import com.ss.android.buzz.feed.FeedPreferenceStore
import com.ss.android.buzz.feed.biz.CardPreloadCache
import com.ss.android.buzz.feed.biz.LayoutCell
import com.ss.android.buzz.inflate.LayoutPreloader
import com.ss.android.buzz.inflate.ViewInflateHelper
import com.ss.android.buzz.section.content.BuzzFeedContentView
import com.ss.android.buzz.section.doublelike.BuzzDoubleClickLikeView
import com.ss.android.buzz.section.head.userhead.BuzzUserHeadView
import com.ss.android.buzz.section.interactionbar.BuzzActionBarViewV2
import com.ss.android.buzz.section.mediacover.view.BuzzGalleryCoverView
import com.ss.android.buzz.section.mediacover.view.BuzzImageRepostMediaView
import com.ss.android.buzz.section.mediacover.view.ImageMultiImageViewItem
import com.ss.android.buzz.section.other.BuzzArticleMetaInfoViewGroup
import com.ss.android.buzz.section.other.BuzzArticleTagCellView
import com.ss.android.uilib.tablayout.widget.BuzzFeedTabView
import com.ss.android.uilib.tablayout.widget.ViewCacheStats
import com.ss.android.utils.ErrorReporter
import id.co.quavinia.R
import java.util.concurrent.ExecutorService

@ServiceBinding(FeatureProvider::class)
class FeedLayoutPreloader : FeatureProvider {
    companion object {
        const val LAYOUT_PRELOAD_TAG = "CardLayoutPreload"

        fun getColdLaunchStrategy(): Int {
            return FeedPreferenceStore.streamColdLaunchStrategy.value
        }
    }

    private fun buildCardLayouts(): List<LayoutFeature> {
        val items = mutableListOf<LayoutFeature>()
        if (GlobalState.isPreloadDisabled) {
            return items
        }

        val cardLayoutList = ServiceFactory.getService(HomeConfig::class.java).channelId.let {
            CardPreloadCache.instance.getLayout(it)
        }
        val layouts = cardLayoutList?.layoutList
        val isCardPreloadEnabled = GlobalState.isCardPreloadEnabled

        if (getColdLaunchStrategy() == 1 && layouts != null && layouts.isNotEmpty()) {
            val isCardPreloadEnabled2 = GlobalState.isCardPreloadEnabled
            // each layout is preloaded at most 3 times, each under its own view type
            var viewId = 0x29
            return layouts
                .asSequence()
                .filterNot { RetryStatusChecker.instance.isRetryable(it.cardType) }
                .flatMap { resolveLayoutIds(it.cardType, it.subType).asSequence() }
                .filter { it > 0 }
                .groupBy { it }
                .flatMap {
                    val layoutId = it.key
                    createPreloadItems(layoutId, viewId++, it.value.size.coerceAtMost(3))
                }.toList()
        }
        val isCardPreloadEnabled3 = GlobalState.isCardPreloadEnabled

        return buildPreloadItems(listOf(
            CardPreloadSpec(LayoutCell(0x198), 1),
            CardPreloadSpec(LayoutCell(0, 0x28), 2),
            CardPreloadSpec(LayoutCell(0, 0x22), 2),
            CardPreloadSpec(LayoutCell(0, 0x43), 1)
        ))
    }

    override fun getFeatures(): List<LayoutFeature> {
        return mutableListOf<LayoutFeature>(
            CardFactoryItem(2) {
                ViewInflateHelper.instance.let {
                    val channelIdList = BuzzSettings.getBuzzCategoryList().value
                    val itemCount = channelIdList.size
                    val stats = ViewCacheStats.instance
                    val threadExecutor: ExecutorService =
                        LayoutPreloader.instance.executor.executorService
                    val enableLog = HeloInflaterManager.isEnableLog()
                    for (i in 0 until itemCount) {
                        threadExecutor.submit(object : Runnable {
                            override fun run() {
                                System.currentTimeMillis()
                                ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                try {
                                    val container =
                                        BuzzFeedTabView(
                                            HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                        )
                                    ViewCacheStats.instance.putView(BuzzFeedTabView::class.java, container)
                                } catch (e: Exception) {
                                    ViewCacheStats.instance.stats.failures.incrementAndGet()
                                    ErrorReporter.report(e)
                                }
                            }
                        })
                    }
                }
            },
            LayoutCardItem(R.layout.f9, 3),
            LayoutCardItem(R.layout.f9, 4),
            LayoutCardItem(R.layout.f9, 5)
        ).apply {
            addAll(buildCardLayouts())
        }
    }

    private fun getLayoutIdsForViewType(viewType: Int): List<Int> {
        return when (viewType) {
            0x31 -> emptyList()
            0x32 -> listOf(R.layout.g3)
            0x1a0 -> emptyList()
            0xf4633 -> listOf(R.layout.ey)
            0x1a5 -> listOf(R.layout.hw)
            0x1a8 -> listOf(R.layout.hc)
            else -> emptyList()
        }
    }

    private fun getLayoutIdsForCardType(cardType: Int): List<Int> {
        return when {
            ImageCardModelV2.Companion.isCardType(cardType) -> listOf(R.layout.hh)
            VideoCardModel.isSecondaryCardType(cardType) -> listOf(R.layout.mv)
            VideoCardModel.isCardType(cardType) -> listOf(R.layout.mv)
            TextCardModel.isCardType(cardType) -> listOf(R.layout.lz)
            TextPollCardModel.isCardType(cardType) -> listOf(R.layout.h2)
            ImageTextCardModel.isCardType(cardType) -> listOf(R.layout.h5)
            LuckyBannerCard.isCardType(cardType) -> listOf(R.layout.g0)
            PodCastCardItem.Companion.isCardType(cardType) -> listOf(R.layout.q_)
            else -> emptyList()
        }
    }

    private fun buildPreloadItems(preloadItems: List<CardPreloadSpec>): List<LayoutFeature> {
        val items = mutableListOf<LayoutFeature>()
        var viewIdStart = 0x29
        preloadItems.forEach {
            items += resolveLayoutIds(it.cell.cardType, it.cell.subType)
                .flatMap { layoutId -> createPreloadItems(layoutId, viewIdStart++, it.count) }
        }
        return items
    }

    private fun resolveLayoutIds(cardType: Int, subType: Int): List<Int> {
        return when {
            cardType == 0 -> getLayoutIdsForCardType(subType)
            cardType > 0 -> getLayoutIdsForViewType(cardType)
            else -> emptyList()
        }
    }

    private fun createPreloadItems(layoutId: Int, viewTypeId: Int, count: Int): List<LayoutFeature> {
        return mutableListOf<LayoutFeature>(LayoutCardItem(
            layoutId, viewTypeId, count
        )).apply {
            add(CardFactoryItem(viewTypeId) {
                ViewInflateHelper.instance.let {
                    val stats = ViewCacheStats.instance
                    val threadExecutor = LayoutPreloader.instance.executor.executorService
                    val enableLog = HeloInflaterManager.isEnableLog()
                    for (i in 0 until 2) {
                        threadExecutor.submit(object : Runnable {
                            override fun run() {
                                System.currentTimeMillis()
                                ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                try {
                                    val container =
                                        BuzzActionBarViewV2(
                                            HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                        )
                                    ViewCacheStats.instance.putView(BuzzActionBarViewV2::class.java, container)
                                } catch (e: Exception) {
                                    ViewCacheStats.instance.stats.failures.incrementAndGet()
                                    ErrorReporter.report(e)
                                }
                            }
                        })
                    }
                }
            })

            if (layoutId == R.layout.hh) {
                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 9) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            ImageMultiImageViewItem(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(ImageMultiImageViewItem::class.java, container)
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })

                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 1) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            BuzzUserHeadView(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(BuzzUserHeadView::class.java, container)
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })

                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 1) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            BuzzFeedContentView(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(BuzzFeedContentView::class.java, container)
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })

                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 1) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            BuzzGalleryCoverView(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(BuzzGalleryCoverView::class.java, container)
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })

                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 1) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            BuzzImageRepostMediaView(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(BuzzImageRepostMediaView::class.java, container)
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })

                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 1) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            BuzzDoubleClickLikeView(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(BuzzDoubleClickLikeView::class.java, container)
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })

                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 1) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            BuzzArticleMetaInfoViewGroup(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(
                                            BuzzArticleMetaInfoViewGroup::class.java,
                                            container
                                        )
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })

                add(CardFactoryItem(viewTypeId) {
                    ViewInflateHelper.instance.let {
                        val stats = ViewCacheStats.instance
                        val threadExecutor = LayoutPreloader.instance.executor.executorService
                        val enableLog = HeloInflaterManager.isEnableLog()
                        for (i in 0 until 1) {
                            threadExecutor.submit(object : Runnable {
                                override fun run() {
                                    System.currentTimeMillis()
                                    ViewCacheStats.instance.stats.attempts.incrementAndGet()
                                    try {
                                        val container =
                                            BuzzArticleTagCellView(
                                                HeloInflaterManager.wrapperContextWithCompatTheme(BaseApplication.instance.context)
                                            )
                                        ViewCacheStats.instance.putView(BuzzArticleTagCellView::class.java, container)
                                    } catch (e: Exception) {
                                        ViewCacheStats.instance.stats.failures.incrementAndGet()
                                        ErrorReporter.report(e)
                                    }
                                }
                            })
                        }
                    }
                })
            }
        }
    }
}
