/*
 * Adds a required BuzzHeadLocaleConfig as headConfig to the base settings. extras defaults to
 * null, and fragment may be null but must be passed.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class HeadDefaultMediaCoverConfig(
  mLocale: Locale,
  fragment: AbsFragment?,
  val headConfig: BuzzHeadLocaleConfig,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras)
