/*
 * Shows RepostOptionsDialogFragment in a fresh activity and checks two things: the boolean each
 * option sends to the callback, and the height the dialog window gets. Each call to pick builds
 * its own activity and fragment, so the two picks in the first test share no state.
 */
package com.ss.android.buzz.section.repost

import android.view.View
import androidx.fragment.app.FragmentActivity
import com.ss.android.uilib.util.DimenUtils
import id.co.quavinia.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class RepostOptionsDialogFragmentTest {
    // Shows the options as the action bar does and taps one; returns what the callback got.
    private fun pick(optionId: Int): List<Boolean> {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val picked = mutableListOf<Boolean>()
        val fragment = RepostOptionsDialogFragment()
        fragment.setCallback { picked.add(it) }
        fragment.show(activity.supportFragmentManager, "repost options")
        // Idling the main looper runs the show transaction, so requireView has a view to return.
        ShadowLooper.idleMainLooper()

        fragment.requireView().findViewById<View>(optionId)!!.performClick()
        ShadowLooper.idleMainLooper()
        // A tap on either option also removes the fragment.
        assertFalse(fragment.isAdded)
        return picked
    }

    @Test
    fun repostIsTheFastRepostAndRepostWithCommentTheEditor() {
        // Fast repost sends true and repost with comment sends false, each exactly once per pick.
        assertEquals(listOf(true), pick(R.id.cl_fast_repost))
        assertEquals(listOf(false), pick(R.id.cl_repost_with_comment))
    }

    @Test
    fun theOptionsWindowFillsTheScreenBelowTheStatusBar() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = RepostOptionsDialogFragment()
        fragment.show(activity.supportFragmentManager, "repost options")
        ShadowLooper.idleMainLooper()
        // The window height equals the screen height minus the status bar height, as DimenUtils
        // reports them for this activity.
        assertEquals(DimenUtils.getScreenHeight(activity) - DimenUtils.getStatusBarHeight(activity), fragment.dialog!!.window!!.attributes.height)
    }
}
