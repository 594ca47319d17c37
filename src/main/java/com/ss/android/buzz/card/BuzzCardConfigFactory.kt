/*
 * Stateless builders that turn a card's CardConfig or FeedCardConfig into the configs of
 * individual card sections: head, media cover, action bar and content. Most media builders copy
 * locale, fragment and extraParams unchanged. The head-based variants also nest a
 * BuzzHeadLocaleConfig from createHeadSection, which is why they take a FeedCardConfig. Each call
 * constructs a new object, so nothing is shared between the configs it returns.
 */
package com.ss.android.buzz.card

import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.ss.android.buzz.card.videocard.presenter.BuzzVideoCardConfig
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.buzz.section.head.BuzzHeadConfig
import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.interactionbar.BuzzActionBarConfig
import com.ss.android.buzz.section.mediacover.config.BasicMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.DefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FallbackMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.FlaggedMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadAutoPlayMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadDefaultMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadExtrasMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.HeadSectionMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.MinimalMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.PlainMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.TitledHeadMediaCoverConfig
import com.ss.android.buzz.section.mediacover.config.TitledMediaCoverConfig
import com.ss.android.framework.statistic.EventDefine
import com.ss.android.utils.safeGet

object BuzzCardConfigFactory {
    /**
     * This carries only locale and fragment and is rebuilt as the nested head section by the media
     * and titled builders below.
     */
    fun createHeadSection(config: FeedCardConfig) = BuzzHeadLocaleConfig(
        config.locale,
        config.fragment
    )

    fun createMediaBaseConfig(config: CardConfig): BasicMediaCoverConfig =
        BasicMediaCoverConfig(config.locale, config.fragment, config.extraParams)

    /**
     * The inputs are the same as createMediaBaseConfig, but fragment and extras are passed to
     * FlaggedMediaCoverConfig by name.
     */
    fun createMediaCoverConfig(config: CardConfig): FlaggedMediaCoverConfig =
        FlaggedMediaCoverConfig(
            config.locale,
            fragment = config.fragment,
            extras = config.extraParams
        )

    fun createImageConfig(config: CardConfig): FallbackMediaCoverConfig =
        FallbackMediaCoverConfig(config.locale, config.fragment, config.extraParams)

    /**
     * Pairs the card's actionBarPosition with the BUZZ_CARD_TOOL_BAR share position and passes
     * false as the second argument.
     */
    fun createShareActionBarConfig(config: FeedCardConfig) =
        BuzzActionBarConfig(
            config.actionBarPosition,
            false,
            EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR,
            config.locale,
            config.extraParams
        )

    /**
     * This is identical to createShareActionBarConfig except that the second argument is true.
     */
    fun createHiddenActionBarConfig(config: FeedCardConfig) =
        BuzzActionBarConfig(
            config.actionBarPosition,
            true,
            EventDefine.SharePositionV1.BUZZ_CARD_TOOL_BAR,
            config.locale,
            config.extraParams
        )

    fun createVideoCoverConfig(config: CardConfig): DefaultMediaCoverConfig =
        DefaultMediaCoverConfig(config.locale, config.fragment, config.extraParams)

    fun createCoverMediaConfig(config: CardConfig): PlainMediaCoverConfig =
        PlainMediaCoverConfig(config.locale, config.fragment, config.extraParams)

    /**
     * Like the other head-based builders, this nests a fresh createHeadSection result; here extras
     * follows it by name.
     */
    fun createMediaOverlayConfig(config: FeedCardConfig): HeadAutoPlayMediaCoverConfig =
        HeadAutoPlayMediaCoverConfig(
            config.locale, config.fragment, createHeadSection(config), extras = config.extraParams
        )

    fun createMediaGridConfig(config: CardConfig): MinimalMediaCoverConfig =
        MinimalMediaCoverConfig(config.locale, config.fragment, config.extraParams)

    fun createMediaRowConfig(config: FeedCardConfig): HeadSectionMediaCoverConfig =
        HeadSectionMediaCoverConfig(
            config.locale, config.fragment, createHeadSection(config), config.extraParams
        )

    fun createMediaTextConfig(config: FeedCardConfig): HeadDefaultMediaCoverConfig =
        HeadDefaultMediaCoverConfig(
            config.locale, config.fragment, createHeadSection(config), config.extraParams
        )

    fun createMediaBannerConfig(config: FeedCardConfig): HeadMediaCoverConfig =
        HeadMediaCoverConfig(config.locale, config.fragment, createHeadSection(config), config.extraParams)

    fun createMediaPagerConfig(config: FeedCardConfig): HeadExtrasMediaCoverConfig =
        HeadExtrasMediaCoverConfig(
            config.locale, config.fragment, createHeadSection(config), config.extraParams
        )

    /**
     * The line limit comes from the max_content_lines extra only when that value is an Int; null
     * extraParams, a null result or another type falls back to 5, e.g. 8 gives 8 but "8" as a
     * String gives 5. The first and third arguments are fixed at true and 0.
     */
    fun createContentConfig(config: FeedCardConfig): BuzzContentConfig =
        BuzzContentConfig(
            true,
            config.extraParams?.safeGet("max_content_lines") as? Int ?: 5,
            0,
            config.extraParams
        )

    /**
     * Video cards pass their videoParams as the title; createTitledHeadMediaConfig does the same
     * and also nests a head section.
     */
    fun createTitledMediaConfig(config: BuzzVideoCardConfig) =
        TitledMediaCoverConfig(
            config.locale,
            title = config.videoParams,
            fragment = config.fragment,
            extras = config.extraParams
        )

    fun createTitledHeadMediaConfig(config: BuzzVideoCardConfig) =
        TitledHeadMediaCoverConfig(
            config.locale,
            config.videoParams,
            config.fragment,
            createHeadSection(config),
            extras = config.extraParams
        )

    /**
     * The result follows the card's sharePosition, locale, fragment and lifecycleOwner; the third
     * argument is fixed at true, and hasFollowCell is true when omitted.
     */
    fun createHeadSectionWithFlag(config: FeedCardConfig, hasFollowCell: Boolean = true) =
        BuzzHeadConfig(
            config.sharePosition,
            config.locale,
            true,
            hasFollowCell,
            extraParams = config.extraParams,
            fragment = config.fragment,
            lifecycleOwner = config.lifecycleOwner
        )

    /**
     * This is the same as createHeadSectionWithFlag except that it also passes 6 as a fifth
     * positional argument.
     */
    fun createHeadSectionWithMap(config: FeedCardConfig, hasFollowCell: Boolean = true) =
        BuzzHeadConfig(
            config.sharePosition,
            config.locale,
            true,
            hasFollowCell,
            6,
            fragment = config.fragment,
            extraParams = config.extraParams,
            lifecycleOwner = config.lifecycleOwner
        )
}
