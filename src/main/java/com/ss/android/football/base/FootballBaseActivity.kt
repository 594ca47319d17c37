/*
 * Sets its layout, then adds the page from createFragment, but only when the container has no
 * fragment yet.
 */
package com.ss.android.football.base

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import id.co.quavinia.R

/**
 * Hosts the one football page that createFragment builds.
 */
abstract class FootballBaseActivity : BuzzAbsSlideCloseActivity() {

    abstract fun createFragment(): FootballBaseFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.football_base_activity)
        // After a recreation the fragment manager restores the earlier fragment, and this check
        // stops a second copy being added.
        if (supportFragmentManager.findFragmentById(R.id.football_fragment_container) == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.football_fragment_container, createFragment())
                .commit()
        }
    }
}
