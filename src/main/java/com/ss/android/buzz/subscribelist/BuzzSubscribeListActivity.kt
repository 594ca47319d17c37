/*
 * Hosts the subscribe list screen. It reads the intent extras, or an empty Bundle when there are
 * none, and passes them to the statistics helper and the title bar. On first creation it adds one
 * fragment with those extras as its arguments: a not-visible fragment for private accounts, or the
 * list fragment otherwise.
 */
package com.ss.android.buzz.subscribelist

import android.os.Bundle
import android.util.TypedValue
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import id.co.quavinia.R

class BuzzSubscribeListActivity : BuzzAbsSlideCloseActivity() {

  override fun onCreate(bundle: Bundle?) {
    super.onCreate(bundle)
    setContentView(R.layout.lx)
    val bundleExtra = intent.extras ?: Bundle()
    statisticHelper.setupEventParams(bundleExtra)
    initTitleBar(bundleExtra)

    // The check skips adding a fragment when the container already holds one, for example one
    // restored after recreation, so fragments never stack.
    if (null == supportFragmentManager.findFragmentById(R.id.container)) {
      val fragment = if (bundleExtra.getBoolean("is_private_account", false)) {
        NotVisibleFragment()
      } else {
        BuzzSubscribeListFragment()
      }
      fragment.arguments = bundleExtra
      supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commit()
    }
  }

  // Exposes the superclass onStop, which onStop() itself leaves to SubscribeListHelper
  fun callSuperOnStop() {
    super.onStop()
  }

  override fun onStop() {
    // onStop does not call super itself; SubscribeListHelper receives the activity and can reach
    // super through callSuperOnStop.
    SubscribeListHelper.onActivityStop(this)
  }

  private fun initTitleBar(bundle: Bundle) {
    val titleBarView = requireViewById<TitleBarView>(R.id.title_bar_layout)
    val isVisitorAccount = bundle.getBoolean("is_follower", false)
    // A true is_follower flag selects ac1 as the title; a missing or false flag selects aii.
    titleBarView.setTitleText(
      if (isVisitorAccount) R.string.ac1 else R.string.aii
    )
    titleBarView.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
    titleBarView.setOnBackClickListener { finish() }
  }
}
