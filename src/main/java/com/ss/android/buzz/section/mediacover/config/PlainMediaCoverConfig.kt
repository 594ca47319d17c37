/*
 * Holds only the base settings, with no default for extras, so every constructor call passes all
 * three arguments.
 */
package com.ss.android.buzz.section.mediacover.config

import com.ss.android.buzz.section.mediacover.MediaCoverConfig
import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class PlainMediaCoverConfig(
  mLocale: Locale,
  fragment: AbsFragment?,
  extras: Map<String, Any>?
) : MediaCoverConfig(mLocale, fragment, extras)
