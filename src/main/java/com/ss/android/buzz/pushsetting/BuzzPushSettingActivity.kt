/*
 * Hosts the push-setting screen: onCreate inflates the layout and passes the launch extras, or an
 * empty Bundle, to the statistic helper and to a new BuzzPushSettingFragment, then sets up the
 * title bar.
 */
package com.ss.android.buzz.pushsetting

import android.os.Bundle
import android.util.TypedValue
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import com.ss.android.buzz.view.TitleBarView
import id.co.quavinia.R

class BuzzPushSettingActivity : BuzzAbsSlideCloseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_buzz_push_setting)
        val args: Bundle = intent.extras ?: Bundle()

        statisticHelper.setupEventParams(args)
        initTitleBar(args)

        // The fragment is added only when the container is empty, so a recreated activity keeps
        // the fragment the framework restored instead of stacking a second one.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            val fragment = BuzzPushSettingFragment()
            fragment.arguments = args
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, fragment)
                .commit()
        }
    }

    /**
     * Exposes the base onStop() to PushSettingActivityHelper.
     */
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        // Stopping goes through PushSettingActivityHelper instead of calling super here;
        // callSuperOnStop is the way back to the base onStop.
        PushSettingActivityHelper.applyEnterTransitionWorkaround(this)
    }

    private fun initTitleBar(b: Bundle) {
        val titleBar = findViewById<TitleBarView>(R.id.title_bar_layout)!!
        titleBar.setTitleText(R.string.push_setting_title)
        titleBar.setTitleTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        titleBar.setOnBackClickListener {
            finish()
        }
    }
}
