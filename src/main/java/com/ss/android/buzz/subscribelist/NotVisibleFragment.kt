/*
 * Shows a fixed layout in place of the subscribe list, for private accounts; it adds no event
 * parameters and leaves view teardown to the base class.
 */
package com.ss.android.buzz.subscribelist

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ss.android.buzz.base.BuzzAbsFragment
import com.ss.android.framework.statistic.EventParamHelper
import id.co.quavinia.R

class NotVisibleFragment : BuzzAbsFragment() {

  override fun onDestroyView() {
      super.onDestroyView()
  }

  override fun fillEventParams(helper: EventParamHelper) {

  }

  override fun onCreateView(layoutInflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View? {
    return layoutInflater.inflate(R.layout.iw, viewGroup, false)
  }
}
