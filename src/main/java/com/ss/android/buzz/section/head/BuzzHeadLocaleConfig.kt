/*
 * A head config that takes only a locale and a fragment. It turns autoExpand on and gives every
 * other option a fixed value.
 */
package com.ss.android.buzz.section.head

import com.ss.android.uilib.base.page.AbsFragment
import java.util.Locale

class BuzzHeadLocaleConfig(
    override val mLocale: Locale,
    override val fragment: AbsFragment?
) : BuzzHeadConfig(null, mLocale, false, true, 2, true, null, fragment, null, false)
