/*
 * Builds an article share strategy for WhatsApp-like channels by choosing the share action and
 * delegating the rest to ArticleStrategyCreator. When the channel's package name is in the
 * WhatsApp config's package list, the action becomes BuzzShareAction.WHATSAPP; otherwise the
 * constructor's action is kept. Construction also records the channel package name in the shared
 * event map.
 */
package com.ss.android.application.article.share.refactor.article.builder

import android.content.Context
import com.ss.android.application.article.share.refactor.BuzzShareAction
import com.ss.android.application.article.share.refactor.ShareContext
import com.ss.android.application.article.share.refactor.article.ArticleShareItem
import com.ss.android.application.article.share.refactor.article.wplan.WplanSettings
import com.ss.android.application.article.share.refactor.model.ShareApkContent
import com.ss.android.application.article.share.refactor.model.ShareChannelInfo
import com.ss.android.application.article.share.refactor.strategy.IShareStrategy
import com.ss.android.framework.statistic.EventParamHelper
import com.ss.i18n.android.whatsapp.config.WhatsAppConfigProvider
import com.ss.i18n.share.service.ShareItem

/**
 * WhatsApp 分享（文章）策略工厂
 *
 */
class WhatsAppArticleStrategyBuilder(
    private val articleWrapper: ArticleShareItem,
    context: Context,
    shareContext: ShareContext,
    shareAction: BuzzShareAction,
    eventParamHelper: EventParamHelper,
    eventMap: MutableMap<String, Any?>,
    shareItems: List<ShareItem>?,
    private val shareEnabled: Boolean,
    override val wplanSettings: WplanSettings?,
    private val stateHolder: ShareApkContent?,
    override val channelInfo: ShareChannelInfo?
) : BaseArticleStrategyBuilder(
    articleWrapper,
    context,
    shareContext,
    shareAction,
    eventParamHelper,
    eventMap,
    shareItems,
    shareEnabled,
    wplanSettings,
    stateHolder,
    channelInfo
) {
    /**
     * Runs at construction, so the package name is in eventMap before createStrategy is called;
     * nothing is written when channelInfo, its package info or the name is null.
     */
    init {
        channelInfo?.channelPkgInfo?.packageName?.let { eventMap["system_share_package_name"] = it }
    }

    /**
     * Both branches build a new ArticleStrategyCreator from the same arguments and differ only in
     * the action passed.
     */
    override suspend fun createStrategy(): IShareStrategy {
        return if (isChannelInPackageList()) {
            ArticleStrategyCreator(
                articleWrapper,
                context,
                shareContext,
                BuzzShareAction.WHATSAPP,
                eventParamHelper,
                eventMap,
                shareItems,
                shareEnabled,
                wplanSettings,
                stateHolder,
                channelInfo
            ).createStrategy()
        } else {
            ArticleStrategyCreator(
                articleWrapper,
                context,
                shareContext,
                shareAction,
                eventParamHelper,
                eventMap,
                shareItems,
                shareEnabled,
                wplanSettings,
                stateHolder,
                channelInfo
            ).createStrategy()
        }
    }

    /**
     * False when the WhatsApp config, its package list or the channel package info is missing;
     * otherwise an exact membership test on the channel's package name.
     */
    private fun isChannelInPackageList(): Boolean {
        val packages = WhatsAppConfigProvider.getConfig()?.packageNames
        val currentPackage = channelInfo?.channelPkgInfo
        if (currentPackage != null && packages != null) {
            return packages.contains(currentPackage.packageName)
        }
        return false
    }
}
