package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * Adds a nullable title, a required headConfig, and showTitle and showHeader flags that both
 * default to true. title has no default, so it must be passed, even as null.
 */
class TitledHeadMediaCoverConfig(
  mLocale: Locale,
  val title: String?,
  fragment: AbsFragment?,
  val headConfig: BuzzHeadLocaleConfig,
  val showTitle: Boolean = true,
  val showHeader: Boolean = true,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras)
