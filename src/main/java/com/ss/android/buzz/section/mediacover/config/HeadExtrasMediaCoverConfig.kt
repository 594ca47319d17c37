/*
 * Carries the base settings plus a required headConfig of type BuzzHeadLocaleConfig, and only
 * extras may be omitted, defaulting to null.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class HeadExtrasMediaCoverConfig(
  mLocale: Locale,
  fragment: AbsFragment?,
  val headConfig: BuzzHeadLocaleConfig,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras)
