/*
 * Satisfies FragmentFactory by returning a new, empty Fragment on each call, ignoring the helper,
 * bundle and key.
 */
package com.bytedance.i18n.business.category.tab

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ss.android.framework.statistic.EventParamHelper

class CategoryFragmentProvider : FragmentFactory {

  override fun createFragment(helper: EventParamHelper?, bundle: Bundle, fmKey: String): Fragment = Fragment()

}
