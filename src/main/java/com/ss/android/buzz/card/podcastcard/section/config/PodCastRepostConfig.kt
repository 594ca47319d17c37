package com.ss.android.buzz.card.podcastcard.section.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * 播客封面所用的配置信息
 */
class PodCastRepostConfig(
    mLocale: Locale,
    fragment: AbsFragment?,
    map: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, map)
