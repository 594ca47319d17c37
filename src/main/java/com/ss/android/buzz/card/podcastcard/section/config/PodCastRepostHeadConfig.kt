package com.ss.android.buzz.card.podcastcard.section.config

import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * 转发的播客Card中所用的配置信息
 */
class PodCastRepostHeadConfig(
    mLocale: Locale,
    fragment: AbsFragment?,
    val headConfig: BuzzHeadLocaleConfig,
    map: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, map)
