/*
 * Checks the two ways out of ReactivateAccountFragment. show() builds a bare FragmentActivity,
 * hooks both callbacks so they record into calls, shows the dialog and idles the main looper so
 * the fragment is attached. The one test taps Reactivate on one instance and presses Back on
 * another. It then checks that both were removed and that the callbacks ran in that order.
 */
package com.ss.android.buzz.social

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ReactivateAccountFragmentTest {
    /**
     * Shared by both shown fragments, so its order records which callback ran first.
     */
    private val calls = mutableListOf<String>()

    private fun show(): ReactivateAccountFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = ReactivateAccountFragment()
        fragment.setSuccessCallback { calls.add("success") }
        fragment.setCancelCallback { calls.add("cancel") }
        fragment.show(activity.supportFragmentManager, "reactivate")
        // show() commits a fragment transaction; idling runs it, so requireView finds the view
        // afterwards.
        ShadowLooper.idleMainLooper()
        return fragment
    }

    @Test
    fun reactivateRunsTheSuccessCallbackAndBackTheCancelOne() {
        val tapped = show()
        tapped.requireView().findViewById<View>(R.id.btn_reactivate)!!.performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(tapped.isAdded)

        val backed = show()
        backed.requireDialog().dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        ShadowLooper.idleMainLooper()
        assertFalse(backed.isAdded)
        // One entry each, success from the tap and cancel from Back, and nothing else recorded.
        assertEquals(listOf("success", "cancel"), calls)
    }
}
