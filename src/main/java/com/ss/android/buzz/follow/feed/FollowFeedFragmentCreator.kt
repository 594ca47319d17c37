/*
 * Builds the follow feed as a MainFeedFragment for channel "72". The caller's bundle and event
 * helper go into the fragment arguments first. The action bar style and a FeedRequestParams block
 * with the engine settings are then added. The request names the follow feed component so
 * FollowFeedComponentProvider supplies it, and marks the page as main only when the home config's
 * current channel is this one.
 */
package com.ss.android.buzz.follow.feed

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.i18n.android.jigsaw.engine.configs.JigsawCoreEngineParam
import com.bytedance.i18n.business.category.tab.FragmentFactory
import com.bytedance.i18n.business.home.api.HomeConfig
import com.bytedance.i18n.service.ServiceBinding
import com.bytedance.i18n.service.ServiceFactory
import com.bytedance.i18n.translation.api.Translator
import com.ss.android.buzz.BuzzSettings
import com.ss.android.buzz.card.BuzzActionBarStyle
import com.ss.android.buzz.feed.FeedArgs
import com.ss.android.buzz.feed.FeedRequestParams
import com.ss.android.buzz.feed.framework.MainFeedFragment
import com.ss.android.buzz.util.assembleFragmentArguments
import com.ss.android.buzz.util.getActionBarStyleValue
import com.ss.android.framework.statistic.EventParamHelper

/**
 * 关注列表
 */
@ServiceBinding(value = FragmentFactory::class)
class FollowFeedFragmentCreator : FragmentFactory {

    companion object {
        private const val CHANNEL_ID = "72"
    }

    /**
     * True only when the language setting is present and contains the translator's current locale;
     * a missing setting counts as false.
     */
    private fun shouldQueryFromLocal(): Boolean {
        return BuzzSettings.kolRecommendLanguageList.value?.contains(
            ServiceFactory.getService<Translator>().getLocale()
        ) ?: false
    }

    override fun createFragment(
        eventParamHelper: EventParamHelper?,
        bundle: Bundle,
        fmKey: String
    ): Fragment {
        val fragment = MainFeedFragment()
        // When the caller passes no helper, a new one is built from null and this class's simple
        // name.
        val helper =
            (eventParamHelper ?: EventParamHelper(null, this::class.java.simpleName))
        fragment.assembleFragmentArguments(bundle = bundle, helper = helper)
        // This step relies on assembleFragmentArguments having set the arguments just above,
        // because requireArguments throws when there are none.
        fragment.requireArguments().apply {
            // Falls back to V2 when the setting is missing or the stored string is not an enum
            // name.
            val style = BuzzSettings.getActionBarStyleValue(CHANNEL_ID)
                ?.let { s -> BuzzActionBarStyle.values().firstOrNull { it.name == s } } ?: BuzzActionBarStyle.V2

            // Stored as the enum name, so V2 is written as the string "V2".
            putString("ACTION_BAR_STYLE", style.name)

            // Compared as strings against the home config's channel ID.
            val isMain =
                ServiceFactory.getService<HomeConfig>().getChannelId() == CHANNEL_ID

            val config = JigsawCoreEngineParam(
                14,
                CHANNEL_ID,
                forcePullCleanHistory = true
            )
            // The first query reads only local data when the current locale is in the setting's
            // language list.
            config.firstQueryJustFromLocal = shouldQueryFromLocal()

            FeedArgs.putParams(
                this,
                FeedRequestParams(
                    categoryName = CHANNEL_ID,
                    engineParam = config,
                    mainPage = isMain,
                    isFollowFeed = true,
                    scene = "FollowFeedFragment",
                    componentList = arrayListOf(
                        FollowFeedComponentProvider.FOLLOW_FEED_COMPONENT
                    )
                )
            )
        }
        return fragment
    }
}
