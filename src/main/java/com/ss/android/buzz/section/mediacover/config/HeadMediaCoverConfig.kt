/*
 * Base settings plus a non-null headConfig. extras is optional and null unless given, while
 * fragment must be passed even when null.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.head.BuzzHeadLocaleConfig
import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class HeadMediaCoverConfig(
  mLocale: Locale,
  fragment: AbsFragment?,
  val headConfig: BuzzHeadLocaleConfig,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras)
