package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

/**
 * Adds a nullable title and showTitle and showHeader flags that default to true. autoPlay defaults
 * to false and is private, so callers can set it but not read it.
 */
class TitledMediaCoverConfig(
  mLocale: Locale,
  private val autoPlay: Boolean = false,
  val title: String?,
  fragment: AbsFragment?,
  val showTitle: Boolean = true,
  val showHeader: Boolean = true,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras)
