/*
 * Holds only the base settings, and extras defaults to null, leaving locale and a nullable
 * fragment as the required arguments.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class MinimalMediaCoverConfig(
  mLocale: Locale, fragment: AbsFragment?,
  extras: Map<String, Any>? = null
) : MediaCoverConfig(mLocale, fragment, extras)
