package com.bytedance.i18n.search.main.result.feed.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.service.feed.FeedType
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.fragment.factory.FeedFragmentFactory
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.EventParamHelper

/**
 * Base factory for feed tabs; subclasses supply pageType, styleKey and tabName, and each call
 * builds a new MainFeedFragment.
 */
abstract class BaseFeedFragmentFactory : FeedFragmentFactory {

    abstract val pageType: Int

    abstract val styleKey: String

    abstract val tabName: String

    /**
     * The search tab the page's requests name (its component's searchTab); none by default.
     */
    open val searchTab: String? get() = null

    override fun createFragment(helper: EventParamHelper?, bundle: Bundle, fmKey: String, type: FeedType): Fragment = MainFeedFragment().apply {
        val eventHelper = EventParamHelper(helper, fmKey)
        assembleFragmentArguments(
            this,
            bundle,
            eventHelper
        )

        // requireArguments throws when the fragment has no arguments, so this stays after
        // assembleFragmentArguments.
        val args = requireArguments()
        // A null value, or a name that is not a BuzzActionBarStyle constant, falls back to V2.
        val coreValue = BuzzSettings.getActionBarStyleValue(styleKey)
        // Falls back to V2 when no style is configured for this key
        val style = coreValue?.let { s -> BuzzActionBarStyle.values().firstOrNull { it.name == s } } ?: BuzzActionBarStyle.V2
        FeedArgs.setPageType(args, pageType)

        args.putString(
            "ACTION_BAR_STYLE",
            style.name
        )
        // styleKey is the engine's category (the tab the feed's components serve) with pageType
        // its feed type, and tabName the page's only component.
        FeedArgs.putParams(
            args,
            FeedRequestParams(
                engineParam = JigsawCoreEngineParam(feedType = pageType, category = styleKey).apply {
                    searchTab?.let { setQueryExtraParam("search_tab", it) }
                },
                componentList = arrayListOf(tabName),
                // The tab's component loads the page for each searched word (its applyRequest).
                enableDefaultFetchLogic = false
            )
        )
    }
}
