package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * support both head and autoplay.
 */
class HeadAutoPlayMediaCoverConfig(
  mLocale: Locale, fragment: AbsFragment?,
  val headConfig: BuzzHeadLocaleConfig,
  val autoPlay: Boolean = true,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras)
