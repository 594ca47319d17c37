/*
 * Hosts the trends list screen by inflating a container layout and placing a TrendsListFragment in
 * it, with the launching intent's extras as the fragment's arguments.
 */
package com.bytedance.i18n.business.trends.list

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideBackActivity
import id.co.quavinia.R

class TrendsListActivity : BuzzAbsSlideBackActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cw)
        val extras = intent.extras ?: Bundle()
        // Skips the transaction when a fragment already sits in the container, as after
        // recreation, so no second list is stacked.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.container, TrendsListFragment().apply {
                    arguments = extras
                })
                .commit()
        }
    }

    // Gives outside code access to the superclass onStop.
    fun callSuperOnStop() {
        super.onStop()
    }

    override fun onStop() {
        TrendsListEnterTransitionHelper.prepareEnterTransition(this)
    }
}
