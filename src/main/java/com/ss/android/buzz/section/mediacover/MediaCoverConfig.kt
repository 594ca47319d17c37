/*
 * Base settings for every media cover: locale, optional fragment, replaceable extras.
 */
package com.ss.android.buzz.section.mediacover

import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

open class MediaCoverConfig(
  val mLocale: Locale,
  val fragment: AbsFragment?,
  var extras: Map<String, Any>?
)
