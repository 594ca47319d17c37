/*
 * Hosts the football schedule screen in a slide-back activity. It sets a white status bar and
 * makes the back button finish the activity. On a first creation it places a
 * FootballScheduleFragment in its container and hands the activity's intent extras to the fragment
 * as its arguments.
 */
package com.ss.android.application.app.football.schedule

import android.os.Bundle
import com.ss.android.framework.page.slideback.AbsSlideBackActivity
import com.ss.android.uilib.base.SSImageView
import com.ss.android.uilib.utils.StatusBarUtils
import id.co.quavinia.R

class FootballScheduleActivity : AbsSlideBackActivity() {
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStatusBarColor(resources.getColor(R.color.white))
    StatusBarUtils.setupStatusBar(this)
    initBackButton()
    // This runs only on a fresh start: after recreation the fragment manager restores the earlier
    // fragment, and replacing it here would discard that restored state.
    if (savedInstanceState==null) {
      val fragment =
        FootballScheduleFragment()
      val intent = intent
      fragment.arguments=intent.extras
      supportFragmentManager.beginTransaction().replace(R.id.football_schedule_fragment_container,fragment)
        .commit()
    }
  }

  fun initBackButton() {
    requireViewById<SSImageView>(R.id.football_schedule_back).setOnClickListener{
      finish()
    }
  }

  override fun getLayoutId(): Int{
    return R.layout.football_schedule_activity
  }
}
