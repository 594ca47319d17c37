/*
 * Starts the upgrade activity and waits for its pager to hold three pages and show the first
 * page's title. It then taps btn_right twice and checks that the last page shows leave_guide and
 * hides btn_right. A tap on leave_guide must finish the activity, and the activity is destroyed in
 * any case.
 */
package com.ss.android.buzz.upgrade

import android.view.View
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import host.idleFor
import host.views
import host.waitFor
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The new-user upgrade page: after its splash, three guide pages that Next walks through; on the
 * last one Start leaves the page.
 */
@RunWith(RobolectricTestRunner::class)
class BabeNewUserUpgradeActivityTest {
    @Test
    fun nextWalksTheGuidePagesAndStartLeaves() {
        val controller = Robolectric.buildActivity(BabeNewUserUpgradeActivity::class.java).setup()
        val page = controller.get()
        try {
            val pager = page.findViewById<ViewPager>(R.id.vp)!!
            // Polled rather than read once, since the adapter may not be filled yet right after
            // setup.
            waitFor("the guide pages") { pager.adapter?.count == 3 }
            waitFor("the first page's title") { views(pager).any { (it as? TextView)?.text == page.getString(R.string.arr) } }
            page.findViewById<View>(R.id.btn_right)!!.performClick()
            waitFor("the second page") { pager.currentItem == 1 }
            idleFor(600) // the buttons ignore taps within 500 ms
            page.findViewById<View>(R.id.btn_right)!!.performClick()
            waitFor("the last page") { pager.currentItem == 2 }
            val start = page.findViewById<View>(R.id.leave_guide)!!
            // On the last page the start button is shown and the next button is hidden.
            assertEquals(View.VISIBLE, start.visibility)
            assertEquals(View.GONE, page.findViewById<View>(R.id.btn_right)!!.visibility)
            start.performClick()
            assertTrue(page.isFinishing)
        } finally {
            // Destroying in finally releases the activity even when a wait or an assertion fails.
            controller.destroy()
        }
    }
}
