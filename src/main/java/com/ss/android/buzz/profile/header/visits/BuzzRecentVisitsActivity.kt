/*
 * Shows the recent-visits screen: onCreate inflates the layout, puts the visits fragment in
 * fragment_container and sets up the title bar. onStop is overridden to hand the activity to
 * RecentVisitsTransitionFixer, and callSuperOnStop exposes the inherited onStop to that path.
 */
package com.ss.android.buzz.profile.header.visits

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import id.co.quavinia.R
import kotlinx.android.synthetic.main.hl.*

class BuzzRecentVisitsActivity : BuzzAbsSlideBackActivity() {

    private fun initTitleBar() {
        title_bar_layout.setTitleText(R.string.l5)
        title_bar_layout.setTitleTextSize(2, 16.0f)
        title_bar_layout.setOnBackClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.hl)

        // A fragment already in the container after recreation is reused; otherwise one is created
        // for the "UID" extra, which is 0 when absent.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            ?: BuzzRecentVisitsFragment.newInstance(intent.getLongExtra("UID", 0))

        supportFragmentManager.beginTransaction()
            .apply {
                fragment.arguments = statisticHelper.toBundle(fragment.arguments)
            }
            .replace(R.id.fragment_container, fragment)
            .commit()

        initTitleBar()
    }

    // Runs the inherited onStop; onStop itself is routed through RecentVisitsTransitionFixer.
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        RecentVisitsTransitionFixer.fixEnterTransition(this)
    }
}
