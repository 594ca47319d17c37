/*
 * Adds autoPlay (default false) and showTitle (default true). autoPlay comes before the required
 * fragment, so leaving it out means naming fragment.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class FlaggedMediaCoverConfig(
  mLocale: Locale,
  val autoPlay: Boolean = false,
  fragment: AbsFragment?,
  val showTitle: Boolean = true,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras = extras)
