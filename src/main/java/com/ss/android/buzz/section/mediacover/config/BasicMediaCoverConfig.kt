/*
 * Adds nothing to the base config, and extras has no default, so callers must pass it.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class BasicMediaCoverConfig(
  mLocale: Locale,
  fragment: AbsFragment?,
  extras: Map<String, Any>?
) : MediaCoverConfig(mLocale, fragment, extras)
