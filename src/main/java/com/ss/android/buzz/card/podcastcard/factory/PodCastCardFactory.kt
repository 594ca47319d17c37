/*
 * Builds the section configs for a podcast card: the repost media-cover content, the description
 * text and the header. Each config receives the card config's extraParams, and the repost and
 * header configs also receive its locale and fragment.
 */
package com.ss.android.buzz.card.podcastcard.factory

import com.bytedance.i18n.android.feed.card.base.CardConfig
import com.bytedance.i18n.android.feed.card.base.FeedCardConfig
import com.ss.android.buzz.card.BuzzCardConfigFactory
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostConfig
import com.ss.android.buzz.card.podcastcard.section.config.PodCastRepostHeadConfig
import com.ss.android.buzz.section.content.BuzzContentConfig
import com.ss.android.utils.safeGet

object PodCastCardFactory {

    //media cover内容栏目
    fun createSectionModel(config: CardConfig): PodCastRepostConfig {
        return PodCastRepostConfig(
            config.locale,
            config.fragment,
            config.extraParams
        )
    }

    //media cover 描述栏目
    fun createContentModel(config: FeedCardConfig): BuzzContentConfig {
        // Uses max_content_lines only when extraParams holds an Int there; a null map, a missing
        // key or a non-Int value such as "3" falls back to 5.
        val maxLine = (config.extraParams?.safeGet("max_content_lines") as? Int)
            ?: 5
        return BuzzContentConfig(
            true,
            maxLine,
            0,
            config.extraParams
        )
    }

    //media cover header栏目
    fun createSectionItem(config: FeedCardConfig): PodCastRepostHeadConfig {
        // Wraps the generic head section produced by BuzzCardConfigFactory.
        return PodCastRepostHeadConfig(
            config.locale, config.fragment,
            BuzzCardConfigFactory.createHeadSection(config),
            config.extraParams
        )
    }

}
