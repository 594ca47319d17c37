/*
 * Hosts the status list screen. onCreate sets the layout, sets up the title bar so that back
 * finishes the activity, and puts a BuzzStatusListFragment into the container.
 */
package com.ss.android.buzz.statusList

import android.os.Bundle
import com.ss.android.buzz.base.BuzzAbsSlideCloseActivity
import id.co.quavinia.R
import kotlinx.android.synthetic.main.lp.*

class BuzzStatusListActivity : BuzzAbsSlideCloseActivity() {

    private fun initTitleBar() {
        title_bar_layout.setTitleText(asContext()?.getString(R.string.to))
        title_bar_layout.setTitleTextSize(2, 16f)
        title_bar_layout.setOnBackClickListener { finish() }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.lp)

        initTitleBar()

        // After recreation the restored fragment is already in the container, so adding only when
        // it is empty avoids stacking a second copy.
        if (supportFragmentManager.findFragmentById(R.id.container) == null) {
            BuzzStatusListFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.container, it)
                    .commit()
            }
        }
    }

    // Gives outside code a way to run the framework onStop, which the override below does not call
    // itself.
    fun superOnStop() {
        super.onStop()
    }

    // Stop handling is delegated to the hook class.
    override fun onStop() {
        BuzzStatusListActivityStopHook.onStop(this)
    }
}
