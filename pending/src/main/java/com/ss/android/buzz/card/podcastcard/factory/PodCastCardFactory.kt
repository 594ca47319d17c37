package com.ss.android.buzz.card.podcastcard.factory

import com.bytedance.i18n.android.feed.card.base.FeedCardBaseConfig
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.utils.DimensionUtils

/**
 * Builds section configs from a card config. Each one passes the card's extras through unchanged.
 */
object PodCastCardFactory {

    //media cover内容栏目
    fun createSectionModel(config: FeedCardBaseConfig): PodCastRepostConfig {
        return PodCastRepostConfig(
            config.baseInfo,
            config.sectionInfo,
            config.extras
        )
    }

    //media cover 描述栏目
    fun createContentModel(config: FeedCardConfig): BuzzContentConfig {
        // max_content_lines is used only when it is an Int. Null extras, a missing key or any
        // other type all give 5 lines.
        val maxLine = (config.extras?.let { DimensionUtils.getMapValue(it, "max_content_lines") } as? Int)
            ?: 5
        return BuzzContentConfig(
            true,
            maxLine,
            0,
            config.extras
        )
    }

    //media cover header栏目
    fun createSectionItem(config: FeedCardConfig): PodCastRepostHeadConfig {
        return PodCastRepostHeadConfig(
            config.baseInfo, config.sectionInfo,
            BuzzCardConfigFactory.createHeadSection(config),
            config.extras
        )
    }

}
